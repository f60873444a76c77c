// Stand-in of the server's console: loads a plug-in jar as the server does and lets one player act.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike CraftBukkit's Main, which parses options and starts a full server, this holds one world,
 * one player and one plug-in, and prints what happens.
 */
public class Main {
	public final Server server = new Server();
	public final World world = new World();
	public final Player player = new Player(new Location(world, 0, 64, 0));
	private final Map<String, Object> commands;
	private final JavaPlugin plugin;

	/** Enables the main class of the loader's plugin.yml, with data folder plugins/NAME. */
	@SuppressWarnings("unchecked")
	public Main(ClassLoader loader, File plugins) throws Exception{
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		commands = (Map<String, Object>) yml.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).newInstance();
		plugin.init(new File(plugins, (String) yml.get("name")));
		plugin.onEnable();
	}

	/** Usage: Main PLUGIN.jar, then one action a line. */
	public static void main(String[] args) throws Exception{
		URL jar = new File(args[0]).toURI().toURL();
		Main main = new Main(new URLClassLoader(new URL[]{jar}, Main.class.getClassLoader()), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()){
			try{
				main.run(line.trim());
			}
			catch(Exception e){
				e.printStackTrace(System.out);
			}
		}
		main.run("stop");
	}

	/** False when plugin.yml declares no such command. */
	public boolean dispatchCommand(CommandSender sender, String line){
		String[] w = line.split(" ");
		// Only command names in plugin.yml count, matched in lower case; aliases and the command's
		// permission are not checked as a server would.
		if(!commands.containsKey(w[0].toLowerCase())){
			return false;
		}
		plugin.onCommand(sender, new Command(w[0].toLowerCase()), w[0], Arrays.copyOfRange(w, 1, w.length));
		return true;
	}

	public void run(String line){
		String[] w = line.split("\\s+");
		Location at = player.getLocation();
		Object event = null;
		switch(w[0]){
		case "perm":
			player.grantPermission(w[1]);
			break;
		case "op":
			player.setOp(true);
			break;
		case "hold":
			player.setItemInHand(item(w));
			break;
		case "move":
			Location to = location(w);
			player.setVelocity(new Vector(to.getX() - at.getX(), to.getY() - at.getY(), to.getZ() - at.getZ()));
			event = new PlayerMoveEvent(player, to);
			break;
		case "tp":
			event = new PlayerTeleportEvent(player, location(w));
			break;
		case "respawn":
			event = new PlayerRespawnEvent(player, location(w));
			break;
		case "die":
			// The drops list starts empty, unlike a server, which fills it from the player's
			// inventory.
			List<ItemStack> drops = new ArrayList<ItemStack>();
			server.getPluginManager().callEvent(new PlayerDeathEvent(player, drops));
			System.out.println("Drops: " + drops);
			break;
		case "quit":
			server.getPluginManager().callEvent(new PlayerQuitEvent(player));
			break;
		case "click":
		case "drag":
			Inventory open = player.getOpenInventory();
			ItemStack item = open.getItem(Integer.parseInt(w[1]));
			InventoryInteractEvent e = w[0].equals("click") ? new InventoryClickEvent(player, open, item) : new InventoryDragEvent(player, open, item);
			server.getPluginManager().callEvent(e);
			System.out.println(e.isCancelled() ? "Cancelled" : "Not cancelled");
			break;
		case "stop":
			plugin.onDisable();
			// then as look
		case "look":
			Inventory shown = player.getOpenInventory();
			System.out.println("Hand: " + player.getInventory().getItemInHand() + "\n" + player.getInventory() + "\nOpen: " + (shown == player.getInventory() ? "nothing" : shown));
			for(Entity stand : world.getEntities()){
				System.out.println(stand);
			}
			break;
		default:
			if(!line.startsWith("/") || !dispatchCommand(player, line.substring(1))){
				System.out.println("Unknown command");
			}
		}
		// Listeners see the player still at the old place, and the move always happens afterwards,
		// since these events cannot be cancelled here.
		if(event != null){
			server.getPluginManager().callEvent(event);
			player.teleport(location(w));
		}
	}

	/** hold banner COLOUR [PATTERN;COLOUR ...], or hold MATERIAL */
	private static ItemStack item(String[] w){
		ItemStack item = new ItemStack(Material.valueOf(w[1].toUpperCase()), 1);
		for(int k = 2; k < w.length; k++){
			String[] p = w[k].toUpperCase().split(";");
			BannerMeta meta = (BannerMeta) item.getItemMeta();
			if(p.length == 1){
				meta.setBaseColor(DyeColor.valueOf(p[0]));
			}
			else{
				meta.addPattern(new Pattern(DyeColor.valueOf(p[1]), PatternType.valueOf(p[0])));
			}
		}
		return item;
	}

	/** x y z [yaw] */
	private Location location(String[] w){
		Location at = player.getLocation();
		float yaw = w.length > 4 ? Float.parseFloat(w[4]) : at.getYaw();
		return new Location(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), yaw, at.getPitch());
	}
}
