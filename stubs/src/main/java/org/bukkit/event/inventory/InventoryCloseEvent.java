// Stand-in of the server API: fired when a human closes an inventory.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent {
	private final Inventory inventory;
	public InventoryCloseEvent(Inventory inventory) {
		this.inventory = inventory;
	}
	public Inventory getInventory() {
		return inventory;
	}
}
