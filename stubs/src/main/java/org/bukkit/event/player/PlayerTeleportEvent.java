// Server stand-in.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerMoveEvent {

	/**
	 * No origin location here, unlike Bukkit's.
	 */
	public PlayerTeleportEvent(Player player, Location to){
		super(player, to);
	}
}
