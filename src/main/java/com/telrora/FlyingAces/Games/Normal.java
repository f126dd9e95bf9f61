/*
 * Sets up the normal mode of Game. The constructor passes 20 and the references to the base
 * constructor, loads difficulty.txt and resets Lives to 1. All hooks are empty, so the mode runs
 * entirely on the base Game behaviour with those settings.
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

public class Normal extends Game {

	//Reference Variables
    public FlyingAces flyingAces;
	public Rokon rokon;
	
	//Constructor
	public Normal(FlyingAces set_flyingAces, Rokon set_rokon) {
		
		//Call super object constructor
		super(set_flyingAces, set_rokon, 20);
		
		flyingAces = set_flyingAces;
		rokon = set_rokon;
			
		// Radar and Stormy load this same difficulty.txt, so any edit to it changes all three
		// modes at once.
		Difficulty.load("difficulty.txt");
		Debug.print("Starting Normal Game");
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
