/*
 * Stands in for the Rokon engine's shrink from the sprite's scale to a given one.
 */
package rokon.SpriteModifiers;

import rokon.Sprite;

public class ShrinkTo extends TimedModifier {

	private final float to;
	private float from;

	public ShrinkTo(int ms, float scale) {
		super(ms, null);
		this.to = scale;
	}

	@Override
	void begin(Sprite sprite) {
		from = sprite.getScaleX();
	}

	@Override
	void apply(Sprite sprite, float progress) {
		sprite.setScale(from + (to - from) * progress, from + (to - from) * progress);
	}
}
