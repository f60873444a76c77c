/*
 * Stores banner designs in the GUI config under an upper-cased key and rebuilds banner items from
 * them. addBanner writes the display name, a permission, the base color and the patterns, then
 * saves the file. getBanner reads those entries back into a fresh single banner, and getPermission
 * reads the permission alone. Patterns travel as "TYPE;COLOR" strings, written by
 * getSerializedPatterns and split again in getBanner.
 */
package tfw.Capes.General;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;

public class BannerSerializer {

	public static List<String> getSerializedPatterns(BannerMeta b){
		List<String> patterns = new ArrayList<String>();
		for(Pattern p : b.getPatterns()){
			// Enum names joined type first, then color, because getBanner splits on ";" and reads
			// parts[0] as PatternType and parts[1] as DyeColor.
			String s = p.getPattern().toString() + ";" + p.getColor().toString();
			patterns.add(s);
		}
		return patterns;
	}
	
	public static void addBanner(String s, BannerMeta b){
		FileConfiguration f = Capes.getGui().getConfig();
		// Only the display name keeps the typed case, so "Red" gives key RED, display_name "Red"
		// and permission "cape.red".
		f.set(s.toUpperCase() + ".display_name", s);
		s = s.toUpperCase();
		f.set(s + ".permission", "cape." + s.toLowerCase());
		Capes.registerPermission("cape." + s.toLowerCase());
		f.set(s + ".base_color", b.getBaseColor().toString());
		f.set(s + ".patterns", getSerializedPatterns(b));
		Capes.getGui().saveConfig();
	}
	
	@SuppressWarnings("deprecation")
	public static ItemStack getBanner(String s){
		FileConfiguration f = Capes.getGui().getConfig();
		s = s.toUpperCase();
		ItemStack i = new ItemStack(Material.BANNER, 1);
		BannerMeta bMeta = (BannerMeta) i.getItemMeta();
		bMeta.setBaseColor(DyeColor.valueOf(f.getString(s + ".base_color")));
		List<String> patterns = new ArrayList<String>();
		patterns.addAll(f.getStringList(s + ".patterns"));
		for(String pat : patterns){
			String[] parts = pat.split(";");
			DyeColor d = DyeColor.valueOf(parts[1]);
			PatternType pt = PatternType.valueOf(parts[0]);
			bMeta.addPattern(new Pattern(d, pt));
		}
		String display = ChatColor.translateAlternateColorCodes('&', f.getString(s + ".display_name"));
		bMeta.setDisplayName(display);
		List<String> lore = new ArrayList<String>();
		lore.add(s);
		bMeta.setLore(lore);
		i.setItemMeta(bMeta);
		return i;
	}
	
	public static String getPermission(String s){
		FileConfiguration f = Capes.getGui().getConfig();
		s = s.toUpperCase();
		return f.getString(s + ".permission");
	}
}
