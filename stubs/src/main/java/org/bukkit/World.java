// Server stand-in.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {
	private final List<Entity> entities = new ArrayList<Entity>();

	/**
	 * Returns the live list, which Entity.remove edits; Bukkit returns a copy.
	 */
	public List<Entity> getEntities(){
		return entities;
	}

	/** Only armor stands are spawned here. */
	public Entity spawnEntity(Location location, EntityType type){
		Entity e = new CraftArmorStand();
		e.teleport(location);
		entities.add(e);
		return e;
	}
}
