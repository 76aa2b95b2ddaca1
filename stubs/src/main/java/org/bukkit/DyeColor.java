// Stand-in of the server API: dye colours with their wool data values.
package org.bukkit;

public enum DyeColor {
	BLUE(11), GREEN(13), RED(14);
	private final byte woolData;
	DyeColor(int woolData) {
		this.woolData = (byte) woolData;
	}
	public byte getWoolData() {
		return woolData;
	}
}
