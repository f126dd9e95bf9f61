/*
 * Stands in for the Rokon engine's slide-in: the sprite comes in from off-screen on one side to
 * where it stood when the slide was made. With the flag it starts a whole screen away, so sprites
 * sliding in together keep their places to each other.
 */
package rokon.SpriteModifiers;

import rokon.Rokon;
import rokon.Sprite;

public class SlideIn extends TimedModifier {

	public static final int TOP = 0, BOTTOM = 1, LEFT = 2, RIGHT = 3;

	private final float toX, toY, fromX, fromY;

	public SlideIn(Sprite sprite, int ms, int side) {
		this(sprite, ms, side, false);
	}

	public SlideIn(Sprite sprite, int ms, int side, boolean wholeScreen) {
		super(ms, null);
		toX = sprite.getX();
		toY = sprite.getY();
		int screenWidth = Rokon.getRokon().getWidth(), screenHeight = Rokon.getRokon().getHeight();
		fromX = side == LEFT ? (wholeScreen ? toX - screenWidth : -sprite.getWidth())
				: side == RIGHT ? (wholeScreen ? toX + screenWidth : screenWidth) : toX;
		fromY = side == TOP ? (wholeScreen ? toY - screenHeight : -sprite.getHeight())
				: side == BOTTOM ? (wholeScreen ? toY + screenHeight : screenHeight) : toY;
		sprite.setXY(fromX, fromY);
	}

	@Override
	void apply(Sprite sprite, float progress) {
		sprite.setXY(fromX + (toX - fromX) * progress, fromY + (toY - fromY) * progress);
	}
}
