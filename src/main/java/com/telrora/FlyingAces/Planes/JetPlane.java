/*
 * Builds the fastest of the four plane types, TYPE 3, at velocity 27 and size 50. It uses the
 * normal plane's shadow, lands only where LAND_BIG applies, and puffs every 2500.
 */
package com.telrora.FlyingAces.Planes;

import com.telrora.FlyingAces.Game;
import com.telrora.FlyingAces.Objects.Textures;
import com.telrora.FlyingAces.Plane;

import rokon.Rokon;

public class JetPlane extends Plane {
	public JetPlane(Game game, Rokon rokon, int me, float x, float y, float spawnAngle) {
		super(game, rokon, me, x, y, spawnAngle, Textures.jetTexture, Textures.planeShadow, 50, 27.0f);
		size = 50;
		velocity = 27.0f;
		LAND_BIG = true;
		LAND_SMALL = false;
		LAND_HELI = false;
		TYPE = 3;
		puffFrequency = 2500;
		
		// Set after puffFrequency, so the first puff falls at Rokon.time + 2500.
		this.nextPuff = Rokon.time + puffFrequency;
	}
}
