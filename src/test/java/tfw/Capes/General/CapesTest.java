/*
 * Drives the plug-in through Main, which reads plugin.yml from the test's class loader, enables
 * the plug-in with a data folder inside a fresh temporary folder, and offers one player. Tests act
 * with lines passed to Main.run (perm, hold, move, die, /cape ...) or fire events straight at the
 * plugin manager. They then compare printed text: the world's armor stands, the player's hand and
 * inventory, and the player's chat messages. Settings change by editing Capes.settings, saving it
 * and running /cape reload, so the plug-in rereads the file the way an admin's reload would.
 */
package tfw.Capes.General;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loads the plug-in as the stand-in server does and acts as its player.
 */
public class CapesTest {
	
	private static final String ON = "§6You have put on a cape!";
	private static final String NO_PERMISSION = "§4You do not have permission to do that!";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Main server;
	private Player p;
	
	@Before
	public void start() throws Exception{
		// Loading with the test's own class loader means the CapeAPI and Capes.settings used below
		// are the classes the enabled plug-in runs, and the new Server becomes the one
		// Bukkit.getServer returns.
		server = new Main(getClass().getClassLoader(), folder.getRoot());
		p = server.player;
	}
	
	private void run(String... lines){
		for(String line : lines){
			server.run(line);
		}
	}
	
	private void wear(){
		run("hold banner RED", "perm cape.create", "/cape");
	}
	
	/**
	 * Throws if nothing has been sent yet, so call it only after an action that answers.
	 */
	private String last(){
		return p.messages.get(p.messages.size() - 1);
	}
	
	/**
	 * World only ever spawns armor stands, so this prints each cape stand; "[]" means none is
	 * worn.
	 */
	private String stands(){
		return server.world.getEntities().toString();
	}
	
	/**
	 * The hand is slot 0, and an empty slot prints as "0 AIR".
	 */
	private String hand(){
		return p.getInventory().getItemInHand().toString();
	}
	
	/**
	 * Main names the data folder after plugin.yml's name, which these paths take to be Capes.
	 */
	private String read(File plugins, String name) throws Exception{
		return new String(Files.readAllBytes(new File(plugins, "Capes/" + name).toPath()), "UTF-8");
	}
	
	/**
	 * Saving comes before /cape reload so the reload reads the new value; the player keeps
	 * cape.admin for the rest of the test.
	 */
	private void set(String key, Object value){
		Capes.settings.getConfig().set(key, value);
		Capes.settings.saveConfig();
		run("perm cape.admin", "/cape reload");
	}
	
	/**
	 * Relies on set having granted cape.admin, which /cape add needs; with the GUI enabled, /cape
	 * opens it instead of wearing the banner.
	 */
	private Inventory openGui(){
		set("gui_enabled", true);
		run("hold banner RED STRIPE_TOP;BLUE", "/cape add Red", "perm cape.gui", "/cape");
		return p.getOpenInventory();
	}
	
	/**
	 * Bypasses Main.run so the test picks the inventory and item; true when a listener cancelled
	 * the event.
	 */
	private boolean cancelled(InventoryInteractEvent e){
		server.server.getPluginManager().callEvent(e);
		return e.isCancelled();
	}
	
	@Test
	public void wearsTheBannerInHand(){
		run("move 0 64 0 90", "hold banner RED STRIPE_TOP;BLUE", "perm cape.create", "/cape");
		// The stand is 0.60 above the player's y of 64, takes the yaw of 90, and the banner leaves
		// the hand.
		assertEquals("[armor stand at 0.00 64.60 0.00 yaw 90.0 pitch 0.0, head pose X -2.40, helmet 1 BANNER RED [STRIPE_TOP;BLUE], invisible, no gravity, marker]", stands());
		assertEquals("0 AIR", hand());
		assertEquals(ON, last());
		// A second /cape hand swaps banners: the plain blue one is worn and the earlier one comes
		// back in slot 1.
		run("hold banner BLUE", "/cape hand");
		assertTrue(stands().matches("\\[[^\\]]*BLUE \\[\\][^\\]]*\\]"));
		assertEquals("1 BANNER RED [STRIPE_TOP;BLUE]", p.getInventory().getItem(1).toString());
	}
	
	@Test
	public void takesTheCapeOff(){
		// Without cape.create even /cape hand is refused.
		run("hold banner RED", "/cape hand");
		assertEquals(NO_PERMISSION, last());
		wear();
		run("/cape");
		assertEquals("[]", stands());
		assertEquals("1 BANNER RED []", hand());
		assertEquals("§6Your cape has been removed!", last());
		run("hold stick", "/cape");
		assertEquals("§9You must be holding a banner to use /cape", last());
	}
	
	@Test
	public void opensTheGuiWithItsBanners(){
		set("gui_enabled", true);
		// The player has cape.admin from set but not cape.gui, so the GUI stays shut.
		run("/cape");
		assertEquals(NO_PERMISSION, last());
		// /capes reaches the plug-in only because plugin.yml lists capes as a command name; Main
		// checks no aliases.
		run("hold banner RED STRIPE_TOP;BLUE CROSS;WHITE", "/cape add Red", "perm cape.gui", "/capes");
		assertEquals("§6§lCAPES (9 slots)\n  0: 1 BANNER RED [STRIPE_TOP;BLUE, CROSS;WHITE] \"Red\" lore [RED]", p.getOpenInventory().toString());
	}
	
	@Test
	public void draggingABannerInTheGuiPutsItOn(){
		Inventory gui = openGui();
		// cape.red is the permission that /cape add derives from the name Red.
		run("perm cape.red");
		assertTrue(cancelled(new InventoryDragEvent(p, gui, gui.getItem(0))));
		assertTrue(CapeAPI.hasCape(p));
	}
	
	@Test
	public void addsABannerToTheGui() throws Exception{
		// Adding the name twice leaves one entry, keyed by the upper-cased name, with permission
		// cape. plus the lower-cased name.
		run("perm cape.admin", "hold banner RED STRIPE_TOP;BLUE", "/cape add Red", "/cape add Red");
		assertEquals("§aAdded the banner: Red", last());
		assertEquals("RED:\n  display_name: Red\n  permission: cape.red\n  base_color: RED\n  patterns:\n  - STRIPE_TOP;BLUE\n", read(folder.getRoot(), "GUI.yml"));
		assertNotNull(server.server.getPluginManager().getPermission("cape.red"));
		run("hold stick", "/cape add Blue");
		assertEquals("§cYou must be holding a banner to execute this command!", last());
	}
	
	@Test
	public void removesABannerFromTheGui() throws Exception{
		// The lower-case name still removes the RED entry, and the emptied file is saved as {}.
		run("perm cape.admin", "hold banner RED", "/cape add Red", "/cape remove red");
		assertEquals("§aRemoved the banner: RED", last());
		assertEquals("{}\n", read(folder.getRoot(), "GUI.yml"));
		run("/cape remove Blue");
		// Messages 0 and 1 answered the add and the remove; an unknown name gives two lines.
		assertEquals("[§cGUI.yml does not contain BLUE, §cCheck GUI.yml to find correct name]", p.messages.subList(2, 4).toString());
	}
	
	@Test
	public void reloadsTheSettings(){
		run("perm cape.admin", "hold banner RED", "/cape add Red");
		set("cape_height", 1.5);
		assertEquals("§aConfig has been reloaded!", last());
		run("perm cape.create", "/cape");
		// With cape_height 1.5 the stand's y is 64 + 1.5 = 65.50.
		assertTrue(stands().contains("0.00 65.50 0.00"));
	}
	
	@Test
	public void clickingABannerInTheGuiPutsItOnWithItsPermissionOrAsOp(){
		Inventory gui = openGui();
		ItemStack banner = gui.getItem(0);
		// A plain "capes" title is handled like the GUI's §6§lCAPES and cancelled; a banner
		// clicked under another title is left alone.
		assertTrue(cancelled(new InventoryClickEvent(p, new Inventory(9, "capes"), new ItemStack(Material.STICK, 1))));
		assertFalse(cancelled(new InventoryClickEvent(p, new Inventory(9, "Chest"), banner)));
		// Without cape.red and without op, the click is cancelled and refused.
		assertTrue(cancelled(new InventoryClickEvent(p, gui, banner)));
		assertEquals(NO_PERMISSION, last());
		assertTrue(cancelled(new InventoryClickEvent(p, gui, null)));
		assertTrue(cancelled(new InventoryClickEvent(p, gui, new ItemStack(Material.BANNER, 1))));
		// As op, cape.red is not needed; /cape hand first wears the held banner, so the click
		// below replaces a worn cape.
		run("op", "/cape hand");
		assertTrue(cancelled(new InventoryClickEvent(p, gui, banner)));
		// The click closed the GUI, leaving the player's own inventory open.
		assertEquals(p.getInventory(), p.getOpenInventory());
		assertTrue(stands().contains("helmet 1 BANNER RED [STRIPE_TOP;BLUE] \"Red\" lore [RED]"));
		assertEquals(ON, last());
		// The replaced cape, the unnamed held banner, is back in the hand.
		assertEquals("1 BANNER RED [STRIPE_TOP;BLUE]", hand());
		run("hold stick", "/cape hand");
		assertEquals("Inventory (36 slots)\n  0: 1 STICK", p.getInventory().toString());
	}
	
	@Test
	public void sendsHelpToAdminsOnly(){
		// Without cape.admin, unknown subcommands and reload get no reply.
		run("/cape foo", "/cape foo bar", "/cape a b c", "/cape reload");
		assertTrue(p.messages.isEmpty());
		run("perm cape.admin", "/cape foo", "/cape foo bar", "/cape a b c");
		assertEquals(12, p.messages.size());
		assertEquals("§7/cape hand§9Makes cape in hand your cape", last());
	}
	
	@Test
	public void theCapeFollowsItsPlayer(){
		wear();
		// A move of 0.10 and 0.05 sets that velocity, and the head pose tilts from -2.40 to -1.95.
		run("move 0.1 64 0.05 90");
		assertTrue(stands().contains("0.10 64.60 0.05 yaw 90.0 pitch 0.0, head pose X -1.95,"));
		set("physics_enabled", false);
		// With physics off the stand still follows the move but the pose stays at -1.95.
		run("move 1 64 1");
		assertTrue(stands().contains("1.00 64.60 1.00 yaw 90.0 pitch 0.0, head pose X -1.95,"));
	}
	
	@Test
	public void theCapeFollowsATeleport(){
		wear();
		run("tp 5 70 5");
		assertTrue(stands().contains("5.00 70.60 5.00"));
	}
	
	@Test
	public void dyingDropsTheBanner(){
		wear();
		List<ItemStack> drops = new ArrayList<ItemStack>();
		// The list starts empty, so the banner in it can only come from the worn cape.
		server.server.getPluginManager().callEvent(new PlayerDeathEvent(p, drops));
		assertEquals("[1 BANNER RED []]", drops.toString());
		assertEquals("[]", stands());
		assertFalse(CapeAPI.hasCape(p));
	}
	
	@Test
	public void withoutDropOnDeathTheCapeWaitsForTheRespawn(){
		set("drop_on_death", false);
		wear();
		run("die");
		// With drop_on_death off the stand is parked at y -1 rather than removed, then placed 0.60
		// above the respawn point.
		assertTrue(stands().contains("0.00 -1.00 0.00"));
		run("respawn 3 64 3");
		assertTrue(stands().contains("3.00 64.60 3.00"));
	}
	
	@Test
	public void quittingGivesTheBannerBack(){
		wear();
		run("quit");
		assertEquals("1 BANNER RED []", hand());
		assertEquals("[]", stands());
		assertFalse(CapeAPI.hasCape(p));
	}
	
	@Test
	public void enablingKeepsSettingsAndRegistersGuiPermissions() throws Exception{
		File plugins = folder.newFolder();
		new File(plugins, "Capes").mkdir();
		Files.write(new File(plugins, "Capes/Settings.yml").toPath(), "cape_height: 2.0\n".getBytes());
		Files.write(new File(plugins, "Capes/GUI.yml").toPath(), "X:\n  permission: cape.x\n".getBytes());
		// A second Main replaces the first, with its own Server and this prepared folder.
		server = new Main(getClass().getClassLoader(), plugins);
		// cape_height keeps its value and first place; nine keys follow, ten in all.
		assertTrue(read(plugins, "Settings.yml").matches("cape_height: 2.0\ndrop_on_death: true\n([a-z_]+: .*\n){8}"));
		assertNotNull(server.server.getPluginManager().getPermission("cape.x"));
	}
	
	@Test
	public void disablingGivesEveryBannerBack(){
		wear();
		// stop runs onDisable, which must hand the banner back and remove the stand.
		run("stop");
		assertEquals("1 BANNER RED []", hand());
		assertEquals("[]", stands());
	}
	
	@Test
	public void apiOpensTheGui(){
		// The GUI opens here without any permission and with gui_enabled unset.
		CapeAPI.openCapeGui(p);
		assertEquals("§6§lCAPES", p.getOpenInventory().getName());
	}
	
	@Test
	public void apiEquipsFromHand(){
		run("hold banner RED", "perm cape.create");
		CapeAPI.equipCapeFromHand(p);
		assertEquals("0 AIR", hand());
		assertTrue(CapeAPI.hasCape(p));
	}
	
	@Test
	public void apiEquipsABannerReplacingTheCapeWorn(){
		// The stick is ignored; the second banner replaces the first stand instead of adding
		// another.
		CapeAPI.equipCapeFromItemstack(p, new ItemStack(Material.STICK, 1));
		assertEquals("[]", stands());
		CapeAPI.equipCapeFromItemstack(p, new ItemStack(Material.BANNER, 1));
		CapeAPI.equipCapeFromItemstack(p, new ItemStack(Material.BANNER, 1));
		assertEquals(1, server.world.getEntities().size());
	}
	
	@Test
	public void apiTellsWhetherAPlayerWearsACape(){
		wear();
		assertTrue(CapeAPI.hasCape(p));
		run("/cape");
		assertFalse(CapeAPI.hasCape(p));
	}
	
	@Test
	public void commandsFromTheConsoleDoNothing(){
		// Dispatch returns true because cape is a known command, yet a non-player sender gets no
		// stand.
		assertTrue(server.dispatchCommand(new CommandSender(){}, "cape hand"));
		assertEquals("[]", stands());
	}
}
