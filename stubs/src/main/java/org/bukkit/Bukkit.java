// Stand-in of the server API: the static entry to the running server.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {
	private static Server server;
	public static Server getServer() {
		return server;
	}
	public static void setServer(Server running) {
		server = running;
	}
	public static Inventory createInventory(Player owner, int size, String title) {
		return new Inventory(size, title);
	}
}
