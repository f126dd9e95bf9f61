/*
 * Sets up a traffic mode that passes 100 to the base Game constructor instead of the 20 used by
 * the other modes. It loads difficulty_traffic.txt and resets Lives to 1. The only active hook
 * halves each spawned plane's speed, clears its landing flags and awards points for the spawn
 * itself.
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

public class Traffic extends Game {

	//Reference Variables
    public FlyingAces flyingAces;
	public Rokon rokon;
	
	//Constructor
	public Traffic(FlyingAces set_flyingAces, Rokon set_rokon) {
		
		//Call super object constructor
		super(set_flyingAces, set_rokon, 100);
		
		flyingAces = set_flyingAces;
		rokon = set_rokon;
			
		Difficulty.load("difficulty_traffic.txt");
		Debug.print("Starting Traffic Game");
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
		
		// Halves the speed, so 10 becomes 5, and mirrors the result into pathFollower.
		plane.velocity = plane.velocity / 2;
		plane.pathFollower.velocity = plane.velocity;
		
		// Every spawn scores 1 point, and a plane whose TYPE is 3 scores 2 in total.
		score.increase(1);
		if (plane.TYPE == 3) score.increase(1);
		
		//Plane cannot land in this mode
		plane.LAND_BIG = false;
		plane.LAND_SMALL = false;
		plane.LAND_HELI = false;
		
		// Shows the score after the increases above.
		updateScore();
		
	}
	
}
