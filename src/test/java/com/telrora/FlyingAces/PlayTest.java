package com.telrora.FlyingAces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.telrora.FlyingAces.Games.Easy;
import com.telrora.FlyingAces.Objects.Sprites;
import com.telrora.FlyingAces.Objects.Textures;

import org.junit.Test;

import rokon.Rokon;
import rokon.Texture;

/** Job 5: playing a game, landing and crashing. */
public class PlayTest extends AppTest {

	@Test
	public void aPlaneFollowsItsSmoothedPathAndLands() {
		store("sound", 1);
		relaunch();
		Game game = play(GameModes.EASY);
		assertTrue(game instanceof Easy);
		assertEquals(Textures.landTexture, rokon.getBackground().texture);
		assertTrue(rokon.getLayer(15).sprites.contains(Sprites.scoreSprite[0]));
		assertTrue(rokon.getLayer(15).sprites.contains(Sprites.hiscoreSprite[4]));
		assertTrue(rokon.getLayer(2).sprites.contains(Sprites.lives1));

		assertTrue(advanceUntil(2100, () -> game.getPlaneCount() == 1));
		Plane plane = planeOnScreen(game);
		assertTrue(plane.creationTime < Rokon.time);
		// The first puff of smoke comes at once.
		assertNotNull(sprite(7, Textures.puffs));
		route(plane);
		assertTrue(plane.path.hasBuffer);
		assertTrue(plane.path.vertexCount > plane.path.oldcount);
		int sounds = soundsPlayed();
		assertTrue(advanceUntil(60000, () -> game.score.landed == 1));
		advance(300);
		assertEquals(plane.LAND_BIG && plane.landBonus ? 2 : 1, game.score.score);
		Texture landed = plane.TYPE == 1 ? Textures.helicopterLanded
				: plane.TYPE == 2 ? Textures.slowPlaneLanded : Textures.planeLanded;
		assertNotNull(sprite(1, landed));
		assertEquals(null, game.plane[plane.me]);
		assertEquals(100, shadowOf((Vibrator) flyingAces.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(soundsPlayed() > sounds);
		assertEquals(1, Statistics.get("totallanded"));
	}

	@Test
	public void planesThatComeTooCloseCrashUntilNoLivesAreLeft() {
		store("ach_5", 1);
		relaunch();
		Game game = play(GameModes.RADAR);
		assertEquals(3, Lives.lives);
		game.score.score = 40;
		collide(game);
		assertEquals(2, Lives.lives);
		assertEquals(3, Sprites.lives1.getTileIndex());
		assertEquals(25, game.score.score);
		// With one life left, a crash costs no points.
		collide(game);
		assertEquals(1, Lives.lives);
		assertEquals(25, game.score.score);
		assertFalse(game.gameOver);
		collide(game);
		assertTrue(game.gameOver);
	}
}
