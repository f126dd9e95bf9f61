/*
 * Static life counter shared across the game: reset starts either a count or infinite mode, add
 * and remove change the count, and isAlive says whether play can go on.
 */
package com.telrora.FlyingAces;

public class Lives {

	public static int lives;
	public static boolean infinite;
	
	public static void reset(int amount) {
		lives = amount;
		infinite = false;
	}
	
	public static void reset(boolean livesInfinite) {
		infinite = livesInfinite;
		lives = 0;
	}
	
	public static boolean isAlive() {
		return infinite ? true : (lives > 0);
	}
	
	public static void add(int amount) {
		lives += amount;
	}
	
	public static void remove(int amount) {
		lives -= amount;
	}
	
	public static void add() {
		lives += 1;
	}
	
	public static void remove() {
		lives -= 1;
	}
	
}
