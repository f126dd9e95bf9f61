/*
 * Stands in for the Rokon engine's fade: in from nothing to the given alpha, or out from it to
 * nothing.
 */
package rokon.SpriteModifiers;

import rokon.Handlers.BasicHandler;
import rokon.Sprite;

public class Fade extends TimedModifier {

	private final float alpha;
	private final boolean out;

	public Fade(int ms, float alpha, boolean out) {
		this(ms, alpha, out, null);
	}

	public Fade(int ms, float alpha, boolean out, BasicHandler handler) {
		super(ms, handler);
		this.alpha = alpha;
		this.out = out;
	}

	@Override
	void apply(Sprite sprite, float progress) {
		sprite.setAlpha(alpha * (out ? 1 - progress : progress));
	}
}
