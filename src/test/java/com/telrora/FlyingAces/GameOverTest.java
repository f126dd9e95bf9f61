/*
 * Heavy Traffic is played with stored totals from earlier games, then quit with Back and Yes. The
 * test checks that the planes stop, the updated totals are stored and the final figures roll. It
 * then checks that the new-high-score button opens the high-score screen with this score, and that
 * a tap elsewhere returns to the menu.
 */
package com.telrora.FlyingAces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.telrora.FlyingAces.Objects.Sprites;

import org.junit.Test;

/** The end of a game. */
public class GameOverTest extends AppTest {

	@Test
	public void theEndStoresTheFiguresAndOffersTheNewHighScore() {
		store("ach_4", 1);
		// Two earlier games totalling 10 make the expected figures 3 games and 10 plus this score.
		store("traffic_games", 2);
		store("traffic_total_score", 10);
		relaunch();
		Game game = play(GameModes.TRAFFIC);
		// Heavy Traffic scores as planes come in.
		assertTrue(advanceUntil(3000, () -> game.score.score > 0));
		key(KeyEvent.KEYCODE_BACK);
		answer(AlertDialog.BUTTON_POSITIVE);
		int score = game.score.score;
		assertTrue(game.gameOver);
		for (Plane plane : game.plane)
			if (plane != null)
				assertEquals(0, plane.sprite.getVelocityX(), 0);
		assertTrue(Sprites.black.isVisible());
		assertEquals(3, Statistics.get(Statistics.GAMES));
		// No high score was stored, so this game's score becomes it.
		assertEquals(score, Statistics.get(Statistics.HIGH_SCORE));
		assertEquals(10 + score, Statistics.get(Statistics.TOTAL_SCORE));
		assertEquals(0, Statistics.get(Statistics.LANDED));

		// The final figures roll, settle, and the new high score's button comes last.
		waitFor(() -> game.showingHiscore);
		assertTrue(rokon.getLayer(15).sprites.contains(Sprites.gameOver));
		// Each digit tile is the digit plus one, so a score of 37 shows tile 8 in the units place,
		// and no landings show tile 1.
		assertEquals(score % 10 + 1, Sprites.finalScoreSprite[4].getTileIndex());
		assertEquals(1, Sprites.finalLandedSprite[4].getTileIndex());
		tap(Sprites.newHighScore);
		Intent highScores = started(HighScores.class);
		assertEquals(score, highScores.getIntExtra("score", -1));

		// A tap away from the button leaves the game-over screen for the menu.
		tap(100, 100);
		assertEquals(FlyingAces.MAIN_MENU, flyingAces.gameState);
	}
}
