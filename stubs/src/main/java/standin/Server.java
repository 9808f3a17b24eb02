package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the game server: loads the plug-in jar named by its argument, then runs console
 * lines from standard input until their end.
 */
public class Server {

	public static Server current;

	public final PluginManager pluginManager = new PluginManager();
	public final Map<String, Player> online = new LinkedHashMap<>();
	public final Set<String> ops = new HashSet<>();
	public final Console console = new Console();
	private final Map<String, Map<String, Object>> permissions;
	private final JavaPlugin plugin;

	public Server(ClassLoader loader, File pluginsFolder) throws Exception {
		current = this;
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		permissions = (Map<String, Map<String, Object>>) yml.getOrDefault("permissions", Map.of());
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		Map<String, Object> commands = (Map<String, Object>) yml.getOrDefault("commands", Map.of());
		plugin.init(new File(pluginsFolder, (String) yml.get("name")), commands.keySet());
		plugin.onEnable();
	}

	/** plugin.yml's default: true for everyone, op or undeclared for operators. */
	public boolean allows(String permission, boolean op) {
		// A "not op" default grants only operators here, the reverse of Bukkit. Undeclared
		// permissions go to operators, as in Bukkit.
		String given = String.valueOf(permissions.getOrDefault(permission, Map.of()).get("default"));
		return given.equals("true") || op && !given.equals("false");
	}

	public Player join(String name) throws ReflectiveOperationException {
		Player player = new Player(name);
		online.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Command command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public static String plain(String text) {
		return text.replaceAll("\u00a7.", "");
	}

	public static void main(String[] args) throws Exception {
		URL jar = new File(args[0]).toURI().toURL();
		Server server = new Server(new URLClassLoader(new URL[] {jar}, Server.class.getClassLoader()), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String[] words = line.trim().split(" +", 2);
			String rest = words.length > 1 ? words[1] : "";
			if (words[0].equals("join")) {
				server.join(rest);
			} else if (words[0].equals("quit")) {
				server.online.remove(rest);
			} else if (words[0].equals("op")) {
				server.ops.add(rest);
			} else if (server.online.containsKey(words[0]) && rest.startsWith("/")) {
				server.dispatch(server.online.get(words[0]), rest.substring(1));
			} else if (!line.isBlank()) {
				server.dispatch(server.console, line);
			}
		}
	}

	/** The console, which holds every permission. */
	public static class Console implements CommandSender {

		public final List<String> told = new ArrayList<>();

		public void sendMessage(String text) {
			told.add(text);
			System.out.println(plain(text));
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	}
}
