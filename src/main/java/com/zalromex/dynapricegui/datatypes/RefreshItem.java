/*
 * A blue wool icon named Refresh; running it calls updateItems on the ShopGUI passed to run, not
 * on any stored GUI.
 */
package com.zalromex.dynapricegui.datatypes;

import com.zalromex.dynapricegui.ShopGUI;

import org.bukkit.DyeColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Wool;

public class RefreshItem extends ActionItem
{
	public RefreshItem()
	{
		super(new Wool(DyeColor.BLUE).toItemStack(1));
		ItemMeta meta = getItemMeta();
		meta.setDisplayName("Refresh");
		setItemMeta(meta);
	}

	@Override
	public void run(ShopGUI gui, Player player)
	{
		gui.updateItems();
	}
}
