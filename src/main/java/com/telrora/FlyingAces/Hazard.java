package com.telrora.FlyingAces;

import com.telrora.FlyingAces.Objects.Textures;

import rokon.Debug;
import rokon.Handlers.BasicHandler;
import rokon.Rokon;
import rokon.Sprite;
import rokon.SpriteModifiers.Fade;
import rokon.SpriteModifiers.Resonate;
import rokon.Texture;

/**
 * Flying Aces - Hazard
 * This is the superclass for all game hazards
 */

public class Hazard {
	public static final int WARNING_SYMBOL_TIME = 10000;
	
	/** Position (top-left hand corner) **/
	public int x, y;

	/** Warning symbol has started fading out and the hazard is shown **/
	public boolean fadingSymbol;

	/** Is fading when becoming invisible (end) **/
	public boolean fadingHazard;

	/** Is the hazard active and checking collisions? **/
	public boolean active;

	/** When is the warning going to expire? **/
	public long warningTimeout;

	/** When is the hazard going to expire? **/
	public long timeout;

	/** Dont ever expire, kill me later **/
	public boolean dontKill;

	/** Warning symbol position **/
	public int warningX, warningY;

	public Sprite warningSprite, sprite;
	
	/**
	 * Needed in anonymous handlers, where this refers to the handler.
	 */
	public final Hazard me;

	/**
	 * lifetime is in ms after the 10 s warning; -1 means never expire. With time 1000 and lifetime
	 * 5000, the warning ends at 11000 and the hazard at 16000.
	 */
	public Hazard(int x, int y, int width, int height, int lifetime, Texture texture) {
		// Lifetime in milliseconds after the warning symbol time has passed

		// Store the position
		this.x = x;
		this.y = y;
		
		// Me variable now refers to this class
		me = this;

		// Set initial settings
		fadingSymbol = false;
		fadingHazard = false;
		active = false;

		warningTimeout = Rokon.time + WARNING_SYMBOL_TIME;
		timeout = warningTimeout + lifetime;

		// If lifetime was set as -1, hazard continues forever
		if (lifetime == -1)
			dontKill = true;
		else
			dontKill = false;

		// Create a warning symbol at the hazard position, kept on screen
		warningX = x;
		warningY = y;
		// Off-screen positions move the warning 5 px inside the edge: screen width 480, width 40,
		// x 500 gives warningX 435.
		if (x < 0) warningX = 5;
		if (y < 0) warningY = 5;
		if (x > Rokon.getRokon().getWidth()) warningX = Rokon.getRokon().getWidth() - width - 5;
		if (y > Rokon.getRokon().getHeight()) warningY = Rokon.getRokon().getHeight() - height - 5;

		warningSprite = new Sprite(warningX, warningY, width, height, Textures.Hazards.symbol);
		warningSprite.setAlpha(0f);
		warningSprite.addModifier(new Fade(2000, 1, false));
		warningSprite.addModifier(new Resonate(1000, 0.8f, 1f));
		// The symbol's layer is drawn above the hazard's.
		Rokon.getRokon().addSprite(warningSprite, Constants.HAZARD_SYMBOL_LAYER);

		// Create the sprite
		sprite = new Sprite(x, y, width, height, texture);
	}

	public void loop(Game game) {
		// Warning time is over, so show the hazard and fade out the symbol
		if (!fadingSymbol && Rokon.time > warningTimeout) {
			// Set alpha to zero and fade in
			sprite.setAlpha(0f);
			sprite.addModifier(new Fade(1500, 1, false));

			// Add hazard to scene
			Rokon.getRokon().addSprite(sprite, Constants.HAZARD_LAYER);

			// Remove symbol
			warningSprite.addModifier(new Fade(3000, 1, true, new BasicHandler() {
				@Override
				public void onFinished() {
					Debug.print("Removing hazard symbol");
					warningSprite.markForRemoval();
					Rokon.getRokon().removeSprite(warningSprite, Constants.HAZARD_SYMBOL_LAYER);
				}
			}));

			// It's now active
			active = true;
			fadingSymbol = true;
			hazardActive();
		}

		// Hazard has timed out so we'll remove it slowly
		if (!dontKill && !fadingHazard && Rokon.time > timeout) {
			// Remove hazard
			sprite.addModifier(new Fade(3000, 1, true, new BasicHandler() {
				@Override
				public void onFinished() {
					Debug.print("Removing hazard completely");
					// Remove the sprite
					sprite.markForRemoval();
					Rokon.getRokon().removeSprite(sprite, Constants.HAZARD_LAYER);
					
					// The hazard leaves the game's list only after its fade finishes.
					Game.singleton.removeHazard(me);
				}
			}));

			// It's no longer active
			fadingHazard = true;
			active = false;
			hazardOver();
		}

		if (active) {
			checkCollisions(game);
		}
	}

	// ---- CALLBACKS ----

	public void checkCollisions(Game game) {
		// Called every loop to see if we've collided with anything..
	}

	public void hazardActive() {
		// Is called when the warning symbol has just disappeared
	}

	public void hazardOver() {
		// Called when the hazard is over (after timeout)
	}

}
