// Stand-in of the server API: wool of one colour.
package org.bukkit.material;

import org.bukkit.DyeColor;
import org.bukkit.Material;

public class Wool extends MaterialData {
	public Wool(DyeColor color) {
		super(Material.WOOL, color.getWoolData());
	}
}
