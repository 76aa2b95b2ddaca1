package com.zalromex.dynapricegui.datatypes;

import com.finnv3.dynaprice.Dynaprice;
import com.zalromex.dynapricegui.ShopGUI;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Navigation icon that stores a destination ShopGUI and, when run, displays that destination to
 * the clicking player instead of acting on the GUI it was clicked in. Its constructors build the
 * icon from a Material, a Dynaprice material name or a ready ItemStack, and each sets the display
 * name.
 */
public class TargetItem extends ActionItem
{
	private final ShopGUI target;
	
	public TargetItem(ShopGUI target, String targetName, Material ofType)
	{
		// Delegates with a one-item stack of the given material.
		this(target, targetName, new ItemStack(ofType, 1));
	}

    public TargetItem(ShopGUI target, String targetName, String materialName, Dynaprice dynaprice)
    {
        // Resolves the material name through the Dynaprice shop, as ShopItem does.
        super(new ItemStack(dynaprice.getShop().getMaterialData(materialName).getItemType(),
                1,
                dynaprice.getShop().getMaterialData(materialName).getData()));
        this.target = target;
        ItemMeta m = getItemMeta();
        m.setDisplayName(targetName);
        setItemMeta(m);
    }
	
	public TargetItem(ShopGUI target, String targetName, ItemStack item)
	{
		super(item);
		this.target = target;
		ItemMeta m = getItemMeta();
		m.setDisplayName(targetName);
		setItemMeta(m);	  		
	}

	@Override
	public void run(ShopGUI gui, Player player)
	{
		// Uses the stored target, not gui.
		target.display(player);
	}
}
