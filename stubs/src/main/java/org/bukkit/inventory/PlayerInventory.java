// Stand-in of the server API.
package org.bukkit.inventory;

/** The hand is slot 0. */
public class PlayerInventory extends Inventory {

	public PlayerInventory(){
		super(36, "Inventory");
	}

	public ItemStack getItemInHand(){
		return getItem(0);
	}
}
