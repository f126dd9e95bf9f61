/*
 * Adds a storm on top of the normal settings from difficulty.txt. The constructor builds a 480x320
 * white flash sprite, hidden at alpha 0.8, and a dark overlay at alpha 0.2, and schedules the
 * first flash. startGameHook fills the 15 cloud sprites with random tile, position, speed, scale
 * and rotation, then adds the flash, the darkness and the clouds to their layers. gameLoopHook
 * reads the clouds array, so it must not run before startGameHook has filled it. Each loop it
 * recycles clouds that have passed x 480, toggles the flash during a burst, and at each burst
 * start plays thunder and resets every present plane's path.
 */
package com.telrora.FlyingAces.Games;

import com.telrora.FlyingAces.Constants;
import com.telrora.FlyingAces.Difficulty;
import com.telrora.FlyingAces.FlyingAces;
import com.telrora.FlyingAces.Game;
import com.telrora.FlyingAces.Lives;
import com.telrora.FlyingAces.Objects.Sounds;
import com.telrora.FlyingAces.Objects.Textures;
import com.telrora.FlyingAces.Plane;

import javax.microedition.khronos.opengles.GL10;

import rokon.Debug;
import rokon.Rokon;
import rokon.Sprite;

public class Stormy extends Game {

	public static final int CLOUD_INTERVAL = 2000;

	//Reference Variables
    public FlyingAces flyingAces;
	public Rokon rokon;
	
	public Sprite whiteFlash;
	public Sprite darkness;
	/**
	 * Rokon.time at which the next flash burst begins.
	 */
	public long nextFlash;
	/**
	 * Visibility toggles left in the current burst; 0 means no burst is running.
	 */
	public int flashCount;
	/**
	 * Rokon.time of the next toggle within a burst.
	 */
	public long nextFlashSwitch;
	
	/**
	 * Holds null until startGameHook creates the sprites.
	 */
	public Sprite[] clouds = new Sprite[15];
	/**
	 * Starts at 0, so the first loop pass runs the cloud check at once.
	 */
	public long nextCloudCheck = 0;
	
	//Constructor
	public Stormy(FlyingAces set_flyingAces, Rokon set_rokon) {
		
		//Call super object constructor
		super(set_flyingAces, set_rokon, 20);
		
		flyingAces = set_flyingAces;
		rokon = set_rokon;
			
		Difficulty.load("difficulty.txt");
		Debug.print("Starting Stormy Game");
		Lives.reset(1);
		
		// The first burst comes 5000 after construction, measured on Rokon.time.
		nextFlash = Rokon.time + 5000;
		
		whiteFlash = new Sprite(0, 0, 480, 320, Textures.white);
		whiteFlash.setVisible(false);
		whiteFlash.setAlpha(0.8f);
		
		darkness = new Sprite(0, 0, 480, 320, Textures.black);
		darkness.setAlpha(0.2f);
		
	}
	
	@Override
	public void startGameHook() {
	
		for (int i = 0; i < clouds.length; i++) {
			
			clouds[i] = new Sprite(Textures.smallClouds);
			// Math.random() lies in [0, 1), so the tile index ranges over 1 to 9.
			clouds[i].setTileIndex((int)(Math.random() * 9) + 1);
			// Places each cloud anywhere on the 480x320 screen.
			clouds[i].setXY((int)(Math.random() * 480), (int)(Math.random() * 320));
			clouds[i].setAlpha(0.8f);
			// Horizontal-only drift of 20 to 59.
			clouds[i].setVelocity((int)(Math.random() * 40) + 20, 0);
			// Each axis is scaled independently, from 0.8 up to just under 1.2.
			clouds[i].setScale((float)(Math.random() * 0.4) + 0.8f, (float)(Math.random() * 0.4) + 0.8f);
			clouds[i].setRotation((float)(Math.random() * 360));
			
		}
		
		Rokon.getRokon().addSprite(whiteFlash, Constants.WHITE_LAYER);
		Rokon.getRokon().addSprite(darkness, Constants.BLACK_LAYER);
		
		for (int i = 0; i < clouds.length; i++) {
		
			Rokon.getRokon().addSprite(clouds[i], Constants.CLOUD_LAYER);
			
		}
		
		System.gc();
		
	}

	/**
	 * Recycles an off-screen cloud instead of allocating a new sprite, re-rolling the same random
	 * values that startGameHook picks.
	 */
	public void moveCloud(Sprite cloud) {
		
		cloud.setTileIndex((int)(Math.random() * 9) + 1);
		// Starting at x -50 lets the cloud drift in from beyond the left edge.
		cloud.setXY(-50, (int)(Math.random() * 320));
		cloud.setVelocity((int)(Math.random() * 40) + 20, 0);
		cloud.setScale((float)(Math.random() * 0.4) + 0.8f, (float)(Math.random() * 0.4) + 0.8f);
		cloud.setRotation((float)(Math.random() * 360));
		
	}
	
	@Override
	public void gameLoopHook() {
		
		//Move clouds that have left the screen back to the left edge
		if (Rokon.time > nextCloudCheck) {
			
			for (int i = 0; i < clouds.length; i++) {
				
				// This check runs only once per 1000 of Rokon.time, so a cloud may travel somewhat
				// past 480 before it is recycled.
				if (clouds[i].getX() > 480) {
				
					moveCloud(clouds[i]);
					
				}
				
			}
			
			nextCloudCheck = Rokon.time + 1000;
			
		}
		
		//Flash the screen white
		if (flashCount > 0 && Rokon.time > nextFlashSwitch) {
			
			whiteFlash.setVisible(!whiteFlash.isVisible());
			// Spaces toggles 250 to 349 apart.
			nextFlashSwitch = Rokon.time + 250 + (int)(Math.random() * 100);
			
			// With 5 toggles after the burst start sets the flash visible, the sequence is hide,
			// show, hide, show, hide, giving three flashes. The check below still hides the
			// overlay whenever the count reaches 0.
			flashCount--;
			
		}
		
		//End flashes properly
		if (flashCount == 0 && whiteFlash.isVisible()) whiteFlash.setVisible(false);
		
		//Start the next flash and pick a time for the one after
		if (Rokon.time > nextFlash) {
		
			flashCount = 5;
			// The first toggle comes 150 to 1149 after the burst begins.
			nextFlashSwitch = Rokon.time + 150 + (int)(Math.random() * 1000);
			// The next burst starts between 30000 and just under 150000 later.
			nextFlash = Rokon.time + (30 * 1000) + (int)(Math.random() * (120 * 1000));
			whiteFlash.setVisible(true);
			
			//Sound
			Sounds.thunder();
			
			//Reset the paths of all planes
			for (int i = 0; i < Constants.MAX_PLANES; i++) {
				
				// Plane slots can be empty, so each index up to MAX_PLANES is checked for null
				// first.
				if (plane[i] != null) {
					
					plane[i].path.resetPath();
					
				}
				
			}
			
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
		
	}

	
}
