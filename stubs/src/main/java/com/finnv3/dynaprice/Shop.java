// Stand-in of Dynaprice's shop: the currency and each item's price, kept in memory.
package com.finnv3.dynaprice;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.material.MaterialData;

public class Shop {
	final String currency;
	final Map<String, Integer> prices = new HashMap<String, Integer>();
	Shop(ConfigurationSection config) {
		currency = config.getString("currency");
		ConfigurationSection items = config.getConfigurationSection("items");
		for (String name : items.getKeys(false)) {
			prices.put(name, items.getInt(name));
		}
	}
	public MaterialData getMaterialData(String name) {
		return new MaterialData(Material.matchMaterial(name), (byte) 0);
	}
	public String nameFromMaterial(MaterialData data) {
		return data.getItemType().name().toLowerCase();
	}
}
