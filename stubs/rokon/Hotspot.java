/*
 * Stands in for the Rokon engine's hotspot: a touchable area, either fixed or wherever its sprite
 * is now.
 */
package rokon;

public class Hotspot {

	private final Sprite sprite;
	private final float x, y, width, height;

	public Hotspot(Sprite sprite) {
		this.sprite = sprite;
		this.x = 0;
		this.y = 0;
		this.width = 0;
		this.height = 0;
	}

	public Hotspot(float x, float y, float width, float height) {
		this.sprite = null;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	boolean contains(float px, float py) {
		if (sprite != null)
			return px >= sprite.getX() && px < sprite.getX() + sprite.getWidth() && py >= sprite.getY()
					&& py < sprite.getY() + sprite.getHeight();
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	@Override
	public String toString() {
		return "hotspot on " + (sprite != null ? sprite : Math.round(x) + "," + Math.round(y) + " "
				+ Math.round(width) + "x" + Math.round(height));
	}
}
