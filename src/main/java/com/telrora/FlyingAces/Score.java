/*
 * Counts a game's score and landings; each landing adds one point, and reduce stops at zero.
 */
package com.telrora.FlyingAces;

public class Score {

	public int score;
	public int landed;
	public int modifier = 1;
	
	public Score() {
		score = 0;
		landed = 0;
	}
	
	public void landed() {
		landed += 1;
		score += 1;
	}
	
	public void reduce(int amount) {
		score -= amount;
		if (score < 0) {
			score = 0;
		}
	}
	
	public void increase(int amount) {
		score += amount;
	}
}
