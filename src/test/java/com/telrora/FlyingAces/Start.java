package com.telrora.FlyingAces;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import rokon.Hotspot;
import rokon.Rokon;
import rokon.Sprite;

/**
 * Starts the app as the phone does, up to the main menu, prints what it shows and stops it. Not
 * part of the tests: run with mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws InterruptedException {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.telrora.FlyingAces", Loading.class.getName());
		Loading loading = Robolectric.buildActivity(Loading.class, launcher).setup().get();
		ActivityController<FlyingAces> app = Robolectric
				.buildActivity(FlyingAces.class, shadowOf(loading).getNextStartedActivity()).setup();
		// Loading runs on its own thread and ends with a message to the main looper.
		while (Rokon.getRokon().hotspots.isEmpty()) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The buttons slide in on the engine's clock for up to 3 s.
		for (int step = 0; step < 32; step++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(25);
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Rokon"))
			System.out.println("log: " + item.msg);
		System.out.println("background: " + Rokon.getRokon().getBackground().texture);
		for (int layer = 0; layer < Rokon.LAYERS; layer++)
			for (Sprite sprite : Rokon.getRokon().getLayer(layer).sprites)
				System.out.println("layer " + layer + ": " + sprite);
		for (Hotspot hotspot : Rokon.getRokon().hotspots)
			System.out.println(hotspot);
		app.get().running = false;
		app.pause().stop().destroy();
	}
}
