// Server stand-in.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	GRAY('7'), BLUE('9'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	@Override
	public String toString(){
		return "\u00a7" + code;
	}

	/**
	 * Unlike Bukkit, the code letter keeps its case instead of being lowercased.
	 */
	public static String translateAlternateColorCodes(char alt, String text){
		return text.replaceAll(Pattern.quote(String.valueOf(alt)) + "([0-9a-fk-orA-FK-OR])", "\u00a7$1");
	}

	public static String stripColor(String text){
		return text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
	}
}
