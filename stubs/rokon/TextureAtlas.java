/*
 * Stands in for the Rokon engine's texture atlas: the GL names of its textures, 0 where unused.
 */
package rokon;

public class TextureAtlas {
	public final int[] texId = new int[5];
}
