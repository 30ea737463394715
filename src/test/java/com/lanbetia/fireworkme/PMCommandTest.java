/*
 * Drives the real plug-in end to end through the stub Server: each test gets a fresh server from
 * start, types command lines through type, then reads inventories, firework meta and messages
 * back. Server's constructor loads plugin.yml and enables FireworkMe, so the tests also exercise
 * the declared command, its fm alias and the usage text that dispatch prints with the typed label.
 * The helpers treat slot 0 as the held item, so effects reads whatever add or clone put there
 * first. Expected colors are built with colors and compared by value.
 */
package com.lanbetia.fireworkme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the plugin as the server does and types fireworkme commands as its players and the
 * console. alice is an operator, bob has only fireworkme.use, dave has no permission.
 */
public class PMCommandTest {

	/**
	 * Rebuilt before every test, so no inventory or message carries over from one test to the
	 * next.
	 */
	private Server server;
	private Player alice, bob, dave;
	private CommandSender console;

	@Before
	public void start() throws Exception {
		// A spec with no colon is an operator with every permission; "dave:none" grants only a
		// permission literally named none, so dave fails every real check.
		server = new Server("alice", "bob:fireworkme.use", "dave:none");
		alice = server.getPlayerExact("alice");
		bob = server.getPlayerExact("bob");
		dave = server.getPlayerExact("dave");
		console = server.getConsoleSender();
	}

	/**
	 * Types each line as the sender and returns what the last one told it.
	 */
	private List<String> type(CommandSender s, String... lines) {
		for (String line : lines) {
			// Clearing before each line keeps only the last line's messages; earlier lines run
			// only for their effect on inventories.
			s.getMessages().clear();
			server.dispatch(s, line);
		}
		// This is the sender's live list, so the next type call on the same sender clears it;
		// callers read it at once.
		return s.getMessages();
	}

	private ItemStack slot(Player p, int slot) {
		// An untouched slot is null, not a stack of air.
		return p.getInventory().getContents()[slot];
	}

	private List<FireworkEffect> effects(Player p) {
		// The held item must be a firework: a plain item fails the cast, and an empty hand gives
		// air, whose meta is null, so getEffects throws.
		return ((FireworkMeta) p.getInventory().getItemInHand().getItemMeta()).getEffects();
	}

	private List<Color> colors(int... rgbs) {
		List<Color> colors = new ArrayList<Color>();
		for (int rgb : rgbs) {
			colors.add(Color.fromRGB(rgb));
		}
		return colors;
	}

	@Test
	public void helpShowsOnlyPermittedLines() {
		// alice sees all 12 help lines and bob 7: the 5 lines for add, addother, clone, addeffect
		// and removeeffect need permissions bob lacks.
		assertEquals(12, type(alice, "fm").size());
		List<String> help = type(bob, "/fireworkme");
		assertEquals(7, help.size());
		assertFalse(help.toString().matches(".*/fireworkme (add|addother|clone|addeffect|removeeffect) .*"));
	}

	@Test
	public void addBuildsTheFirework() {
		// Tokens in order: amount 2, power 3, type STAR, trail true, flicker false, colors
		// RED;00ff00 split on ';' with names and hex mixed, fade blue.
		type(alice, "fm add 2 3 STAR true false RED;00ff00 blue");
		ItemStack is = alice.getInventory().getItemInHand();
		assertEquals(2, is.getAmount());
		assertEquals(3, ((FireworkMeta) is.getItemMeta()).getPower());
		FireworkEffect e = effects(alice).get(0);
		assertEquals(Type.STAR, e.getType());
		assertTrue(e.hasTrail());
		assertFalse(e.hasFlicker());
		assertEquals(colors(0xFF0000, 0x00FF00), e.getColors());
		assertEquals(colors(0x0000FF), e.getFadeColors());
	}

	@Test
	public void addFallsBackOnWhatDoesNotParse() {
		// Each bad token falls back: x gives amount 1, y power 1, "yes" a false trail, TRUE a true
		// flicker; the unknown color "nope" is dropped, leaving only 808000, and the fade ends up
		// empty.
		type(alice, "fm add x y burst yes TRUE nope;808000 nope");
		assertEquals(1, slot(alice, 0).getAmount());
		assertEquals(1, ((FireworkMeta) slot(alice, 0).getItemMeta()).getPower());
		FireworkEffect e = effects(alice).get(0);
		assertFalse(e.hasTrail());
		assertTrue(e.hasFlicker());
		assertEquals(colors(0x808000), e.getColors());
		assertTrue(e.getFadeColors().isEmpty());
	}

	@Test
	public void addMistakes() {
		assertTrue(type(alice, "fm add").get(0).startsWith("Syntax is"));
		// An unknown effect lists the valid types, indented by two spaces, and gives no item, so
		// the hand stays air.
		List<String> told = type(alice, "fm add 1 1 NOPE");
		assertEquals("Possible effects :", told.get(0));
		assertTrue(told.contains("  CREEPER"));
		assertEquals(Material.AIR, alice.getInventory().getItemInHand().getType());
	}

	@Test
	public void addotherGivesMatchedOrAllPlayers() {
		// BO names no one exactly but occurs only in bob's name, so bob alone gets the first
		// firework; * gives one to everyone, landing in bob's slot 1 and in slot 0 of alice and
		// dave.
		type(console, "fm addother BO 1 2 BURST", "fm addother * 3");
		assertEquals(Type.BURST, effects(bob).get(0).getType());
		assertEquals(3, slot(bob, 1).getAmount());
		assertEquals(3, slot(alice, 0).getAmount());
		assertEquals(3, slot(dave, 0).getAmount());
		// alice got only the * firework, so her slot 1 was never filled.
		assertNull(slot(alice, 1));
	}

	@Test
	public void cloneCopiesTheHeldItem() {
		type(console, "give alice DIAMOND 5");
		type(alice, "fm clone");
		// clone with no name gives the sender a copy in the first empty slot; slot 0 already holds
		// the diamonds.
		assertEquals("DIAMOND x5", slot(alice, 1).toString());
		// Of alice, bob and dave, only bob's name contains b.
		assertEquals("Object cloned to 1 players.", type(alice, "fm clone b").get(0));
		assertEquals("alice\u00A7r sends you 5 DIAMOND", bob.getMessages().get(0));
		// The count of 3 takes in every online player, the sender too.
		assertTrue(type(alice, "fm clone *").contains("Object cloned to 3 players."));
		assertEquals(Material.DIAMOND, slot(dave, 0).getType());
		assertEquals("Can only use clone in-game", type(console, "fm clone").get(0));
	}

	@Test
	public void cloneKeepsTheFirework() {
		type(alice, "fm add 1 2 STAR", "fm clone bob");
		// toString shows type, amount, power and effects, so equal strings mean bob's copy matches
		// alice's firework.
		assertEquals(slot(alice, 0).toString(), slot(bob, 0).toString());
	}

	@Test
	public void setdurationSetsThePower() {
		type(alice, "fm add 1", "fm setduration 4");
		// A power that is not a number is refused, and the power of 4 stays, as the next assert
		// checks.
		assertTrue(type(alice, "fm setduration x").get(0).startsWith("Syntax"));
		assertEquals(4, ((FireworkMeta) slot(alice, 0).getItemMeta()).getPower());
	}

	@Test
	public void seteffectChangesTheTypeOnly() {
		// The BALL has trail true, and seteffect must keep it while swapping the type.
		type(alice, "fm add 1 1 BALL true", "fm seteffect creeper");
		assertEquals(Type.CREEPER, effects(alice).get(0).getType());
		assertTrue(effects(alice).get(0).hasTrail());
		// bob now holds a diamond, so seteffect refuses to edit it.
		type(console, "give bob DIAMOND");
		assertEquals("You must hold firework", type(bob, "fm seteffect STAR").get(0));
	}

	@Test
	public void addeffectAndRemoveeffect() {
		// Effect names are read in any case; with the BALL from add there are 3 effects.
		type(alice, "fm add 1 1 BALL", "fm addeffect star", "fm addeffect BURST");
		assertEquals(3, effects(alice).size());
		// Effects are numbered from 1, so 2 removes the STAR and leaves BALL then BURST.
		type(alice, "fm removeeffect 2");
		assertEquals(Type.BALL, effects(alice).get(0).getType());
		assertEquals(Type.BURST, effects(alice).get(1).getType());
		assertEquals(2, effects(alice).size());
	}

	@Test
	public void settrailAndSetflickerEditTheNumberedEffect() {
		// The asserted order shows an edited effect moving to the end: settrail on #2 turns [BALL,
		// STAR] into [BALL, STAR+trail], then setflicker, with no number so on #1, gives
		// [STAR+trail, BALL+flicker].
		type(alice, "fm add 1 1 BALL", "fm addeffect STAR", "fm settrail true 2", "fm setflicker true");
		assertTrue(effects(alice).get(0).hasTrail());
		assertEquals(Type.STAR, effects(alice).get(0).getType());
		assertTrue(effects(alice).get(1).hasFlicker());
		// Only two effects exist, so #3 is refused and nothing changes.
		assertEquals("There is no effect #3. Use addeffect to add one.", type(alice, "fm settrail true 3").get(0));
	}

	@Test
	public void setcolorAndSetfadecolor() {
		// setcolor replaces the main colors with orange then silver, names and hex mixed;
		// setfadecolor sets the fade to teal alone.
		type(alice, "fm add 1", "fm setcolor orange;c0c0c0", "fm setfadecolor TEAL");
		assertEquals(colors(0xFFA500, 0xC0C0C0), effects(alice).get(0).getColors());
		assertEquals(colors(0x008080), effects(alice).get(0).getFadeColors());
		// A list with no known color is refused, and the earlier colors stay, as the next assert
		// checks.
		assertTrue(type(alice, "fm setcolor nope").get(0).startsWith("Syntax"));
		assertEquals(colors(0xFFA500, 0xC0C0C0), effects(alice).get(0).getColors());
	}

	@Test
	public void refusals() {
		List<String> told = type(dave, "fm");
		assertEquals("\u00A7cYou don't have permission", told.get(0));
		assertTrue(told.get(1).startsWith("/fm [add|"));
		// bob has fireworkme.use but not the add permission: one refusal message and no item.
		assertEquals(1, type(bob, "fm add 1").size());
		assertEquals(Material.AIR, bob.getInventory().getItemInHand().getType());
		// An unknown subcommand gets the usage line, printed with the typed label fm.
		assertTrue(type(alice, "fm nosuch").get(0).startsWith("/fm [add|"));
	}
}
