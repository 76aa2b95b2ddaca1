// Stand-in of a game server: it enables the plug-ins of every plugin.yml it finds (its own Dynaprice's
// and those of the jars it is given), keeps players, and takes typed console lines until "stop".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, ConfigurationSection> descriptions = new LinkedHashMap<String, ConfigurationSection>();
	private final Map<String, JavaPlugin> loaded = new HashMap<String, JavaPlugin>();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}
		public void sendMessage(String message) {
			print(getName() + ": " + message);
		}
	};
	/** Plug-in data is kept under folder/plugins/; messages and views are printed to out. */
	public Server(File folder, PrintStream out, URL... jars) throws Exception {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
		new File(folder, "plugins").mkdirs();
		ClassLoader loader = new URLClassLoader(jars, Server.class.getClassLoader());
		for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
			ConfigurationSection description = new FileConfiguration(url.openStream());
			String name = description.getString("name");
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
			plugin.init(this, name, url);
			descriptions.put(name, description);
			loaded.put(name, plugin);
			ConfigurationSection declared = description.getConfigurationSection("commands");
			for (String command : declared == null ? Collections.<String>emptySet() : declared.getKeys(false)) {
				commands.put(command, plugin);
			}
		}
		for (String name : descriptions.keySet()) {
			enable(name);
		}
	}
	private void enable(String name) {
		Object depend = descriptions.get(name).get("depend");
		for (Object dependency : depend instanceof List ? (List<?>) depend : Collections.emptyList()) {
			enable(dependency.toString());
		}
		if (pluginManager.getPlugin(name) == null) {
			pluginManager.enablePlugin(loaded.get(name));
		}
	}
	public File getFolder() {
		return folder;
	}
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	public void print(String line) {
		out.println(line);
	}
	/**
	 * Makes a player on first use of a name, unlike Bukkit, which gives null for a player who is
	 * not online.
	 */
	public Player getPlayer(String name) {
		return players.computeIfAbsent(name, Player::new);
	}
	/** Runs one console line; false once the server has stopped. */
	public boolean run(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].isEmpty()) {
			return true;
		}
		if (words[0].equals("stop")) {
			stop();
			return false;
		}
		if (!Arrays.asList("as", "give", "click", "close").contains(words[0])) {
			command(console, words);
			return true;
		}
		Player player = getPlayer(words[1]);
		if (words[0].equals("as")) {
			command(player, Arrays.copyOfRange(words, 2, words.length));
		} else if (words[0].equals("give")) {
			player.getInventory().addItem(new ItemStack(Material.matchMaterial(words[2]), Integer.parseInt(words[3])));
		} else if (words[0].equals("click")) {
			ItemStack cursor = new ItemStack(Material.matchMaterial(words.length > 4 ? words[4] : "air"));
			InventoryClickEvent event = new InventoryClickEvent(player, Integer.parseInt(words[2]), ClickType.valueOf(words[3].toUpperCase()), cursor);
			pluginManager.callEvent(event);
			print(event.isCancelled() ? "click cancelled" : "click not cancelled");
		} else {
			player.closeInventory();
		}
		Inventory open = player.getOpenInventory();
		print(player.getName() + (open == null ? " has no inventory open" : " sees " + open.getTitle()));
		show(open);
		print(player.getName() + " holds:");
		show(player.getInventory());
		return true;
	}
	private void show(Inventory inventory) {
		for (int i = 0; inventory != null && i < inventory.getSize(); i++) {
			if (inventory.getItem(i) != null) {
				print("  " + i + " " + inventory.getItem(i));
			}
		}
	}
	private void command(CommandSender sender, String[] words) {
		JavaPlugin plugin = commands.get(words[0]);
		// A false result from onCommand prints Unknown command here, unlike Bukkit, which sends
		// the command's usage message.
		if (plugin == null || !plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage("Unknown command: " + words[0]);
		}
	}
	/** Disables the plug-ins in reverse order. */
	public void stop() {
		List<JavaPlugin> plugins = pluginManager.getPlugins();
		Collections.reverse(plugins);
		for (JavaPlugin plugin : plugins) {
			// Only onDisable is called; the plug-ins stay in the manager with their listeners,
			// unlike Bukkit, which unregisters a disabled plug-in's listeners.
			plugin.onDisable();
		}
	}
	public static void main(String[] args) throws Exception {
		URL[] jars = new URL[args.length];
		for (int i = 0; i < args.length; i++) {
			jars[i] = new File(args[i]).toURI().toURL();
		}
		Server server = new Server(new File("."), System.out, jars);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!server.run(line)) {
					return;
				}
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
		server.stop();
	}
}
