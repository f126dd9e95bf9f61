/*
 * Plays each of the eleven game modes after all of them are unlocked, and checks what each mode
 * sets up: its Game subclass, its statistics slot, its difficulty table, its lives, its radar and
 * its plane limit. GAMES and TABLES are indexed by mode number, so their order must follow the
 * mode numbers. The remaining tests cover the rules of single modes: time-trial scoring and its
 * ten-minute end, heavy traffic, stormy weather, and the never-ending mode's crash cost.
 */
package com.telrora.FlyingAces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telrora.FlyingAces.Games.Difficult;
import com.telrora.FlyingAces.Games.Easy;
import com.telrora.FlyingAces.Games.Hardcore;
import com.telrora.FlyingAces.Games.Helicopters;
import com.telrora.FlyingAces.Games.Infinite;
import com.telrora.FlyingAces.Games.Normal;
import com.telrora.FlyingAces.Games.Professional;
import com.telrora.FlyingAces.Games.Radar;
import com.telrora.FlyingAces.Games.Stormy;
import com.telrora.FlyingAces.Games.TimeTrial;
import com.telrora.FlyingAces.Games.Traffic;
import com.telrora.FlyingAces.Objects.Textures;

import org.junit.Test;

import java.lang.reflect.Field;

import rokon.Rokon;

/** The eleven modes. */
public class ModesTest extends AppTest {

	/**
	 * Indexed by mode number, and play(mode) must return an instance of the class at that index,
	 * starting with Easy at 0.
	 */
	private static final Class<?>[] GAMES = { Easy.class, Normal.class, Difficult.class, Professional.class,
			Hardcore.class, Helicopters.class, TimeTrial.class, Traffic.class, Radar.class, Stormy.class,
			Infinite.class };
	/**
	 * The table file for each mode, in the same order as GAMES; three modes share difficulty.txt.
	 */
	private static final String[] TABLES = { "difficulty_easy.txt", "difficulty.txt", "difficulty_difficult.txt",
			"difficulty_professional.txt", "difficulty_hardcore.txt", "difficulty_helicopters.txt",
			"difficulty_time.txt", "difficulty_traffic.txt", "difficulty.txt", "difficulty.txt",
			"difficulty_infinite.txt" };

	/** A table's rows, field by field. */
	private static String rows(DifficultyLevel[] levels) throws IllegalAccessException {
		// Writes every public field of each level as an int, one row per level, so that two loads
		// can be compared as text; each public field must be readable by getInt.
		StringBuilder rows = new StringBuilder();
		for (DifficultyLevel level : levels) {
			for (Field field : DifficultyLevel.class.getFields())
				rows.append(field.getInt(level)).append(' ');
			rows.append('\n');
		}
		return rows.toString();
	}

	/** Opens every mode, as after all eight achievements. */
	private void unlockAll() {
		// Stores 1 under ach_0 to ach_7, then relaunches so that the menu reads them at start.
		for (int i = 0; i < 8; i++)
			store("ach_" + i, 1);
		relaunch();
	}

	@Test
	public void eachModeStartsItsGameWithItsOwnTable() throws IllegalAccessException {
		unlockAll();
		for (int mode = 0; mode < GAMES.length; mode++) {
			Game game = play(mode);
			assertEquals(GAMES[mode], game.getClass());
			assertEquals(mode, FlyingAces.statsMode);
			// Captures the table the mode is using, reloads the mode's file and compares the two.
			// A mode that used another file or changed its table fails, with the file name as the
			// message.
			String table = rows(Difficulty.level);
			Difficulty.load(TABLES[mode]);
			assertEquals(TABLES[mode], rows(Difficulty.level), table);
			assertEquals(mode == GameModes.TIME_TRIAL || mode == GameModes.INFINITE, Lives.infinite);
			// Radar starts with three lives, the two infinite-lives modes with zero, and every
			// other mode with one.
			assertEquals(mode == GameModes.RADAR ? 3 : Lives.infinite ? 0 : 1, Lives.lives);
			assertEquals(mode != GameModes.RADAR, game.hasRadar);
			// The limit is static. Traffic raises it to 100, and the radar mode played after
			// traffic expects 20 again, so each game start must set it.
			assertEquals(mode == GameModes.TRAFFIC ? 100 : 20, Constants.MAX_PLANES);
			// Each game is ended before the next mode is played.
			endGame();
		}
	}

	@Test
	public void timeTrialCostsTenPerCrashAndEndsAfterTenMinutes() {
		unlockAll();
		TimeTrial game = (TimeTrial) play(GameModes.TIME_TRIAL);
		game.score.score = 40;
		collide(game);
		// Ten for the crash, and the fifteen that every crash costs while lives are infinite.
		assertEquals(15, game.score.score);
		long start = game.startTime;
		// Advances in 1 s steps until at least a minute of engine time has passed since the game
		// began.
		assertTrue(advanceUntil(120000, 1000, () -> Rokon.time - start >= 60000));
		// The red bar slides left as time runs: at 60000 ms it sits at -480 * 60000 / 600000 =
		// -48, within one pixel.
		assertEquals(-480 * (Rokon.time - start) / 600000f, game.redBar.getX(), 1);
		// Up to ten more minutes pass in 5 s steps, and by game over more than 600000 ms have
		// elapsed.
		assertTrue(advanceUntil(600000, 5000, () -> game.gameOver));
		assertTrue(Rokon.time - start > 600000);
	}

	@Test
	public void heavyTrafficScoresAsPlanesComeAndLandsNone() {
		unlockAll();
		Game game = play(GameModes.TRAFFIC);
		assertTrue(advanceUntil(2100, () -> game.plane[0] != null));
		Plane plane = game.plane[0];
		// The score rises as soon as a plane appears: 2 for type 3 and 1 for the other types.
		assertEquals(plane.TYPE == 3 ? 2 : 1, game.score.score);
		float full = plane.TYPE == 3 ? 27 : plane.TYPE == 1 ? 10 : 15;
		// Planes fly at half their full speed, for example 27 / 2 = 13.5 for type 3, and none has
		// a landing flag, so nothing can land.
		assertEquals(full / 2, plane.pathFollower.velocity, 0);
		assertFalse(plane.LAND_BIG || plane.LAND_SMALL || plane.LAND_HELI);
	}

	@Test
	public void stormyNightsDriftCloudsAndLightningWipesThePaths() {
		// Sound is stored as on, so that the thunder can be counted.
		store("sound", 1);
		unlockAll();
		Stormy game = (Stormy) play(GameModes.STORMY);
		// Layer 9 holds fifteen cloud sprites, and layer 10 holds the darkness sprite.
		assertEquals(15, rokon.getLayer(9).sprites.size());
		assertTrue(rokon.getLayer(10).sprites.contains(game.darkness));
		float x = game.clouds[0].getX();
		int sounds = soundsPlayed();
		// The first strike comes five seconds in, with thunder, and the next one 30 s or more later.
		assertTrue(advanceUntil(5200, () -> game.flashCount > 0));
		advance(100);
		assertTrue(soundsPlayed() > sounds);
		// Allowing 29 s rather than 30 leaves room for the time advanced since the strike.
		assertTrue(game.nextFlash >= Rokon.time + 29000);
		assertTrue(game.clouds[0].getX() != x);
		Plane plane = planeOnScreen(game);
		drag(plane, new float[] { 240, 160 }, new float[] { 440, 60 }, new float[] { 40, 260 });
		// Forces a strike at once, and the plane's drawn path must be emptied within half a
		// second.
		game.nextFlash = Rokon.time;
		assertTrue(advanceUntil(500, () -> plane.path.count == 0));
	}

	@Test
	public void neverEndingCostsFiftyPerCrash() {
		unlockAll();
		Game game = play(GameModes.INFINITE);
		game.score.score = 100;
		collide(game);
		// 100 minus 50 for the crash and the 15 that every infinite-lives crash costs leaves 35.
		assertEquals(35, game.score.score);
		assertFalse(game.gameOver);
		// The game goes on with its score digits still on layer 15.
		assertNotNull(sprite(15, Textures.numbers));
	}
}
