/*
 * Models a drifting balloon that crashes a plane on contact. The constructor picks a random
 * sideways speed. checkCollisions walks the plane slots in order and tests each active plane's
 * centre point against two rectangles laid over the balloon sprite. The first hit goes to
 * collision, which charges 15 points, hands the plane to the game's crash handling, and then stops
 * the balloon and fades it out.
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

public class Balloon extends Hazard {
	
	// Lasts for 90 seconds
	public static final int LIFE_SPAN = 90000;
	
	// Distance between a balloon and plane that denotes a collision 
	public static final int COLLISION_THRESHOLD = 100;

	private int i;
	private double distance;
	public float px, py;
	
	public Balloon(int x, int y) {
		super(x, y, 60, 60, LIFE_SPAN, Textures.Hazards.balloon);
		int vel = 0;
		// Math.random()*12 truncates to 0..11, so vel lands in -6..5. The loop redraws on 0, so
		// the balloon always has some sideways motion, while its vertical speed is fixed at -8.
		while(vel == 0) { vel = ((int) (Math.random() * 12)) - 6; }
		sprite.setVelocity(vel, -8);
	}

	@Override
	public void checkCollisions(Game game) {
		try {
			for (i=0; i< Constants.MAX_PLANES; i++) {
				if (game.plane[i] != null) {
					if (game.plane[i].active) {
						px = game.plane[i].sprite.getX()+game.plane[i].sprite.getWidth()/2;
						py = game.plane[i].sprite.getY()+game.plane[i].sprite.getHeight()/2;
						// Both boxes are offsets from the sprite's top-left: the upper one is
						// 15..58 across and 0..39 down, the lower one 15..40 across and 35..57
						// down. Bounds are strict. Example: a balloon at (100,200) and a plane
						// centred at (130,220) meet in the upper box.
						if (px > sprite.getX() + 15 && px < sprite.getX() + 58 && py > sprite.getY() + 0 && py < sprite.getY() + 39) { 
							// Returning at the first hit means at most one plane crashes per call.
							collision(game, game.plane[i], i); return;
						} else if (px > sprite.getX() + 15 && px < sprite.getX() + 40 && py > sprite.getY() + 35 && py < sprite.getY() + 57) { 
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
		game.score.reduce(15);
		game.updateScore();
		game.planeCrashed(plane, planeId);
		active = false;
		sprite.resetModifiers();
		sprite.resetDynamics();
		sprite.addModifier(new Fade(1000, 1, true));
	}
	
}
