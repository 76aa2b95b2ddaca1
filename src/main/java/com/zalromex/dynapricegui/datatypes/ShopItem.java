package com.zalromex.dynapricegui.datatypes;

import com.finnv3.dynaprice.Dynaprice;
import com.finnv3.dynaprice.Transaction;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Shop icon for one named material, built with amount 1 from the Dynaprice shop's material data.
 * update rebuilds the lore from fresh one-unit buy and sell Transactions. buy and sell each
 * execute a newly built Transaction for the player, so a displayed price can differ from the one
 * charged if prices moved after the last update.
 */
public class ShopItem extends ItemStack implements DynamicItem
{
	private final String name;

    private final Dynaprice dynaprice;

    public ShopItem(String name, Dynaprice dynaprice)
    {
        // The material name is looked up twice: once for the item type, once for its data value.
        super(dynaprice.getShop().getMaterialData(name).getItemType(),
              1,
              dynaprice.getShop().getMaterialData(name).getData());
        this.name = name;
        this.dynaprice = dynaprice;
    }

    public void updateItemMeta()
    {
        ItemMeta meta = getItemMeta();
        // Capacity 2 matches the buy line and the sell line.
        ArrayList<String> lore = new ArrayList<String>(2);
        Transaction buy = getBuyTransaction();
        Transaction sell = getSellTransaction();

        // Buy line reads "<returned amount> for <cost amount> <cost material name>.".
        lore.add(buy.getReturns().getAmount() + " for " + buy.getCost().getAmount() + " " +
            dynaprice.getShop().nameFromMaterial(buy.getCost().getData()) + ".");
        // Sell line reads "<returned amount> <returned material name> for <cost amount>", with no
        // closing period.
        lore.add(sell.getReturns().getAmount() + " " +
                dynaprice.getShop().nameFromMaterial(sell.getReturns().getData()) +
                " for " + sell.getCost().getAmount());

        meta.setLore(lore);

        setItemMeta(meta);
    }

    private Transaction getBuyTransaction()
    {
        // Buy and sell Transactions differ only in the boolean; both use quantity 1.
        return new Transaction(dynaprice, name, true, 1);
    }

    private Transaction getSellTransaction()
    {
        return new Transaction(dynaprice, name, false, 1);
    }

    public void buy(Player player)
    {
        getBuyTransaction().execute(player);
    }
    
    public void sell(Player player)
    {
    	getSellTransaction().execute(player);
    }
    

	@Override
	public ItemStack getItemStack()
	{
		return this;
	}

	@Override
	public DynamicItem update() 
	{
		// Returns the same instance after rewriting its lore.
		updateItemMeta();
		return this;
	}
}
