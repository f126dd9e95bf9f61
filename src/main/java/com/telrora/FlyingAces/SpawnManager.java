/*
 * Decides, on each call to spawnLoop, whether to spawn a plane, a bonus or a hazard, each on its
 * own timer. The plane and hazard mixes come from the difficulty level for the current landed
 * count. A 0..99 roll is matched against running sums of the level's percentages.
 */
package com.telrora.FlyingAces;

import rokon.Debug;
import rokon.Rokon;

public class SpawnManager {
	private Game game;
	public DifficultyLevel level;
	
	public long nextSpawnTime;
	public long nextHazardTime;

	public long nextBonusTime;
	public static final int MIN_BONUS_INTERVAL = 60000; // 60 seconds
	public static final int MAX_BONUS_INTERVAL = 150000; // 150 seconds
	public boolean hasBonus;
	
	private int randomValue;

	
	public SpawnManager(Game g) {
		game = g;		
		// First plane and first hazard are due 2 seconds after creation.
		nextSpawnTime = Rokon.time + 2000L;
		nextHazardTime = Rokon.time + 2000L;
		// Bonus due at a random time 60 to 150 seconds ahead.
		nextBonusTime = Rokon.time + (int)(Math.random() * (MAX_BONUS_INTERVAL-MIN_BONUS_INTERVAL) + MIN_BONUS_INTERVAL);
		hasBonus = true;
	}
	
	public void spawnLoop() {
		// Spawn a plane if necessary
		if (Rokon.time >= nextSpawnTime) {
			level = Difficulty.getDifficulty(game.score.landed);
			
			randomValue = (int)(Math.random() * 100);
			Debug.print("Level is " + level.from + " r=" + randomValue);
			
			// plane types: 0 normal, 1 slow, 2 helicopter, 3 other
			if (randomValue < level.normal) {
				game.spawnPlane(Constants.AIRCRAFT_NORMAL);
			} else if (randomValue < (level.normal+level.slow)) {
				game.spawnPlane(Constants.AIRCRAFT_SLOW);
			} else if (randomValue < (level.normal+level.slow+level.helicopter)) {
				game.spawnPlane(Constants.AIRCRAFT_HELICOPTER);
			} else {
				game.spawnPlane(Constants.AIRCRAFT_JET);
			}
			
			nextSpawnTime = Rokon.time + (level.rate * 1000);
		}
		
		// Spawn a bonus if necessary
		if (hasBonus && (Rokon.time >= nextBonusTime)) {
			game.spawnBonus();
			nextBonusTime = Rokon.time + (int)(Math.random() * (MAX_BONUS_INTERVAL-MIN_BONUS_INTERVAL) + MIN_BONUS_INTERVAL);
		}
		
		// Spawn a hazard if necessary
		if (Rokon.time >= nextHazardTime) {
			level = Difficulty.getDifficulty(game.score.landed);
			// An interval of 0 spawns no hazards and leaves the timer unchanged, so this is
			// checked again on every call.
			if (level.hazardInterval != 0) {
				randomValue = (int)(Math.random() * 100);
				// hazard types: 0 balloon, 1 tower, 2 geese
				if (randomValue < level.balloon) {
					game.spawnHazard(0);
				} else if (randomValue < (level.balloon+level.tower)) {
					game.spawnHazard(1);
				} else if (randomValue < (level.balloon+level.tower+level.geese)) {
					game.spawnHazard(2);
				}
				// If the three percentages sum to under 100, some rolls spawn nothing but the
				// timer still advances.
				nextHazardTime = Rokon.time + (level.hazardInterval * 1000);
			}
		}
	}

}
