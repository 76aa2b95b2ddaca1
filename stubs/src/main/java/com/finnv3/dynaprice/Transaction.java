// Stand-in of Dynaprice's transaction: buying costs price x amount of the currency; selling returns
// (price - 1) x amount, at least 1 each. Each unit bought raises the price by 1, each sold lowers it,
// never below 1.
package com.finnv3.dynaprice;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Transaction {
	private final Shop shop;
	private final String item;
	private final boolean buy;
	private final int amount;
	public Transaction(Dynaprice dynaprice, String item, boolean buy, int amount) {
		this.shop = dynaprice.getShop();
		this.item = item;
		this.buy = buy;
		this.amount = amount;
	}
	private ItemStack stack(String name, int count) {
		return shop.getMaterialData(name).toItemStack(count);
	}
	public ItemStack getCost() {
		return buy ? stack(shop.currency, shop.prices.get(item) * amount) : stack(item, amount);
	}
	public ItemStack getReturns() {
		return buy ? stack(item, amount) : stack(shop.currency, Math.max(shop.prices.get(item) - 1, 1) * amount);
	}
	/** Tells the player what is lacking, and changes nothing, when the inventory doesn't hold the cost. */
	public void execute(Player player) {
		ItemStack cost = getCost();
		if (!player.getInventory().containsAtLeast(cost, cost.getAmount())) {
			player.sendMessage("You need " + cost.getAmount() + " " + shop.nameFromMaterial(cost.getData()) + ".");
			return;
		}
		player.getInventory().removeItem(cost);
		player.getInventory().addItem(getReturns());
		shop.prices.put(item, Math.max(shop.prices.get(item) + (buy ? amount : -amount), 1));
	}
}
