// Server stand-in.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player extends Entity implements CommandSender {
	public final List<String> messages = new ArrayList<String>();
	private final Set<String> permissions = new HashSet<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory openInventory;
	private Vector velocity = new Vector(0, 0, 0);
	private boolean op;

	public Player(Location location){
		teleport(location);
	}

	public void sendMessage(String message){
		messages.add(message);
		System.out.println(message);
	}

	public void grantPermission(String node){
		permissions.add(node);
	}

	/** As on a server, an operator holds every permission that is not denied. */
	public boolean hasPermission(String node){
		return op || permissions.contains(node);
	}

	public boolean isOp(){
		return op;
	}

	public void setOp(boolean op){
		this.op = op;
	}

	public PlayerInventory getInventory(){
		return inventory;
	}

	/**
	 * The hand is always slot 0 here; Bukkit uses the selected hotbar slot.
	 */
	public void setItemInHand(ItemStack item){
		inventory.setItem(0, item);
	}

	public Vector getVelocity(){
		return velocity;
	}

	public void setVelocity(Vector velocity){
		this.velocity = velocity;
	}

	public void openInventory(Inventory inventory){
		openInventory = inventory;
	}

	/** With nothing else open, the player's own inventory. */
	public Inventory getOpenInventory(){
		return openInventory == null ? inventory : openInventory;
	}

	/**
	 * Fires no close event, unlike Bukkit.
	 */
	public void closeInventory(){
		openInventory = null;
	}
}
