// Stand-in of the server API: a titled row of slots that holds copies of the stacks put in it.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.HumanEntity;

public class Inventory {
	private final ItemStack[] items;
	private final String title;
	private final List<HumanEntity> viewers = new ArrayList<HumanEntity>();
	public Inventory(int size, String title) {
		items = new ItemStack[size];
		this.title = title;
	}
	public int getSize() {
		return items.length;
	}
	public String getTitle() {
		return title;
	}
	public List<HumanEntity> getViewers() {
		return viewers;
	}
	public ItemStack getItem(int index) {
		return items[index];
	}
	public void setItem(int index, ItemStack item) {
		items[index] = item == null ? null : new ItemStack(item);
	}
	public boolean containsAtLeast(ItemStack item, int amount) {
		for (ItemStack stack : items) {
			if (item.isSimilar(stack)) {
				amount -= stack.getAmount();
			}
		}
		return amount <= 0;
	}
	/**
	 * Unlike Bukkit, no maximum stack size applies and nothing is returned: all goes to the first
	 * similar stack, or is dropped when no slot is free.
	 */
	public void addItem(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (item.isSimilar(items[i])) {
				items[i].setAmount(items[i].getAmount() + item.getAmount());
				return;
			}
		}
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				setItem(i, item);
				return;
			}
		}
	}
	public void removeItem(ItemStack item) {
		int amount = item.getAmount();
		for (int i = 0; i < items.length && amount > 0; i++) {
			if (item.isSimilar(items[i])) {
				int taken = Math.min(amount, items[i].getAmount());
				amount -= taken;
				items[i].setAmount(items[i].getAmount() - taken);
				if (items[i].getAmount() == 0) {
					items[i] = null;
				}
			}
		}
	}
}
