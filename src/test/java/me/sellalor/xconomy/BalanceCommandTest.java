/*
 * Tests the economy plug-in's /balance command end to end. Before each test a new server is
 * enabled over an empty temporary plugins folder, and Steve and Alex join it. Tests send command
 * lines as the console or as a player, then check the last message that sender was told. They also
 * read balances back from XConomy/balances.yml, keyed by each player's UUID string, so both the
 * chat text and the saved state are checked.
 */
package me.sellalor.xconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Server;

/** Drives the plug-in as the stand-in server does: enable, join, type /balance. */
class BalanceCommandTest {

	/**
	 * A new empty folder for each test, so balances.yml and messages.yml never carry over between
	 * tests.
	 */
	@TempDir
	File dir;
	Server server;
	Player steve;
	Player alex;

	@BeforeEach
	void enable() throws Exception {
		// The constructor also sets Server.current, the server that the Bukkit and Player calls
		// consult.
		server = new Server(getClass().getClassLoader(), dir);
		steve = server.join("Steve");
		alex = server.join("Alex");
	}

	/**
	 * Returns only the sender's latest message; an empty told list makes last throw, so tests that
	 * expect silence check told directly instead.
	 */
	String console(String line) {
		server.dispatch(server.console, line);
		return last(server.console.told);
	}

	String type(Player player, String line) {
		server.dispatch(player, line);
		return last(player.told);
	}

	static String last(List<String> told) {
		return told.get(told.size() - 1);
	}

	/**
	 * Reads the file from disk each time, so it sees only what the plug-in saved; a key never
	 * written gives null.
	 */
	Object stored(Player player) {
		return YamlConfiguration.loadConfiguration(new File(dir, "XConomy/balances.yml")).get(player.getUniqueId().toString());
	}

	@Test
	void enableWritesBalancesAndKeepsThemAndEditedMessages() throws Exception {
		// This second server becomes Server.current, while the server field still dispatches to
		// the first plug-in until it is reassigned below.
		new Server(getClass().getClassLoader(), new File(dir, "new"));
		assertTrue(new File(dir, "new/XConomy/balances.yml").exists());
		console("balance add Steve 7");
		// The expected "§bHave 7" shows the edited file was kept through re-enabling, &b became
		// §b, and %bal was filled with the saved balance.
		Files.writeString(new File(dir, "XConomy/messages.yml").toPath(), "balance_own: '&bHave %bal'");
		server = new Server(getClass().getClassLoader(), dir);
		assertEquals("§bHave 7", type(steve, "balance"));
	}

	@Test
	void firstJoinStoresZeroAndReturningPlayerKeepsBalance() throws Exception {
		assertEquals(0, stored(alex));
		console("balance add Alex 9");
		server.join("Alex");
		assertEquals(9, stored(alex));
	}

	@Test
	void ownBalanceAnswersPlayersOnly() {
		assertEquals("§aYour balance: §e0", type(steve, "balance"));
		server.dispatch(server.console, "balance");
		assertTrue(server.console.told.isEmpty());
	}

	@Test
	void help() {
		assertEquals("§e/balance send NAME AMOUNT", console("balance help"));
		assertEquals(3, server.console.told.size());
		assertEquals("§e/balance add NAME AMOUNT", console("balance add"));
		assertEquals("§e/balance remove NAME AMOUNT", console("balance remove Steve"));
		// After help (3 lines), the add and remove usage lines (4th and 5th), pay must print the
		// three help lines again as the 6th to 8th.
		console("balance pay Steve 5");
		assertEquals(server.console.told.subList(0, 3), server.console.told.subList(5, 8));
	}

	@Test
	void otherPlayersBalance() {
		assertEquals("§aSteve's balance: §e0", console("balance Steve"));
		assertEquals("§cBob has never been online.", console("balance Bob"));
	}

	@Test
	void addTellsSenderAndTargetAndSaves() {
		assertEquals("§aAdded §e25 §ato Steve's balance.", console("balance add Steve 25"));
		assertEquals("§aYou were given §e25§a.", last(steve.told));
		assertEquals(25, stored(steve));
	}

	@Test
	void removeMayGoBelowZero() {
		assertEquals("§aRemoved §e12 §afrom Steve's balance.", console("balance remove Steve 12"));
		assertEquals("§c12 was taken from your balance.", last(steve.told));
		assertEquals(-12, stored(steve));
	}

	@Test
	void sendMovesMoney() {
		console("balance add Steve 50");
		assertEquals("§aYou sent §e20 §ato Alex.", type(steve, "balance send Alex 20"));
		assertEquals("§aYou received §e20 §afrom Steve.", last(alex.told));
		assertEquals(30, stored(steve));
		assertEquals(20, stored(alex));
	}

	void refused(Player player, String message, String... lines) {
		for (String line : lines) {
			assertEquals(message, type(player, "balance " + line));
		}
	}

	@Test
	void refusals() {
		console("balance add Steve 50");
		refused(alex, "§cYou do not have permission.", "add Alex 5", "remove Steve 5");
		// Operators pass permission checks, so Steve's refusals below come from the name and
		// amount checks instead.
		server.ops.add("Steve");
		refused(steve, "§cBob has never been online.", "add Bob 1", "remove Bob 1", "send Bob 1");
		// "100" fails because isInt accepts at most two characters, not because of its value.
		refused(steve, "§cInvalid amount.", "add Alex x", "remove Alex 100", "send Alex 0", "send Alex -");
		refused(steve, "§cYour balance is too low.", "send Alex 51");
		assertEquals("§cUse add cmd.", console("balance send Alex 1"));
		assertEquals(50, stored(steve));
		assertEquals(0, stored(alex));
	}

	@Test
	void isIntTakesAtMostTwoCharacters() {
		// A length limit, not a range: "-9" passes and "100" does not.
		assertTrue(Main.isInt("99") && Main.isInt("-9"));
		assertFalse(Main.isInt("100") || Main.isInt("") || Main.isInt("ab"));
	}
}
