/*
 * Checks the statistics board against stored figures for each mode, and the per-mode keys of
 * Statistics. The first test stores figures for normal mode and opens the board for that mode. It
 * reads each figure back from the tiles of the digit sprites, then resets the board and leaves it.
 * The second test sets statsMode directly to show that Statistics keeps separate figures for each
 * mode, and that reset clears only the current mode.
 */
package com.telrora.FlyingAces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.telrora.FlyingAces.Menus.StatsMenu;
import com.telrora.FlyingAces.Objects.Textures;

import org.junit.Test;

import rokon.Sprite;

/** The statistics board, and the figures it shows. */
public class StatsTest extends AppTest {

	/**
	 * Reads the number a row of digit sprites shows, since each tile index is the digit plus one.
	 */
	private static String tiles(Sprite[] digits) {
		StringBuilder tiles = new StringBuilder();
		for (Sprite digit : digits)
			tiles.append(digit.getTileIndex() - 1);
		return tiles.toString();
	}

	@Test
	public void theBoardShowsTheModesFiguresAndResetsThem() {
		store("normal_landed", 12);
		store("normal_games", 3);
		store("normal_high_score", 40);
		store("normal_mins_played", 12345);
		store("normal_achievements", 2);
		store("normal_total_score", 100);
		store("easy_landed", 5);
		relaunch();
		choose(openModes(Textures.menuStatButton), GameModes.NORMAL);
		assertEquals(FlyingAces.STATISTICS, flyingAces.gameState);
		StatsMenu board = flyingAces.statsMenu;
		// Figures with five digits are padded with leading zeros.
		assertEquals("00012", tiles(board.landedSprite));
		assertEquals("00003", tiles(board.totalGameSprite));
		assertEquals("00040", tiles(board.highScoreSprite));
		// Too many digits for the board's four: it shows the most that they can.
		assertEquals("9999", tiles(board.timePlayedSprite));
		// Two achievements are won, out of a total of 8.
		assertEquals("02", tiles(board.achievementSprite));
		assertEquals("08", tiles(board.achievementCountSprite));
		// The average is the total score over the games played, 100 / 3, cut to 33.
		assertEquals("00033", tiles(board.averageScoreSprite));

		advance(3100);
		tap(board.resetSprite);
		assertEquals("Reset all high scores?", answer(AlertDialog.BUTTON_POSITIVE));
		assertEquals("00000", tiles(board.landedSprite));
		assertEquals("00", tiles(board.achievementSprite));
		assertEquals("00000", tiles(board.averageScoreSprite));
		assertEquals(0, Statistics.get(Statistics.TOTAL_SCORE));
		// Reset clears only the current mode's figures, so easy mode's landed count stays at 5.
		assertEquals(5, Statistics.get("easy_landed"));

		key(KeyEvent.KEYCODE_BACK);
		assertTrue(advanceUntil(2500, () -> flyingAces.gameState == FlyingAces.MAIN_MENU));
		// Back returns to the main menu within 2.5 s with the board moved down, and the stats
		// button is back after 3.1 s.
		assertTrue(board.boardSprite.getY() > 40);
		advance(3100);
		assertNotNull(sprite(1, Textures.menuStatButton));
	}

	@Test
	public void eachModeKeepsItsOwnFigures() {
		FlyingAces.statsMode = GameModes.DIFFICULT;
		Statistics.increase(Statistics.GAMES, 2);
		Statistics.increase(Statistics.TOTAL_SCORE, 7);
		Statistics.setSound(true);
		// Keys are stored with a prefix for each mode, so GAMES written in difficult mode reads
		// back as difficult_games.
		assertEquals(2, Statistics.get("difficult_games"));
		// Whole points only: 7 over 2 games is 3.
		assertEquals(3, Statistics.getAverageScore());
		FlyingAces.statsMode = GameModes.EASY;
		assertEquals(0, Statistics.get(Statistics.GAMES));
		assertEquals(0, Statistics.getAverageScore());
		Statistics.increase(Statistics.GAMES, 1);
		FlyingAces.statsMode = GameModes.DIFFICULT;
		// reset clears only difficult mode, leaving easy mode's games and the sound setting as
		// they were.
		Statistics.reset();
		assertEquals(0, Statistics.get("difficult_games"));
		assertEquals(1, Statistics.get("easy_games"));
		assertTrue(Statistics.isSound());
	}
}
