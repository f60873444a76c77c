// Server stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private Location location;

	public Location getLocation(){
		return location;
	}

	public World getWorld(){
		return location.getWorld();
	}

	public boolean teleport(Location location){
		this.location = location;
		return true;
	}

	/**
	 * Leaves the world list at once, not on the next tick as in Bukkit.
	 */
	public void remove(){
		getWorld().getEntities().remove(this);
	}
}
