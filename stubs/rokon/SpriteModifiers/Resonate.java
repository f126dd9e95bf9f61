/*
 * Stands in for the Rokon engine's resonance: the scale swings between low and high, once a
 * period, for as long as the sprite lives.
 */
package rokon.SpriteModifiers;

import rokon.Rokon;
import rokon.Sprite;
import rokon.SpriteModifier;

public class Resonate extends SpriteModifier {

	private final int period;
	private final float low, high;

	public Resonate(int period, float low, float high) {
		this.period = period;
		this.low = low;
		this.high = high;
	}

	@Override
	public void onUpdate(Sprite sprite) {
		float swing = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * (Rokon.time % period) / period));
		sprite.setScale(low + (high - low) * swing, low + (high - low) * swing);
	}
}
