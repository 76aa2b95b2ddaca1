/*
 * A red wool icon named Close; running it asks the ShopGUI it was clicked in to close for that
 * player.
 */
package com.zalromex.dynapricegui.datatypes;

import com.zalromex.dynapricegui.ShopGUI;

import org.bukkit.DyeColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Wool;

public class CloseItem extends ActionItem
{
	public CloseItem()
	{
		super(new Wool(DyeColor.RED).toItemStack(1));
		// Meta is fetched, renamed and written back.
		ItemMeta meta = getItemMeta();
		meta.setDisplayName("Close");
		setItemMeta(meta);
	}

	@Override
	public void run(ShopGUI gui, Player player)
	{
		gui.close(player);
	}
}
