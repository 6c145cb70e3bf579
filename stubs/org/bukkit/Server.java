// Stand-in for the Minecraft server, its plugin manager and its scheduler: it loads the plugin that plugin.yml
// names, and runs the console lines of standard input (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final World world = new World();
	final JavaPlugin plugin;
	final Map<String, Player> players = new HashMap<>();
	final Map<Method, Listener> handlers = new HashMap<>();
	public final List<Runnable> ticks = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.run(line);
			} catch (Exception e) {
				System.out.println("Error: " + e);
			}
		}
		server.plugin.onDisable();
	}

	public Server(File folder) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.server = this;
		plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
		plugin.onEnable();
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	public void disablePlugin(JavaPlugin plugin) {
		// Scheduled tasks keep running here, whereas Bukkit also cancels the plugin's tasks when
		// it disables the plugin.
		handlers.clear();
		plugin.onDisable();
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		long start = world.time + delay;
		ticks.add(() -> {
			if (world.time >= start && (world.time - start) % period == 0) {
				task.run();
			}
		});
		return ticks.size();
	}

	public void cancelTask(int task) {
		// An id that was never returned throws IndexOutOfBoundsException here, while Bukkit
		// ignores unknown task ids.
		ticks.set(task - 1, null);
	}

	void callEvent(Object event) throws Exception {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}

	Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	Block block(String[] words, int at) {
		Location location = new Location(world, Integer.parseInt(words[at]), Integer.parseInt(words[at + 1]),
				Integer.parseInt(words[at + 2]));
		return world.blocks.computeIfAbsent(location, Block::new);
	}

	public void run(String line) throws Exception {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "op" -> player(words[1]).op = true;
		case "look" -> player(words[1]).target = block(words, 2);
		case "sign" -> {
			Block block = block(words, 2);
			String[] lines = { "", "", "", "" };
			System.arraycopy(words, 5, lines, 0, Math.min(words.length - 5, 4));
			callEvent(new SignChangeEvent(player(words[1]), lines));
			block.type = Material.SIGN_POST;
			block.lines = lines;
			System.out.println("Sign at " + block.location + ": " + String.join(" | ", lines));
		}
		case "power" -> {
			Block block = block(words, 1);
			block.powered = true;
			callEvent(new BlockRedstoneEvent(block));
		}
		case "tick" -> {
			for (int i = Integer.parseInt(words[1]); i > 0; i--, world.time++) {
				ticks.stream().filter(Objects::nonNull).forEach(Runnable::run);
			}
		}
		default -> {
			boolean typed = words.length > 1 && words[1].startsWith("/");
			String label = typed ? words[1].substring(1) : words[0];
			String[] args = Arrays.copyOfRange(words, typed ? 2 : 1, words.length);
			plugin.onCommand(typed ? player(words[0]) : new CommandSender(null, true), new Command(), label, args);
		}
		}
	}
}
