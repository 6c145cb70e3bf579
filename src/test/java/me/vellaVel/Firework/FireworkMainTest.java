package me.vellaVel.Firework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FireworkMainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server;
	Path config;
	PrintStream stdout = System.out;
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out));
		server = new Server(folder.getRoot());
		config = folder.getRoot().toPath().resolve("plugins/Fireworks/config.yml");
	}

	@After
	public void stop() {
		System.setOut(stdout);
	}

	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString();
	}

	// A player launches two rockets with these TimerTicks, the second missing a key.
	int launch(int first, int second, String missing) throws Exception {
		String rocket = ": {Color: [Red], ColorFade: [Blue], Shape: Star, Power: 1, Trail: true, Flicker: false, TimerTicks: ";
		// The replace touches only rocket b: with missing "Shape", b gets "x: Star" in place of
		// "Shape: Star", while "-" matches nothing and leaves both rockets whole.
		Files.writeString(config, "S: {a" + rocket + first + "}, b" + (rocket + second + "}").replace(missing + ":", "x:") + "}");
		// Splitting on "Firework at" gives one more piece than there are launches.
		return run("fw reload", "op p", "look p 0 0 0", "p /fw start S", "tick 30").split("Firework at").length - 1;
	}

	@Test
	public void firstStartWritesTheDefaultConfigThatLaterStartsKeepAndReloadRereads() throws Exception {
		assertTrue(Files.readString(config).startsWith("Show:\n  First:\n    Color: [Red, Yellow]"));
		Files.writeString(config, "Mine: {}\nYours: {}\n");
		// A second Server restarts the plugin over the same folder, and the edited file must come
		// through unchanged.
		new Server(folder.getRoot());
		assertEquals("Mine: {}\nYours: {}\n", Files.readString(config));
		assertTrue(run("fw reload", "fw start").endsWith("§5Mine, Yours\n"));
	}

	@Test
	public void helpIsForAdminsOnly() throws Exception {
		assertTrue(run("fw").startsWith("§5[Fireworks]\n§5To use fireworks"));
		assertTrue(run("steve /fw").startsWith("[steve] §4[Fireworks] Sorry, you are not qualified"));
		assertTrue(run("op steve", "steve /Firework").contains("[steve] §5To use fireworks"));
	}

	@Test
	public void startListsTheSetsAndUnknownSubcommandsAreAnswered() throws Exception {
		assertEquals("§5[Fireworks]This sets are available:\n\n§5Show\n", run("fw start"));
		assertTrue(run("fw nonsense").contains("Could not find that command"));
	}

	@Test
	public void startLaunchesTheSetAtTheLookedAtBlockOnItsTicks() throws Exception {
		// Target block 10 64 -3 becomes 10.5, 64.0, -2.5, because half a block is added on x and
		// z.
		assertTrue(run("op steve", "look steve 10 64 -3", "steve /fw start Show", "tick 20").endsWith("Show\n"
				+ "Firework at 10.5, 64.0, -2.5 on tick 0: power 1 [BALL_LARGE [#FF0000, #FFFF00] fading to [#FFFFFF] trail]\n"));
		// Time is 20 after the first tick line, so these two ticks run times 20 and 21 and reach
		// the second rocket.
		assertTrue(run("tick 2").contains("on tick 20: power 2 [STAR [#0080FF] fading to [#00FFFF] flicker]"));
		// Once the show ends, its repeating task is cancelled, which leaves null in its slot.
		assertEquals("[null]", server.ticks.toString());
		assertTrue(run("steve /fw start Nope").contains("Could not find the set"));
		assertTrue(run("fw start Show").contains("You have to a player"));
	}

	@Test
	public void onlyFireworkSignsGetColouredLines() throws Exception {
		assertTrue(run("op alex", "sign alex 5 64 5 [Firework] Show").contains(": §a[Firework] | §bShow |"));
		assertTrue(run("sign alex 1 64 1 [Note] Show").contains(": [Note] | Show |"));
	}

	@Test
	public void poweringAFireworkSignTogglesItsSet() throws Exception {
		run("sign alex 1 64 1 [Firework] Show", "op alex", "sign alex 5 64 5 [Firework] Show");
		// Three pieces mean two rockets at the sign alex placed as op.
		assertEquals(3, run("power 5 64 5", "tick 30").split("Firework at 5.5, 64.0, 5.5").length);
		// A second power stops that set, and the sign placed before op launches nothing.
		assertEquals(1, run("power 5 64 5", "power 1 64 1", "tick 30").split("Firework at").length);
	}

	@Test
	public void aRocketMissingAnyKeyStopsItsSet() throws Exception {
		for (String key : "Color ColorFade Shape Power Trail Flicker TimerTicks".split(" ")) {
			// Only rocket b loses the key, yet zero launches are expected, so rocket a at tick 0
			// must not fire either.
			assertEquals(key, 0, launch(0, 1, key));
		}
	}

	@Test
	public void colorsAndShapesAreReadByName() {
		FireworkMain main = new FireworkMain();
		// 0-128-255 is read as red, green, blue, so fromRGB(0, 128, 255) prints #0080FF.
		assertEquals("[#FF00FF, #0080FF, #00FFFF]", main.getColorsFromStringList(List.of("fushia", "0-128-255", "Pink")).toString());
		// Shape names match regardless of case, and the unknown Blob falls back to BALL.
		assertEquals("[BALL_LARGE, BALL, BURST, CREEPER, STAR, BALL]",
				Stream.of("Ball_Large", "ball", "Burst", "Creeper", "Star", "Blob").map(main::getShapeFromString).toList().toString());
	}

	@Test
	public void rocketsWithEqualOrOutOfOrderTicksAllLaunch() throws Exception {
		assertEquals(2, launch(5, 5, "-"));
		assertEquals(2, launch(10, 5, "-"));
	}
}
