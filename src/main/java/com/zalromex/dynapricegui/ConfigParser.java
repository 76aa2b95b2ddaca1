/*
 * Builds shop pages from the plugin config's "guis" section, where each key is one page with a
 * "title" and an "items" map from 1-based slot numbers to item strings. parseConfig creates every
 * page before filling any, so a "target" item can point at a page defined later in the file.
 * fromString then turns each item string into an item, looking target names up in the same page
 * list. The result is null when there is no "guis" section, and a page without items keeps an
 * empty slot array.
 */
package com.zalromex.dynapricegui;

import com.zalromex.dynapricegui.datatypes.CloseItem;
import com.zalromex.dynapricegui.datatypes.DynamicItem;
import com.zalromex.dynapricegui.datatypes.RefreshItem;
import com.zalromex.dynapricegui.datatypes.ShopItem;
import com.zalromex.dynapricegui.datatypes.TargetItem;

import java.util.ArrayList;
import java.util.Collections;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class ConfigParser {
    public static ShopGUI[] parseConfig(FileConfiguration config, DynapriceGUI plugin) {
        ShopGUI[] guis = null;
        ConfigurationSection guiData, itemsData;
        String[] guiNames;
        DynamicItem[] items;
        ArrayList<Integer> indexes;
        guiData = config.getConfigurationSection("guis");
        if (guiData != null) {
            guiNames = guiData.getKeys(false).toArray(new String[0]);
            guis = new ShopGUI[guiNames.length];
            for (int i = 0; i < guis.length; i++) {
                guis[i] = new ShopGUI(plugin, guiData.getString(guiNames[i]  + ".title", ""));
            }
            for (int i = 0; i < guis.length; i++) {
                ShopGUI gui = guis[i];
                String name = guiNames[i];
                itemsData = guiData.getConfigurationSection(name + ".items");
                if (itemsData != null) {
                    indexes = new ArrayList<Integer>();
                    for (String key : itemsData.getKeys(false)) {
                        // Keys must be integers; a non-numeric key makes parseInt throw and aborts
                        // parsing.
                        indexes.add(Integer.parseInt(key));
                    }
                    if (indexes.size() > 0) {
                        Collections.sort(indexes);
                        // The array is as long as the highest slot number and slot n lands at
                        // index n - 1, so keys 3 and 7 give seven entries with only indexes 2 and
                        // 6 set; the gaps stay null and show as empty slots.
                        items = new DynamicItem[indexes.get(indexes.size() - 1)];
                        for (Integer index : indexes) {
                            items[index - 1] = fromString(itemsData.getString(Integer.toString(index)), guiNames, guis, guiData, plugin);
                        }
                        gui.setItems(items);
                    }
                }
            }
        }
        return guis;
    }

    private static DynamicItem fromString(String input, String[] guiNames, ShopGUI[] guis, ConfigurationSection config, DynapriceGUI plugin) {
        // The word before the first space picks the type, matched case-insensitively, and the rest
        // is its argument, as in "target shops" or "shop diamond".
        int index = input.indexOf(' ');
        String type;
        if (index != -1) {
            type = input.substring(0, index).toLowerCase();
            String name, title, icon;
            switch(type) {
                case "target":
                    ShopGUI target = null;
                    name = input.substring(index + 1);
                    // A name that matches no page leaves target null.
                    title = config.getString(name + ".title", "");
                    icon = config.getString(name + ".icon", "stone");
                    for (int i = 0; i < guiNames.length; i++) {
                        if (guiNames[i].equals(name)) {
                            target = guis[i];
                            break;
                        }
                    }
                    return new TargetItem(target, title, icon, plugin.getDynaprice());
                case "shop":
                    return new ShopItem(input.substring(index + 1), plugin.getDynaprice());
                case "refresh":
                    return new RefreshItem();
                case "close":
                    return new CloseItem();
            }
        }
        // Reached without a space, or with an unknown first word; only an exact, case-sensitive
        // "refresh" or "close" yields an item, and anything else gives null, which leaves the slot
        // empty.
        switch(input) {
            case "refresh":
                return new RefreshItem();
            case "close":
                return new CloseItem();
            default:
                return null;
        }
    }
}
