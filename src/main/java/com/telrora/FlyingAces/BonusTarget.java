/*
 * Drives one collectable bonus through its life: a warning symbol, then the live bonus, then an
 * optional timeout. The constructor places a fading, pulsing warning symbol at once. loop, called
 * each frame, later swaps it for the real sprite and marks the bonus active. It then starts the
 * timeout fade-out, after which the bonus removes itself from the game, and tests plane collisions
 * while active. A collision awards a life or points by type, then fades the sprite.
 */
package com.telrora.FlyingAces;

import com.telrora.FlyingAces.Objects.Textures;

import rokon.Debug;
import rokon.Emitters.ExplosionEmitter;
import rokon.Handlers.BasicHandler;
import rokon.Rokon;
import rokon.Sprite;
import rokon.SpriteModifiers.Fade;
import rokon.SpriteModifiers.Resonate;
import rokon.SpriteModifiers.Timer;
import rokon.Texture;

public class BonusTarget {
	
	public static final int WARNING_SYMBOL_TIME = 3000;
	
	public static final int LIFE = 0;
	public static final int ONE_POINT = 1;
	public static final int TWO_POINTS = 2;
	public static final int TEN_POINTS = 3;
	public static final int FIVE_POINTS = 4;
	public static final int FIFTEEN_POINTS = 5;
	
	public int x;
	public int y;
	public int type;
	public boolean fadingSymbol;
	public boolean fadingHazard;
	public boolean active;
	/**
	 * warningTimeout is when the bonus goes live, and timeout is when its life ends. Both are on
	 * the Rokon.time clock.
	 */
	public long warningTimeout;
	public long timeout;
	public boolean dontKill;
	/**
	 * Lets the anonymous removal handler pass this object to Game.removeBonus.
	 */
	public final BonusTarget me;
	
	public int warningX;
	public int warningY;
	public Sprite warningSprite;
	
	public Sprite sprite;
	
	public BonusTarget(int type, int x, int y, int w, int h, int life, Texture texture)
	{
		this.x = x;
		this.y = y;
		this.type = type;
		this.me = this;
		
		fadingSymbol = false;
		fadingHazard = false;
		active = false;
		// For example, with creation at time T and a life of 20000, the bonus goes live at T+3000
		// and its life ends at T+23000.
		warningTimeout = Rokon.time + WARNING_SYMBOL_TIME;
		timeout = warningTimeout + life;
		
		// A life of -1 means the timeout branch in loop never runs.
		if (life == -1)
			dontKill = true;
		else
			dontKill = false;
		
		warningX = x;
		warningY = y;
		
		// Keeps the symbol on screen. Negative coordinates become 5, and a coordinate past the
		// screen edge becomes the edge minus the size minus 5. For example, x=900 on an 800-wide
		// screen with w=64 gives 731.
		if (warningX < 0)
			warningX = 5;
		if (warningY < 0)
			warningY = 5;
		if (warningX > Rokon.getRokon().getWidth())
			warningX = Rokon.getRokon().getWidth() - w - 5;
		if (warningY > Rokon.getRokon().getHeight())
			warningY = Rokon.getRokon().getHeight() - h - 5;
		
		warningSprite = new Sprite(warningX, warningY, w, h, Textures.Bonuses.symbol);
		warningSprite.setAlpha(0f);
		warningSprite.addModifier(new Fade(2000, 1, false));
		warningSprite.addModifier(new Resonate(1000, 0.8f, 1f));
		Rokon.getRokon().addSprite(warningSprite, Constants.HAZARD_SYMBOL_LAYER);
		
		// The real sprite is created now but added to its layer only when the warning period ends.
		sprite = new Sprite(x, y, w, h, texture);
	}
	
	public void loop(Game game)
	{
		// fadingSymbol ensures this setup runs once.
		if (!fadingSymbol && Rokon.time > warningTimeout)
		{
			Debug.print("Setting it up");
			sprite.setAlpha(1f);
			
			// After the 1.5 s fade-in, a 10 s timer clears active and a 15 s fade-out starts, so
			// collection is possible for roughly 11.5 s after going live.
			sprite.addModifier(new Fade(1500, 1, false, new BasicHandler() {
				
				@Override
				public void onFinished() {
					
					sprite.addModifier(new Timer(10 * 1000, new BasicHandler() {
						
						@Override
						public void onFinished() {
							Debug.print("fail fail fail");
							active = false;
						}
					}));
					
					sprite.addModifier(new Fade(15 * 1000, 1, true));
					
				}
			}));
			
			Rokon.getRokon().addSprite(sprite, Constants.HAZARD_LAYER);
			warningSprite.addModifier(new Fade(3000, 1, true, new BasicHandler() {
				
				@Override
				public void onFinished() {
					Debug.print("Removing bonus symbol");
					warningSprite.markForRemoval();
					Rokon.getRokon().removeSprite(warningSprite, Constants.HAZARD_SYMBOL_LAYER);
				}
			}));
			
			active = true;
			fadingSymbol = true;
			hazardActive();
		}
			
		// fadingHazard makes this run once. The fade's completion handler removes the sprite and
		// unregisters the bonus through Game.singleton.
		if (!dontKill && !fadingHazard && Rokon.time > timeout)
		{
			sprite.addModifier(new Fade(3000, 1, true, new BasicHandler() {
				
				@Override
				public void onFinished() {
					Debug.print("Removing hazard completely");
					sprite.markForRemoval();
					Rokon.getRokon().removeSprite(sprite, Constants.HAZARD_LAYER);
					Game.singleton.removeBonus(me);
				}
			}));
			
			Debug.print("LIFE ENDED");
			fadingHazard = true;
			active = false;
			hazardOver();
		}
		
		if (active) checkCollisions(game);
	}
	
	public void hazardOver()
	{
		
	}
	
	public void hazardActive()
	{
		
	}
	
	/**
	 * A plane counts as touching when its centre lies strictly inside a box 18–56 px across and
	 * 11–53 px down from the sprite's top-left corner. Only the first matching plane in index
	 * order collects. Any exception is printed and the scan stops.
	 */
	public void checkCollisions(Game game)
	{
		try
		{
			for (planeIndex = 0; planeIndex < Constants.MAX_PLANES; planeIndex++)
			{
				if (game.plane[planeIndex] != null && game.plane[planeIndex].active)
				{
					px = game.plane[planeIndex].sprite.getX() +
						(game.plane[planeIndex].sprite.getWidth() / 2);
					py = game.plane[planeIndex].sprite.getY() +
						(game.plane[planeIndex].sprite.getHeight() / 2);
					if (px > sprite.getX() + 18 && px < sprite.getX() +56 &&
							py > sprite.getY() + 11 && py < sprite.getY() + 53)
					{
						collision(game, game.plane[planeIndex], planeIndex);
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Scratch values reused on every collision scan instead of locals.
	 */
	private int planeIndex;
	private float px;
	private float py;
	private void collision(Game game, Plane plane, int planeIndex)
	{
		Debug.print("COLLECT BONUS!");
		
		Rokon.getRokon().getLayer(Constants.PARTICLE_LAYER).
	    	addEmitter(new ExplosionEmitter(
	    		plane.sprite.getX() + (plane.sprite.getWidth() / 2),
	    		plane.sprite.getY() + (plane.sprite.getHeight() / 2),
	    		Textures.particleWhite,
	    		30,
	    		-30,
	    		30,
	    		-30,
	    		30,
	    		0, 0, 0, 0, 1,
	    		20,
	    		-20,
	    		-100,
	    		0.5f,
	    		0.9f
	    	));
		
		// A type outside the six constants awards nothing, but the score display is still
		// refreshed.
		switch (type)
		{
			case LIFE:
				Lives.add();
				break;
			case ONE_POINT:
				game.score.increase(1);
				break;
			case TWO_POINTS:
				game.score.increase(2);
				break;
			case TEN_POINTS:
				game.score.increase(10);
				break;
			case FIVE_POINTS:
				game.score.increase(5);
				break;
			case FIFTEEN_POINTS:
				game.score.increase(15);
				break;
		}
		
		game.updateScore();
		
		// Clearing active stops further collections. Resetting the modifiers cancels the pending
		// timer and fades before the 1 s fade-out.
		active = false;
		sprite.resetModifiers();
		sprite.resetDynamics();
		sprite.addModifier(new Fade(1000, 1, true));
	}
	
}
