// Server stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
	private final ItemStack[] items;
	private final String name;

	public Inventory(int size, String name){
		items = new ItemStack[size];
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public ItemStack getItem(int slot){
		// Empty slots give an AIR stack of amount 0 here; Bukkit gives null.
		return items[slot] == null ? new ItemStack(Material.AIR, 0) : items[slot];
	}

	public void setItem(int slot, ItemStack item){
		items[slot] = item;
	}

	/** Puts each item into the first empty slot; what finds none is left out. */
	public void addItem(ItemStack... add){
		for(ItemStack item : add){
			for(int slot = 0; slot < items.length; slot++){
				if(getItem(slot).getType() == Material.AIR){
					items[slot] = item;
					break;
				}
			}
		}
	}

	@Override
	public String toString(){
		StringBuilder s = new StringBuilder(name + " (" + items.length + " slots)");
		for(int slot = 0; slot < items.length; slot++){
			if(getItem(slot).getType() != Material.AIR){
				s.append("\n  ").append(slot).append(": ").append(items[slot]);
			}
		}
		return s.toString();
	}
}
