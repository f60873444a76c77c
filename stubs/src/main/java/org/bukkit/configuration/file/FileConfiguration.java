// Server stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();

	public abstract void save(File file) throws IOException;

	private Object get(String path){
		Object o = root;
		for(String key : path.split("\\.")){
			o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
		}
		return o;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value){
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for(int i = 0; i < keys.length - 1; i++){
			Object o = section.get(keys[i]);
			if(!(o instanceof Map)){
				if(value == null){
					return;
				}
				section.put(keys[i], o = new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) o;
		}
		if(value == null){
			section.remove(keys[keys.length - 1]);
		}
		else{
			section.put(keys[keys.length - 1], value);
		}
	}

	public boolean contains(String path){
		return get(path) != null;
	}

	/**
	 * The deep flag is ignored: only top-level keys come back, even where Bukkit would list nested
	 * paths.
	 */
	public Set<String> getKeys(boolean deep){
		return new LinkedHashSet<String>(root.keySet());
	}

	public String getString(String path){
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public int getInt(String path){
		return (int) getDouble(path);
	}

	public double getDouble(String path){
		Object o = get(path);
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}

	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path){
		Object o = get(path);
		return o instanceof List ? (List<String>) o : new ArrayList<String>();
	}
}
