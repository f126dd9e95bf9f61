/*
 * Stands in for the Rokon engine's explosion emitter. Its particles are visual only and nothing
 * is rendered here, so it only stands where its layer holds it.
 */
package rokon.Emitters;

import rokon.Texture;

public class ExplosionEmitter {

	public ExplosionEmitter(float x, float y, Texture texture, float... particleSettings) {
	}
}
