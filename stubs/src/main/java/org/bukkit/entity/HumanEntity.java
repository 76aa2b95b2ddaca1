// Stand-in of the server API: a human that holds 36 slots of items and may have one inventory open.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class HumanEntity {
	private final String name;
	private final Inventory inventory = new Inventory(36, null);
	private Inventory open;
	public HumanEntity(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public Inventory getInventory() {
		return inventory;
	}
	public Inventory getOpenInventory() {
		return open;
	}
	/** Closes the open inventory first, as the server does. */
	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
		inventory.getViewers().add(this);
	}
	public void closeInventory() {
		if (open != null) {
			Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(open));
			open.getViewers().remove(this);
			open = null;
		}
	}
}
