/*
 * Sets up the infinite mode of Game. The constructor passes 20 to the base constructor, loads
 * difficulty_infinite.txt, and calls the true overload of Lives.reset rather than an int count.
 * The crash hook deducts 50 points and returns false; every other hook is empty.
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

public class Infinite extends Game {

	//Reference Variables
    public FlyingAces flyingAces;
	public Rokon rokon;
	
	//Constructor
	public Infinite(FlyingAces set_flyingAces, Rokon set_rokon) {
		
		super(set_flyingAces, set_rokon, 20);
		
		flyingAces = set_flyingAces;
		rokon = set_rokon;
		
		// Each mode loads its own file; this one is shared with no other mode.
		Difficulty.load("difficulty_infinite.txt");
		Debug.print("Starting Infinite Game");
		
		//Reset lives, we get infinite lives
		Lives.reset(true);
		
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

		
	}
	
	@Override
	public boolean planeCrashedHook() {
		
		//We still get punished for crashing
		score.reduce(50);
		
		// The value goes back to the base Game's crash handling. This mode answers false, where
		// TimeTrial's version answers true after its smaller 10-point penalty.
		return false;
		
	}

	
}
