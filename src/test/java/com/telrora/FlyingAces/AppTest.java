package com.telrora.FlyingAces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telrora.FlyingAces.Objects.Sounds;
import com.telrora.FlyingAces.Objects.Textures;
import com.telrora.FlyingAces.Planes.NormalPlane;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import rokon.Rokon;
import rokon.Sprite;
import rokon.Texture;

/**
 * Starts the app as the phone does and plays the host's part: touches on the engine's view, keys,
 * activity results, the looper and its clock. Each test starts from a fresh process's statics and
 * stops the threads it started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ActivityController<FlyingAces> app;
	protected FlyingAces flyingAces;
	protected Rokon rokon;

	@Before
	public void launch() {
		FlyingAces.firstLaunch = true;
		FlyingAces.firstResume = true;
		FlyingAces.changeGraphics = false;
		FlyingAces.statsMode = 0;
		for (Achievement achievement : Achievements.achievement)
			achievement.complete = false;
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), Loading.class.getName());
		Loading loading = Robolectric.buildActivity(Loading.class, launcher).setup().get();
		assertTrue(loading.isFinishing());
		app = Robolectric.buildActivity(FlyingAces.class, shadowOf(loading).getNextStartedActivity()).setup();
		flyingAces = app.get();
		rokon = FlyingAces.rokon;
		waitFor(() -> flyingAces.running && flyingAces.gameState == FlyingAces.MAIN_MENU
				&& !rokon.hotspots.isEmpty());
		// The menu buttons slide in for up to 3 s.
		advance(3100);
	}

	@After
	public void stop() {
		flyingAces.running = false;
		if (!flyingAces.isDestroyed())
			app.pause().stop().destroy();
	}

	/** Data the app finds stored, as after earlier games. */
	protected static void store(String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt(key, value).commit();
	}

	/** Stops the app and starts it again, as a new process would. */
	protected void relaunch() {
		stop();
		launch();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper and waits real time until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			idle();
			sleep(10);
		}
	}

	protected static void advance(long ms) {
		advanceUntil(ms, () -> false);
	}

	protected static boolean advanceUntil(long ms, BooleanSupplier condition) {
		return advanceUntil(ms, 100, condition);
	}

	/**
	 * Moves the clock on in steps, giving the engine a frame or so for each, until the condition
	 * holds; false if it did not within ms.
	 */
	protected static boolean advanceUntil(long ms, long step, BooleanSupplier condition) {
		for (long done = 0; done < ms; done += step) {
			if (condition.getAsBoolean())
				return true;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			sleep(25);
		}
		return condition.getAsBoolean();
	}

	protected static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** A touch at a point of the 480x320 game space, on the engine's view. */
	protected void touch(int action, float x, float y) {
		View view = ((ViewGroup) flyingAces.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 480,
				y * view.getHeight() / 320, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void tap(Sprite sprite) {
		tap(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
	}

	protected void key(int keyCode) {
		flyingAces.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** Presses a button of the dialog that is showing and returns its title. */
	protected static String answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		String title = shadowOf(dialog).getTitle().toString();
		dialog.getButton(button).performClick();
		idle();
		return title;
	}

	/** The sprite on that layer that shows that texture. */
	protected Sprite sprite(int layer, Texture texture) {
		for (Sprite sprite : rokon.getLayer(layer).sprites)
			if (sprite.getTexture() == texture)
				return sprite;
		return null;
	}

	/** Waits for the app to start that activity and takes its intent. */
	protected Intent started(Class<?> activity) {
		Intent[] intent = new Intent[1];
		assertTrue(advanceUntil(5000, () -> {
			Intent next = shadowOf(flyingAces).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(activity.getName()))
				intent[0] = next;
			return intent[0] != null;
		}));
		return intent[0];
	}

	/**
	 * Presses a menu button that opens the game-mode list, waits out its exit animation and opens
	 * the list that the app asked for; the app is paused behind it.
	 */
	protected ActivityController<GameModeActivity> openModes(Texture button) {
		tap(sprite(1, button));
		Intent intent = started(GameModeActivity.class);
		app.pause();
		return Robolectric.buildActivity(GameModeActivity.class, intent).setup();
	}

	/** Closes the child screen with its result and brings the app back. */
	protected void returnFrom(ActivityController<GameModeActivity> modes) {
		GameModeActivity list = modes.get();
		assertTrue(list.isFinishing());
		modes.pause().stop().destroy();
		shadowOf(flyingAces).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), null);
		app.resume();
	}

	/** Picks a mode from the list. */
	protected void choose(ActivityController<GameModeActivity> modes, int mode) {
		shadowOf((ListView) modes.get().findViewById(R.id.listGameModes)).performItemClick(mode);
		returnFrom(modes);
	}

	/** Starts a game of that mode from the main menu's Play button. */
	protected Game play(int mode) {
		choose(openModes(Textures.menuPlayButton), mode);
		assertEquals(FlyingAces.PLAYING, flyingAces.gameState);
		return flyingAces.game;
	}

	/** Ends the game with Back and Yes, and goes back to the main menu as a return to the app does. */
	protected void endGame() {
		key(KeyEvent.KEYCODE_BACK);
		answer(AlertDialog.BUTTON_POSITIVE);
		app.pause();
		app.resume();
		assertEquals(FlyingAces.MAIN_MENU, flyingAces.gameState);
		advance(3100);
	}

	/** Waits for a plane whose sprite is wholly on screen. */
	protected Plane planeOnScreen(Game game) {
		Plane[] found = new Plane[1];
		assertTrue(advanceUntil(60000, () -> {
			for (Plane plane : game.plane) {
				if (plane != null && plane.active && plane.sprite.getX() >= 0 && plane.sprite.getY() >= 40
						&& plane.sprite.getX() + plane.size <= 480 && plane.sprite.getY() + plane.size <= 320) {
					found[0] = plane;
					return true;
				}
			}
			return false;
		}));
		return found[0];
	}

	/** Drags a path from the plane through the points. */
	protected void drag(Plane plane, float[]... points) {
		float x = plane.sprite.getX() + plane.size / 2, y = plane.sprite.getY() + plane.size / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (float[] point : points) {
			float distance = (float) Math.hypot(point[0] - x, point[1] - y);
			for (float done = 8; done < distance + 8; done += 8) {
				float part = Math.min(1, done / distance);
				touch(MotionEvent.ACTION_MOVE, x + (point[0] - x) * part, y + (point[1] - y) * part);
			}
			x = point[0];
			y = point[1];
		}
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Drags a path from the plane to where it lands: helicopters to the helipad, small planes up
	 * and right onto the small runway, the others rightwards along the big runway. The small
	 * runway's leg is long enough for the game to take its heading from a point on it.
	 */
	protected void route(Plane plane) {
		if (plane.LAND_HELI)
			drag(plane, new float[] { 270, 80 });
		else if (plane.LAND_SMALL)
			drag(plane, new float[] { 220, 280 }, new float[] { 320, 180 });
		else
			drag(plane, new float[] { 100, 123 }, new float[] { 200, 123 });
	}

	/** The score and the sounds played just before the last landing that land waited for. */
	protected int scoreBeforeLanding, soundsBeforeLanding;

	/**
	 * Routes a plane on screen to land and waits until it has; when one crashes on the way, the
	 * next one is routed.
	 */
	protected Plane land(Game game) {
		int landed = game.score.landed;
		for (int attempt = 0; attempt < 4; attempt++) {
			Plane plane = planeOnScreen(game);
			route(plane);
			assertTrue(plane.path.willLand);
			assertTrue(advanceUntil(60000, () -> {
				// Another plane may land by itself over its runway.
				if (game.score.landed == landed) {
					scoreBeforeLanding = game.score.score;
					soundsBeforeLanding = soundsPlayed();
				}
				return game.plane[plane.me] != plane;
			}));
			if (plane.active) {
				// The landing is done when its totals are stored.
				advance(300);
				return plane;
			}
		}
		throw new AssertionError("no plane landed");
	}

	/** How many sounds the game has played. */
	protected static int soundsPlayed() {
		SoundPool pool = ReflectionHelpers.getField(Sounds.audio, "soundPool");
		List<?> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
		return played.size();
	}

	/** Puts two planes on top of each other, as they come too close. */
	protected void collide(Game game) {
		game.plane[10] = new NormalPlane(game, rokon, 10, 200, 200, 90);
		game.plane[11] = new NormalPlane(game, rokon, 11, 205, 200, 270);
		assertTrue(advanceUntil(1000, () -> !game.plane[10].active && !game.plane[11].active));
		assertTrue(advanceUntil(4000, () -> game.plane[10] == null && game.plane[11] == null));
	}

	/** Takes the planes in the air away and stops more coming, so none gets in a test's way. */
	protected static void clearAirspace(Game game) {
		game.spawnManager.nextSpawnTime = Long.MAX_VALUE;
		for (Plane plane : game.plane)
			if (plane != null && plane.active)
				game.planeCrashed(plane, plane.me);
	}

	/**
	 * Puts a plane 30 px to one side of the point, flying straight at it, in a free slot.
	 */
	protected Plane flyAt(Game game, float x, float y, boolean fromRight) {
		int slot = game.plane.length - 1;
		while (game.plane[slot] != null)
			slot--;
		game.plane[slot] = new NormalPlane(game, rokon, slot, x + (fromRight ? 30 : -30) - 22.5f, y - 22.5f,
				fromRight ? 270 : 90);
		return game.plane[slot];
	}
}
