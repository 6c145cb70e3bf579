// Stand-in for the Bukkit API.
package org.bukkit.command;

public class CommandSender {
	final String name;
	public boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	/**
	 * Ignores the permission name, so only op decides.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		System.out.println(name == null ? message : "[" + name + "] " + message);
	}
}
