// Stand-in of the server API: an amount of one material with a data value and a display name and lore.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {
	private final Material type;
	private int amount;
	private final short durability;
	private ItemMeta meta = new ItemMeta();
	public ItemStack(Material type) {
		this(type, 1);
	}
	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}
	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}
	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount, stack.durability);
		meta = stack.getItemMeta();
	}
	public Material getType() {
		return type;
	}
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public MaterialData getData() {
		return new MaterialData(type, (byte) durability);
	}
	public ItemMeta getItemMeta() {
		return new ItemMeta(meta);
	}
	public void setItemMeta(ItemMeta meta) {
		this.meta = new ItemMeta(meta);
	}
	/**
	 * Unlike Bukkit, whose check also compares item meta, this matches on type and data value
	 * only.
	 */
	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && durability == stack.durability;
	}
	@Override
	public String toString() {
		return type + ":" + durability + " x" + amount + meta;
	}
}
