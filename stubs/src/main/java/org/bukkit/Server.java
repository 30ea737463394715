// Stand-in for the Bukkit API's Server and for the server program itself (neither is served by any
// registry here): it loads the plug-in from its plugin.yml and hands it typed commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final List<Player> players = new ArrayList<Player>();
	private final CommandSender console = new CommandSender("console", null);
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	/**
	 * Each spec is an online player: a plain name is an operator, with every permission;
	 * "name:perm1,perm2" has just those. Then the plug-in on the classpath is loaded from its
	 * plugin.yml and enabled.
	 */
	@SuppressWarnings("unchecked")
	public Server(String... specs) throws ReflectiveOperationException {
		for (String spec : specs) {
			String[] parts = spec.split(":", 2);
			players.add(new Player(parts[0], parts.length == 1 ? null : new HashSet<String>(Arrays.asList(parts[1].split(",")))));
		}
		Map<String, Object> yml = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			PluginCommand command = new PluginCommand((String) entry.getValue().get("usage"));
			commands.put(entry.getKey().toLowerCase(), command);
			List<String> aliases = (List<String>) entry.getValue().get("aliases");
			if (aliases != null) {
				for (String alias : aliases) {
					commands.put(alias.toLowerCase(), command);
				}
			}
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this);
		plugin.onEnable();
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	/**
	 * The online player with this name in any case, or null.
	 */
	public Player getPlayerExact(String name) {
		for (Player p : players) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * A name that matches exactly gives that player alone; else every online player whose name
	 * holds the text, in any case.
	 */
	public List<Player> matchPlayer(String name) {
		Player exact = getPlayerExact(name);
		if (exact != null) {
			return Collections.singletonList(exact);
		}
		List<Player> found = new ArrayList<Player>();
		for (Player p : players) {
			if (p.getName().toLowerCase().contains(name.toLowerCase())) {
				found.add(p);
			}
		}
		return found;
	}

	/**
	 * Runs a typed command line, with or without its leading "/", for the sender.
	 */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		String label = words[0];
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		PluginCommand command = getPluginCommand(label);
		if (command != null) {
			try {
				// Bukkit's PluginCommand first checks any permission that plugin.yml gives the
				// command; this stub checks none, so the plug-in's own checks are the only ones.
				if (!command.getExecutor().onCommand(sender, command, label, args)) {
					// Bukkit sends the usage only when it is not empty, one message per line; here
					// it always goes as a single message.
					sender.sendMessage(command.getUsage().replace("<command>", label));
				}
			} catch (RuntimeException e) {
				// Bukkit wraps such a failure in a CommandException and tells the sender only that
				// an internal error occurred; here the exception itself is shown.
				sender.sendMessage("An internal error occurred while running /" + label + ": " + e);
			}
		} else if (label.equalsIgnoreCase("give")) {
			give(sender, args);
		} else {
			sender.sendMessage("Unknown command");
		}
	}

	/**
	 * The server's own give command: give <player> <MATERIAL> [amount].
	 */
	private void give(CommandSender sender, String[] args) {
		try {
			ItemStack is = new ItemStack(Material.valueOf(args[1].toUpperCase()));
			if (args.length > 2) {
				is.setAmount(Integer.parseInt(args[2]));
			}
			getPlayerExact(args[0]).getInventory().addItem(is);
		} catch (RuntimeException e) {
			sender.sendMessage("Usage: give <player> <MATERIAL> [amount]");
		}
	}

	/**
	 * Starts the plug-in with the players that the arguments name, then runs each line of standard
	 * input, "<sender> <command line>", the sender being a player's name or "console". After each
	 * line, every player's non-empty slots are printed.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+", 2);
			CommandSender sender = words[0].equalsIgnoreCase("console") ? server.console : server.getPlayerExact(words[0]);
			if (sender == null) {
				System.out.println("No sender named " + words[0]);
				continue;
			}
			server.dispatch(sender, words.length > 1 ? words[1] : "");
			for (Player p : server.players) {
				ItemStack[] slots = p.getInventory().getContents();
				for (int i = 0; i < slots.length; i++) {
					if (slots[i] != null && slots[i].getType() != Material.AIR) {
						System.out.println("  " + p.getName() + " slot " + i + ": " + slots[i]);
					}
				}
			}
		}
	}
}
