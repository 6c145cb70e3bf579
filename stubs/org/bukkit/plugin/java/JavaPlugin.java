// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	public Server server;
	public File dataFolder;
	FileConfiguration config;

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			config = new FileConfiguration(
					file.exists() ? new Yaml().load(Files.readString(file.toPath())) : new LinkedHashMap<>(),
					new Yaml().load(getClass().getResourceAsStream("/config.yml")));
		} catch (IOException e) {
			// Bukkit logs a read failure instead of throwing.
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		dataFolder.mkdirs();
		try {
			Files.writeString(new File(dataFolder, "config.yml").toPath(), new Yaml().dump(getConfig().map));
		} catch (IOException e) {
			// Bukkit's saveConfig logs a write failure instead of throwing.
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
