/*
 * Plays an infinite game and a radar game to check landing and crashing from start to end. The
 * landing test checks the game's background and layers and the spawn timing. It then lands a plane
 * and checks the score gained, the landed sprite, the vibration, the sound and the stored landed
 * count. The crash test spends radar's three lives and checks the score that each crash costs and
 * the game over.
 */
package com.telrora.FlyingAces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.telrora.FlyingAces.Games.Infinite;
import com.telrora.FlyingAces.Objects.Sprites;
import com.telrora.FlyingAces.Objects.Textures;

import org.junit.Test;

import rokon.Rokon;
import rokon.Texture;

/** Playing a game, landing and crashing. */
public class PlayTest extends AppTest {

	@Test
	public void aPlaneFollowsItsSmoothedPathAndLands() {
		// Sound is stored as on, so that the landing sound can be counted.
		store("sound", 1);
		store("ach_7", 1);
		relaunch();
		Game game = play(GameModes.INFINITE);
		assertTrue(game instanceof Infinite);
		assertEquals(Textures.landTexture, rokon.getBackground().texture);
		assertTrue(rokon.getLayer(15).sprites.contains(Sprites.scoreSprite[0]));
		assertTrue(rokon.getLayer(15).sprites.contains(Sprites.hiscoreSprite[4]));
		assertTrue(rokon.getLayer(2).sprites.contains(Sprites.gameBar));

		// The first plane comes in from off the screen two seconds in, the next after the table's
		// seven seconds, and smoke puffs trail them at once.
		assertTrue(advanceUntil(2100, () -> game.getPlaneCount() == 1));
		Plane first = game.plane[0];
		// The first plane starts outside the 480 by 320 screen.
		assertFalse(first.sprite.getX() >= 0 && first.sprite.getX() <= 480 && first.sprite.getY() >= 0
				&& first.sprite.getY() <= 320);
		// The next spawn is about 7000 ms away, within 300 ms.
		assertEquals(7000, game.spawnManager.nextSpawnTime - Rokon.time, 300);
		assertTrue(advanceUntil(500, () -> sprite(7, Textures.puffs) != null));

		Plane plane = land(game);
		// The plane's path has a built buffer and more vertices than its earlier count.
		assertTrue(plane.path.hasBuffer);
		assertTrue(plane.path.vertexCount > plane.path.oldcount);
		int gained = game.score.score - scoreBeforeLanding;
		// scoreBeforeLanding holds the score from before the landing. A landing gains 1 point, or
		// 2 for a plane flagged LAND_BIG.
		assertTrue(gained == 1 || plane.LAND_BIG && gained == 2);
		Texture landed = plane.TYPE == 1 ? Textures.helicopterLanded
				: plane.TYPE == 2 ? Textures.slowPlaneLanded : Textures.planeLanded;
		assertNotNull(sprite(1, landed));
		// The landing vibrates the phone for 100 ms.
		assertEquals(100, shadowOf((Vibrator) flyingAces.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(soundsPlayed() > soundsBeforeLanding);
		assertEquals(game.score.landed, Statistics.get("totallanded"));
	}

	@Test
	public void planesThatComeTooCloseCrashUntilNoLivesAreLeft() {
		store("ach_5", 1);
		relaunch();
		Game game = play(GameModes.RADAR);
		assertEquals(3, Lives.lives);
		game.score.score = 40;
		// With three lives and 40 points, a crash takes one life and 15 points.
		collide(game);
		assertEquals(2, Lives.lives);
		// Two lives show as tile 3, because each tile index is the digit plus one.
		assertEquals(3, Sprites.lives1.getTileIndex());
		assertEquals(25, game.score.score);
		// With one life left, a crash costs no points.
		collide(game);
		assertEquals(1, Lives.lives);
		assertEquals(25, game.score.score);
		assertFalse(game.gameOver);
		collide(game);
		// The crash that takes the last life ends the game.
		assertTrue(game.gameOver);
	}
}
