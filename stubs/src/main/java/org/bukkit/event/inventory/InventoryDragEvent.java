// Server stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends InventoryInteractEvent {
	private final ItemStack cursor;

	public InventoryDragEvent(Player who, Inventory inventory, ItemStack cursor){
		super(who, inventory);
		this.cursor = cursor;
	}

	public ItemStack getCursor(){
		return cursor;
	}
}
