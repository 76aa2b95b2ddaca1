/*
 * Plugin entry point that turns Dynaprice's item list into chest-menu shop pages and routes player
 * clicks to buying, selling and page actions. On enable it wraps each Dynaprice item in a
 * ShopItem, then either builds pages from its own config when "set" is true or spreads all items
 * over linked pages. Each open inventory is matched to its page through ShopGUI.owns. The
 * locations map remembers which page each player last opened, so the shop command can reopen it.
 */
package com.zalromex.dynapricegui;

import com.finnv3.dynaprice.Dynaprice;
import com.finnv3.dynaprice.Shop;
import com.zalromex.dynapricegui.datatypes.ActionItem;
import com.zalromex.dynapricegui.datatypes.DynamicItem;
import com.zalromex.dynapricegui.datatypes.RefreshItem;
import com.zalromex.dynapricegui.datatypes.ShopItem;
import com.zalromex.dynapricegui.datatypes.TargetItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Set;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.material.Wool;
import org.bukkit.plugin.java.JavaPlugin;

public class DynapriceGUI extends JavaPlugin implements Listener {
	private Dynaprice dynaprice;
    private Shop shop;
    private ShopItem[] items;
    private ShopGUI[] guis;
    /**
     * Maps each player to the index in guis of the page last displayed; written by setPlayerGUI,
     * cleared on disable.
     */
    private HashMap<Player, Integer> locations;
    @Override
    public void onEnable() {
    	dynaprice = (Dynaprice) getServer().getPluginManager().getPlugin("Dynaprice");
        shop = dynaprice.getShop();
        // One ShopItem per key under Dynaprice's "items" section, in that section's key order;
        // these back the linked pages.
        Set<String> names = dynaprice.getConfig().getConfigurationSection("items").getKeys(false);
        String[] itemNames = names.toArray(new String[names.size()]);
        items = new ShopItem[itemNames.length];
        for (int i = 0; i < itemNames.length; i++) {
        	items[i] = new ShopItem(itemNames[i], dynaprice);
        }
        File directory = getDataFolder();
        File file = new File(directory + File.separator + "config.yml");
        if (!directory.exists()) {
        	directory.mkdir();
        }
        // A missing config.yml is filled from the bundled resource before getConfig reads it; a
        // failed copy is ignored and the config is read as found.
        if (!file.exists()) {
        	try (InputStream resource = getResource("config.yml")) {
				Files.copy(resource, file.toPath());
			} catch (IOException e) { }
        }
        FileConfiguration config = getConfig();
        if (config != null && config.getBoolean("set")) {
        	guis = ConfigParser.parseConfig(config, this);
        	// Without a "guis" section the parser returns null, and every item is listed instead.
        	if (guis == null) {
        		loadLinkedGUIS();
        	}
        } else {
        	loadLinkedGUIS();
        }
        locations = new HashMap<Player, Integer>();
        getServer().getPluginManager().registerEvents(this, this);
    }
    @Override
    public void onDisable() {
    	HandlerList.unregisterAll(this);
    	for (ShopGUI gui : guis) {
    		gui.destroy();
    	}
    	locations.clear();
    }
    // 45 item slots per page; the bottom row holds the page navigation and refresh buttons.
    public void loadLinkedGUIS() {
    	// Pages hold 45 items each. For example, 100 items give ceil(100/45) = 3 pages, and no items
    	// give one page. Bottom row: 45 previous, 49 refresh, 53 next.
    	guis = new ShopGUI[Math.max(1, (int) Math.ceil(items.length / 45.0))];
        for (int i = 0; i < guis.length; i++) {
        	guis[i] = new ShopGUI(this, "Page " + (i + 1) + "/" + guis.length);
        }
        for (int i = 0; i < guis.length; i++) {
        	DynamicItem[] dynamicItems = new DynamicItem[54];
        	// The first page gets the next button only when a second page exists, so a single page
        	// has just refresh.
        	if (i == 0) {
        		for (int y = 0; y < 45 && items.length > (i * 45) + y; y++) {
            		dynamicItems[y] = items[(i * 45) + y];
            	}
        		dynamicItems[49] = new RefreshItem();
        		if (guis.length > 1) {
        			dynamicItems[53] = new TargetItem(guis[i + 1], "Next Page", new Wool(DyeColor.GREEN).toItemStack(1));
        		}
        	} else if (i == (guis.length - 1)){
        		for (int y = 0;y < 45 && items.length > (i * 45) + y; y++) {
        			dynamicItems[y] = items[(i * 45) + y];
        		}
        		dynamicItems[45] = new TargetItem(guis[i - 1], "Previous Page", new Wool(DyeColor.RED).toItemStack(1));
        		dynamicItems[49] = new RefreshItem();
        	} else {
        		// Middle pages are always full because a page follows them, so all 45 reads stay
        		// in range.
        		for (int y = 0; y < 45; y++) {
        			dynamicItems[y] = items[(i * 45) + y];
        		}
        		dynamicItems[45] = new TargetItem(guis[i - 1], "Previous Page", new Wool(DyeColor.RED).toItemStack(1));
        		dynamicItems[49] = new RefreshItem();
        		dynamicItems[53] = new TargetItem(guis[i + 1], "Next Page", new Wool(DyeColor.GREEN).toItemStack(1));
        	}
        	guis[i].setItems(dynamicItems);
        }
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Reopens the page the player last viewed, or the first page when none is recorded.
        if (cmd.getName().equalsIgnoreCase("shop")) {
            if (sender instanceof Player) {
            	Player player = (Player) sender;
                int index = 0;
                if (locations.containsKey(player)) {
                	index = locations.get(player);
                }
                guis[index].display(player);
            } else {
                sender.sendMessage("You must be a player to use this command.");
            }
            return true;
        }
        return false;
    }
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
    	if (e.getWhoClicked() instanceof Player) {
	    	ShopGUI gui = null;
	    	Inventory inventory = e.getInventory();
	    	for (ShopGUI g : guis) {
	    		if (g.owns(inventory)) {
	    			gui = g;
	    			break;
	    		}
	    	}
	    	if (gui != null) {
	    		int slot = e.getRawSlot();
	    		// Raw slots below the page size belong to the page's own inventory; cancelling
	    		// stops items being moved in or out there, while clicks in the player's inventory
	    		// pass through. Clicks outside the window have a negative raw slot and are
	    		// skipped.
	    		if (slot < gui.getSize() && slot >= 0) {
	    			e.setCancelled(true);
	    			Player player = (Player) e.getWhoClicked();
	    			// Actions fire only with an empty cursor, so a click made while holding an
	    			// item does nothing.
	    			if (e.getCursor() == null || e.getCursor().getType().equals(Material.AIR)) {
		    			DynamicItem item = gui.getItem(slot);
		    			if (item != null) {
		    				if (item instanceof ShopItem) {
		    					ShopItem shopItem = (ShopItem) item;
		    					ClickType click = e.getClick();
		    					if (click.isLeftClick()) {
		    						shopItem.buy(player);
		    						// After a trade the slot is redrawn in every open copy of the
		    						// page.
		    						gui.updateItem(slot);
		    					} else if (click.isRightClick()) {
		    						shopItem.sell(player);
		    						gui.updateItem(slot);
		    					}
		    				} else if (item instanceof ActionItem) {
		    					((ActionItem) item).run(gui, player);
		    				}
		    			}
	    			}
	    		}
	    	}
    	}
    }
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
    	ShopGUI gui = null;
    	Inventory inventory = e.getInventory();
    	for (ShopGUI g : guis) {
    		if (g.owns(inventory)) {
    			gui = g;
    			break;
    		}
    	}
    	if (gui != null) {
    		// Forgets the closed inventory, so owns no longer matches it and later updates skip
    		// it.
    		gui.closed(inventory);
    	}
    }
    public void setPlayerGUI(Player player, ShopGUI gui) {
    	if (gui != null) {
	    	// Pages are compared by identity; the stored value is the page's index, which
	    	// onCommand uses to reopen it.
	    	for (int i = 0; i < guis.length; i++) {
	    		if (guis[i] == gui) {
	    			locations.put(player, i);
	    		}
	    	}
    	} else {
    		// A null page clears the record, so the next shop command opens the first page.
    		locations.remove(player);
    	}
    }
    public Shop getShop() {
    	return shop;
    }
    public Dynaprice getDynaprice() {
    	return dynaprice;
    }
}
