/*
 * Checks the rules that games rest on without playing them out: how a difficulty row is chosen and
 * how a bad table loads, the limits on score and lives, and which positions and headings count as
 * landing on the big runway, the small runway or the helipad. The runway tests build planes by
 * hand in a paused easy game. landsAt places a plane in the game's array, runs the game's landing
 * check and then clears the slot.
 */
package com.telrora.FlyingAces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.telrora.FlyingAces.Objects.Sprites;
import com.telrora.FlyingAces.Planes.Helicopter;
import com.telrora.FlyingAces.Planes.JetPlane;
import com.telrora.FlyingAces.Planes.NormalPlane;
import com.telrora.FlyingAces.Planes.SmallPlane;

import org.junit.Test;

import rokon.Rokon;
import rokon.Sprite;

/** The rules that games rest on: difficulty tables, score and lives, runways. */
public class RulesTest extends AppTest {

	@Test
	public void theDifficultyIsTheLastRowReachedAndABadRowIsLeftEmpty() {
		Difficulty.load("difficulty.txt");
		// getDifficulty picks the last row whose from is at or below the value. So 9 falls in the
		// row from 0, 10 in the row from 10, and 5000 in the last row, from 100.
		assertEquals(0, Difficulty.getDifficulty(0).from);
		assertEquals(0, Difficulty.getDifficulty(9).from);
		assertEquals(10, Difficulty.getDifficulty(10).from);
		assertEquals(100, Difficulty.getDifficulty(5000).from);
		assertEquals(7, Difficulty.getDifficulty(0).rate);

		Difficulty.load("difficulty_bad.txt");
		// The bad table has room for three rows. Its third row could not be read and stays null,
		// while lookups still use the rows that did load.
		assertEquals(3, Difficulty.level.length);
		assertEquals(0, Difficulty.level[0].from);
		assertNull(Difficulty.level[2]);
		assertEquals(0, Difficulty.getDifficulty(5).from);
	}

	@Test
	public void theScoreStopsAtZeroAndLivesShowTwoDigits() {
		Score score = new Score();
		score.increase(10);
		score.reduce(15);
		// Reducing below zero stops at zero, so 10 minus 15 gives 0.
		assertEquals(0, score.score);

		Game game = play(GameModes.EASY);
		// With infinite lives, a removal leaves the player alive; with one life it does not.
		Lives.reset(true);
		Lives.remove();
		assertTrue(Lives.isAlive());
		Lives.reset(1);
		Lives.remove();
		assertFalse(Lives.isAlive());

		Lives.lives = 12;
		game.updateLives();
		// 12 lives show as tiles 2 and 3, the digits 1 and 2. Beyond that, 150 is capped at 99,
		// and -2 is raised to 0, which shows one digit with the second hidden.
		assertEquals(2, Sprites.lives1.getTileIndex());
		assertEquals(3, Sprites.lives2.getTileIndex());
		assertTrue(Sprites.lives2.isVisible());
		Lives.lives = 150;
		game.updateLives();
		assertEquals(99, Lives.lives);
		Lives.lives = -2;
		game.updateLives();
		assertEquals(0, Lives.lives);
		assertEquals(1, Sprites.lives1.getTileIndex());
		assertFalse(Sprites.lives2.isVisible());
	}

	@Test
	public void aPathLandsOnlyOnARunwayThatFitsThePlaneAndItsHeading() {
		Game game = play(GameModes.EASY);
		// Pausing keeps the engine clock and spawning still while planes are built and placed by
		// hand.
		app.pause();
		Plane jet = new JetPlane(game, rokon, 0, 0, 0, 90);
		Plane small = new SmallPlane(game, rokon, 1, 0, 0, 90);
		Plane helicopter = new Helicopter(game, rokon, 2, 0, 0, 90);
		// The big runway, rightwards and nearly level; its first stretch gives the bonus.
		assertTrue(game.isLandedPath(jet, 160, 123, 130, 123));
		assertTrue(jet.landBonus);
		// A segment a little further along the runway still earns the bonus, while one further
		// right and sloping lands without it.
		assertTrue(game.isLandedPath(jet, 175, 123, 150, 123));
		assertTrue(jet.landBonus);
		assertTrue(game.isLandedPath(jet, 200, 130, 170, 125));
		assertFalse(jet.landBonus);
		assertFalse(game.isLandedPath(jet, 160, 123, 190, 123));
		assertFalse(game.isLandedPath(jet, 160, 123, 150, 100));
		assertFalse(game.isLandedPath(jet, 160, 140, 130, 140));
		assertFalse(game.isLandedPath(small, 160, 123, 130, 123));
		// The small runway, up and to the right at about 45 degrees.
		assertTrue(game.isLandedPath(small, 300, 200, 270, 230));
		assertTrue(game.isLandedPath(small, 330, 180, 300, 210));
		// A level path and a jet are both refused on the small runway.
		assertFalse(game.isLandedPath(small, 300, 200, 260, 200));
		assertFalse(game.isLandedPath(jet, 300, 200, 270, 230));
		// The helipad, from any side.
		assertTrue(game.isLandedPath(helicopter, 270, 80, 300, 60));
		// A path starting 40 pixels lower misses the pad, and a jet cannot land on it.
		assertFalse(game.isLandedPath(helicopter, 270, 120, 300, 60));
		assertFalse(game.isLandedPath(jet, 270, 80, 240, 80));
	}

	/** Puts the plane with its centre on the point, facing that way, and checks for landings. */
	private static boolean landsAt(Game game, Plane plane, float x, float y, float rotation) {
		// checkLanding only sees planes in the array, and a landing clears the slot, which is how
		// landed is read. The slot is emptied afterwards, so no placed plane stays behind.
		game.plane[plane.me] = plane;
		// The sprite is positioned by its top-left corner, so half the size is taken off to centre
		// it on the point.
		plane.sprite.setXY(x - plane.size / 2, y - plane.size / 2);
		plane.sprite.setRotation(rotation);
		game.checkLanding();
		boolean landed = game.plane[plane.me] == null;
		game.plane[plane.me] = null;
		return landed;
	}

	@Test
	public void aPlaneLandsWhereItStandsOnlyWhenItFacesAlongTheRunway() {
		Game game = play(GameModes.EASY);
		app.pause();
		Plane normal = new NormalPlane(game, rokon, 0, 0, 0, 90);
		// A normal plane at 120 degrees on the big runway is refused. At 90 degrees it lands for 2
		// points with the bonus, and at 72 degrees further along it lands for 1 more, making 2
		// landings.
		assertFalse(landsAt(game, normal, 160, 123, 120));
		assertTrue(landsAt(game, normal, 160, 123, 90));
		assertEquals(2, game.score.score);
		Sprite first = game.landingSprite;
		assertTrue(landsAt(game, normal, 200, 123, 72));
		assertEquals(3, game.score.score);
		assertEquals(2, game.score.landed);
		Sprite second = game.landingSprite;
		// The small runway refuses a normal plane, and a small plane lands there at 34 degrees but
		// not at 60.
		assertFalse(landsAt(game, normal, 300, 200, 34));
		Plane small = new SmallPlane(game, rokon, 1, 0, 0, 90);
		assertTrue(landsAt(game, small, 305, 205, 34));
		assertFalse(landsAt(game, small, 305, 205, 60));
		Plane helicopter = new Helicopter(game, rokon, 2, 0, 0, 90);
		// The helicopter lands on the pad facing 200 degrees, and the stored helicopter count
		// becomes 1.
		assertTrue(landsAt(game, helicopter, 270, 80, 200));
		assertEquals(1, Statistics.get("helislanded"));
		assertNotNull(game.landingSprite);

		// Each landed plane fades out and leaves its layer, however close the landings were.
		app.resume();
		// app.resume leaves the game paused, and the menu key unpauses it so that the fade-outs
		// can run.
		key(KeyEvent.KEYCODE_MENU);
		// Waits up to 12 s, in 0.5 s steps, until neither landing sprite is on layer 1.
		assertTrue(advanceUntil(12000, 500, () -> !rokon.getLayer(1).sprites.contains(first)
				&& !rokon.getLayer(1).sprites.contains(second)));
	}

	@Test
	public void aPlaneTurningAnticlockwiseStopsAtItsNewHeading() {
		Game game = play(GameModes.EASY);
		app.pause();
		Plane plane = new NormalPlane(game, rokon, 0, 200, 200, 90);
		// A waypoint straight ahead to the north, with a turn step well over the 90 degrees left.
		plane.path.addVertex((int) plane.sprite.getX() + plane.size / 2, (int) plane.sprite.getY() + plane.size / 2 - 100);
		// Setting the last update 5 s back makes one update a large turn step, and the rotation
		// must stop at 0 rather than turn past north.
		plane.pathFollower.lastUpdate = Rokon.time - 5000;
		plane.pathFollower.onUpdate(plane.sprite);
		assertEquals(0, plane.sprite.getRotation(), 0);
	}
}
