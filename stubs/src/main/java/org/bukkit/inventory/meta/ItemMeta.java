// Server stand-in.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {
	private String displayName;
	private List<String> lore;

	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}

	public boolean hasLore(){
		return lore != null && !lore.isEmpty();
	}

	public List<String> getLore(){
		// Returns the stored list itself, while Bukkit returns a copy.
		return lore;
	}

	public void setLore(List<String> lore){
		this.lore = lore;
	}

	@Override
	public String toString(){
		return (displayName == null ? "" : " \"" + displayName + "\"") + (lore == null ? "" : " lore " + lore);
	}
}
