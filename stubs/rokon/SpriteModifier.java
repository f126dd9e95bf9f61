/*
 * Stands in for the Rokon engine's sprite modifier: it runs on its sprite every frame until it
 * finishes.
 */
package rokon;

public abstract class SpriteModifier {

	private volatile boolean finished;

	public abstract void onUpdate(Sprite sprite);

	/** The engine drops the modifier after this frame. */
	protected void finish() {
		finished = true;
	}

	boolean isFinished() {
		return finished;
	}
}
