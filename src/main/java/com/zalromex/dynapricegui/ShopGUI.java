/*
 * One shop page: an item array padded to whole rows of nine, shown to players as freshly created
 * chest inventories. Every display call opens a new inventory and records it, updateItem pushes a
 * refreshed item stack into every recorded copy, and closed or destroy drop copies again. Display
 * also tells the plugin which page the player is on.
 */
package com.zalromex.dynapricegui;

import com.zalromex.dynapricegui.datatypes.DynamicItem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;

public class ShopGUI implements Listener {
	private final DynapriceGUI plugin;
  
	private int rows;
	private DynamicItem[] items;
	private List<Inventory> openInventories;
	private String title;
	
	public ShopGUI(DynapriceGUI plugin) {
		this(plugin, "");
	}
	public ShopGUI(DynapriceGUI plugin, DynamicItem[] items) {
		this(plugin, items, "");
	}
	public ShopGUI(DynapriceGUI plugin, String title) {
		this(plugin, new DynamicItem[0], title);
	}
	public ShopGUI(DynapriceGUI plugin, DynamicItem[] items, String title) {
		openInventories = new ArrayList<Inventory>();
		setItems(items);
		this.plugin = plugin;
		this.title = title;
	}
	public void setItems(DynamicItem[] items) {
		// Length rounds up to full rows: 50 items give 6 rows and 54 slots, with the extra slots
		// null; an empty array gives 0 rows.
		rows = (int) Math.ceil(items.length / 9.0);
		this.items = new DynamicItem[rows * 9];
		for (int i = 0; i < items.length; i++) {
			this.items[i] = items[i];
		}
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public DynamicItem getItem(int index) {
		// Only the upper bound is checked; callers pass non-negative slots.
		if (index < items.length) {
			return items[index];
		}
		return null;
	}
	public int getSize() {
		return rows * 9;
	}
	public void updateItem(int index) {
		DynamicItem item = getItem(index);
		if (item != null) {
			item.update();
			for (Inventory inv : openInventories) {
				inv.setItem(index, item.getItemStack());
			}
		}
	}
	public void updateItems() {
		for (int i = 0; i < items.length; i++) {
			updateItem(i);
		}
	}
	public void display(Player p) {
		// Items are refreshed before the new inventory is filled, so it opens with current stacks.
		updateItems();
		Inventory inventory = Bukkit.createInventory(p, rows * 9, title);
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				inventory.setItem(i, items[i].getItemStack());
			}
		}
		p.openInventory(inventory);
		openInventories.add(inventory);
    	plugin.setPlayerGUI(p, this);
	}
	public void close(Player player) {
    	plugin.setPlayerGUI(player, null);
		player.closeInventory();
	}
	public void destroy() {
		// Both lists are copied first because closing a viewer's inventory raises a close event
		// whose handler removes that inventory from openInventories.
		Inventory[] inventories = openInventories.toArray(new Inventory[openInventories.size()]);
		for (Inventory inventory : inventories) {
			HumanEntity[] humans = inventory.getViewers().toArray(new HumanEntity[inventory.getViewers().size()]);
			for (HumanEntity human : humans) {
				human.closeInventory();
			}
			closed(inventory);
		}
	}
	public void closed(Inventory inventory) {
		if (openInventories.contains(inventory)) {
			openInventories.remove(inventory);
		}
	}
	public boolean owns(Inventory inventory) {
		return openInventories.contains(inventory);
	}
}
