/*
 * Configures the TYPE 0 Plane with size 45 and velocity 15. It lands only where LAND_BIG applies
 * and puffs every 3000.
 */
package com.telrora.FlyingAces.Planes;

import com.telrora.FlyingAces.Game;
import com.telrora.FlyingAces.Objects.Textures;
import com.telrora.FlyingAces.Plane;

import rokon.Rokon;

public class NormalPlane extends Plane {
	public NormalPlane(Game game, Rokon rokon, int me, float x, float y, float spawnAngle) {
		super(game, rokon, me, x, y, spawnAngle, Textures.planeTexture, Textures.planeShadow, 45, 15.0f);
		size = 45;
		velocity = 15.0f;
		LAND_BIG = true;
		LAND_SMALL = false;
		LAND_HELI = false;
		TYPE = 0;
		puffFrequency = 3000;
		
		// Uses the puffFrequency set just above, so the first puff is due at Rokon.time + 3000.
		this.nextPuff = Rokon.time + puffFrequency;
	}
}
