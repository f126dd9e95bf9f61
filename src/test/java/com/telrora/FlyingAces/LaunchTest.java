/*
 * Checks the launch state of the main menu, its sound and graphics switches, and quitting. The
 * first test looks for the registered crash handler, the loaded assets, and the menu sprites and
 * hotspots. The switch tests tap the menu sprites and check both the activity's flags and the
 * values stored through Statistics. A relaunch then shows that these values are read back. The
 * quit test answers the dialog twice and blocks System.exit with a security manager, so that the
 * exit status can be seen without ending the test JVM.
 */
package com.telrora.FlyingAces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.telrora.FlyingAces.Objects.Sounds;
import com.telrora.FlyingAces.Objects.Sprites;
import com.telrora.FlyingAces.Objects.Textures;

import org.junit.Test;

import java.security.Permission;

import rokon.Texture;

/** The launch, the sound and graphics switches, and quitting. */
public class LaunchTest extends AppTest {

	@Test
	public void theLaunchLoadsEverythingAndShowsTheMainMenu() {
		// The default handler's class must start with the crash library's class name, so
		// registering at launch replaced the previous default.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName()
				.startsWith("com.nullwire.trace.ExceptionHandler"));
		assertEquals(6, Sounds.landed.length);
		assertNotNull(Sprites.pauseBox);
		assertEquals(Textures.menuTexture, rokon.getBackground().texture);
		Texture[] shown = { Textures.menuLogo, Textures.menuPlayButton, Textures.menuStatButton,
				Textures.menuInstructionsButton, Textures.menuAchievementButton, Textures.menuHighscore,
				Textures.menuSoundOff, Textures.menuGfxLo };
		for (Texture texture : shown)
			assertNotNull(texture.toString(), sprite(1, texture));
		// A hotspot on each of the seven buttons, and the fixed one that closes the unavailable box.
		assertEquals(8, rokon.hotspots.size());
		assertTrue(rokon.hotspots.toString().contains("playbutton"));
		assertTrue(flyingAces.running);
	}

	@Test
	public void theSwitchesFlipAndAreReadBackAtTheNextStart() {
		tap(sprite(1, Textures.menuSoundOff));
		assertTrue(flyingAces.soundOn);
		assertTrue(Statistics.isSound());
		assertNotNull(sprite(1, Textures.menuSoundOn));
		// 600 ms is past the half-second in which further touches are ignored, so the graphics tap
		// is taken.
		advance(600);
		tap(sprite(1, Textures.menuGfxLo));
		assertTrue(flyingAces.graphicsHi);
		assertTrue(Statistics.isGraphicsHi());
		assertNotNull(sprite(1, Textures.menuGfxHi));
		// The flag is static, so it is still set after the relaunch below, and the game clears it
		// only once play has begun.
		assertTrue(FlyingAces.changeGraphics);

		relaunch();
		assertTrue(flyingAces.soundOn);
		assertTrue(flyingAces.graphicsHi);
		assertNotNull(sprite(1, Textures.menuSoundOn));
		// The game's render hook filters the textures anew once.
		play(GameModes.EASY);
		assertTrue(advanceUntil(1000, () -> !FlyingAces.changeGraphics));
	}

	@Test
	public void touchesWithinHalfASecondOfTheLastOneAreIgnored() {
		tap(sprite(1, Textures.menuSoundOff));
		// 300 ms falls inside the half-second window, so the tap on the sound-on sprite is dropped
		// and sound stays on.
		advance(300);
		tap(sprite(1, Textures.menuSoundOn));
		assertTrue(flyingAces.soundOn);
	}

	@Test
	public void backAsksBeforeQuitting() {
		key(KeyEvent.KEYCODE_BACK);
		// answer presses the given button and returns the dialog's message; pressing Cancel must
		// leave the app running on the main menu.
		assertEquals("Are you sure you want to quit?", answer(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(flyingAces.isFinishing());
		assertEquals(FlyingAces.MAIN_MENU, flyingAces.gameState);

		key(KeyEvent.KEYCODE_BACK);
		SecurityManager before = System.getSecurityManager();
		// System.exit would end the test JVM. This manager turns the exit into a SecurityException
		// that carries the status, and it allows every other permission check.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			answer(AlertDialog.BUTTON_POSITIVE);
			fail("the app did not end");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Puts back the earlier manager whether or not the app exited, so later tests are not
			// affected.
			System.setSecurityManager(before);
		}
		// The activity is already finishing when the exception returns, so finish was called
		// before System.exit.
		assertTrue(flyingAces.isFinishing());
	}
}
