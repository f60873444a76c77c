// Server stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
	private final ItemStack current;

	public InventoryClickEvent(Player who, Inventory inventory, ItemStack current){
		super(who, inventory);
		this.current = current;
	}

	/**
	 * Fixed at construction; Bukkit's reads the clicked slot.
	 */
	public ItemStack getCurrentItem(){
		return current;
	}
}
