/*
 * Stands in for the Rokon engine's texture: an image from the app's assets, by its size, split
 * into a grid of equal tiles.
 */
package rokon;

public class Texture {

	private final String path;
	private final int width, height;
	private int columns = 1, rows = 1;

	Texture(String path, int width, int height) {
		this.path = path;
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setTileCount(int columns, int rows) {
		this.columns = columns;
		this.rows = rows;
	}

	int getTileWidth() {
		return width / columns;
	}

	int getTileHeight() {
		return height / rows;
	}

	@Override
	public String toString() {
		return path;
	}
}
