// Server stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta meta;

	public ItemStack(Material type, int amount){
		this.type = type;
		this.amount = amount;
		meta = type == Material.BANNER ? new BannerMeta() : new ItemMeta();
	}

	public Material getType(){
		return type;
	}

	public ItemMeta getItemMeta(){
		// Returns the stored meta itself, while Bukkit returns a copy.
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta){
		this.meta = meta;
		return true;
	}

	@Override
	public String toString(){
		return amount + " " + type + meta;
	}
}
