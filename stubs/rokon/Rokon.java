/*
 * Stands in for the Rokon 2D engine, which no registry serves. Nothing is rendered: a frame thread
 * keeps the engine clock, moves the sprites, runs their modifiers and animations and calls the
 * render hook for every layer with a GL10 that does nothing. Touches on the engine's view reach
 * the input handler in the game's 480x320 space.
 */
package rokon;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import rokon.Backgrounds.FixedBackground;
import rokon.Handlers.InputHandler;

public class Rokon {

	/**
	 * The engine clock in ms, kept by Android's uptime clock. It stands still while the engine or
	 * the activity is paused.
	 */
	public static volatile long time;

	public static final int LAYERS = 18;
	private static final long FRAME_MS = 20;

	private static Rokon rokon;

	/** The texture bound last, as the GL calls of the render hook see it. */
	public int currentTexture;

	public final List<Hotspot> hotspots = new CopyOnWriteArrayList<Hotspot>();

	final Activity activity;
	private final int width, height;
	private final View view;
	private final Layer[] layers = new Layer[LAYERS];
	private final TextureAtlas atlas = new TextureAtlas();
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);
	private int textureGroups = 1;
	private FixedBackground background;
	private RenderHook renderHook;
	private InputHandler inputHandler;
	private volatile boolean frozen, paused, activityPaused, loading = true, running;

	private Rokon(Activity activity, String loadingImage, int width, int height) {
		this.activity = activity;
		this.width = width;
		this.height = height;
		for (int i = 0; i < LAYERS; i++)
			layers[i] = new Layer();
		view = new EngineView(activity);
		activity.setContentView(view);
		background = new FixedBackground(createTexture(loadingImage));
		time = SystemClock.uptimeMillis();
	}

	/**
	 * Makes the one engine that getRokon returns; its view becomes the activity's content.
	 */
	public static Rokon createEngine(Activity activity, String loadingImage, int width, int height) {
		rokon = new Rokon(activity, loadingImage, width, height);
		return rokon;
	}

	public static Rokon getRokon() {
		return rokon;
	}

	/**
	 * Starts the frame thread. It ends when the engine's view leaves its window.
	 */
	public void init() {
		running = true;
		Thread frames = new Thread(new Runnable() {
			public void run() {
				frameLoop();
			}
		}, "Rokon frames");
		frames.setDaemon(true);
		frames.start();
	}

	private void frameLoop() {
		long last = SystemClock.uptimeMillis();
		long lastFrame = time;
		while (running) {
			try {
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
				return;
			}
			long now = SystemClock.uptimeMillis();
			if (!paused && !activityPaused)
				time += now - last;
			last = now;
			if (frozen || activityPaused)
				continue;
			try {
				if (!paused)
					update((time - lastFrame) / 1000f);
				lastFrame = time;
				if (!loading)
					draw();
			} catch (RuntimeException e) {
				Debug.print("Frame failed: " + e);
				e.printStackTrace();
			}
		}
	}

	private void update(float seconds) {
		for (Layer layer : layers) {
			for (Sprite sprite : layer.sprites) {
				if (sprite.markedForRemoval)
					layer.sprites.remove(sprite);
				else
					sprite.update(seconds);
			}
		}
	}

	private void draw() {
		RenderHook hook = renderHook;
		if (hook == null)
			return;
		hook.onDrawBackground(gl);
		for (int layer = 0; layer < LAYERS; layer++)
			hook.onDraw(gl, layer);
	}

	/**
	 * On ACTION_DOWN the hotspots under the point are told first, then the touch itself.
	 */
	private boolean onTouch(MotionEvent event) {
		InputHandler handler = inputHandler;
		if (handler == null)
			return true;
		MotionEvent mapped = MotionEvent.obtain(event);
		if (view.getWidth() > 0 && view.getHeight() > 0)
			mapped.setLocation(event.getX() * width / view.getWidth(), event.getY() * height / view.getHeight());
		boolean hit = false;
		if (mapped.getAction() == MotionEvent.ACTION_DOWN) {
			for (Hotspot hotspot : hotspots) {
				if (hotspot.contains(mapped.getX(), mapped.getY())) {
					hit = true;
					handler.onHotspotTouched(hotspot);
				}
			}
		}
		handler.onTouchEvent(mapped, hit);
		mapped.recycle();
		return true;
	}

	private class EngineView extends View {
		EngineView(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return onTouch(event);
		}

		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			running = false;
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Reads the image's size from the app's assets.
	 */
	public Texture createTexture(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try (InputStream in = activity.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, bounds);
		} catch (IOException e) {
			throw new IllegalArgumentException("No texture at " + path, e);
		}
		return new Texture(path, bounds.outWidth, bounds.outHeight);
	}

	/**
	 * The textures created after this call go into the next atlas.
	 */
	public void textureSplit() {
		textureGroups++;
	}

	public void prepareTextureAtlas(int size) {
		for (int i = 0; i < textureGroups; i++)
			atlas.texId[i] = i + 1;
		currentTexture = textureGroups;
	}

	public TextureAtlas getTextureAtlas() {
		return atlas;
	}

	public void setBackground(FixedBackground background) {
		this.background = background;
	}

	public FixedBackground getBackground() {
		return background;
	}

	public void addSprite(Sprite sprite) {
		addSprite(sprite, 0);
	}

	public void addSprite(Sprite sprite, int layer) {
		layers[layer].sprites.add(sprite);
	}

	public void removeSprite(Sprite sprite) {
		for (Layer layer : layers)
			layer.sprites.remove(sprite);
	}

	public void removeSprite(Sprite sprite, int layer) {
		layers[layer].sprites.remove(sprite);
	}

	public Layer getLayer(int layer) {
		return layers[layer];
	}

	public void clearScene() {
		for (Layer layer : layers) {
			layer.sprites.clear();
			layer.emitters.clear();
		}
	}

	/**
	 * With true the hotspots go too.
	 */
	public void clearScene(boolean hotspotsToo) {
		clearScene();
		if (hotspotsToo)
			resetHotspots();
	}

	public void addHotspot(Hotspot hotspot) {
		hotspots.add(hotspot);
	}

	public void removeHotspot(Hotspot hotspot) {
		hotspots.remove(hotspot);
	}

	public void resetHotspots() {
		hotspots.clear();
	}

	public void setRenderHook(RenderHook renderHook) {
		this.renderHook = renderHook;
	}

	public void setInputHandler(InputHandler inputHandler) {
		this.inputHandler = inputHandler;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	/** Holds the frames while the scene changes. */
	public void freeze() {
		frozen = true;
	}

	public void unfreeze() {
		frozen = false;
	}

	/** Stops the clock and all motion until unpause. */
	public void pause() {
		paused = true;
	}

	public void unpause() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	public void onPause() {
		activityPaused = true;
	}

	public void onResume() {
		activityPaused = false;
	}

	@SuppressWarnings("deprecation")
	public void vibrate(long ms) {
		((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
	}
}
