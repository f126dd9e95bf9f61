/*
 * Stands in for the Rokon engine's sprite: position, size, motion in pixels per second, rotation
 * in degrees (0 up, 90 right), alpha, scale, a tile of its texture, modifiers and animations.
 */
package rokon;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rokon.Handlers.AnimationHandler;

public class Sprite {

	/** Free for the game's own use. */
	public int intVar1;

	private final float startX, startY;
	private float x, y, width, height;
	private float velocityX, velocityY, accelerationX, accelerationY;
	private float rotation, alpha = 1, scaleX = 1, scaleY = 1, offsetX, offsetY;
	private boolean visible = true;
	private Texture texture;
	private int tileIndex = 1;
	private final List<SpriteModifier> modifiers = new CopyOnWriteArrayList<SpriteModifier>();
	volatile boolean markedForRemoval;

	private boolean animating, randomTiles;
	private int firstTile, lastTile, loops;
	private float fps;
	private long animationStart, lastRandomFrame;
	private AnimationHandler animationHandler;

	public Sprite(float x, float y, float width, float height, Texture texture) {
		this.startX = x;
		this.startY = y;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.texture = texture;
	}

	/** Takes the size of one tile of the texture. */
	public Sprite(float x, float y, Texture texture) {
		this(x, y, texture.getTileWidth(), texture.getTileHeight(), texture);
	}

	public Sprite(Texture texture) {
		this(0, 0, texture);
	}

	public Sprite(float x, float y, float width, float height) {
		this(x, y, width, height, null);
	}

	/**
	 * One frame: motion, then the modifiers, then the animation.
	 */
	void update(float seconds) {
		velocityX += accelerationX * seconds;
		velocityY += accelerationY * seconds;
		x += velocityX * seconds;
		y += velocityY * seconds;
		for (SpriteModifier modifier : modifiers) {
			modifier.onUpdate(this);
			if (modifier.isFinished())
				modifiers.remove(modifier);
		}
		if (animating)
			animationStep();
	}

	private void animationStep() {
		long frame = (long) ((Rokon.time - animationStart) * fps / 1000);
		int frames = lastTile - firstTile + 1;
		if (randomTiles) {
			if (frame != lastRandomFrame)
				tileIndex = firstTile + (int) (Math.random() * frames);
			lastRandomFrame = frame;
		} else if (loops > 0 && frame >= (long) frames * loops) {
			animating = false;
			tileIndex = lastTile;
			if (animationHandler != null)
				animationHandler.finished(this);
		} else {
			tileIndex = firstTile + (int) (frame % frames);
		}
	}

	public void addModifier(SpriteModifier modifier) {
		modifiers.add(modifier);
	}

	public void resetModifiers() {
		modifiers.clear();
	}

	/** Loops over the tiles first to last until stopped. */
	public void animate(int first, int last, float fps) {
		animate(first, last, fps, 0, false);
	}

	/**
	 * Runs the given number of loops, then stops on the last tile and tells the animation
	 * handler. The flag is taken as given; no caller depends on it.
	 */
	public void animate(int first, int last, float fps, int loops, boolean flag) {
		startAnimation(first, last, fps, loops, false);
	}

	/** Shows random tiles from first to last until stopped. */
	public void animateRandom(int first, int last, float fps) {
		startAnimation(first, last, fps, 0, true);
	}

	private void startAnimation(int first, int last, float fps, int loops, boolean random) {
		this.firstTile = first;
		this.lastTile = last;
		this.fps = fps;
		this.loops = loops;
		this.randomTiles = random;
		this.animationStart = Rokon.time;
		this.lastRandomFrame = -1;
		this.tileIndex = first;
		this.animating = true;
	}

	public void stopAnimation() {
		animating = false;
	}

	public boolean isAnimating() {
		return animating;
	}

	public void setAnimationHandler(AnimationHandler animationHandler) {
		this.animationHandler = animationHandler;
	}

	/** Back to where it was built, at rest, without its modifiers. */
	public void reset() {
		reset(true);
	}

	public void reset(boolean modifiersToo) {
		x = startX;
		y = startY;
		stop();
		if (modifiersToo)
			resetModifiers();
	}

	public void stop() {
		velocityX = 0;
		velocityY = 0;
		accelerationX = 0;
		accelerationY = 0;
	}

	public void resetDynamics() {
		stop();
	}

	/** The engine drops the sprite from its layer on the next frame. */
	public void markForRemoval() {
		markedForRemoval = true;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getVelocityX() {
		return velocityX;
	}

	public float getVelocityY() {
		return velocityY;
	}

	public void setVelocity(float velocityX, float velocityY) {
		this.velocityX = velocityX;
		this.velocityY = velocityY;
	}

	public void accelerate(float accelerationX, float accelerationY) {
		this.accelerationX += accelerationX;
		this.accelerationY += accelerationY;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Texture getTexture() {
		return texture;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	/** Tiles count from 1, row by row over the texture's grid. */
	public int getTileIndex() {
		return tileIndex;
	}

	public void setTileIndex(int tileIndex) {
		this.tileIndex = tileIndex;
	}

	@Override
	public String toString() {
		return texture + (visible ? "" : " (hidden)") + " at " + Math.round(x) + "," + Math.round(y) + " "
				+ Math.round(width) + "x" + Math.round(height);
	}
}
