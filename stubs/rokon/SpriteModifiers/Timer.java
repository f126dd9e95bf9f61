/*
 * Stands in for the Rokon engine's timer: it changes nothing and calls its handler when its time
 * is up.
 */
package rokon.SpriteModifiers;

import rokon.Handlers.BasicHandler;
import rokon.Sprite;

public class Timer extends TimedModifier {

	public Timer(int ms, BasicHandler handler) {
		super(ms, handler);
	}

	@Override
	void apply(Sprite sprite, float progress) {
	}
}
