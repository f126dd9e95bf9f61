/*
 * Sets up a mode that clears the inherited hasRadar flag and otherwise reuses the normal settings
 * from difficulty.txt. It gives three lives instead of one. The constructor passes 20 to the base
 * Game constructor, and every hook is empty.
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

public class Radar extends Game {

	//Reference Variables
    public FlyingAces flyingAces;
	public Rokon rokon;
	
	//Constructor
	public Radar(FlyingAces set_flyingAces, Rokon set_rokon) {
		
		super(set_flyingAces, set_rokon, 20);
		
		// This runs after super(...), so the false written here replaces whatever the base
		// constructor left in the hasRadar field.
		hasRadar = false;
		
		flyingAces = set_flyingAces;
		rokon = set_rokon;
		
		Difficulty.load("difficulty.txt");
		Debug.print("Starting No Radar Game");
		
		// Three lives here, where every other mode that uses the int overload gives 1.
		Lives.reset(3);
		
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
	
}
