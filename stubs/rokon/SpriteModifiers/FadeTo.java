/*
 * Stands in for the Rokon engine's fade from the sprite's alpha to a given one.
 */
package rokon.SpriteModifiers;

import rokon.Sprite;

public class FadeTo extends TimedModifier {

	private final float to;
	private float from;

	public FadeTo(int ms, float alpha) {
		super(ms, null);
		this.to = alpha;
	}

	@Override
	void begin(Sprite sprite) {
		from = sprite.getAlpha();
	}

	@Override
	void apply(Sprite sprite, float progress) {
		sprite.setAlpha(from + (to - from) * progress);
	}
}
