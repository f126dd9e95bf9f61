/*
 * A single test stores totals so that one landing completes achievement 6. It then checks that the
 * unlock is stored, shown as a badge, counted on the mode's board, frees the Stormy Nights row in
 * the mode list and puts ribbons on the achievements screen. The app must be relaunched after
 * store so the values are read at start-up. The test then goes through play, land and endGame to
 * reach the menu, then the mode list and the achievements screen.
 */
package com.telrora.FlyingAces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrora.FlyingAces.Objects.Textures;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Achievements. */
public class AchievementsTest extends AppTest {

	@Test
	public void aLandingUnlocksVeteranItsBadgeItsModeAndItsRibbon() {
		store("totallanded", 999);
		// Infinite is played after setting ach_7, as in the other Infinite tests.
		store("ach_7", 1);
		relaunch();
		Game game = play(GameModes.INFINITE);
		land(game);
		assertTrue(Achievements.achievement[6].complete);
		assertFalse(Achievements.achievement[0].complete);
		assertEquals(1, Statistics.get("ach_6"));
		assertEquals(0, Statistics.get("ach_0"));
		// Layer 2 holds the unlock badge, and sprite gives null when no sprite there has that
		// texture.
		assertNotNull(sprite(2, Textures.Achievements.Veteran));
		// The unlock counts on this mode's board.
		assertEquals(1, Statistics.get("infinite_achievements"));
		endGame();

		// Stormy's row now shows its title, where without the unlock GameModeTest finds it locked.
		ActivityController<GameModeActivity> modes = openModes(Textures.menuPlayButton);
		ListView list = modes.get().findViewById(R.id.listGameModes);
		assertEquals("Stormy Nights", ((TextView) list.getAdapter().getView(GameModes.STORMY, null, list)
				.findViewById(R.id.txtGameModeItem)).getText());
		modes.get().findViewById(R.id.btnGameModesBack).performClick();
		returnFrom(modes);
		// The slide-in is waited out so the achievement button is at its resting place before it
		// is tapped.
		advance(3100);

		tap(sprite(1, Textures.menuAchievementButton));
		// The achievements screen is built from the intent the tap asked for, since the test host
		// starts nothing by itself.
		AchievementActivity achievements = Robolectric
				.buildActivity(AchievementActivity.class, started(AchievementActivity.class)).setup().get();
		ListView rows = achievements.findViewById(R.id.lstAchievements);
		assertEquals(8, rows.getAdapter().getCount());
		for (int i = 0; i < 8; i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			assertEquals(Achievements.achievement[i].title, ((TextView) row.findViewById(R.id.txtTitle)).getText());
			// Only achievements 6 and 7 are complete, 7 from the stored value and 6 from the
			// landing, so only their rows get a ribbon.
			assertEquals(i >= 6, row.findViewById(R.id.imgRibbon).getBackground() != null);
		}
	}
}
