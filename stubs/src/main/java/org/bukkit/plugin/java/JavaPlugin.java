// Stand-in of the server API: the base of a plug-in, given its name, data folder and jar by the server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private Server server;
	private String name;
	private URL jar;
	private FileConfiguration config;
	/** jar is where the plug-in's plugin.yml lies; its other resources lie beside it. */
	public void init(Server server, String name, URL jar) {
		this.server = server;
		this.name = name;
		this.jar = jar;
	}
	public void onEnable() {
	}
	public void onDisable() {
	}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
	public Server getServer() {
		return server;
	}
	public String getName() {
		return name;
	}
	public File getDataFolder() {
		return new File(server.getFolder(), "plugins" + File.separator + name);
	}
	public InputStream getResource(String filename) {
		try {
			return new URL(jar, filename).openStream();
		} catch (IOException e) {
			return null;
		}
	}
	/** Read from the data folder on the first call, or from the jar's config.yml when none is there. */
	public FileConfiguration getConfig() {
		if (config == null) {
			File file = new File(getDataFolder(), "config.yml");
			try (InputStream in = file.exists() ? new FileInputStream(file) : getResource("config.yml")) {
				config = new FileConfiguration(in);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return config;
	}
}
