package com.telrora.FlyingAces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrora.FlyingAces.Hazards.Balloon;
import com.telrora.FlyingAces.Hazards.GeeseLeft;
import com.telrora.FlyingAces.Hazards.GeeseRight;
import com.telrora.FlyingAces.Hazards.Tower;

import org.junit.Test;

import java.util.Arrays;

import rokon.Rokon;

/** Hazards. */
public class HazardTest extends AppTest {

	@Test
	public void aHazardWarnsCrashesAPlaneAndFadesAway() {
		store("ach_7", 1);
		relaunch();
		Game game = play(GameModes.INFINITE);
		assertTrue(advanceUntil(2100, () -> game.hazards[0] != null));
		Hazard hazard = game.hazards[0];
		// No plane meets the hazard before the one sent at it.
		clearAirspace(game);
		assertTrue(rokon.getLayer(5).sprites.contains(hazard.warningSprite));
		assertFalse(rokon.getLayer(4).sprites.contains(hazard.sprite));
		long warned = Rokon.time;
		assertTrue(advanceUntil(10200, () -> hazard.active));
		assertTrue(Rokon.time - warned >= 10000);
		assertTrue(rokon.getLayer(4).sprites.contains(hazard.sprite));

		// A plane flies into the part of it that counts; geese come in from the side first, and
		// are met away from the big runway, where a plane flying east would land.
		if (hazard instanceof GeeseLeft || hazard instanceof GeeseRight)
			assertTrue(advanceUntil(30000, () -> hazard.sprite.getX() > 20 && hazard.sprite.getX() < 380
					&& (hazard.sprite.getX() < 130 || hazard.sprite.getX() > 240)));
		int penalty;
		Plane plane;
		if (hazard instanceof Tower) {
			penalty = 25;
			plane = flyAt(game, hazard.x + 43, hazard.y + 63, false);
		} else if (hazard instanceof Balloon) {
			penalty = 15;
			plane = flyAt(game, hazard.sprite.getX() + 36, hazard.sprite.getY() + 20, false);
		} else {
			penalty = 20;
			boolean left = hazard instanceof GeeseLeft;
			plane = flyAt(game, hazard.sprite.getX() + (left ? 33 : 28), hazard.sprite.getY() + (left ? 27 : 36), !left);
		}
		game.score.score = 100;
		int[] before = new int[1];
		assertTrue(advanceUntil(3000, () -> {
			if (plane.active)
				before[0] = game.score.score;
			return !plane.active;
		}));
		assertEquals(before[0] - penalty, game.score.score);

		assertTrue(advanceUntil(100000, 1000, () -> !Arrays.asList(game.hazards).contains(hazard)));
		assertFalse(rokon.getLayer(4).sprites.contains(hazard.sprite));
		assertFalse(rokon.getLayer(5).sprites.contains(hazard.warningSprite));
	}

	/** The parts of each hazard that crash a plane, and what a crash costs. */
	@Test
	public void eachHazardHasItsCrashZoneAndPenalty() {
		Game game = play(GameModes.EASY);
		// The app in the background holds the clock, so nothing else moves or spawns.
		app.pause();
		Hazard[] hazards = { new Balloon(100, 100), new Tower(100, 100), new GeeseLeft(100, 100),
				new GeeseRight(100, 100) };
		float[][] inside = { { 136, 120 }, { 143, 163 }, { 133, 127 }, { 128, 136 } };
		float[][] outside = { { 114, 120 }, { 118, 163 }, { 109, 127 }, { 108, 136 } };
		int[] penalties = { 15, 25, 20, 20 };
		for (int i = 0; i < hazards.length; i++) {
			hazards[i].active = true;
			game.score.score = 100;
			Plane plane = flyAt(game, outside[i][0] + 30, outside[i][1], false);
			hazards[i].checkCollisions(game);
			assertTrue(plane.active);
			plane.sprite.setXY(inside[i][0] - 22.5f, inside[i][1] - 22.5f);
			hazards[i].checkCollisions(game);
			assertFalse(plane.active);
			assertEquals(100 - penalties[i], game.score.score);
			game.plane[plane.me] = null;
		}
		// Only the tower stays dangerous after a crash.
		assertTrue(hazards[1].active);
		assertFalse(hazards[0].active || hazards[2].active || hazards[3].active);
	}
}
