// Server stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends InventoryInteractEvent {
	private final ItemStack oldCursor;

	public InventoryDragEvent(Player who, Inventory inventory, ItemStack oldCursor){
		super(who, inventory);
		this.oldCursor = oldCursor;
	}

	/** The stack on the cursor before it was dragged. */
	public ItemStack getOldCursor(){
		return oldCursor;
	}
}
