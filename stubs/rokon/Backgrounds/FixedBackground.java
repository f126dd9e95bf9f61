/*
 * Stands in for the Rokon engine's fixed background: one texture behind the whole scene.
 */
package rokon.Backgrounds;

import rokon.Texture;

public class FixedBackground {

	public final Texture texture;

	public FixedBackground(Texture texture) {
		this.texture = texture;
	}
}
