/*
 * Stands in for a layer of the Rokon engine's scene: its sprites in drawing order, and its
 * particle emitters, which are visual only and just held.
 */
package rokon;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rokon.Emitters.ExplosionEmitter;

public class Layer {

	public final List<Sprite> sprites = new CopyOnWriteArrayList<Sprite>();
	final List<ExplosionEmitter> emitters = new CopyOnWriteArrayList<ExplosionEmitter>();

	public void addEmitter(ExplosionEmitter emitter) {
		emitters.add(emitter);
	}
}
