/*
 * Part of the stand-in for the Rokon engine: a modifier that runs for a fixed time from its first
 * frame, then calls its handler once.
 */
package rokon.SpriteModifiers;

import rokon.Handlers.BasicHandler;
import rokon.Rokon;
import rokon.Sprite;
import rokon.SpriteModifier;

abstract class TimedModifier extends SpriteModifier {

	private final long duration;
	private final BasicHandler handler;
	private long start = -1;

	TimedModifier(long duration, BasicHandler handler) {
		this.duration = duration;
		this.handler = handler;
	}

	@Override
	public void onUpdate(Sprite sprite) {
		if (start < 0) {
			start = Rokon.time;
			begin(sprite);
		}
		float progress = duration > 0 ? Math.min(1f, (Rokon.time - start) / (float) duration) : 1f;
		apply(sprite, progress);
		if (progress >= 1f) {
			finish();
			if (handler != null)
				handler.onFinished();
		}
	}

	/** Takes the sprite's state at the first frame. */
	void begin(Sprite sprite) {
	}

	/** Progress runs from 0 to 1. */
	abstract void apply(Sprite sprite, float progress);
}
