/*
 * Checks the three ways that a running easy game pauses: the menu key toggles pause, the back key
 * asks whether to end the game, and leaving the app or a ringing phone pauses it. Each test checks
 * both the game's flag and the engine. The first also shows that engine time and a plane's
 * position stay fixed while time is advanced.
 */
package com.telrora.FlyingAces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.telrora.FlyingAces.Objects.Sprites;

import org.junit.Test;

import rokon.Rokon;

/** Pausing and resuming a game. */
public class PauseTest extends AppTest {

	@Test
	public void menuPausesAndResumesTheGame() {
		Game game = play(GameModes.EASY);
		Plane plane = planeOnScreen(game);
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(game.gamePaused);
		assertTrue(rokon.isPaused());
		assertTrue(Sprites.pauseBox.isVisible());
		long time = Rokon.time;
		float x = plane.sprite.getX();
		advance(1000);
		// Engine time stands still while paused, so the plane does not move.
		assertEquals(time, Rokon.time);
		assertEquals(x, plane.sprite.getX(), 0);
		// A paused game takes no touches.
		tap(plane.sprite);
		assertFalse(game.showTouchPath);

		key(KeyEvent.KEYCODE_MENU);
		assertFalse(game.gamePaused);
		assertFalse(Sprites.pauseBox.isVisible());
		advance(1000);
		assertTrue(Rokon.time > time);
		assertTrue(plane.sprite.getX() != x);
	}

	@Test
	public void backAsksWhetherToEndTheGame() {
		Game game = play(GameModes.EASY);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(rokon.isPaused());
		// Cancel resumes the engine and keeps the game going, while OK on the second prompt ends
		// it.
		assertEquals("End this game?", answer(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(rokon.isPaused());
		assertFalse(game.gameOver);
		key(KeyEvent.KEYCODE_BACK);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.gameOver);
	}

	@Test
	public void leavingTheAppOrARingingPhonePausesTheGame() {
		Game game = play(GameModes.EASY);
		app.pause();
		assertTrue(game.gamePaused);
		app.resume();
		// Returning to the app keeps the game paused until the menu key is pressed.
		assertTrue(game.gamePaused);
		assertTrue(rokon.isPaused());
		key(KeyEvent.KEYCODE_MENU);
		assertFalse(game.gamePaused);

		// Sets the phone's call state to ringing, and once the main looper has run, the game is
		// paused with the pause box shown.
		shadowOf((TelephonyManager) flyingAces.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);
		idle();
		assertTrue(game.gamePaused);
		assertTrue(Sprites.pauseBox.isVisible());
	}
}
