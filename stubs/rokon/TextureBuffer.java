/*
 * Stands in for the Rokon engine's texture buffer: the texture coordinates that GL calls take.
 */
package rokon;

import java.nio.FloatBuffer;

import rokon.OpenGL.GLRenderer;

public class TextureBuffer {

	public final FloatBuffer buffer;

	public TextureBuffer(Texture texture) {
		buffer = GLRenderer.unitSquare();
	}
}
