/*
 * Handles the fireworkme command. A sender with the use permission gets a help list or runs the
 * subcommand named by the first argument, and some subcommands check a further permission. The add
 * and addother branches build a new firework item from positional arguments and put copies into
 * inventories, and clone copies whatever the sender holds. The other branches edit the firework in
 * the sender's hand: each reads the held item's meta, changes it through private helpers that
 * rebuild one FireworkEffect with a single attribute changed, then writes the meta back to the
 * item and the item back to the hand. getColor turns each colour token into a Color for the add
 * and colour branches.
 */
package com.lanbetia.fireworkme;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Command executor registered for the plugin's command; it keeps no state between calls apart from
 * the plugin reference.
 */
public class PMCommand implements CommandExecutor {

	/**
	 * Used only to reach the server, for the online-player list and for matchPlayer in addother
	 * and clone.
	 */
	private FireworkMe plugin;

	PMCommand(FireworkMe instance) {
		this.plugin = instance;
	}

	/**
	 * Returns true for every subcommand it recognises, including when it only sends an error
	 * message. It returns false when the sender lacks fireworkme.use, when the label is neither
	 * alias, or when args[0] names no subcommand, so Bukkit then shows the command's usage text.
	 */
	public boolean onCommand(CommandSender s, Command c, String l, String[] args) {
		// This check guards every path, so the later checks on fireworkme.use always pass; only
		// the other permission nodes narrow the help list and the branches.
		if (s.hasPermission("fireworkme.use")) {
			if (l.equalsIgnoreCase("fireworkme") || l.equalsIgnoreCase("fm")) {
				// With no arguments, the help lists only the entries whose permission the sender
				// holds.
				if (args.length == 0) {
					s.sendMessage(ChatColor.BLUE + "-= FireworkMe =-");
					if (s.hasPermission("fireworkme.add")) {
						s.sendMessage(ChatColor.GREEN + "/fireworkme add [...] " + ChatColor.RESET + " Adds a custom firework");
					}
					if (s.hasPermission("fireworkme.addother")) {
						s.sendMessage(ChatColor.GREEN + "/fireworkme addother <player> [...] " + ChatColor.RESET + " Adds a custom firework to a specific player.");
					}
					if (s.hasPermission("fireworkme.clone")) {
						s.sendMessage(ChatColor.GREEN + "/fireworkme clone [player] " + ChatColor.RESET + " Clones a firework or any other item");
					}
					// Always shown, since the outer check already required this permission.
					if (s.hasPermission("fireworkme.use")) {
						s.sendMessage(ChatColor.GREEN + "/fireworkme setduration " + ChatColor.RESET + " Sets the duration of the firework");
					}
					if (s.hasPermission("fireworkme.addeffect")) {
						s.sendMessage(ChatColor.GREEN + "/fireworkme addeffect <effect> " + ChatColor.RESET + " Adds an effect to the firework");
					}
					if (s.hasPermission("fireworkme.removeeffect")) {
						s.sendMessage(ChatColor.GREEN + "/fireworkme removeeffect <effect#> " + ChatColor.RESET + " Removes an effect from the firework");
					}
					if (s.hasPermission("fireworkme.use")) {
						s.sendMessage(ChatColor.GREEN + "/fireworkme seteffect <effect> [effect#] " + ChatColor.RESET + " Changes the firework effect");
						s.sendMessage(ChatColor.GREEN + "/fireworkme settrail <true/false> [effect#] " + ChatColor.RESET + " Changes the trail");
						s.sendMessage(ChatColor.GREEN + "/fireworkme setflicker <true/false> [effect#] " + ChatColor.RESET + " Changes the flicker");
						s.sendMessage(ChatColor.GREEN + "/fireworkme setcolor <color/000000> [effect#] " + ChatColor.RESET + " Changes the color, seperate by ;");
						s.sendMessage(ChatColor.GREEN + "/fireworkme setfadecolor <color/000000> [effect#] " + ChatColor.RESET + " Changes the fadecolor, seperate by ;");
					}
					return true;
				} else if (args[0].equalsIgnoreCase("add")) {
					if (s.hasPermission("fireworkme.add")) {
						// No quantity given: only the syntax and an example are shown, and nothing
						// is built.
						if (args.length == 1 || args[1] == null) {
							s.sendMessage("Syntax is " + ChatColor.GREEN + "/fireworkme add <quantity> [duration] [effect] [trail] [flicker] [color] [fadecolor]");
							s.sendMessage("Example : " + ChatColor.GREEN + "/fireworkme add 1 2 BALL false true BLUE");
						} else if (!(s instanceof Player)) {
							s.sendMessage("Can only use add in-game");
						} else {
							ItemStack is = new ItemStack(Material.FIREWORK);
							if (args.length >= 1) {
								// Defaults used when an optional argument is missing: one item and
								// power 1.
								int quantity = 1, power = 1;
								FireworkMeta im = (FireworkMeta) is.getItemMeta();
								if (args.length >= 2)
									try {
										quantity = Integer.parseInt(args[1]);
									} catch (NumberFormatException e) {
										quantity = 1;
									}
								// The amount is set on the stack now, while the meta is built
								// separately and attached at the end.
								is.setAmount(quantity);
								if (args.length >= 3)
									try {
										// Power is what the help text calls duration. A non-number,
										// or a power that setPower refuses, falls back to 1.
										power = Integer.parseInt(args[2]);
									} catch (NumberFormatException e) {
										power = 1;
									}
								// Runs even without a power argument, so the default power 1 is
								// still applied to the meta.
								try {
									im.setPower(power);
								} catch (IllegalArgumentException e) {
									im.setPower(1);
								}
								// Type : Ball
								Type type = Type.BALL;
								// Trail : false
								boolean trail = false;
								// Flicker : false
								boolean flicker = false;
								// The type name is upper-cased, so "ball" matches BALL. An unknown
								// name aborts the whole add: the list of Type names is sent and
								// nothing is given.
								if (args.length >= 4)
									try {
										type = Type.valueOf(args[3].toUpperCase());
									} catch (IllegalArgumentException e) {
										s.sendMessage("Possible effects :");
										for (Type type2 : Type.values()) {
											s.sendMessage("  " + type2.name());
										}
										return true;
									}
								// Appends the item's first effect. A fresh firework meta has no
								// effects, so this one sits at index 0, which is why the trail,
								// flicker and colour steps below edit index 0 and must run after
								// this call.
								im = addType(im, type);
								if (args.length >= 5) {
									// Only "true", in any case, gives true; anything else, such as
									// "yes", gives false.
									trail = Boolean.parseBoolean(args[4]);
								}
								im = setTrail(im, 0, trail);
								if (args.length >= 6) {
									flicker = Boolean.parseBoolean(args[5]);
								}
								im = setFlicker(im, 0, flicker);
								if (args.length >= 7) {
									// Tokens are split on ';', so "RED;00FF00" gives two tokens.
									// Tokens getColor can't read are dropped, and if none remain,
									// the effect keeps the colour addType gave it.
									String[] colors = args[6].split(";");
									List<Color> lcolors = new ArrayList<Color>();
									for (String str : colors) {
										Color color = getColor(str);
										if (color != null) {
											lcolors.add(color);
										}
									}
									if (lcolors.size() > 0)
										im = setColors(im, 0, lcolors);
								}
								if (args.length >= 8) {
									String[] colors = args[7].split(";");
									List<Color> lcolors = new ArrayList<Color>();
									for (String str : colors) {
										Color color = getColor(str);
										if (color != null) {
											lcolors.add(color);
										}
									}
									if (lcolors.size() > 0)
										im = setFadeColors(im, 0, lcolors);
								}

								// All edits were made on this meta object, so it is attached to
								// the stack only once they are done.
								is.setItemMeta(im);
							}
							Player p = (Player) s;
							// A copy of the finished stack goes into the sender's inventory.
							p.getInventory().addItem(is.clone());
						}
					} else {
						s.sendMessage(ChatColor.RED + "You don't have permission");
					}
					return true;
				} else if (args[0].equalsIgnoreCase("addother")) {
					// Same build as add, with every argument shifted one place right to make room
					// for the target player name.
					if (s.hasPermission("fireworkme.addother")) {
						if (args.length == 1 || args[1] == null) {
							s.sendMessage("Syntax is " + ChatColor.GREEN + "/fireworkme addother <player> <quantity> [duration] [effect] [trail] [flicker] [color] [fadecolor]");
							s.sendMessage("Example : " + ChatColor.GREEN + "/fireworkme addother bob 1 2 BALL false true BLUE");
						} else {
							// No in-game check here, so the console can use addother.
							ItemStack is = new ItemStack(Material.FIREWORK);
							if (args.length >= 2) {
								int quantity = 1, power = 1;
								FireworkMeta im = (FireworkMeta) is.getItemMeta();
								if (args.length >= 3)
									try {
										quantity = Integer.parseInt(args[2]);
									} catch (NumberFormatException e) {
										quantity = 1;
									}
								is.setAmount(quantity);
								if (args.length >= 4)
									try {
										power = Integer.parseInt(args[3]);
									} catch (NumberFormatException e) {
										power = 1;
									}
								try {
									im.setPower(power);
								} catch (IllegalArgumentException e) {
									im.setPower(1);
								}
								// Type : Ball
								Type type = Type.BALL;
								// Trail : false
								boolean trail = false;
								// Flicker : false
								boolean flicker = false;
								// As in add, an unknown type name lists the Type names and gives
								// nothing to anyone.
								if (args.length >= 5)
									try {
										type = Type.valueOf(args[4].toUpperCase());
									} catch (IllegalArgumentException e) {
										s.sendMessage("Possible effects :");
										for (Type type2 : Type.values()) {
											s.sendMessage("  " + type2.name());
										}
										return true;
									}
								im = addType(im, type);
								if (args.length >= 6) {
									trail = Boolean.parseBoolean(args[5]);
								}
								im = setTrail(im, 0, trail);
								if (args.length >= 7) {
									flicker = Boolean.parseBoolean(args[6]);
								}
								im = setFlicker(im, 0, flicker);
								if (args.length >= 8) {
									String[] colors = args[7].split(";");
									List<Color> lcolors = new ArrayList<Color>();
									for (String str : colors) {
										Color color = getColor(str);
										if (color != null) {
											lcolors.add(color);
										}
									}
									if (lcolors.size() > 0)
										im = setColors(im, 0, lcolors);
								}
								if (args.length >= 9) {
									String[] colors = args[8].split(";");
									List<Color> lcolors = new ArrayList<Color>();
									for (String str : colors) {
										Color color = getColor(str);
										if (color != null) {
											lcolors.add(color);
										}
									}
									if (lcolors.size() > 0)
										im = setFadeColors(im, 0, lcolors);
								}

								is.setItemMeta(im);
							}
							// "*" targets every online player. Any other name goes through
							// matchPlayer, which can return several players for a partial name, or
							// none, in which case nothing is given and the sender is not told.
							// Each player receives a separate clone, so no two inventories share
							// one stack.
							if (args[1].equalsIgnoreCase("*")) {
								Player[] players = plugin.getServer().getOnlinePlayers();
								for (Player p : players) {
									p.getInventory().addItem(is.clone());
								}
								return true;
							} else {
								List<Player> players = plugin.getServer().matchPlayer(args[1]);
								for (Player p : players) {
									p.getInventory().addItem(is.clone());
								}
								return true;
							}
						}
					} else {
						s.sendMessage(ChatColor.RED + "You don't have permission");
					}
					return true;
				} else if (args[0].equalsIgnoreCase("clone")) {
					if (s.hasPermission("fireworkme.clone")) {
						if (!(s instanceof Player)) {
							s.sendMessage("Can only use clone in-game");
						} else {
							Player psource = (Player) s;
							// Whatever is in hand is copied, firework or not, with its amount and
							// meta.
							ItemStack is = psource.getInventory().getItemInHand();
							// With no target, the copy goes back into the sender's own inventory.
							if (args.length == 1) {
								psource.getInventory().addItem(is.clone());
							} else {
								// getOnlinePlayers lists every online player, so "*" also gives a
								// copy to the sender.
								if (args[1].equalsIgnoreCase("*")) {
									Player[] players = plugin.getServer().getOnlinePlayers();
									for (Player pdestination : players) {
										pdestination.getInventory().addItem(is.clone());
										pdestination.sendMessage(psource.getDisplayName() + ChatColor.RESET + " sends you " + is.getAmount() + " " + is.getType().name());
									}
									// Reports how many players were targeted, which with
									// matchPlayer can be zero.
									s.sendMessage("Object cloned to " + players.length + " players.");
									return true;
								} else {
									List<Player> players = plugin.getServer().matchPlayer(args[1]);
									for (Player pdestination : players) {
										pdestination.getInventory().addItem(is.clone());
										pdestination.sendMessage(psource.getDisplayName() + ChatColor.RESET + " sends you " + is.getAmount() + " " + is.getType().name());
									}
									s.sendMessage("Object cloned to " + players.size() + " players.");
									return true;
								}
							}
						}
					} else {
						s.sendMessage(ChatColor.RED + "You don't have permission");
					}
					return true;
				} else if (args[0].equalsIgnoreCase("setduration")) {
					if (s.hasPermission("fireworkme.use")) {
						if (args.length == 1) {
							s.sendMessage("Syntax : " + ChatColor.GREEN + "/fireworkme setduration <value>");
						} else if (!(s instanceof Player)) {
							s.sendMessage("Can only use setduration in-game");
						} else {
							Player psource = (Player) s;
							ItemStack is = psource.getInventory().getItemInHand();
							FireworkMeta im = null;
							// A held item whose meta is not a FireworkMeta fails the cast with
							// ClassCastException, caught here. A null meta passes the cast and is
							// skipped by the null check below, with no message.
							try {
								im = (FireworkMeta) is.getItemMeta();
							} catch (Exception e) {
								s.sendMessage("You must hold firework");
								return true;
							}
							if (im != null) {
								try {
									// A non-number, or a power that setPower refuses, shows the
									// syntax.
									im = setPower(im, Integer.parseInt(args[1]));
								} catch (IllegalArgumentException e) {
									s.sendMessage("Syntax : " + ChatColor.GREEN + "/fireworkme setduration <value>");
									return true;
								}
								// The changed meta is written onto the stack, and the stack is put
								// back into the hand.
								is.setItemMeta(im);
								psource.getInventory().setItemInHand(is);
							}
						}
					} else {
						s.sendMessage(ChatColor.RED + "You don't have permission");
					}
					return true;
				} else if (args[0].equalsIgnoreCase("seteffect")) {
					if (s.hasPermission("fireworkme.use")) {
						if (args.length == 1) {
							s.sendMessage("Syntax : " + ChatColor.GREEN + "/fireworkme seteffect <effect> [effect#]");
							s.sendMessage("Possible effects :");
							for (Type type : Type.values()) {

								s.sendMessage("  " + type.name());
							}
							return true;
						} else if (!(s instanceof Player)) {
							s.sendMessage("Can only use seteffect in-game");
						} else {
							Player psource = (Player) s;
							ItemStack is = psource.getInventory().getItemInHand();
							FireworkMeta im = null;
							try {
								im = (FireworkMeta) is.getItemMeta();
							} catch (Exception e) {
								s.sendMessage("You must hold firework");
								return true;
							}
							if (im != null) {
								// Defaults to the first effect. The number is read only when
								// exactly three arguments are given, and a non-number leaves it at
								// 0; for example "seteffect STAR 2" gives index 1.
								int effect = 0;
								if (args.length == 3)
									try {
										effect = Integer.parseInt(args[2]) - 1; // 1
																				// =
																				// 0
									} catch (NumberFormatException e) {
									}

								// Catches numbers below 1 and indices past the end of the effect
								// list. A firework with no effects always lands here.
								if (effect < 0 || im.getEffectsSize() <= effect) {
									// Adding 1 turns the index back into the number typed, so
									// "seteffect BALL 0" reports effect #0.
									s.sendMessage("There is no effect #" + (effect + 1) + ". Use addeffect to add one.");
								} else {
									try {
										// The type name is checked only after the index check
										// passes, so an unknown name on a valid effect shows the
										// list of Type names.
										im = setType(im, effect, Type.valueOf(args[1].toUpperCase()));
									} catch (IllegalArgumentException e) {
										s.sendMessage("Syntax : " + ChatColor.GREEN + "/fireworkme seteffect <effect> [effect#]");
										s.sendMessage("Possible effects :");
										for (Type type : Type.values()) {

											s.sendMessage("  " + type.name());
										}
										return true;
									}
									is.setItemMeta(im);
									psource.getInventory().setItemInHand(is);
								}
							}
						}
					} else {
						s.sendMessage(ChatColor.RED + "You don't have permission");
					}
					return true;
				} else if (args[0].equalsIgnoreCase("addeffect")) {
					if (s.hasPermission("fireworkme.addeffect")) {
						if (args.length == 1) {
							s.sendMessage("Syntax : " + ChatColor.GREEN + "/fireworkme addeffect <effect>");
							s.sendMessage("Possible effects :");
							for (Type type : Type.values()) {

								s.sendMessage("  " + type.name());
							}
							return true;
						} else if (!(s instanceof Player)) {
							s.sendMessage("Can only use addeffect in-game");
						} else {
							Player psource = (Player) s;
							ItemStack is = psource.getInventory().getItemInHand();
							FireworkMeta im = null;
							try {
								im = (FireworkMeta) is.getItemMeta();
							} catch (Exception e) {
								s.sendMessage("You must hold firework");
								return true;
							}
							if (im != null) {
								try {
									// Appends a new effect of the given type; its colour, trail
									// and flicker come from addType's defaults.
									im = addType(im, Type.valueOf(args[1].toUpperCase()));
								} catch (IllegalArgumentException e) {
									s.sendMessage("Syntax : " + ChatColor.GREEN + "/fireworkme addeffect <effect>");
									s.sendMessage("Possible effects :");
									for (Type type : Type.values()) {

										s.sendMessage("  " + type.name());
									}
									return true;
								}
								is.setItemMeta(im);
								psource.getInventory().setItemInHand(is);
							}
						}
					} else {
						s.sendMessage(ChatColor.RED + "You don't have permission");
					}
					return true;
				} else if (args[0].equalsIgnoreCase("removeeffect")) {
					if (s.hasPermission("fireworkme.removeeffect")) {
						if (args.length == 1) {
							s.sendMessage("Syntax : " + ChatColor.GREEN + "/fireworkme removeeffect <effect#>");
						} else if (!(s instanceof Player)) {
							s.sendMessage("Can only use removeeffect in-game");
						} else {
							Player psource = (Player) s;
							ItemStack is = psource.getInventory().getItemInHand();
							FireworkMeta im = null;
							try {
								im = (FireworkMeta) is.getItemMeta();
							} catch (Exception e) {
								s.sendMessage("You must hold firework");
								return true;
							}
							if (im != null) {
								int effect = 0;
								// Here the effect number is the first argument after the
								// subcommand, read only when exactly two arguments are given;
								// otherwise effect #1 is removed.
								if (args.length == 2)
									try {
										effect = Integer.parseInt(args[1]) - 1; // 1
																				// =
																				// 0
									} catch (NumberFormatException e) {
									}

								if (effect < 0 || im.getEffectsSize() <= effect) {
									s.sendMessage("There is no effect #" + (effect + 1) + ".");
								} else {
									// Removing an effect shifts every later effect down one
									// number.
									im = removeType(im, effect);
									is.setItemMeta(im);
									psource.getInventory().setItemInHand(is);
								}
							}
						}
					} else {
						s.sendMessage(ChatColor.RED + "You don't have permission");
					}
					return true;
				} else if (args[0].equalsIgnoreCase("settrail")) {
					if (s.hasPermission("fireworkme.use")) {
						if (args.length == 1) {
							s.sendMessage("Syntax : " + ChatColor.GREEN + "/fireworkme settrail <true/false> [effect#]");
						} else if (!(s instanceof Player)) {
							s.sendMessage("Can only use settrail in-game");
						} else {
							Player psource = (Player) s;
							ItemStack is = psource.getInventory().getItemInHand();
							FireworkMeta im = null;
							try {
								im = (FireworkMeta) is.getItemMeta();
							} catch (Exception e) {
								s.sendMessage("You must hold firework");
								return true;
							}
							if (im != null) {
								int effect = 0;
								if (args.length == 3)
									try {
										effect = Integer.parseInt(args[2]) - 1; // 1
																				// =
																				// 0
									} catch (NumberFormatException e) {
									}

								if (effect < 0 || im.getEffectsSize() <= effect) {
									s.sendMessage("There is no effect #" + (effect + 1) + ". Use addeffect to add one.");
								} else {
									// As in add, anything other than "true" turns the trail off.
									im = setTrail(im, effect, Boolean.parseBoolean(args[1]));
									is.setItemMeta(im);
									psource.getInventory().setItemInHand(is);
								}
							}
						}
					} else {
						s.sendMessage(ChatColor.RED + "You don't have permission");
					}
					return true;
				} else if (args[0].equalsIgnoreCase("setflicker")) {
					if (s.hasPermission("fireworkme.use")) {
						if (args.length == 1) {
							s.sendMessage("Syntax : " + ChatColor.GREEN + "/fireworkme setflicker <true/false> [effect#]");
						} else if (!(s instanceof Player)) {
							s.sendMessage("Can only use setflicker in-game");
						} else {
							Player psource = (Player) s;
							ItemStack is = psource.getInventory().getItemInHand();
							FireworkMeta im = null;
							try {
								im = (FireworkMeta) is.getItemMeta();
							} catch (Exception e) {
								s.sendMessage("You must hold firework");
								return true;
							}
							if (im != null) {
								int effect = 0;
								if (args.length == 3)
									try {
										effect = Integer.parseInt(args[2]) - 1; // 1
																				// =
																				// 0
									} catch (NumberFormatException e) {
									}

								if (effect < 0 || im.getEffectsSize() <= effect) {
									s.sendMessage("There is no effect #" + (effect + 1) + ". Use addeffect to add one.");
								} else {
									im = setFlicker(im, effect, Boolean.parseBoolean(args[1]));
									is.setItemMeta(im);
									psource.getInventory().setItemInHand(is);
								}
							}
						}
					} else {
						s.sendMessage(ChatColor.RED + "You don't have permission");
					}
					return true;
				} else if (args[0].equalsIgnoreCase("setcolor")) {
					if (s.hasPermission("fireworkme.use")) {
						if (args.length == 1) {
							s.sendMessage("Syntax : " + ChatColor.GREEN + "/fireworkme setcolor <color/000000> [effect#]");
						} else if (!(s instanceof Player)) {
							s.sendMessage("Can only use setcolor in-game");
						} else {
							Player psource = (Player) s;
							ItemStack is = psource.getInventory().getItemInHand();
							FireworkMeta im = null;
							try {
								im = (FireworkMeta) is.getItemMeta();
							} catch (Exception e) {
								s.sendMessage("You must hold firework");
								return true;
							}
							if (im != null) {
								int effect = 0;
								if (args.length == 3)
									try {
										effect = Integer.parseInt(args[2]) - 1; // 1
																				// =
																				// 0
									} catch (NumberFormatException e) {
									}

								if (effect < 0 || im.getEffectsSize() <= effect) {
									s.sendMessage("There is no effect #" + (effect + 1) + ". Use addeffect to add one.");
								} else {
									// Same token handling as in add: "RED;FF8000" gives two
									// colours, and unreadable tokens are dropped.
									String[] colors = args[1].split(";");
									List<Color> lcolors = new ArrayList<Color>();
									for (String str : colors) {
										Color color = getColor(str);
										if (color != null) {
											lcolors.add(color);
										}
									}
									// If no token gave a colour, nothing is written and the syntax
									// is shown instead.
									if (lcolors.size() > 0) {
										im = setColors(im, effect, lcolors);
										is.setItemMeta(im);
										psource.getInventory().setItemInHand(is);
									} else {
										s.sendMessage("Syntax : " + ChatColor.GREEN + "/fireworkme setcolor <color/000000> [effect#]");
									}
									return true;
								}
							}
						}
					} else {
						s.sendMessage(ChatColor.RED + "You don't have permission");
					}
					return true;
				} else if (args[0].equalsIgnoreCase("setfadecolor")) {
					if (s.hasPermission("fireworkme.use")) {
						if (args.length == 1) {
							s.sendMessage("Syntax : " + ChatColor.GREEN + "/fireworkme setfadecolor <color/000000> [effect#]");
						} else if (!(s instanceof Player)) {
							s.sendMessage("Can only use setfadecolor in-game");
						} else {
							Player psource = (Player) s;
							ItemStack is = psource.getInventory().getItemInHand();
							FireworkMeta im = null;
							try {
								im = (FireworkMeta) is.getItemMeta();
							} catch (Exception e) {
								s.sendMessage("You must hold firework");
								return true;
							}
							if (im != null) {
								int effect = 0;
								if (args.length == 3)
									try {
										effect = Integer.parseInt(args[2]) - 1; // 1
																				// =
																				// 0
									} catch (NumberFormatException e) {
									}

								if (effect < 0 || im.getEffectsSize() <= effect) {
									s.sendMessage("There is no effect #" + (effect + 1) + ". Use addeffect to add one.");
								} else {
									String[] colors = args[1].split(";");
									List<Color> lcolors = new ArrayList<Color>();
									for (String str : colors) {
										Color color = getColor(str);
										if (color != null) {
											lcolors.add(color);
										}
									}
									// As with setcolor, the held item is left unchanged if no
									// token was a readable colour.
									if (lcolors.size() > 0) {
										im = setFadeColors(im, effect, lcolors);
										is.setItemMeta(im);
										psource.getInventory().setItemInHand(is);
									} else {
										s.sendMessage("Syntax : " + ChatColor.GREEN + "/fireworkme setfadecolor <color/000000> [effect#]");
									}
									return true;
								}
							}
						}
					} else {
						s.sendMessage(ChatColor.RED + "You don't have permission");
					}
					return true;
				}
			}
		} else {
			s.sendMessage(ChatColor.RED + "You don't have permission");
		}
		// Reached on a missing permission, a label matching neither alias, or an unknown
		// subcommand; returning false lets Bukkit show the usage text.
		return false;
	}

	/**
	 * Reads one colour token. It first tries the upper-cased token as a NameColors constant name,
	 * then as six-digit hex, and returns null when neither works so callers can drop the token.
	 */
	private Color getColor(String str) {
		NameColors name = null;
		try {
			name = NameColors.valueOf(str.toUpperCase());
		} catch (IllegalArgumentException e) {
			name = null;
		}
		if (name != null) {
			// The constant supplies an int RGB value, which fromRGB turns into a Color.
			return Color.fromRGB(name.getColor());
		} else {
			int icolor;
			try {
				// The token is read as hex without a prefix, so "FF8000" becomes 0xFF8000 =
				// 16744448 (red 255, green 128, blue 0). Integer.decode rejects a sign after the
				// prefix, so a parse can never give -1, and -1 serves as the no-match marker. A
				// value above 0xFFFFFF is no RGB color and doesn't match either.
				icolor = Integer.decode("0x" + str);
			} catch (NumberFormatException e) {
				icolor = -1;
			}
			if (icolor != -1 && icolor <= 0xFFFFFF) {
				return Color.fromRGB(icolor);
			}
			return null;
		}
	}

	/**
	 * Any IllegalArgumentException from setPower passes to the caller, and setduration turns it
	 * into the syntax message.
	 */
	private FireworkMeta setPower(FireworkMeta im, int power) {
		im.setPower(power);
		return im;
	}

	/**
	 * Builds an effect of the given type coloured with whatever getColor returns for "WHITE", with
	 * no fade, trail or flicker, and appends it to the meta.
	 */
	private FireworkMeta addType(FireworkMeta im, Type type) {
		FireworkEffect fe = FireworkEffect.builder().with(type).withColor(getColor("WHITE")).build();
		im.addEffect(fe);
		return im;
	}

	/**
	 * The index is 0-based; callers check it against getEffectsSize before calling.
	 */
	private FireworkMeta removeType(FireworkMeta im, int effect) {
		im.removeEffect(effect);
		return im;
	}

	/**
	 * FireworkEffect values are immutable, so one attribute is changed by building a copy that
	 * takes every other attribute from the old effect, then removing the old effect and adding the
	 * copy. addEffect appends, so the edited effect moves to the end: editing #1 of effects A, B,
	 * C leaves B, C, A', and later commands see the new numbers.
	 */
	private FireworkMeta setType(FireworkMeta im, int effect, Type type) {
		FireworkEffect fe = im.getEffects().get(effect);
		fe = FireworkEffect.builder().with(type).withFade(fe.getFadeColors()).withColor(fe.getColors()).trail(fe.hasTrail()).flicker(fe.hasFlicker()).build();
		im.removeEffect(effect);
		im.addEffect(fe);
		return im;
	}

	/**
	 * Same rebuild as setType, changing only flicker; the edited effect also moves to the end of
	 * the list.
	 */
	private FireworkMeta setFlicker(FireworkMeta im, int effect, boolean flicker) {
		FireworkEffect fe = im.getEffects().get(effect);
		fe = FireworkEffect.builder().with(fe.getType()).withFade(fe.getFadeColors()).withColor(fe.getColors()).trail(fe.hasTrail()).flicker(flicker).build();
		im.removeEffect(effect);
		im.addEffect(fe);
		return im;
	}

	/**
	 * Same rebuild as setType, changing only trail. An index outside the list makes get throw, so
	 * callers check the range first.
	 */
	private FireworkMeta setTrail(FireworkMeta im, int effect, boolean trail) {
		FireworkEffect fe = im.getEffects().get(effect);
		fe = FireworkEffect.builder().with(fe.getType()).withFade(fe.getFadeColors()).withColor(fe.getColors()).trail(trail).flicker(fe.hasFlicker()).build();
		im.removeEffect(effect);
		im.addEffect(fe);
		return im;
	}

	/**
	 * The builder starts with no colours, so the given list replaces the old colours instead of
	 * adding to them.
	 */
	private FireworkMeta setColors(FireworkMeta im, int effect, List<Color> colors) {
		FireworkEffect fe = im.getEffects().get(effect);
		fe = FireworkEffect.builder().with(fe.getType()).withFade(fe.getFadeColors()).withColor(colors).trail(fe.hasTrail()).flicker(fe.hasFlicker()).build();
		im.removeEffect(effect);
		im.addEffect(fe);
		return im;
	}

	/**
	 * The new fade colours replace the old ones entirely; the main colours, type, trail and
	 * flicker carry over from the old effect.
	 */
	private FireworkMeta setFadeColors(FireworkMeta im, int effect, Iterable<Color> colors) {
		FireworkEffect fe = im.getEffects().get(effect);
		fe = FireworkEffect.builder().with(fe.getType()).withFade(colors).withColor(fe.getColors()).trail(fe.hasTrail()).flicker(fe.hasFlicker()).build();
		im.removeEffect(effect);
		im.addEffect(fe);
		return im;
	}

}
