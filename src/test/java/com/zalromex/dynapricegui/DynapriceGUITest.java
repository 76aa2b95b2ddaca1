/*
 * End-to-end tests of the DynapriceGUI shop screens: each test writes config files into a fresh
 * temporary plug-in folder, builds a Server that enables both plug-ins, and drives it with typed
 * lines such as "as steve shop", "give", "click", "close" and "stop". The helper as runs a line
 * and returns what the named player has open, so assertions read titles, item types, display names
 * and lore straight from the shown pages. held counts items in a player's own inventory to check
 * trades, and priceStoneUpOutsideTheShop changes a price without the GUI so a test can see when
 * pages are repriced. start must run before any other helper, since they all use the server it
 * builds.
 */
package com.zalromex.dynapricegui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.finnv3.dynaprice.Dynaprice;
import com.finnv3.dynaprice.Transaction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plug-in as the server enables it, through typed console lines. */
class DynapriceGUITest {
	/**
	 * JUnit gives each test a new empty folder, so every test starts a server with no plug-in data
	 * from another test.
	 */
	@TempDir
	File folder;
	/**
	 * Collects everything the server prints; the print stream flushes on each println, so a test
	 * can read messages and click results right after a line runs.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	/**
	 * Page a has a button in slot 0 (key 1) that opens page b, whose slot 0 closes the view; the
	 * close and stop tests use it.
	 */
	private static final String TWO_PAGES = "set: true\nguis:\n  a:\n    title: A\n    items:\n      1: target b\n"
			+ "  b:\n    title: B\n    items:\n      1: close\n";
	/**
	 * Configs must be written before the Server is built, because its constructor enables both
	 * plug-ins and they read their files then; a null config writes no file for that plug-in.
	 */
	private void start(String dynapriceConfig, String guiConfig) throws Exception {
		for (String[] config : new String[][] {{"Dynaprice", dynapriceConfig}, {"DynapriceGUI", guiConfig}}) {
			if (config[1] != null) {
				File file = new File(folder, "plugins/" + config[0] + "/config.yml");
				file.getParentFile().mkdirs();
				Files.writeString(file.toPath(), config[1]);
			}
		}
		server = new Server(folder, new PrintStream(out, true));
	}
	/** Runs a player's line and returns what that player has open. */
	private Inventory as(String line) {
		server.run(line);
		// The player is taken from the second word, so this only suits lines such as "as steve
		// shop" or "click steve 0 left"; it returns null when that player has nothing open.
		return server.getPlayer(line.split(" ")[1]).getOpenInventory();
	}
	private static String name(Inventory inventory, int slot) {
		return inventory.getItem(slot).getItemMeta().getDisplayName();
	}
	private static List<String> lore(Inventory inventory, int slot) {
		return inventory.getItem(slot).getItemMeta().getLore();
	}
	/**
	 * Sums the amounts of every stack of that material across all slots of the player's own
	 * inventory, so split stacks count together.
	 */
	private int held(String player, Material material) {
		int count = 0;
		Inventory inventory = server.getPlayer(player).getInventory();
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			count += item != null && item.getType() == material ? item.getAmount() : 0;
		}
		return count;
	}
	/**
	 * Buys one stone for bob straight through a Transaction, never through the GUI: with stone at
	 * 2, the 2 gold given pays for it and the price rises to 3, while no open page is told of the
	 * change.
	 */
	private void priceStoneUpOutsideTheShop() {
		server.run("give bob gold_ingot 2");
		new Transaction((Dynaprice) server.getPluginManager().getPlugin("Dynaprice"), "stone", true, 1).execute(server.getPlayer("bob"));
	}

	@Test
	void startCopiesTheDefaultConfigOnceAndListsItemsInFileOrder() throws Exception {
		// No config files exist yet, so the GUI plug-in writes its shipped config, which the next
		// line compares character for character.
		start(null, null);
		File config = new File(folder, "plugins/DynapriceGUI/config.yml");
		String shipped = Files.readString(new File("src/main/resources/config.yml").toPath());
		assertEquals(shipped, Files.readString(config.toPath()));
		// The shipped config has set: false, so the shop is the paged list of Dynaprice's items in
		// config order; it fits one page, so Refresh sits at 49 while slots 45 and 53, for
		// previous and next, stay empty.
		Inventory page = as("as steve shop");
		assertEquals("Page 1/1", page.getTitle());
		assertEquals(Material.STONE, page.getItem(0).getType());
		assertEquals(Material.DIRT, page.getItem(1).getType());
		assertEquals(Material.DIAMOND, page.getItem(6).getType());
		assertEquals("Refresh", name(page, 49));
		assertNull(page.getItem(45));
		assertNull(page.getItem(53));
		// Disables both plug-ins; the second start builds a new Server over the same folder, so
		// the edited file is found and must not be overwritten.
		server.run("stop");
		// The shipped config, switched to set: true, is kept and builds the configured shop.
		String edited = shipped.replace("set: false", "set: true");
		Files.writeString(config.toPath(), edited);
		start(null, null);
		assertEquals("Shop", as("as steve shop").getTitle());
		assertEquals(edited, Files.readString(config.toPath()));
	}

	@Test
	void pagedShopNavigatesThreePages() throws Exception {
		StringBuilder config = new StringBuilder("currency: gold_ingot\nitems:\n");
		int count = 0;
		for (Material material : Material.values()) {
			// count rises only for materials that pass the first two checks, so exactly 100 items
			// are written, each priced 1.
			if (material != Material.AIR && material != Material.GOLD_INGOT && count++ < 100) {
				config.append("  ").append(material).append(": 1\n");
			}
		}
		start(config.toString(), null);
		Inventory page = as("as steve shop");
		// A page shows 45 items in slots 0 to 44 above a control row, so 100 items fill pages of
		// 45, 45 and 10.
		assertEquals("Page 1/3", page.getTitle());
		// The 45th item is Material.values()[46]: the index runs two ahead of the item count
		// because AIR and GOLD_INGOT are left out.
		assertEquals(Material.values()[46], page.getItem(44).getType());
		assertNull(page.getItem(45));
		// Buttons are wool whose data values match DyeColor: 11 blue for Refresh, 13 green for
		// Next Page, 14 red for Previous Page.
		assertEquals(11, page.getItem(49).getData().getData());
		assertEquals("Next Page", name(page, 53));
		assertEquals(13, page.getItem(53).getData().getData());
		page = as("click steve 53 left");
		assertEquals("Page 2/3", page.getTitle());
		assertEquals(Material.values()[47], page.getItem(0).getType());
		assertEquals("Previous Page", name(page, 45));
		assertEquals(14, page.getItem(45).getData().getData());
		assertEquals("Refresh", name(page, 49));
		page = as("click steve 53 left");
		assertEquals("Page 3/3", page.getTitle());
		// The 100th item, Material.values()[101], lands in slot 9 of page 3, which holds items 91
		// to 100, so slot 10 is empty.
		assertEquals(Material.values()[101], page.getItem(9).getType());
		assertNull(page.getItem(10));
		assertEquals("Previous Page", name(page, 45));
		assertNull(page.getItem(53));
		// The next /shop reopens the page last opened.
		assertEquals("Page 3/3", as("as steve shop").getTitle());
		assertEquals("Page 2/3", as("click steve 45 left").getTitle());
	}

	@Test
	void configuredShopReadsEachEntryForm() throws Exception {
		// Keys are 1-based slots, so key 12 is slot 11 and the page needs two rows of 9; the test
		// expects SHOP stone, Refresh all, refresh and close to give items, while the one-word
		// Refresh and bogus entry leave their slots empty.
		start(null, "set: true\nguis:\n  first:\n    title: First\n    icon: diamond\n    items:\n"
				+ "      1: SHOP stone\n      2: Refresh\n      3: Refresh all\n      4: refresh\n      5: bogus entry\n"
				+ "      6: close\n      12: target second\n  second:\n    title: Second\n    items:\n      1: Target first\n");
		Inventory page = as("as steve shop");
		assertEquals("First", page.getTitle());
		assertEquals(18, page.getSize());
		assertEquals(Material.STONE, page.getItem(0).getType());
		assertNull(page.getItem(1));
		assertEquals("Refresh", name(page, 2));
		assertEquals("Refresh", name(page, 3));
		assertNull(page.getItem(4));
		assertEquals("Close", name(page, 5));
		// A target button shows the target page's title and icon; page second sets no icon, and
		// its button is stone.
		assertEquals("Second", name(page, 11));
		assertEquals(Material.STONE, page.getItem(11).getType());
		page = as("click steve 11 left");
		assertEquals("Second", page.getTitle());
		// Page second's only key is 1, so one row of 9 is enough.
		assertEquals(9, page.getSize());
		assertEquals("First", name(page, 0));
		assertEquals(Material.DIAMOND, page.getItem(0).getType());
	}

	@Test
	void shopCommandRefusesTheConsole() throws Exception {
		start(null, null);
		// A line with no player word runs as the console, which the GUI refuses by message; the
		// following as line shows the plug-in still works afterwards.
		server.run("shop");
		assertTrue(out.toString().contains("CONSOLE: You must be a player to use this command."));
		assertEquals("Page 1/1", as("as steve shop").getTitle());
	}

	@Test
	void pricesAreShownAndRenewedOnEachDisplay() throws Exception {
		start(null, null);
		// Stone starts at price 2: buying one costs 2 gold, and selling one returns the price less
		// one, 1 gold.
		assertEquals(List.of("1 for 2 gold_ingot.", "1 gold_ingot for 1"), lore(as("as steve shop"), 0));
		priceStoneUpOutsideTheShop();
		// After the outside buy the price is 3, so buy at 3 and sell at 2; the reopened page shows
		// this, so lore is worked out on each display rather than kept from the first.
		assertEquals(List.of("1 for 3 gold_ingot.", "2 gold_ingot for 1"), lore(as("as steve shop"), 0));
	}

	@Test
	void clicksBuyAndSellAndRepriceEveryOpenCopy() throws Exception {
		start(null, null);
		as("as steve shop");
		Inventory alexPage = as("as alex shop");
		server.run("give steve gold_ingot 20");
		// Left buys one stone for 2 gold (20 down to 18) and raises the price to 3; alex's page,
		// open at the same time, is repriced.
		as("click steve 0 left");
		assertEquals(1, held("steve", Material.STONE));
		assertEquals(18, held("steve", Material.GOLD_INGOT));
		assertEquals("1 for 3 gold_ingot.", lore(alexPage, 0).get(0));
		// Middle neither buys nor sells.
		as("click steve 0 middle");
		assertEquals(18, held("steve", Material.GOLD_INGOT));
		// alex holds no gold, so the Transaction reports the 3 lacking and nothing changes.
		as("click alex 0 left");
		assertTrue(out.toString().contains("alex: You need 3 gold_ingot."));
		assertEquals(0, held("alex", Material.STONE));
		assertEquals("1 for 3 gold_ingot.", lore(alexPage, 0).get(0));
		// Right sells the stone for max(3 - 1, 1) = 2 gold, back to 20, and the price drops to 2.
		as("click steve 0 right");
		assertEquals(0, held("steve", Material.STONE));
		assertEquals(20, held("steve", Material.GOLD_INGOT));
		assertEquals("1 for 2 gold_ingot.", lore(alexPage, 0).get(0));
	}

	@Test
	void refreshButtonRepricesEveryOpenCopy() throws Exception {
		start(null, null);
		Inventory stevePage = as("as steve shop");
		Inventory alexPage = as("as alex shop");
		priceStoneUpOutsideTheShop();
		// On the one-page shop slot 49 is Refresh; one player's click reprices both open copies.
		as("click alex 49 left");
		assertEquals("1 for 3 gold_ingot.", lore(stevePage, 0).get(0));
		assertEquals("1 for 3 gold_ingot.", lore(alexPage, 0).get(0));
	}

	@Test
	void closeButtonClosesAndForgetsThePage() throws Exception {
		start(null, TWO_PAGES);
		as("as steve shop");
		assertEquals("B", as("click steve 0 left").getTitle());
		// The close button in slot 0 of page b leaves nothing open, and the next shop command
		// starts again at page a.
		assertNull(as("click steve 0 left"));
		assertEquals("A", as("as steve shop").getTitle());
	}

	@Test
	void clicksOutsideTheShopOrWithACursorDoNothing() throws Exception {
		start(null, null);
		as("as steve shop");
		server.run("give steve gold_ingot 20");
		// Slot 54 lies past the 54-slot page and -999 is outside the window, so those two are not
		// cancelled and buy nothing; a click holding stone on the cursor is cancelled yet also
		// buys nothing.
		for (String click : new String[] {"click steve 54 left", "click steve -999 left", "click steve 0 left stone"}) {
			out.reset();
			as(click);
			assertEquals(click.endsWith("stone"), out.toString().startsWith("click cancelled"));
			assertEquals(20, held("steve", Material.GOLD_INGOT));
		}
		// A plain left click on slot 0 is cancelled by the shop's handler.
		as("click steve 0 left");
		assertTrue(out.toString().contains("click cancelled"));
	}

	@Test
	void aClosedPageGetsNoMoreUpdates() throws Exception {
		start(null, null);
		Inventory alexPage = as("as alex shop");
		// Closing fires an InventoryCloseEvent, after which alex's page must get no updates, so it
		// keeps price 2 though steve buys.
		server.run("close alex");
		as("as steve shop");
		server.run("give steve gold_ingot 20");
		as("click steve 0 left");
		assertEquals("1 for 2 gold_ingot.", lore(alexPage, 0).get(0));
	}

	@Test
	void stopClosesEveryPageAndForgetsPlayersAndListener() throws Exception {
		start(null, TWO_PAGES);
		as("as steve shop");
		Inventory page = as("click steve 0 left");
		as("as alex shop");
		// Stop disables both plug-ins; the GUI itself must close every open page and unregister
		// its listener, since the Server only calls onDisable.
		server.run("stop");
		assertNull(server.getPlayer("steve").getOpenInventory());
		assertNull(server.getPlayer("alex").getOpenInventory());
		assertTrue(page.getViewers().isEmpty());
		// A page shown after disable opens at the first page and its clicks are not handled.
		Player steve = server.getPlayer("steve");
		// Calling onCommand after disable still opens page A, not the B steve had, because the
		// last pages of players were forgotten.
		server.getPluginManager().getPlugin("DynapriceGUI").onCommand(steve, new Command("shop"), "shop", new String[0]);
		assertEquals("A", steve.getOpenInventory().getTitle());
		out.reset();
		as("click steve 0 left");
		// With the listener unregistered, no handler cancels the click.
		assertTrue(out.toString().startsWith("click not cancelled"));
	}
}
