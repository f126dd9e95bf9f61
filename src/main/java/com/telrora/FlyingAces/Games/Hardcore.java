/*
 * Sets up the hardcore mode of Game. The constructor passes the references and the value 20 to the
 * base constructor, loads difficulty_hardcore.txt through Difficulty, and resets Lives to 1. Every
 * hook is empty, so the loaded settings file is all that distinguishes this mode.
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

public class Hardcore extends Game {

	//Reference Variables
    public FlyingAces flyingAces;
	public Rokon rokon;
	
	//Constructor
	public Hardcore(FlyingAces set_flyingAces, Rokon set_rokon) {
		
		//Call super object constructor
		super(set_flyingAces, set_rokon, 20);
		
		flyingAces = set_flyingAces;
		rokon = set_rokon;
		
		// This settings file and the debug message are the mode's only specific values.
		Difficulty.load("difficulty_hardcore.txt");
		Debug.print("Starting Hardcore Game");
		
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
		
	}
	
}
