package tfw.Capes.General;

import java.util.HashMap;

import net.minecraft.server.v1_8_R3.EntityArmorStand;
import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.EulerAngle;

/**
 * Each worn cape is an invisible armor stand with the banner as its helmet. It is kept in map and
 * moved to follow its player.
 */
public class Capes extends JavaPlugin implements Listener{
	
	public static ConfigAccessor settings;
	public static ConfigAccessor gui;
	/**
	 * These are static so the static helpers can read them. They are set on enable and again on
	 * reload.
	 */
	private static Double capeHeight;
	private static boolean physics;
	private static boolean guiEnabled;
	
	public void onEnable(){
		settings = new ConfigAccessor(this, "Settings.yml");
		gui = new ConfigAccessor(this, "GUI.yml");
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		FileConfiguration f = settings.getConfig();
		// Only missing keys get defaults, so existing values are kept. The save then writes every
		// key to the file.
		if(!f.contains("drop_on_death")){
			f.set("drop_on_death", true);
		}
		if(!f.contains("wrong_item_message")){
			f.set("wrong_item_message", "&9You must be holding a banner to use /cape");
		}
		if(!f.contains("remove_cape_message")){
			f.set("remove_cape_message", "&6Your cape has been removed!");
		}
		if(!f.contains("cape_on_message")){
			f.set("cape_on_message", "&6You have put on a cape!");
		}
		if(!f.contains("physics_enabled")){
			f.set("physics_enabled", true);
		}
		if(!f.contains("cape_height")){
			f.set("cape_height", 0.6);
		}
		if(!f.contains("gui_enabled")){
			f.set("gui_enabled", false);
		}
		if(!f.contains("gui_display_name")){
			f.set("gui_display_name", "&6&lCAPES");
		}
		if(!f.contains("no_permission_message")){
			f.set("no_permission_message", "&4You do not have permission to do that!");
		}
		if(!f.contains("gui_size")){
			f.set("gui_size", 1);
		}
		settings.saveConfig();
		capeHeight = f.getDouble("cape_height");
		physics = f.getBoolean("physics_enabled");
		guiEnabled = f.getBoolean("gui_enabled");
		// Registers one permission per GUI entry, taken from its permission field.
		for(String s : gui.getConfig().getKeys(false)){
			registerPermission(gui.getConfig().getString(s + ".permission"));
		}
	}
	
	public static void registerPermission(String s){
		if(Bukkit.getServer().getPluginManager().getPermission(s) == null){
			Bukkit.getServer().getPluginManager().addPermission(new Permission(s));
		}
	}
	
	public void onDisable(){
		// Gives each banner but a GUI copy back to its player and removes the stand, so no cape
		// stands stay in the world.
		for(Player p : map.keySet()){
			giveBack(p);
			map.get(p).remove();
		}
	}
	
	/**
	 * Called whenever a player logs off to remove the cape if they had one
	 * @param event: the PlayerQuitEvent passed in by the Event Listener
	 */
	@EventHandler
	public void onLeave(PlayerQuitEvent event){
		Player p = event.getPlayer();
		if(map.containsKey(p)){
			giveBack(p);
			map.get(p).remove();
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', settings.getConfig().getString("remove_cape_message")));
			map.remove(p);

		}
		
	}
	
	public static ConfigAccessor getGui(){
		return gui;
	}
	
	public EulerAngle getAngle(Double d){
		return new EulerAngle(0.0, d, 0.0);
	}
	
	/**
	 * Maps each player to their cape stand. An entry exists only while that player wears a cape.
	 */
	private static HashMap<Player, ArmorStand> map = new HashMap<Player, ArmorStand>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(!(sender instanceof Player)){
			return false;
		}
		if(cmd.getName().equalsIgnoreCase("cape") || cmd.getName().equalsIgnoreCase("capes")){
			Player p = (Player) sender;
			// With no arguments, /cape opens the GUI when it is enabled and the player has
			// cape.gui. Otherwise it uses the banner in hand.
			if(args.length == 0){
				if(guiEnabled){
					if(p.hasPermission("cape.gui")){
						openCapes(p);
					}
					else{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', settings.getConfig().getString("no_permission_message")));
					}
				}
				else{
					capeInHand(p);
				}
			}
			else if(args.length == 1){
				// Without cape.admin, "reload" falls through to sendHelp, which also needs
				// cape.admin, so the player gets no reply.
				if(args[0].equalsIgnoreCase("reload") && p.hasPermission("cape.admin")){
					settings.reloadConfig();
					gui.reloadConfig();
					capeHeight = settings.getConfig().getDouble("cape_height");
					physics = settings.getConfig().getBoolean("physics_enabled");
					guiEnabled = settings.getConfig().getBoolean("gui_enabled");
					for(String s : gui.getConfig().getKeys(false)){
						registerPermission(gui.getConfig().getString(s + ".permission"));
					}
					p.sendMessage(ChatColor.GREEN + "Config has been reloaded!");
					return true;
				}
				else if(args[0].equalsIgnoreCase("hand")){
					capeInHand(p);
				}
				else if(p.hasPermission("cape.admin")){
					sendHelp(p);
				}
			}
			else if(args.length == 2){
				if(args[0].equalsIgnoreCase("add") && p.hasPermission("cape.admin")){
					if(p.getInventory().getItemInHand().getType().equals(Material.BANNER)){
						BannerMeta b = (BannerMeta) p.getInventory().getItemInHand().getItemMeta();
						BannerSerializer.addBanner(args[1], b);
						p.sendMessage(ChatColor.GREEN + "Added the banner: " + args[1]);
					}
					else{
						p.sendMessage(ChatColor.RED + "You must be holding a banner to execute this command!");
					}
				}
				else if(args[0].equalsIgnoreCase("remove") && p.hasPermission("cape.admin")){
					// Names are matched upper-cased, as addBanner stores them.
					if(gui.getConfig().contains(args[1].toUpperCase())){
						gui.getConfig().set(args[1].toUpperCase(), null);
						gui.saveConfig();
						p.sendMessage(ChatColor.GREEN + "Removed the banner: " + args[1].toUpperCase());
					}
					else{
						p.sendMessage(ChatColor.RED + "GUI.yml does not contain " + args[1].toUpperCase());
						p.sendMessage(ChatColor.RED + "Check GUI.yml to find correct name");
					}
				}
				else if(p.hasPermission("cape.admin")){
					sendHelp(p);
				}
			}
			else{
				sendHelp(p);
			}
		}
		return true;
	}
	
	/**
	 * Sends help message to a player with the cape.admin permission
	 * @param p: Player instance to send message to
	 */
	public void sendHelp(Player p){
		if(p.hasPermission("cape.admin")){
			p.sendMessage(ChatColor.GRAY + "/cape" + ChatColor.BLUE + "Opens the capes inventory if gui is enabled");
			p.sendMessage(ChatColor.GRAY + "/cape add {CapeName}" + ChatColor.BLUE + "Adds the cape in hand to the GUI");
			p.sendMessage(ChatColor.GRAY + "/cape remove {CapeName}" + ChatColor.BLUE + "Removes the cape with that name from GUI");
			p.sendMessage(ChatColor.GRAY + "/cape hand" + ChatColor.BLUE + "Makes cape in hand your cape");
		}
	}
	
	/**
	 * Equips the banner in the player's hand as their cape, or removes their current cape if they hold no banner
	 * @param p: Player to put cape on 
	 */
	public static void capeInHand(Player p){
		// Needs cape.create. Holding a banner replaces any current cape; holding anything else
		// removes the current cape.
		if(p.hasPermission("cape.create")){
			if(p.getInventory().getItemInHand().getType().equals(Material.BANNER)){
				// The old banner, unless a GUI copy, goes back to the inventory; equipCape removes its stand.
				if(map.containsKey(p)){
					giveBack(p);
				}
				equipCape(p, p.getInventory().getItemInHand());
				// The banner leaves the hand and exists only on the stand until it is given back.
				p.setItemInHand(null);
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', settings.getConfig().getString("cape_on_message")));

			}
			else if(map.containsKey(p)){
				giveBack(p);
				map.get(p).remove();	
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', settings.getConfig().getString("remove_cape_message")));
				map.remove(p);
			}
			else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', settings.getConfig().getString("wrong_item_message")));
			}
		}
		else{
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', settings.getConfig().getString("no_permission_message")));
		}


	}
	
	/**
	 * True for a banner that getBanner built: lore line 0 holds its GUI.yml key. The GUI hands these
	 * out for free, so they are never given back or dropped.
	 */
	private static boolean fromGui(ItemStack i){
		return i.getItemMeta().hasLore() && gui.getConfig().contains(i.getItemMeta().getLore().get(0));
	}
	
	/**
	 * Gives p back the banner of the cape worn, unless it came from the GUI.
	 */
	private static void giveBack(Player p){
		if(!fromGui(map.get(p).getHelmet())){
			p.getInventory().addItem(map.get(p).getHelmet());
		}
	}
	
	public static boolean hasCape(Player p){
		return map.containsKey(p);
	}
	
	/**
	 * Opens the capes inventory for a player
	 * @param p: Player to open capes inventory for
	 */
	public static void openCapes(Player p){	
		FileConfiguration f = settings.getConfig();
		String name = ChatColor.translateAlternateColorCodes('&', f.getString("gui_display_name"));
		// gui_size counts rows, so 1 gives 9 slots and 6 gives 54. The size must be a multiple of
		// 9.
		Inventory capeSelector = Bukkit.createInventory(null, f.getInt("gui_size")*9, name);

		for(String s : gui.getConfig().getKeys(false)){
			capeSelector.addItem(BannerSerializer.getBanner(s));
		}
		p.openInventory(capeSelector);
	}
	
	/**
	 * Runs every time a player moves to move cape with them
	 * @param event: the PlayerMoveEvent passed in by the listener
	 */
	@EventHandler
	public void onMove(PlayerMoveEvent event){
		if(!map.containsKey(event.getPlayer())){
			return;
		}
		// Places the stand capeHeight above the player's feet with the player's yaw, e.g. y 64.0 +
		// 0.6 = 64.6.
		Location loc = new Location(event.getTo().getWorld(), event.getTo().getX(), event.getTo().getY() + capeHeight, event.getTo().getZ(), event.getTo().getYaw(), event.getTo().getPitch());
		map.get(event.getPlayer()).teleport(loc);
		if(!physics){
			return;
		}
		ArmorStand e = map.get(event.getPlayer());
		// Faster horizontal movement lifts the cape: X = -2.4 + 3(|vx|+|vz|). For example, vx 0.1
		// and vz 0.05 give -1.95 rad, while standing still gives -2.4.
		Double add = Math.abs(event.getPlayer().getVelocity().getX()) * 3 + Math.abs(event.getPlayer().getVelocity().getZ()) * 3;
		e.setHeadPose(e.getHeadPose().setZ(e.getHeadPose().getZ()).setX(-2.4 + add));
	}
	

	/**
	 * Called whenever a player teleports to move cape with player
	 * @param event: the PlayerTeleportEvent passed in by the Event Listener
	 */
	@EventHandler
	public void onTeleport(PlayerTeleportEvent event){
		if(!map.containsKey(event.getPlayer())){
			return;
		}
		Location loc = new Location(event.getTo().getWorld(), event.getTo().getX(), event.getTo().getY() + capeHeight, event.getTo().getZ(), event.getTo().getYaw(), event.getTo().getPitch());
		map.get(event.getPlayer()).teleport(loc);
	}
	
	/**
	 * Called whenver a player respawns to move cape with player
	 * @param event: the PlayerRespawnEvent passed in by the Event Listener
	 */
	@EventHandler
	public void onRespawn(PlayerRespawnEvent event){
		if(!map.containsKey(event.getPlayer())){
			return;
		}
		Location loc = new Location(event.getRespawnLocation().getWorld(), event.getRespawnLocation().getX(), event.getRespawnLocation().getY() + capeHeight, event.getRespawnLocation().getZ(), event.getRespawnLocation().getYaw(), event.getRespawnLocation().getPitch());
		map.get(event.getPlayer()).teleport(loc);
	}
	

	
	public void onQuit(PlayerQuitEvent event){
		if(!map.containsKey(event.getPlayer())){
			return;
		}
		map.get(event.getPlayer()).remove();
		map.remove(event.getPlayer());
	}
	
	/**
	 * Called when a player dies
	 * @param event: The PlayerDeathEvent passed in by the Event Listener
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onDeath(PlayerDeathEvent event){
		// With drop_on_death, the banner, unless a GUI copy, goes into the drops and the cape is
		// cleared. Otherwise the stand is parked at y -1 below the death spot and stays mapped, so
		// onRespawn brings it back.
		if(!map.containsKey(event.getEntity())){
			return;
		}
		if(settings.getConfig().getBoolean("drop_on_death")){
			if(!fromGui(map.get(event.getEntity()).getHelmet())){
				event.getDrops().add(map.get(event.getEntity()).getHelmet());
			}
			map.get(event.getEntity()).remove();
			map.remove(event.getEntity());
		}
		else{
			Location loc = new Location(event.getEntity().getWorld(), event.getEntity().getLocation().getX(), -1 , event.getEntity().getLocation().getZ());
			map.get(event.getEntity()).teleport(loc);
		}
		
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onClick(InventoryClickEvent event){
		if(!(event.getWhoClicked() instanceof Player)){
			return;
		}
		// The GUI is recognised by its title alone: colours are stripped and case is ignored. Any
		// inventory with the same title is handled as the cape GUI.
		if(!ChatColor.stripColor(event.getInventory().getName()).equalsIgnoreCase(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', settings.getConfig().getString("gui_display_name"))))){
			return;
		}
		else{
			// Every click in the GUI is cancelled, so items cannot be taken out.
			if(event.getCurrentItem() != null && event.getCurrentItem().getType().equals(Material.BANNER) && fromGui(event.getCurrentItem())){
				Player p = (Player) event.getWhoClicked();
				// Lore line 0 holds the key that getBanner wrote.
				String perm = BannerSerializer.getPermission(event.getCurrentItem().getItemMeta().getLore().get(0));
				// Ops pass even without the cape's permission. The current banner is given back before
				// equipCape replaces its stand.
				if(p.isOp() || p.hasPermission(perm)){
					if(map.containsKey(p)){
						giveBack(p);
					}
					equipCape(p, event.getCurrentItem());
					p.closeInventory();
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', settings.getConfig().getString("cape_on_message")));
					event.setCancelled(true);
				}
				else{
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', settings.getConfig().getString("no_permission_message")));
					event.setCancelled(true);

				}
				
			}
			else{
				event.setCancelled(true);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onDrag(InventoryDragEvent event){
		if(!(event.getWhoClicked() instanceof Player)){
			return;
		}
		if(!ChatColor.stripColor(event.getInventory().getName()).equalsIgnoreCase(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', settings.getConfig().getString("gui_display_name"))))){
			return;
		}
		else{
			if(event.getOldCursor().getType().equals(Material.BANNER) && fromGui(event.getOldCursor())){
				Player p = (Player) event.getWhoClicked();
				String perm = BannerSerializer.getPermission(event.getOldCursor().getItemMeta().getLore().get(0));
				if(p.isOp() || p.hasPermission(perm)){
					if(map.containsKey(p)){
						giveBack(p);
					}
					equipCape(p, event.getOldCursor());
					p.closeInventory();
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', settings.getConfig().getString("cape_on_message")));
					event.setCancelled(true);
				}
				else{
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', settings.getConfig().getString("no_permission_message")));
					event.setCancelled(true);

				}
				
			}
			else{
				event.setCancelled(true);
			}
		}
	}

	/**
	 * Equips the player {@code p} with the cape banner {@code i}
	 * @param p the player to equip
	 * @param i the ItemStack to equip the player with
	 */
	public static void equipCape(Player p, ItemStack i){
		// Any stand the player already wears is removed first, so none stays in the world.
		if(map.containsKey(p)){
			map.get(p).remove();
		}
		Location loc = new Location(p.getLocation().getWorld(), p.getLocation().getX(), p.getLocation().getY() + capeHeight, p.getLocation().getZ(), p.getLocation().getYaw(),p.getLocation().getPitch());
		ArmorStand e = (ArmorStand) p.getLocation().getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
		e.setHelmet(i);
		// Subtracting 2.4 rad from the head pitch tilts the banner to hang behind the player.
		// onMove keeps the same base angle.
		e.setHeadPose(e.getHeadPose().setZ(e.getHeadPose().getZ()).setX(e.getHeadPose().getX() - 2.4));
		e.setSmall(false);
		// The largest int keeps the stand immune to damage for as long as it exists.
		e.setNoDamageTicks(Integer.MAX_VALUE);
		e.setVisible(false);
		e.setGravity(false);
		map.put(p, e);
		e.setArms(false);
		e.setBasePlate(false);
		EntityArmorStand nmsarmorstand = ((CraftArmorStand)e).getHandle();
		NBTTagCompound compoundTag = new NBTTagCompound(); // create a new NBTTagCompound and c() the armor stand in queastion
		nmsarmorstand.c(compoundTag);
		compoundTag.setBoolean("Marker", true); // this is the Marker node
		nmsarmorstand.f(compoundTag);
		e.teleport(loc);
		e.setVisible(false);	
	}
}
