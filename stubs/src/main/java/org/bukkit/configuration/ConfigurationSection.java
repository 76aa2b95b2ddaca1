// Stand-in of the server API: a section of a YAML file, read by dotted paths, keys in file order.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	public ConfigurationSection(Map<?, ?> map) {
		if (map != null) {
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				values.put(String.valueOf(entry.getKey()), entry.getValue());
			}
		}
	}
	/**
	 * deep is ignored in this stub: only top-level keys come back, unlike Bukkit, which with true
	 * also lists nested keys.
	 */
	public Set<String> getKeys(boolean deep) {
		return values.keySet();
	}
	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			return values.get(path);
		}
		ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
		return section == null ? null : section.get(path.substring(dot + 1));
	}
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : null;
	}
	public String getString(String path) {
		return getString(path, null);
	}
	public String getString(String path, String def) {
		Object value = get(path);
		return value == null ? def : value.toString();
	}
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
}
