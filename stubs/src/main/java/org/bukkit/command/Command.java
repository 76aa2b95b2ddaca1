// Stand-in of the server API: a command as declared in a plugin.yml.
package org.bukkit.command;

public class Command {
	private final String name;
	public Command(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
}
