/*
 * Sets up a TYPE 1 Plane with size 40 and velocity 10, cleared only for LAND_HELI. It loops
 * texture tiles 1 to 4 and schedules its first puff 6000 after Rokon.time.
 */
package com.telrora.FlyingAces.Planes;

import com.telrora.FlyingAces.Game;
import com.telrora.FlyingAces.Objects.Textures;
import com.telrora.FlyingAces.Plane;

import rokon.Rokon;

public class Helicopter extends Plane {
	public Helicopter(Game game, Rokon rokon, int me, float x, float y, float spawnAngle) {
		super(game, rokon, me, x, y, spawnAngle, Textures.helicopterTexture, Textures.helicopterShadow, 40, 10.0f);
		// These repeat the values passed to super, so change both together.
		size = 40;
		velocity = 10.0f;
		LAND_BIG = false;
		LAND_SMALL = false;
		LAND_HELI = true;
		TYPE = 1;
		puffFrequency = 6000;
		sprite.animate(1, 4, 20.0f);
		
		this.nextPuff = Rokon.time + puffFrequency;
	}
}
