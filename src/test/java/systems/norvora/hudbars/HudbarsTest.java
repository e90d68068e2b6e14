package systems.norvora.hudbars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * Starts the mod in the stand-in host, as its README command does, and reads the draw calls of each frame. The
 * screen is 427 by 240, so the left bars start at x 122 and the right ones at x 225.
 */
class HudbarsTest {
	static String[] run(String... frames) throws Exception {
		Path file = Files.writeString(Files.createTempFile("frames", ".txt"), String.join("\n", frames));
		// The same java.home and class path give the child the stubs and the mod classes. Stderr
		// is merged into stdout so that a stack trace appears in a failure message, and
		// readAllBytes waits until the child closes its output.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "net.fabricmc.loader.Loader", file.toString())
				.redirectErrorStream(true).start();
		// Element 0 is what was printed before the first frame.
		return new String(process.getInputStream().readAllBytes()).split("frame \\d+\n");
	}

	/**
	 * Frame i + 1 is checked against expected[i], and each expected value must end a line. With an
	 * empty prefix, an empty expected value only needs a newline, so it passes for any frame that
	 * prints a line; the armor, air and mount tests use this to skip a frame.
	 */
	static void assertEach(String[] out, String prefix, String... expected) {
		for (int i = 0; i < expected.length; i++) {
			// The message is the frame's whole output, so a failure shows every draw call of that
			// frame.
			assertTrue(out[i + 1].contains(prefix + expected[i] + "\n"), out[i + 1]);
		}
	}

	@Test
	void startReplacesTheOriginalRender() throws Exception {
		String[] out = run("health=20");
		assertTrue(out[0].contains("Initializing Hudbars"));
		// The stub prints "original render" from the HUD render method, so its absence shows that
		// the mod's mixin took that call over.
		assertFalse(out[1].contains("original render"));
	}

	@Test
	void layoutFollowsGameModeAndPlayer() throws Exception {
		// Frame 3 stays in spectator mode with no player, and frame 4 is survival with no player
		// still. In both, the game's original render still runs and no bars are drawn.
		String[] out = run("mode=adventure", "mode=spectator", "player=none", "mode=survival",
				"player=yes mode=creative");
		// (?s) lets .* cross the bar draw lines printed between the hotbar and the tooltip, and
		// matches needs the whole frame to fit.
		assertTrue(out[1].matches("hotbar\n(?s).*held item tooltip\nmethod_1736\n"));
		assertEquals("spectator menu\nspectator HUD\nmethod_1736\n", out[2]);
		assertEquals("spectator menu\noriginal render\n", out[3]);
		assertEquals("hotbar\noriginal render\n", out[4]);
		assertEquals("hotbar\nheld item tooltip\nmethod_1736\n", out[5]);
	}

	@Test
	void healthBar() throws Exception {
		// 15 of 30 fills half of the 80-pixel bar, so x runs from 122 to 162. The text sits 2 to
		// the right and 1 below the fill.
		assertEach(run("health=15 maxhealth=30"), "", "fill 122 193 162 203 FF55AA00\ntext 124 194 FFFFFFFF 15/30");
	}

	@Test
	void healthFillColourTakesTheFirstThatHolds() throws Exception {
		// Poison wins over wither, frozen and absorption; wither alone gives black. In frame 3,
		// frozen=true is left over from frame 1, and in frame 4 only absorption=2 is left. Full
		// health makes every fill end at 202.
		String[] out = run("effects=poison,wither frozen=true absorption=2", "effects=wither", "effects=none",
				"frozen=false");
		assertEach(out, "fill 122 193 202 203 ", "FF004400", "FF000000", "FF00FFFF", "FFAAAA00");
	}

	@Test
	void healthBorderBlinksAndLagsUntilCaughtUp() throws Exception {
		// The border is one pixel larger than the bar on each side. The colours go black before
		// the hit, FFFF80FF in the hurt frame, white at tick 13, red after the 1100 ms pause, and
		// black again at tick 16.
		String[] out = run("ticks=10", "health=14 hurt=10", "ticks=13", "pause=1100", "ticks=16");
		assertEach(out, "fill 121 192 203 204 ", "FF000000", "FFFF80FF", "FFFFFFFF", "FFFF0000", "FF000000");
	}

	@Test
	void armorBarOnlyWithArmorAndAboveTheHealthRows() throws Exception {
		// Armor 10 of 20 fills 40 pixels, and toughness 5 draws a second, darker fill 20 wide.
		// Raising max health to 40 with absorption moves the armor text up from y 181 to y 163.
		String[] out = run("armor=0", "armor=10 toughness=5", "maxhealth=40 absorption=4");
		assertFalse(out[1].contains("text 124 181"));
		assertEach(out, "", "", "fill 122 180 162 190 FF557FAA\nfill 122 180 142 190 FF2A3F55\ntext 124 181 FFFFFFFF 10/20",
				"text 124 163 FFFFFFFF 10/20");
	}

	@Test
	void foodBar() throws Exception {
		// Food 17 of 20 gives 68 of 80 pixels, and saturation 5.5 gives 22. The label shows
		// saturation as the whole number 5.
		assertEach(run("food=17 saturation=5.5"), "",
				"fill 225 193 293 203 FF66FF00\nfill 225 193 247 203 FF337F00\ntext 227 194 FFFFFFFF 17(5)/20");
	}

	@Test
	void foodColourByLevelUnlessHungerOrSaturation() throws Exception {
		// Widths scale food by 4: 20 gives 305, 18 gives 297, 7 gives 253. The colour changes
		// between 7 and 6. Food stays at 0 for the last two frames, and hunger takes precedence
		// over saturation.
		String[] out = run("food=20", "food=18", "food=7", "food=6", "food=0", "effects=hunger,saturation",
				"effects=saturation");
		assertEach(out, "fill 225 193 ", "305 203 FF00FF00", "297 203 FF33FF00", "253 203 FF66FF00",
				"249 203 FFFFFF00", "225 203 FFFF0000", "225 203 FFAA55AA", "225 203 FF00FF00");
	}

	@Test
	void airBarBelowMaxOrUnderWaterWithFillClamped() throws Exception {
		// Full air out of water draws nothing, while under water the full bar's text shows. 120 of
		// 300 fills 32 pixels, and -20 clamps the fill to zero width while the label keeps -20.
		String[] out = run("air=300", "underwater=true", "air=120 underwater=false", "air=-20");
		assertFalse(out[1].contains("text 227 180"));
		assertEach(out, "", "", "text 227 180 FFFFFFFF 300/300", "fill 225 179 257 189 FF00FFFF\ntext 227 180 FFFFFFFF 120/300",
				"fill 225 179 225 189 FF00FFFF\ntext 227 180 FFFFFFFF -20/300");
	}

	@Test
	void experienceBarOnlyWhenExperienceIsNeeded() throws Exception {
		// The experience bar is 182 wide, so 0.5 fills 91. The label shows 0.5 × 17 = 8.5 as 8,
		// with the level in parentheses.
		String[] out = run("xp=0.5 xpneeded=17 level=3", "xpneeded=0");
		assertEach(out, "", "fill 122 206 213 216 FFAAAA00\ntext 124 207 FFFFFFFF 8/17 (3)");
		assertFalse(out[2].contains("text 124 207"));
	}

	@Test
	void mountHealthBarWhileRiding() throws Exception {
		String[] out = run("riding=false", "riding=true mounthealth=15 mountmax=30");
		assertFalse(out[1].contains("text 227 181"));
		assertEach(out, "", "", "fill 225 180 265 190 FF55AA00\ntext 227 181 FFFFFFFF 15/30");
	}

	@Test
	void mountJumpBarWithCooldownOverlay() throws Exception {
		// Jump 0.5 fills 91 of 182, and a cooldown of 3 adds a red overlay across the full width;
		// jump keeps 0.5 in frame 2.
		String[] out = run("riding=true jump=0.5", "cooldown=3");
		assertEach(out, "fill 122 172 ", "213 177 FF00FF00\ntext 124 173 FFFFFFFF ", "213 177 FF00FF00\nfill 122 172 304 177 FFFF0000");
	}
}
