// Server stand-in.
package org.bukkit.block.banner;

import org.bukkit.DyeColor;

/**
 * No equals here; Bukkit's Pattern compares color and type.
 */
public class Pattern {
	private final DyeColor color;
	private final PatternType pattern;

	public Pattern(DyeColor color, PatternType pattern){
		this.color = color;
		this.pattern = pattern;
	}

	public DyeColor getColor(){
		return color;
	}

	public PatternType getPattern(){
		return pattern;
	}

	@Override
	public String toString(){
		return pattern + ";" + color;
	}
}
