/*
 * Sets up a fast mode that passes 20 to the base Game constructor, loads difficulty_fast.txt and
 * resets Lives to 1. Its only active hook speeds up each plane as it spawns; all the other hooks
 * are empty.
 */
package com.telrora.FlyingAces.Games;

import com.telrora.FlyingAces.Difficulty;
import com.telrora.FlyingAces.FlyingAces;
import com.telrora.FlyingAces.Game;
import com.telrora.FlyingAces.Lives;
import com.telrora.FlyingAces.Plane;

import javax.microedition.khronos.opengles.GL10;

import rokon.Debug;
import rokon.Rokon;

public class Fast extends Game {

	//Reference Variables
    public FlyingAces flyingAces;
	public Rokon rokon;
	
	//Constructor
	public Fast(FlyingAces set_flyingAces, Rokon set_rokon) {
		
		//Call super object constructor
		super(set_flyingAces, set_rokon, 20);
	
		flyingAces = set_flyingAces;
		rokon = set_rokon;
		
		Difficulty.load("difficulty_fast.txt");
		Debug.print("Starting Fast Game");
		
		Lives.reset(1);
		
	}
	
	@Override
	public void startGameHook() {
		
	}

	@Override
	public void gameLoopHook() {
		
	}

	@Override
	public void planeLandedHook(int index, int runway, int tscore) {
		
	}

	@Override
	public void onDrawHook(GL10 gl, int layer) {
		
	}

	@Override
	public void spawnPlaneHook(Plane plane) {
		
		// Triples the spawn speed, so 10 becomes 30. The next line copies the result into
		// pathFollower, so the follower's velocity matches the plane's own.
		plane.velocity = plane.velocity * 3;
		plane.pathFollower.velocity = plane.velocity;
		
	}
	
}
