/*
 * Stands in for the Rokon engine's renderer, which renders nothing here: only the vertex buffer
 * that the game's GL calls take.
 */
package rokon.OpenGL;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GLRenderer {

	public static final FloatBuffer vertexBuffer = unitSquare();

	/** A triangle strip over the unit square. */
	public static FloatBuffer unitSquare() {
		FloatBuffer square = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		square.put(new float[] { 0, 0, 1, 0, 0, 1, 1, 1 }).position(0);
		return square;
	}
}
