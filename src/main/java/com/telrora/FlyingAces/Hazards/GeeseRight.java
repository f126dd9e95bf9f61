/*
 * Models geese flying right, with velocity +15 along x and none along y. Each check tests active
 * planes in slot order against a single rectangle over the sprite. On the first hit it charges 20
 * points, hands the plane to the game's crash handling, then deactivates the flock, stops it and
 * fades it.
 */
package com.telrora.FlyingAces.Hazards;

import com.telrora.FlyingAces.Constants;
import com.telrora.FlyingAces.Game;
import com.telrora.FlyingAces.Hazard;
import com.telrora.FlyingAces.Objects.Textures;
import com.telrora.FlyingAces.Plane;

import rokon.Debug;
import rokon.Emitters.ExplosionEmitter;
import rokon.Rokon;
import rokon.SpriteModifiers.Fade;

public class GeeseRight extends Hazard {
	
	// Lasts for 80 seconds
	public static final int LIFE_SPAN = 80000;
	
	// Distance between a geese and plane that denotes a collision 
	public static final int COLLISION_THRESHOLD = 100;

	private int i;
	private double distance;
	public float px, py;
	
	public GeeseRight(int x, int y) {
		super(x, y, 60, 60, LIFE_SPAN, Textures.Hazards.geeseright);
		sprite.setVelocity(15, 0);
	}

	@Override
	public void checkCollisions(Game game) {
		try {
			for (i=0; i< Constants.MAX_PLANES; i++) {
				if (game.plane[i] != null) {
					if (game.plane[i].active) {
						px = game.plane[i].sprite.getX()+game.plane[i].sprite.getWidth()/2;
						py = game.plane[i].sprite.getY()+game.plane[i].sprite.getHeight()/2;
						// The box is 9..47 across and 15..57 down from the sprite's top-left, with
						// strict bounds. Example: a sprite at (0,0) and a plane centred at (20,30)
						// are inside, so that plane crashes and no later slot is tested.
						if (px > sprite.getX() + 9 && px < sprite.getX() + 47 && py > sprite.getY() + 15 && py < sprite.getY() + 57) { 
							collision(game, game.plane[i], i); return;
						}
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	// Handle a collision with a plane
	private void collision(Game game, Plane plane, int planeId) {
		Debug.print("CRASH!");
		Rokon.getRokon().getLayer(Constants.PARTICLE_LAYER).addEmitter(new ExplosionEmitter(
				plane.sprite.getX()+plane.sprite.getWidth()/2, plane.sprite.getY()+plane.sprite.getHeight()/2,
				Textures.particle, 30, -30, 30, -30, 30, 0, 0, 0, 0, 1, 20, -20, -100, 0.5f, 0.9f));
		game.score.reduce(20);
		game.updateScore();
		game.planeCrashed(plane, planeId);
		active = false;
		sprite.resetModifiers();
		sprite.resetDynamics();
		sprite.addModifier(new Fade(1000, 1, true));
	}
	
}
