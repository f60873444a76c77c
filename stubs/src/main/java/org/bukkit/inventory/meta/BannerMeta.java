// Server stand-in.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.block.banner.Pattern;

public class BannerMeta extends ItemMeta {
	private DyeColor baseColor;
	private final List<Pattern> patterns = new ArrayList<Pattern>();

	public DyeColor getBaseColor(){
		return baseColor;
	}

	public void setBaseColor(DyeColor baseColor){
		this.baseColor = baseColor;
	}

	public List<Pattern> getPatterns(){
		// Returns the live list, while Bukkit returns a copy.
		return patterns;
	}

	public void addPattern(Pattern pattern){
		patterns.add(pattern);
	}

	@Override
	public String toString(){
		return " " + baseColor + " " + patterns + super.toString();
	}
}
