/*
 * Launches timed sequences of fireworks defined as named sets in config.yml. A set is fired either
 * by "/fw start <set>" at the block the player is looking at, or by redstone power reaching a sign
 * that was marked when it was written. getMetas checks and reads each rocket of a set, building
 * its effect with the shape and colour helpers. It then passes lists of metas and start ticks,
 * kept in matching order, to launchRockets, which spawns them from a repeating task. The sign
 * handlers share the firing list of sign locations between redstone events.
 */
package me.vellaVel.Firework;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class FireworkMain extends JavaPlugin implements Listener {
	Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Holds the DARK_PURPLE colour code as a string, prefixed to most chat replies.
	 */
	String c = "" + ChatColor.DARK_PURPLE;
	String plname = "[Fireworks]";
	/**
	 * Sign locations launched by redstone; a location stays here until the next powered update at
	 * that sign, which removes it instead of launching, so launches alternate per sign.
	 */
	ArrayList<Location> firing = new ArrayList<Location>();

	public void onDisable() {

	}

	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);

		// The config's presence is judged only by this file in the plugin's data folder.
		File file = new File((this.getDataFolder() + "/config.yml"));
		if (file.exists() == false) {
			logger.info(plname + " Config don't exist, creating new one");
			// copyDefaults puts the default values into the live config so saveConfig writes them;
			// the second exists check catches a failed write and disables the plugin.
			getConfig().options().copyDefaults(true);
			this.saveConfig();
			if ((file.exists())) {
				logger.info(plname + " A new config was successfully created");

			} else {
				logger.warning(plname
						+ "Something went wrong in creating a new config file!");
				logger.warning(plname + "Disabling!");
				getServer().getPluginManager().disablePlugin(this);
			}

		}

	}

	/**
	 * Joins the top-level config keys, each one a set name, with ", " and prefixes DARK_PURPLE;
	 * keys Show and Finale give "Show, Finale", and an empty config gives only the colour code.
	 */
	public String Sets() {
		ArrayList<String> sets = new ArrayList<String>();
		sets.addAll(this.getConfig().getKeys(false));
		String Sets = "";
		if (sets.size() != 0) {
			Sets = sets.get(0);
			if (sets.size() == 1) {
			} else {

				for (int i = 1; i < sets.size(); i++) {
					Sets = Sets + ", " + sets.get(i);
				}
			}
		}
		Sets = ChatColor.DARK_PURPLE + Sets;
		return Sets;
	}

	/**
	 * Acts only on the labels Firework or fw, and only for senders with Firework.Admin; every path
	 * ends in the single return of false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String lable,
			String[] args) {
		if (lable.equalsIgnoreCase("Firework") || lable.equalsIgnoreCase("fw")) {
			if ((sender.hasPermission("Firework.Admin"))) {
				if (args.length == 0) {
					sender.sendMessage(c + plname);
					sender.sendMessage(c
							+ "To use fireworks you can either type /fw start to list\n"
							+ "awailable sets and /fw start <SetName>\n"
							+ "Or create a sign with [Firework] on the first line and SetName\n"
							+ "on the second\n"
							+ "Also /fw Reload reloads the config");

				} else if (args[0].equalsIgnoreCase("start")) {
					if (args.length == 1) {
						sender.sendMessage(c + plname
								+ "This sets are available:\n");
						sender.sendMessage(Sets());
					} else {if ((sender instanceof Player)) {
						// A set name must be a path in the config, so a nested path such as
						// "Show.1" also passes this check.
						if (this.getConfig().contains(args[1])) {
							Player player = (Player) sender;
							// The launch point is the block the player targets, looked up to 200
							// blocks away.
							this.getMetas(args[1], player.getTargetBlock(null,
									200).getLocation());
							sender.sendMessage(c + "Launching set: " + args[1]);
						} else {
							sender.sendMessage(c + plname
									+ " Could not find the set you where looking for");
							sender.sendMessage(c + plname
									+ " This sets are available:\n");
							sender.sendMessage(Sets());
						}
					} else {
						sender.sendMessage(c
								+ plname
								+ " You have to a player to launch the fireworks, sorry =(");
					}
					}
				} else if (args[0].equalsIgnoreCase("reload")) {
					// Re-reads config.yml, so edited or new sets apply to later launches without a
					// restart.
					this.reloadConfig();
					sender.sendMessage(c + plname
							+ " Config Reloaded Successfully");

				} else {
					sender.sendMessage(c + plname
							+ " Could not find that command\nDo /fw for help");
				}

			} else {
				sender.sendMessage(ChatColor.DARK_RED
						+ plname
						+ " Sorry, you are not qualified to handler fireworks");
			}
		}
		return false;
	}

	public void getMetas(String string, Location loc) {
		// Moves the point to the centre of the block in x and z, so block 10,64,-3 becomes
		// 10.5,64,-3.5.
		loc = loc.add(0.5, 0, 0.5);
		FileConfiguration config = this.getConfig();

		List<FireworkMeta> metas = new ArrayList<FireworkMeta>();
		ArrayList<Integer> times = new ArrayList<Integer>();
		// Each child key of the set is one rocket, and key order sets the order of metas and
		// times.
		Object[] rockets = config.getConfigurationSection(string).getKeys(false)
				.toArray();
		// Holds only the path of the last missing key, because each miss overwrites it; a single
		// miss stops the whole set.
		String exeptions = "";
		for (int i = 0; i < rockets.length; i++) {
			String path = string + "." + rockets[i];
			// A rocket needs all seven keys; the nested checks record the first missing one, in
			// this order.
			if (config.contains(path + ".Color")) {
				if (config.contains(path + ".ColorFade")) {
					if (config.contains(path + ".Shape")) {
						if (config.contains(path + ".Power")) {
							if (config.contains(path + ".Trail")) {
								if (config.contains(path + ".Flicker")) {
									if (config.contains(path + ".TimerTicks")) {
										ItemStack item = new ItemStack(
												Material.FIREWORK, 1);
										FireworkMeta fm = (FireworkMeta) item
												.getItemMeta();
										List<Color> c = getColorsFromStringList(config.getStringList(path
												+ ".Color"));
										List<Color> fade = getColorsFromStringList(config.getStringList(path
												+ ".ColorFade"));
										boolean flicker = config
												.getBoolean(path + ".Flicker");
										boolean trail = config
												.getBoolean(path + ".Trail");
										Type shape = getShapeFromString(config
												.getString(path + ".Shape"));
										int power = config.getInt(path
												+ ".Power");
										FireworkEffect effect = FireworkEffect
												.builder().flicker(flicker)
												.trail(trail).with(shape)
												.withColor(c).withFade(fade)
												.build();
										fm.addEffect(effect);
										fm.setPower(power);
										metas.add(fm);

										// The tick, counted from the start of the launch task, at
										// which this rocket fires; it sits at the same index as
										// its meta.
										times.add(config.getInt(path
												+ ".TimerTicks"));

									} else {
										exeptions = path + ".TimerTicks\n";
									}
								} else {
									exeptions = path + ".Flicker\n";
								}
							} else {
								exeptions = path + ".Trail\n";
							}
						} else {
							exeptions = path + ".Power\n";
						}
					} else {
						exeptions = path + ".Shape\n";
					}
				} else {
					exeptions = path + ".ColorFade\n";
				}
			} else {
				exeptions = path + ".Color\n";
			}
		}

		// The set launches only if no rocket lacked a key; otherwise the error is logged and
		// nothing fires.
		if (exeptions == "") {
			launchRockets(loc, metas, times);
		} else {
			logger.info(ChatColor.DARK_RED + plname
					+ " Could not load Firework set: " + string
					+ "\nErrors:\nCould not find \"" + exeptions
					+ "\" in the config");
		}

	}
	public void launchRockets(final Location loc, final List<FireworkMeta> metas,
			final ArrayList<Integer> times) {
		// Runs every tick until the set is launched; the next rocket is launched when its timer tick is reached
		final int[] task = new int[1];
		task[0] = this.getServer().getScheduler()
				.scheduleSyncRepeatingTask(this, new Runnable() {

					// Ticks elapsed since the task began, starting at 0 and rising once per run.
					int count = 0;

					public void run() {
						if (metas.isEmpty() == false) {
							// Only the head rocket is tested, so the times should be ascending;
							// with times [0,20,10] the rockets fire at ticks 0, 20 and 21.
							if (times.get(0) <= count) {
								// The head entries of times and metas are removed together, which
								// keeps the two lists aligned; the passed lists are used up.
								times.remove(0);
								Firework f = (Firework) loc.getWorld()
										.spawnEntity(loc, EntityType.FIREWORK);
								f.setFireworkMeta(metas.get(0));
								metas.remove(0);

							}
							count++;
						} else {
							// With every rocket launched, the task stops itself so it no longer
							// runs each tick.
							getServer().getScheduler().cancelTask(task[0]);
						}
					}

				}, 0, 1);

	}

	/**
	 * Matches case-insensitively; any name not listed is logged and falls back to BALL.
	 */
	public Type getShapeFromString(String name) {
		Type shape = Type.BALL;
		if (name.equalsIgnoreCase("Ball_Large")) {
			shape = Type.BALL_LARGE;
		} else if (name.equalsIgnoreCase("ball")) {
		} else if (name.equalsIgnoreCase("Burst")) {
			shape = Type.BURST;
		} else if (name.equalsIgnoreCase("Creeper")) {
			shape = Type.CREEPER;
		} else if (name.equalsIgnoreCase("Star")) {
			shape = Type.STAR;
		} else {
			logger.info(plname + " Din't Find shape: " + name);
		}

		return shape;
	}

	/**
	 * Each string becomes one entry in order: a listed name, matched case-insensitively and spelt
	 * exactly as here, or "R-G-B", so "255-128-0" gives Color.fromRGB(255,128,0); other strings
	 * without a dash become AQUA.
	 */
	public List<Color> getColorsFromStringList(List<String> strings) {
		List<Color> c = new ArrayList<Color>();
		for (int i = 0; i < strings.size(); i++) {
			Color col = null;
			if (strings.get(i).equalsIgnoreCase("Aqua")) {
				col = Color.AQUA;
			} else if (strings.get(i).equalsIgnoreCase("Black")) {
				col = Color.BLACK;
			} else if (strings.get(i).equalsIgnoreCase("Blue")) {
				col = Color.BLUE;
			} else if (strings.get(i).equalsIgnoreCase("Fushia")) {
				col = Color.FUCHSIA;
			} else if (strings.get(i).equalsIgnoreCase("Gray")) {
				col = Color.GRAY;
			} else if (strings.get(i).equalsIgnoreCase("Green")) {
				col = Color.GREEN;
			} else if (strings.get(i).equalsIgnoreCase("Lime")) {
				col = Color.LIME;
			} else if (strings.get(i).equalsIgnoreCase("Maroon")) {
				col = Color.MAROON;
			} else if (strings.get(i).equalsIgnoreCase("Navy")) {
				col = Color.NAVY;
			} else if (strings.get(i).equalsIgnoreCase("Olive")) {
				col = Color.OLIVE;
			} else if (strings.get(i).equalsIgnoreCase("Orange")) {
				col = Color.ORANGE;
			} else if (strings.get(i).equalsIgnoreCase("Purple")) {
				col = Color.PURPLE;
			} else if (strings.get(i).equalsIgnoreCase("Red")) {
				col = Color.RED;
			} else if (strings.get(i).equalsIgnoreCase("Silver")) {
				col = Color.SILVER;
			} else if (strings.get(i).equalsIgnoreCase("Teal")) {
				col = Color.TEAL;
			} else if (strings.get(i).equalsIgnoreCase("White")) {
				col = Color.WHITE;
			} else if (strings.get(i).equalsIgnoreCase("Yellow")) {
				col = Color.YELLOW;
			} else if (strings.get(i).contains("-")) {
				String[] nums = strings.get(i).split("-");
				if (nums.length == 3) {

					// Non-numeric parts throw NumberFormatException, and Color.fromRGB rejects
					// values outside 0 to 255.
					int R = Integer.parseInt(nums[0]);
					int G = Integer.parseInt(nums[1]);
					int B = Integer.parseInt(nums[2]);
					col = Color.fromRGB(R, G, B);

				}
			} else {
				col = Color.AQUA;
			}
			c.add(col);
		}
		return c;
	}

	@EventHandler
	public void onRedstoneUpdate(BlockRedstoneEvent event) {
		// Redstone events come for every power change; only a block that ends up powered goes on.
		if (event.getBlock().isBlockPowered()
				|| (event.getBlock().isBlockIndirectlyPowered())) {
			if ((event.getBlock().getType().equals(Material.WALL_SIGN))
					|| (event.getBlock().getType().equals(Material.SIGN_POST))) {
				Sign sign = (Sign) event.getBlock().getState();
				// Only signs that onSignCreate coloured match, so signs written without the
				// permission never fire.
				if (sign.getLine(0).equalsIgnoreCase(
						ChatColor.GREEN + "[Firework]")) {
					if (this.getConfig().contains(
							sign.getLine(1).replace(ChatColor.AQUA + "", ""))) {
						// The first powered update launches and records the sign; the next only
						// clears it.
						if (firing.contains(sign.getLocation()) == false) {
							this.getMetas(
									sign.getLine(1).replace(
											ChatColor.AQUA + "", ""), event.getBlock().getLocation());
							firing.add(sign.getLocation());
						}else{
							firing.remove(sign.getLocation());
						}
					} else {
						logger.info(plname + " The set \""
								+ sign.getLine(1).replace(ChatColor.AQUA + "",  "")
								+ "\" doesn't exist");
					}
				}
			}
		}
	}

	@EventHandler
	public void onSignCreate(SignChangeEvent event) {
		// The marker is matched case-insensitively, then both lines get colour codes that the
		// redstone handler looks for.
		if (event.getLine(0).equalsIgnoreCase("[Firework]")
				&& event.getPlayer().hasPermission("Firework.Admin")) {
			event.setLine(0, ChatColor.GREEN + "[Firework]");
			event.setLine(1, ChatColor.AQUA + event.getLine(1));
		}
	}
}
