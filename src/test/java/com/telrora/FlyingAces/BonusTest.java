package com.telrora.FlyingAces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrora.FlyingAces.Objects.Textures;

import org.junit.Test;

import rokon.Rokon;

/** Parachute bonuses. */
public class BonusTest extends AppTest {

	private static final int[] POINTS = { 0, 1, 2, 10, 5, 15 };

	@Test
	public void aBonusDropsAfterItsWarningAndAPlaneCollectsIt() {
		store("ach_7", 1);
		relaunch();
		Game game = play(GameModes.INFINITE);
		long start = Rokon.time;
		assertTrue(advanceUntil(150000, 1000, () -> game.bonuses[0] != null));
		assertTrue(Rokon.time - start >= 60000);
		BonusTarget bonus = game.bonuses[0];
		// No plane crashes or collects it while the one sent at it is on its way.
		clearAirspace(game);
		assertTrue(rokon.getLayer(5).sprites.contains(bonus.warningSprite));
		assertTrue(advanceUntil(3200, () -> bonus.active));
		assertTrue(rokon.getLayer(4).sprites.contains(bonus.sprite));
		assertTrue(bonus.sprite.getTexture() == Textures.Bonuses.parachute);

		// A plane flies into it; when it crashes on the way, another is sent. The bonus may be
		// partly above the screen. The plane comes from the east, so it cannot land on the big
		// runway on its way.
		int[] before = new int[2];
		Plane[] sent = new Plane[1];
		assertTrue(advanceUntil(10000, () -> {
			if (bonus.active) {
				before[0] = game.score.score;
				before[1] = Lives.lives;
				if (sent[0] == null || !sent[0].active)
					sent[0] = flyAt(game, bonus.sprite.getX() + 37, bonus.sprite.getY() + 32, true);
			}
			return !bonus.active;
		}));
		assertEquals(before[0] + POINTS[bonus.type], game.score.score);
		assertEquals(before[1] + (bonus.type == BonusTarget.LIFE ? 1 : 0), Lives.lives);
	}

	@Test
	public void eachBonusGivesItsReward() {
		Game game = play(GameModes.EASY);
		// The app in the background holds the clock, so nothing else moves or spawns.
		app.pause();
		for (int type = 0; type < POINTS.length; type++) {
			BonusTarget bonus = new BonusTarget(type, 100, 100, 60, 60, 30000, Textures.Bonuses.parachute);
			bonus.active = true;
			int score = game.score.score, lives = Lives.lives;
			Plane plane = flyAt(game, 117 + 30, 132, false);
			bonus.checkCollisions(game);
			assertTrue(bonus.active);
			plane.sprite.setXY(137 - 22.5f, 132 - 22.5f);
			bonus.checkCollisions(game);
			assertFalse(bonus.active);
			assertEquals(score + POINTS[type], game.score.score);
			assertEquals(lives + (type == BonusTarget.LIFE ? 1 : 0), Lives.lives);
			game.plane[plane.me] = null;
		}
	}
}
