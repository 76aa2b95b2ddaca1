/*
 * Base for clickable shop icons that are their own ItemStack, so getItemStack and update return
 * this object; subclasses define the click effect in run.
 */
package com.zalromex.dynapricegui.datatypes;

import com.zalromex.dynapricegui.ShopGUI;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class ActionItem extends ItemStack implements DynamicItem
{
	public ActionItem(Material material)
	{
		// Wraps the material in a stack, copies it, then forces amount 1.
		this(new ItemStack(material));
		setAmount(1);
	}
	
	public ActionItem(ItemStack base)
	{
		super(base);
	}
	
	public ItemStack getItemStack()
	{
		return this;
	}
	
	public DynamicItem update()
	{
		return this;
	}

	public abstract void run(ShopGUI gui, Player player);
}
