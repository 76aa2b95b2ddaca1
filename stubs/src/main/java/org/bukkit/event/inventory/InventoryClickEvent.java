// Stand-in of the server API: fired when a human clicks a slot of the open inventory or of its own.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final HumanEntity whoClicked;
	private final Inventory inventory;
	private final int rawSlot;
	private final ClickType click;
	private final ItemStack cursor;
	private boolean cancelled;
	public InventoryClickEvent(HumanEntity whoClicked, int rawSlot, ClickType click, ItemStack cursor) {
		this.whoClicked = whoClicked;
		this.inventory = whoClicked.getOpenInventory();
		this.rawSlot = rawSlot;
		this.click = click;
		this.cursor = cursor;
	}
	public HumanEntity getWhoClicked() {
		return whoClicked;
	}
	/** The inventory open at the top of the view, whichever part was clicked. */
	public Inventory getInventory() {
		return inventory;
	}
	public int getRawSlot() {
		return rawSlot;
	}
	public ClickType getClick() {
		return click;
	}
	public ItemStack getCursor() {
		return cursor;
	}
	public boolean isCancelled() {
		return cancelled;
	}
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
