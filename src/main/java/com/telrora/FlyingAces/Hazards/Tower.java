/*
 * Models a tower hazard that sets no velocity of its own. It checks active planes against two
 * boxes measured from the hazard's x and y fields rather than from the sprite's position. A hit
 * costs 25 points and passes the plane to the game's crash handling. collision neither deactivates
 * nor fades the tower.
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

public class Tower extends Hazard {

	// Lasts for 30 seconds
	public static final int LIFE_SPAN = 30000;
	
	// Distance between a tower and plane that denotes a collision 
	public static final int COLLISION_THRESHOLD = 100;

	private int i;
	private double distance;
	public float px, py;

	public Tower(int x, int y) {
		super(x, y, 80, 80, LIFE_SPAN, Textures.Hazards.tower); 
	}

	@Override
	public void checkCollisions(Game game) {
		try {
			for (i=0; i< Constants.MAX_PLANES; i++) {
				if (game.plane[i] != null) {
					if (game.plane[i].active) {
						px = game.plane[i].sprite.getX()+game.plane[i].sprite.getWidth()/2;
						py = game.plane[i].sprite.getY()+game.plane[i].sprite.getHeight()/2;
						// Example: a plane centred at (x+40, y+60) lies in the bottom box, which
						// spans 19..67 across and 40..87 down, so it crashes. Bounds are strict.
						if (px > x + 19 && px < x + 67 && py > y + 40 && py < y + 87) { // Bottom half of tower
							collision(game, game.plane[i], i); return;
						} else if (px > x + 30 && px < x + 67 && py > y + 21 && py < y + 40) { // Top half of tower
							collision(game, game.plane[i], i);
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
		game.score.reduce(25);
		game.updateScore();
		game.planeCrashed(plane, planeId);
	}
	
}
