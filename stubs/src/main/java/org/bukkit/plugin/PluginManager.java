// Server stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<String, Permission> permissions = new HashMap<String, Permission>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin){
		for(Method m : listener.getClass().getMethods()){
			if(m.isAnnotationPresent(EventHandler.class)){
				handlers.put(m, listener);
			}
		}
	}

	/** Calls each handler whose parameter is of exactly the event's class. */
	public void callEvent(Object event){
		// Handlers run in registration order, with no EventPriority ordering as in Bukkit.
		for(Map.Entry<Method, Listener> h : handlers.entrySet()){
			if(h.getKey().getParameterTypes()[0] == event.getClass()){
				try{
					h.getKey().invoke(h.getValue(), event);
				}
				catch(ReflectiveOperationException e){
					// A failing handler stops the call here, while Bukkit logs the error and goes
					// on.
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public Permission getPermission(String name){
		return permissions.get(name);
	}

	public void addPermission(Permission permission){
		if(permissions.put(permission.getName(), permission) != null){
			throw new IllegalArgumentException("The permission " + permission.getName() + " is already defined!");
		}
	}
}
