/*
 * Models a flock of geese flying left, with velocity -15 along x and none along y, that crashes
 * any plane whose centre enters its outline. Each check tests active planes in slot order against
 * two rectangles over the sprite and stops at the first hit. collision then takes 20 points,
 * passes the plane to the game's crash handling, and stops and fades the flock.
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

public class GeeseLeft extends Hazard {
	
	// Lasts for 80 seconds
	public static final int LIFE_SPAN = 80000;

	// Distance between a geese and plane that denotes a collision 
	public static final int COLLISION_THRESHOLD = 100;

	private int i;
	private double distance;
	public float px, py;

	public GeeseLeft(int x, int y) {
		super(x, y, 60, 60, LIFE_SPAN, Textures.Hazards.geeseleft);
		sprite.setVelocity(-15, 0);
	}

	@Override
	public void checkCollisions(Game game) {
		try {
			for (i=0; i< Constants.MAX_PLANES; i++) {
				if (game.plane[i] != null) {
					if (game.plane[i].active) {
						px = game.plane[i].sprite.getX()+game.plane[i].sprite.getWidth()/2;
						py = game.plane[i].sprite.getY()+game.plane[i].sprite.getHeight()/2;
						// The offsets are from the sprite's top-left: a body box 10..56 across and
						// 13..41 down, and a lower box 31..53 across and 39..56 down. Bounds are
						// strict, so a centre lying exactly on an edge misses.
						if (px > sprite.getX() + 10 && px < sprite.getX() + 56 && py > sprite.getY() + 13 && py < sprite.getY() + 41) { 
							collision(game, game.plane[i], i); return;
						} else if (px > sprite.getX() + 31 && px < sprite.getX() + 53 && py > sprite.getY() + 39 && py < sprite.getY() + 56) { 
							collision(game, game.plane[i], i); return;
						}
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void collision(Game game, Plane plane, int planeId) {
		Debug.print("CRASH!");
		Rokon.getRokon().getLayer(Constants.PARTICLE_LAYER).addEmitter(new ExplosionEmitter(
				plane.sprite.getX()+plane.sprite.getWidth()/2, plane.sprite.getY()+plane.sprite.getHeight()/2,
				Textures.particle, 30, -30, 30, -30, 30, 0, 0, 0, 0, 1, 20, -20, -100, 0.5f, 0.9f));
		game.score.reduce(20);
		game.updateScore();
		game.planeCrashed(plane, planeId);
		// Modifiers and motion are cleared before the one-second fade is added, so the flock fades
		// where it was hit.
		active = false;
		sprite.resetModifiers();
		sprite.resetDynamics();
		sprite.addModifier(new Fade(1000, 1, true));
	}

}
