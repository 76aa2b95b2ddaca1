// Stand-in of the server API: a player, whose messages are printed with the player's name.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements CommandSender {
	public Player(String name) {
		super(name);
	}
	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print(getName() + ": " + message);
	}
}
