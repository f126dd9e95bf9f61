/*
 * Runs a timed mode with a 600000 limit on Rokon.time. startGameHook records the start and end
 * times and adds a translucent black bar and a red bar to the overlay layer. gameLoopHook ends the
 * game once, through gameOver, after the end time, and until then slides the red bar left in
 * proportion to the time used. Planes spawn 1.5 times faster, and each crash costs 10 points.
 */
package com.telrora.FlyingAces.Games;

import com.telrora.FlyingAces.Constants;
import com.telrora.FlyingAces.Difficulty;
import com.telrora.FlyingAces.FlyingAces;
import com.telrora.FlyingAces.Game;
import com.telrora.FlyingAces.Lives;
import com.telrora.FlyingAces.Objects.Textures;
import com.telrora.FlyingAces.Plane;

import javax.microedition.khronos.opengles.GL10;

import rokon.Debug;
import rokon.Rokon;
import rokon.Sprite;

public class TimeTrial extends Game {

	//Reference Variables
    public FlyingAces flyingAces;
	public Rokon rokon;
	
	//General Variables
	public boolean ended;
	/**
	 * Rokon.time recorded in startGameHook.
	 */
	public long startTime;
	/**
	 * Always startTime plus 600000.
	 */
	public long endTime;
		
	/**
	 * Share of the limit still left, recomputed every loop until the game ends.
	 */
	private float remainingFraction;
	
	/**
	 * Half-transparent backdrop that stays put behind the moving red bar.
	 */
	public Sprite blackBar;
	/**
	 * Shifted left as time runs down, so less of its width stays on screen.
	 */
	public Sprite redBar;
	
	//Constructor
	public TimeTrial(FlyingAces set_flyingAces, Rokon set_rokon) {
		
		//Call super object constructor
		super(set_flyingAces, set_rokon, 20);
		
		flyingAces = set_flyingAces;
		rokon = set_rokon;
		
		Difficulty.load("difficulty_time.txt");
		Debug.print("Starting Time Trial");
		
		// Same true overload that Infinite uses, not an int count.
		Lives.reset(true);
		ended = false;
		
		// Both bars sit along the bottom 20 pixels of the 480x320 screen.
		blackBar = new Sprite(0, 320-20, 480, 20, Textures.black);
		redBar = new Sprite(0, 320-20, 480, 20, Textures.red);
		
		blackBar.setAlpha(0.5f);
		
	}
	
	@Override
	public void startGameHook() {
		
		startTime = Rokon.time;
		// 10 * 1000 * 60 gives 600000 after the start.
		endTime = startTime + (10 * 1000 * 60);
		ended = false;
		
		Rokon.getRokon().addSprite(blackBar, Constants.OVERLAY_LAYER);
		Rokon.getRokon().addSprite(redBar, Constants.OVERLAY_LAYER);
		
	}

	@Override
	public void gameLoopHook() {
		
		//Enforce the time limit
		if (!ended && Rokon.time > endTime) {
			
			// Set before calling gameOver, so the later checks skip both the limit and the bar
			// update from then on.
			ended = true;
			
			gameOver();
			
		}
		
		//Update the red bar
		
		if (!ended) {
			
			// The fraction runs from 1 at the start to 0 at the end; with 300000 left it is 0.5.
			remainingFraction = (endTime - Rokon.time) / ((float)(10 * 1000 * 60));
			// At 0.5 the bar moves to x = -(480 - 240) = -240, leaving half of it visible.
			redBar.setX(0 - (480 - (remainingFraction * 480)));
			
		}
		
	}

	@Override
	public void planeLandedHook(int index, int runway, int tscore) {
		
	}

	@Override
	public void onDrawHook(GL10 gl, int layer) {
		
	}

	@Override
	public void spawnPlaneHook(Plane plane) {
	
		// A speed of 10 becomes 15, mirrored into pathFollower on the next line.
		plane.velocity = plane.velocity * 1.5f;
		plane.pathFollower.velocity = plane.velocity;
		
	}
	
	@Override
	public boolean planeCrashedHook() {
		
		score.reduce(10);
		// Refreshes the displayed score after the 10-point penalty.
		updateScore();
		
		return true;
		
	}
	
}
