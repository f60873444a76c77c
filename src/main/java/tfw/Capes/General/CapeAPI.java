/*
 * Static entry points that hand each call straight to Capes; equipCapeFromItemstack silently
 * ignores any item that is not a banner.
 */
package tfw.Capes.General;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CapeAPI {
	
	
	
	public static void openCapeGui(Player player){
		Capes.openCapes(player);
	}
	
	public static void equipCapeFromHand(Player player){
		Capes.capeInHand(player);
	}
	
	public static void equipCapeFromItemstack(Player player, ItemStack banner){
		if(banner.getType().equals(Material.BANNER)){
			Capes.equipCape(player, banner);
		}
	}
	
	public static boolean hasCape(Player player){
		return Capes.hasCape(player);
	}

}
