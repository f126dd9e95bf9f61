/*
 * Holds one aircraft's state and builds its on-screen parts. The constructor creates a square
 * sprite at the given position and rotation, and attaches a PathFollower that shares this plane's
 * Path, so points added to path steer the sprite. It adds a hotspot and a translucent shadow that
 * follows the sprite. The shadow is added on its own layer before the plane sprite.
 */
package com.telrora.FlyingAces;

import rokon.Hotspot;
import rokon.Rokon;
import rokon.Sprite;
import rokon.Texture;
import rokon.TrackingSprite;

public class Plane {

	public Sprite sprite;
	public Sprite shadow;
	public PathFollower pathFollower;
	public Hotspot hotspot;
	public Path path;
	public long creationTime;
	public long lastUpdate;
	public float lastVelX;
	public float lastVelY;
	/**
	 * When true, PathFollower skips its updates for this plane.
	 */
	public boolean freeze;
	public int me;
	public Game game;
	public boolean active;
	public long timeDiff;
	public float x;
	public float y;
	public float angle;
	public float distanceMoved;
	public boolean showRed;

	public Rokon rokon;
	
	// Types
	public int TYPE;
	
	// Can it land at...
	public boolean LAND_BIG = true;
	public boolean LAND_SMALL = true;
	public boolean LAND_HELI = true;

	public int size = 40;
	public float velocity = 30;
	
	public long nextPuff;
	public long puffFrequency;
	
	public boolean landBonus = false;

	public Plane(Game g, Rokon r, int id, float x, float y, float angle, Texture texture, Texture texShadow, int size, float velocity) {

		game = g;
		me = id;
		rokon = r;
		lastVelX = 0;
		lastVelY = 0;
		freeze = false;
		showRed = false;
		
		creationTime = Rokon.time;
		lastUpdate = creationTime;
		path = new Path();
		
		sprite = new Sprite(x, y, size, size, texture);
		sprite.setRotation(angle);
		
		// Uses the velocity argument, not the velocity field.
		pathFollower = new PathFollower(this, path, velocity);
		sprite.addModifier(pathFollower);
		
		hotspot = new Hotspot(sprite);
				
		shadow = new TrackingSprite(sprite, 30, 20, 0.8f, texShadow);
		shadow.setAlpha(0.3f);
		
		r.addSprite(shadow, Constants.SHADOW_LAYER);
		r.addSprite(sprite, Constants.PLANE_LAYER);
		
		// Puts the first puff far in the future.
		nextPuff = Rokon.time + 999999999;
		puffFrequency = 9999999;
		
		active = true;
	}

}
