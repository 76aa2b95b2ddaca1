// Stand-in of the Dynaprice plug-in: it prices the items of its config and carries out transactions.
package com.finnv3.dynaprice;

import org.bukkit.plugin.java.JavaPlugin;

public class Dynaprice extends JavaPlugin {
	private Shop shop;
	@Override
	public void onEnable() {
		shop = new Shop(getConfig());
	}
	public Shop getShop() {
		return shop;
	}
}
