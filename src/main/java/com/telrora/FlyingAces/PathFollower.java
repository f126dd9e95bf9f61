/*
 * Steers a plane's sprite along the waypoints queued in its Path, and bounces it off the screen
 * edges once the path is empty. onUpdate runs each frame: it drops waypoints the plane has
 * reached, reports a landing when the last one is gone, and hands steering to updateDynamics.
 * updateDynamics turns the rotation toward the first waypoint by at most turnRate degrees per
 * elapsed second, then turns the rotation into a velocity. Rotation is a heading in degrees,
 * clockwise from straight up, so 90 points right. lastUpdate, shared by both methods, measures the
 * time between steering steps.
 */
package com.telrora.FlyingAces;

import rokon.Debug;
import rokon.Rokon;
import rokon.Sprite;
import rokon.SpriteModifier;

public class PathFollower extends SpriteModifier {
	public Plane plane;
	public Path path;
	public float velocity;
	
	public float v;
	public float vx;
	public float vy;
	public float lastVx;
	public float lastVy;
	public float targetVx;
	public float targetVy;
	public float targetAngle;
	public float angle;
	public float lastAngle;
	public float width;
	public float height;
	public float tanAngle;
	public float diff;
	public float diffClockwise;
	public float diffAnticlockwise;
	public float change;
	/**
	 * Degrees per second; recomputed on each steering step while a path exists, and set to 500
	 * when the path runs out.
	 */
	public float turnRate = 90;
	public long timeDiff;
	public float modifier;
	public boolean following;
	public float timeneeded;
	public long lastUpdate;
	public float tx;
	public float ty;
	public float tvx;
	public float tvy;
	public float tr;
	public float x1;
	public float x2;
	public float y1;
	public float y2;
	public double distance;
	public boolean turning;
	
	public PathFollower(Plane plane, Path path, float velocity) {
		super();
		this.plane = plane;
		this.path = path;
		this.velocity = velocity;
		following = false;
		lastUpdate = Rokon.time;
		width = Rokon.getRokon().getWidth();
		height = Rokon.getRokon().getHeight();
		turning = false;
	}
	
	@Override
	public void onUpdate(Sprite sprite) {
		
		if (plane.freeze) {
			return;
		}
		
		if (path.count > 0) {
			
			// Centre of the sprite in screen pixels, assuming a square sprite of plane.size.
			x1 = Math.round(sprite.getX()) + plane.size / 2;
			y1 = Math.round(sprite.getY()) + plane.size / 2;
			
			x2 = path.x[0];
			y2 = path.y[0];
			
			// Squared distance, so the threshold of 50 means the waypoint counts as reached within
			// about 7 pixels.
			distance = Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2);
			
			// are we there yet?
			if (distance < 50) {
				path.trimFirst();
				if (path.count == 0) {
					Debug.print("REACHED END OF PATH");
					if ((FlyingAces.singleton.game != null) && (!FlyingAces.singleton.game.gameOver)) {
						if (path.willLand) {
							Debug.print("IT LANDED");
							FlyingAces.singleton.game.planeLanded(plane);
						}
					}
				}
				// Runs again at once, so the next waypoint is steered to in this same frame, or
				// the free-flight branch takes over if none is left.
				onUpdate(sprite);
				return;
			}
				
			// y is negated because screen y grows downward; if x2 equals x1 the float division
			// gives an infinity and atan yields plus or minus 90 degrees.
			tanAngle = -(y2 - y1) / (x2 - x1);
			
			targetAngle = (float)Math.toDegrees(Math.atan(tanAngle));

			// atan only covers -90..90, so targets to the left are turned round; a target straight
			// left gives 0 + 180 = 180.
			if (x2 < x1) {
				targetAngle += 180;
			}
			
			// calculate velocity components
			targetVx = velocity * (float)Math.cos(Math.toRadians(targetAngle));
			targetVy = -velocity * (float)Math.sin(Math.toRadians(targetAngle));
			
			// adjust angle
			targetAngle = Math.round(90 - targetAngle);
			if (targetAngle < 0) {
				targetAngle += 360;
			}
			if (!following) {
				following = true;	
			}
			updateDynamics(sprite);
		} else {
			
			if (following) {
				following = false;
				turnRate = 500;
			}
		
			// Edge tests read this snapshot, so an earlier bounce in this frame does not change
			// the x or rotation later tests see.
			tx = sprite.getX();
			ty = sprite.getY();
			tvx = sprite.getVelocityX();
			tvy = sprite.getVelocityY();
			tr = sprite.getRotation();
			
			// Collision with top
			if ((sprite.getY() <= 0) && (sprite.getVelocityY() <= 0)) {
				angle = tr;
				// Headings are clamped so the bounce never leaves the plane flying along the edge.
				if (angle < 10) {
					angle = 10f;
				}
				if (angle > 350) {
					angle = 350f;
				}
				if (angle > 180) {
					// Mirrors vertically: 30 becomes 150 and 330 becomes 210.
					angle = 360 - angle + 180;
				} else {
					angle = 180 - angle;
				}
				
				sprite.setRotation(angle);
				updateDynamics(sprite);
			}
			
			// Collision with right
			if ((tx + sprite.getWidth() >= width) && (sprite.getVelocityX() > 0)) {
				angle = tr;
				if (angle > 170) {
					angle = 170f;
				}
				if (angle < 10) {
					angle = 10f;
				}
				// Mirrors horizontally: 60 becomes 300 and 120 becomes 240.
				if (angle > 90) {
					angle = 360 - angle;
				} else {
					angle = 270 + (90 - angle);
				}
				
				sprite.setRotation(angle);
				updateDynamics(sprite);
			}
			
			// Collision with left
			if ((tx <= 0) && (sprite.getVelocityX() < 0)) {
				angle = tr;
				if (angle > 350) {
					angle = 350f;
				}
				if (angle < 190) {
					angle = 190f;
				}
				// Mirrors horizontally: 300 becomes 60.
				angle = 360 - angle;
				sprite.setRotation(angle);
				updateDynamics(sprite);
			} else
			
			// Collision with bottom
			if ((ty + sprite.getHeight() >= height) && (sprite.getVelocityY() > 0)) {
				angle = tr;
				if (angle > 260) {
					angle = 260f;
				}
				if (angle < 100) {
					angle = 100f;
				}
				// Mirrors vertically: 120 becomes 60 and 200 becomes 340.
				if (angle < 180) {
					angle = 90 - (angle-90);
				} else {
					angle = 270 + (270 - angle);
				}
				
				sprite.setRotation(angle);
				updateDynamics(sprite);
			} else if ((sprite.getVelocityX() == 0) && (sprite.getVelocityY() == 0)) {
				updateDynamics(sprite);
			}
		
		}
		
	}
	
	private void updateDynamics(Sprite sprite) {
	
		if (plane.freeze) {
			sprite.stop();
		}
		
		timeDiff = Rokon.time - lastUpdate;
		// Seconds elapsed since the last steering step.
		modifier = (float)timeDiff / 1000;
		
		angle = Math.round(sprite.getRotation());
		
		if (path.count > 0) {
		
			/// work out the shortest route
			
			x1 = Math.round(sprite.getX()) + plane.size / 2;
			y1 = Math.round(sprite.getY()) + plane.size / 2;
			
			x2 = path.x[0];
			y2 = path.y[0];
			
			distance = Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
			
			tanAngle = -(y2 - y1) / (x2 - x1);
			targetAngle = (float)Math.toDegrees(Math.atan(tanAngle));
			if (x2 < x1) {
				targetAngle += 180;
			}
			targetAngle = Math.round(90 - targetAngle);
			if (targetAngle < 0) {
				targetAngle += 360;
			}
			
			
			// Estimated seconds to reach the waypoint at 1.2 times the cruise speed.
			timeneeded = (float)distance / (velocity * 1.2f);
			
			diffClockwise = targetAngle - angle;
			if (diffClockwise < 0) {
				diffClockwise += 360;
			}
			// diff is the smaller arc to the target, 0..180 degrees.
			if (diffClockwise < 180) {
				diff = diffClockwise;
			} else {
				diff = 360 - diffClockwise;
			}
			
			// adjust turn rate
			if (diff != 0) {
				// Sized to finish the turn in half the estimated time: diff 90, distance 120 and
				// velocity 30 give 120/36 ≈ 3.33 s and 54°/s. With diff 0 the previous rate is
				// kept.
				turnRate = Math.abs((diff / timeneeded)) * 2;
			}
			
			// set the rotation
			
			angle = Math.round(sprite.getRotation());
			// Kept when the plane already faces the target, so the velocity below follows it.
			change = angle;
			
			diffClockwise = targetAngle - angle;
			if (diffClockwise < 0) {
				diffClockwise += 360;
			}
			
			// Turns clockwise when the target is less than half a turn clockwise; the step is
			// capped so it cannot overshoot, e.g. angle 350 and target 10 allow at most 20
			// degrees.
			if ((diffClockwise < 180) && (angle != targetAngle)) {
				change = angle + (turnRate * modifier);
				if ((change - angle) > diffClockwise) {
					change = targetAngle;
				}
				if (change < 0) {
					change += 360;
				}
				sprite.setRotation(change%360);
			} else {
				if (angle != targetAngle) {
					change = angle - (turnRate * modifier);
					// Anticlockwise turns are capped at the anticlockwise gap, 360 -
					// diffClockwise.
					if ((angle - change) > (360 - diffClockwise)) {
						change = targetAngle;
					}
					if (change < 0) {
						change += 360;
					}
					sprite.setRotation(change%360);
				}
				
			}
			
		}
		
		if (path.count > 0) {
			// With a path, velocity follows the new heading; without one, the rotation rounded
			// earlier is used.
			angle = change;
		}
		
		// Heading to velocity: vx = v·sin(h), vy = -v·cos(h), so heading 0 moves up and 90 moves
		// right.
		targetVx = velocity * (float)Math.cos(Math.toRadians(90 - angle));
		targetVy = -velocity * (float)Math.sin(Math.toRadians(90 - angle));
			
		sprite.setVelocity(targetVx, targetVy);
				
		// Resets the clock so the next turn step is scaled by time since this one.
		lastUpdate = Rokon.time;
	}
}
