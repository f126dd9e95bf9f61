/*
 * Both tests open the mode list from the main menu's Play button. The first, with no achievements
 * stored, finds 11 rows with rows 3 to 10 locked, sees that picking a locked row only shows a
 * toast and leaves the list open, and returns to the menu with Back. The second stores one
 * achievement and checks that only its mode is named and can be played.
 */
package com.telrora.FlyingAces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.telrora.FlyingAces.Objects.Textures;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Choosing a game mode, and the modes that achievements lock. */
public class GameModeTest extends AppTest {

	/**
	 * The row view is built afresh from the adapter, so its text can be read without the list
	 * being laid out.
	 */
	private static String row(GameModeActivity modes, int position) {
		ListView list = modes.findViewById(R.id.listGameModes);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtGameModeItem))
				.getText().toString();
	}

	@Test
	public void backFromTheModeListShowsTheMainMenuAgain() {
		ActivityController<GameModeActivity> modes = openModes(Textures.menuPlayButton);
		GameModeActivity list = modes.get();
		assertEquals(FlyingAces.GAME_MODE, flyingAces.gameState);
		assertEquals(11, ((ListView) list.findViewById(R.id.listGameModes)).getAdapter().getCount());
		assertEquals("Difficult", row(list, 2));
		for (int mode = 3; mode <= 10; mode++)
			assertEquals("locked", row(list, mode));

		// STORMY lies in the locked range 3 to 10 here.
		shadowOf((ListView) list.findViewById(R.id.listGameModes)).performItemClick(GameModes.STORMY);
		assertEquals("You must unlock this game mode through achievements", ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());

		list.findViewById(R.id.btnGameModesBack).performClick();
		// Back finishes the list with -1, the platform's RESULT_OK value, which returnFrom passes
		// to the app.
		assertEquals(-1, shadowOf(list).getResultCode());
		returnFrom(modes);
		assertEquals(FlyingAces.MAIN_MENU, flyingAces.gameState);
		advance(3100);
		assertNotNull(sprite(1, Textures.menuPlayButton));
	}

	@Test
	public void eachAchievementUnlocksItsMode() {
		// Only ach_5 is stored, so among modes 3 to 10 only Radar Down shows its name.
		store("ach_5", 1);
		relaunch();
		ActivityController<GameModeActivity> modes = openModes(Textures.menuPlayButton);
		for (int mode = 3; mode <= 10; mode++)
			assertEquals(mode == GameModes.RADAR ? "Radar Down" : "locked", row(modes.get(), mode));
		choose(modes, GameModes.RADAR);
		assertEquals(FlyingAces.PLAYING, flyingAces.gameState);
	}
}
