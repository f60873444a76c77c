// Server stand-in.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

	public PlayerInventory(){
		super(36, "Inventory");
	}

	public ItemStack getItemInHand(){
		// Always slot 0, while Bukkit uses the selected hotbar slot.
		return getItem(0);
	}
}
