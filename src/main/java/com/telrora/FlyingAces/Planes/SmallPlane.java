/*
 * Builds the TYPE 2 Plane with its own texture and shadow, size 35 and velocity 15. It is cleared
 * only for LAND_SMALL and puffs every 4000.
 */
package com.telrora.FlyingAces.Planes;

import com.telrora.FlyingAces.Game;
import com.telrora.FlyingAces.Objects.Textures;
import com.telrora.FlyingAces.Plane;

import rokon.Rokon;

public class SmallPlane extends Plane {


	public SmallPlane(Game game, Rokon rokon, int me, float x, float y, float spawnAngle) {
		super(game, rokon, me, x, y, spawnAngle, Textures.slowPlaneTexture, Textures.slowPlaneShadow, 35, 15.0f);
		size = 35;
		velocity = 15.0f;
		LAND_BIG = false;
		LAND_SMALL = true;
		LAND_HELI = false;
		TYPE = 2;
		puffFrequency = 4000;
		
		// Computed after puffFrequency is set, so the first puff is due at Rokon.time + 4000.
		this.nextPuff = Rokon.time + puffFrequency;
	}

}
