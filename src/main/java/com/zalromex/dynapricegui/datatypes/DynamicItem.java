package com.zalromex.dynapricegui.datatypes;

import org.bukkit.inventory.ItemStack;

/**
 * An interface for items displayed in a Shop.
 * A DynamicItem can return an ItemStack representing the item, and may be asked
 * to update itself.
 *
 * @see com.zalromex.dynapricegui.datatypes.ActionItem
 * @see com.zalromex.dynapricegui.datatypes.ShopItem
 * @see com.zalromex.dynapricegui.datatypes.TargetItem
 */
public interface DynamicItem {
    ItemStack getItemStack();

    /**
     * Returns the item to show after refreshing; every implementation here returns itself.
     */
    DynamicItem update();
}
