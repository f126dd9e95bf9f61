/*
 * Stands in for the Rokon engine's render hook: called every frame, for the background and then
 * for each layer in order.
 */
package rokon;

import javax.microedition.khronos.opengles.GL10;

public abstract class RenderHook {

	public void onDrawBackground(GL10 gl) {
	}

	public void onDraw(GL10 gl, int layer) {
	}
}
