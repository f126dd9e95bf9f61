/*
 * A score server is started on a free local port and its host and port are set as system
 * properties. The tests then drive the HighScores screen: opening at this device's place and
 * paging, checking a name before a new score is sent, and showing a failed fetch until Top loads
 * again. Each test sets the fake device ID me through the telephony shadow, and puts scores for
 * other devices straight to the server's put path. The server is shared by the whole class, and
 * each test uses its own mode.
 */
package com.telrora.FlyingAces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telrora.FlyingAces.Objects.Textures;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;

import scoreserver.ScoreServer;

/** The online high scores, against the score server's stand-in on this machine. */
public class HighScoresTest extends AppTest {

	/**
	 * PORT is set once when the class loads, so every test here talks to one server.
	 */
	private static final String PORT = startServer();

	private static String startServer() {
		// Port 0 asks the system for any free port, and the probe socket is closed so the server
		// can bind that port.
		try (ServerSocket free = new ServerSocket(0)) {
			String port = String.valueOf(free.getLocalPort());
			free.close();
			ScoreServer.main(new String[] { port });
			// These are set before any screen is built, so the screen's requests reach this
			// server.
			System.setProperty("scores.host", "127.0.0.1");
			System.setProperty("scores.port", port);
			return port;
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Puts a score on the server as another device would. */
	private static void put(String device, String name, int score, int mode) throws IOException {
		// find carries the device, n the name, s the score and g the mode, and reading the whole
		// answer finishes the request before the test goes on.
		try (InputStream answer = new URL("http://127.0.0.1:" + PORT + "/android/flying_aces/put.php?find=" + device
				+ "&n=" + name + "&s=" + score + "&g=" + mode).openStream()) {
			answer.readAllBytes();
		}
	}

	private void device() {
		// The device ID can only be read with the phone-state permission, so that is granted
		// first; the ID me matches the device Ace's score was put under.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("me");
	}

	/** Waits for the table and gives its rows as position#name#score. */
	private static String table(HighScores highScores, String first) {
		ListView list = highScores.findViewById(R.id.listHighscores);
		String[] rows = new String[1];
		// Polls until the shown rows start with the wanted position, such as 11# after one page
		// right from the top.
		waitFor(() -> {
			StringBuilder text = new StringBuilder();
			// Any other adapter, such as the one showing the error line, gives empty text and
			// keeps the wait going.
			if (list.getAdapter() instanceof HighScores.HighScoreAdapter)
				for (int i = 0; i < list.getAdapter().getCount(); i++)
					text.append(text.length() == 0 ? "" : ",").append(row(list, i, R.id.txtPosition)).append('#')
							.append(row(list, i, R.id.txtName)).append('#').append(row(list, i, R.id.txtScore));
			rows[0] = text.toString();
			return rows[0].startsWith(first);
		});
		return rows[0];
	}

	private static String row(ListView list, int position, int field) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(field)).getText().toString();
	}

	@Test
	public void theTableOpensAroundThisDeviceAndPages() throws IOException {
		// There are 26 scores: Pilot1 to Pilot25 at 100 to 2500, plus Ace at 1250, which only
		// Pilot13 to Pilot25 beat.
		for (int i = 1; i <= 25; i++)
			put("d" + i, "Pilot" + i, 100 * i, GameModes.NORMAL);
		put("me", "Ace", 1250, GameModes.NORMAL);
		device();
		choose(openModes(Textures.menuHighscore), GameModes.NORMAL);
		app.pause();
		ActivityController<HighScores> screen = Robolectric.buildActivity(HighScores.class, started(HighScores.class))
				.setup();
		HighScores highScores = screen.get();
		// Ace is 14th, so "find me" shows places 11 to 20.
		assertTrue(table(highScores, "11#").contains("14#Ace#1250"));
		highScores.findViewById(R.id.btnHighScoresTop).performClick();
		assertTrue(table(highScores, "1#").startsWith("1#Pilot25#2500,2#Pilot24#2400"));
		highScores.findViewById(R.id.btnHighScoreRight).performClick();
		// The second page is full, holding places 11 to 20.
		assertEquals(10, table(highScores, "11#").split(",").length);
		highScores.findViewById(R.id.btnHighScoreRight).performClick();
		// The last page holds places 21 to 26 and ends with the lowest score.
		assertTrue(table(highScores, "21#").endsWith("26#Pilot1#100"));
		highScores.findViewById(R.id.btnHighScoreLeft).performClick();
		// The wait for 11# is itself the check that Left went back a page.
		table(highScores, "11#");
		highScores.findViewById(R.id.btnHighScoresBack).performClick();
		assertTrue(highScores.isFinishing());
		screen.pause().stop().destroy();
		// The app was paused while the screen was up, and resuming it brings back the menu.
		app.resume();
		assertEquals(FlyingAces.MAIN_MENU, flyingAces.gameState);
	}

	/** Types a name into the dialog that asks for it and presses Ok. */
	private static void name(String name) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		answer(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void aNewHighScoreAsksForAGoodNameAndSubmitsIt() {
		device();
		// statsMode picks the table, and no other test here puts Hardcore scores, so the table
		// holds only this one.
		FlyingAces.statsMode = GameModes.HARDCORE;
		HighScores highScores = Robolectric.buildActivity(HighScores.class,
				new Intent(flyingAces, HighScores.class).putExtra("score", 77)).setup().get();
		// The name dialog opens at once, with the intent's score in its title.
		assertEquals("Flying Aces - 77", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Two and thirteen characters fall just outside the 3 to 12 allowed.
		for (String name : new String[] { "ab", "abcdefghijklm" }) {
			name(name);
			assertEquals("Your name must be between 3 and 12 characters", ShadowToast.getTextOfLatestToast());
		}
		name("Ace 42");
		// The length is allowed, but the space is refused.
		assertEquals("Please enter a valid name (no special characters)", ShadowToast.getTextOfLatestToast());
		name("Ace42");
		// Once sent, the score is the only row, at first place.
		assertEquals("1#Ace42#77", table(highScores, "1#"));

		HighScores again = Robolectric.buildActivity(HighScores.class,
				new Intent(flyingAces, HighScores.class).putExtra("score", 5)).setup().get();
		// Cancel leaves the screen open and sends nothing.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Your score was not submitted", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
	}

	@Test
	public void aFailedFetchSaysSoAndTopTriesAgain() throws IOException {
		device();
		FlyingAces.statsMode = GameModes.HELICOPTERS;
		HighScores highScores = Robolectric.buildActivity(HighScores.class).setup().get();
		ListView list = highScores.findViewById(R.id.listHighscores);
		// A mode with no table yet gives an answer with no rows, which the screen can't read.
		waitFor(() -> "Unable to fetch high scores".equals(row(list, 0, R.id.txtLine)));
		// Once the mode has a row, Top fetches again and the table reads it.
		put("d1", "Heli", 9, GameModes.HELICOPTERS);
		highScores.findViewById(R.id.btnHighScoresTop).performClick();
		assertEquals("1#Heli#9", table(highScores, "1#"));
	}
}
