/*
 * Stands in for the Rokon engine's handler that a sprite calls when a finite animation ends.
 */
package rokon.Handlers;

import rokon.Sprite;

public abstract class AnimationHandler {
	public abstract void finished(Sprite sprite);
}
