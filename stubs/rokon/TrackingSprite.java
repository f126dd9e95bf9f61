/*
 * Stands in for the Rokon engine's tracking sprite: it follows its target each frame, at an
 * offset and a scale of the target's size.
 */
package rokon;

public class TrackingSprite extends Sprite {

	private final Sprite target;
	private final float offsetX, offsetY;

	public TrackingSprite(Sprite target, float offsetX, float offsetY, float scale, Texture texture) {
		super(target.getX() + offsetX, target.getY() + offsetY, target.getWidth() * scale,
				target.getHeight() * scale, texture);
		this.target = target;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	void update(float seconds) {
		setXY(target.getX() + offsetX, target.getY() + offsetY);
		setRotation(target.getRotation());
		super.update(seconds);
	}
}
