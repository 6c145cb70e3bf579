// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class FileConfiguration {
	public final Map<String, Object> map;
	final Map<String, Object> defaults;

	public FileConfiguration(Map<String, Object> map, Map<String, Object> defaults) {
		this.map = map;
		this.defaults = defaults;
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		if (copy) {
			defaults.forEach(map::putIfAbsent);
		}
	}

	Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map<?, ?> section ? section.get(key) : null;
		}
		return value;
	}

	/**
	 * Ignores deep, whereas Bukkit also lists nested paths when deep is true.
	 */
	public Set<String> getKeys(boolean deep) {
		return map.keySet();
	}

	public FileConfiguration getConfigurationSection(String path) {
		return new FileConfiguration((Map<String, Object>) get(path), null);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		// A missing path gives the text "null" here, where Bukkit gives null or the default.
		return String.valueOf(get(path));
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
	}
}
