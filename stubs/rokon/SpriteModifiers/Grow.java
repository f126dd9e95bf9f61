/*
 * Stands in for the Rokon engine's grow: the scale rises by the given amount.
 */
package rokon.SpriteModifiers;

import rokon.Sprite;

public class Grow extends TimedModifier {

	private final float by;
	private float from;

	public Grow(int ms, float by) {
		super(ms, null);
		this.by = by;
	}

	@Override
	void begin(Sprite sprite) {
		from = sprite.getScaleX();
	}

	@Override
	void apply(Sprite sprite, float progress) {
		sprite.setScale(from + by * progress, from + by * progress);
	}
}
