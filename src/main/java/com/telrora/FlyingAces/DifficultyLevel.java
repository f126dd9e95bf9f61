/*
 * One row of the difficulty table: the landed count where it begins, plus thirteen integer
 * settings parsed by Difficulty.load.
 */
package com.telrora.FlyingAces;

public class DifficultyLevel {
	public int from;
	public int rate;
	public int normal;
	public int slow;
	public int helicopter;
	public int jet;
	public int balloon;
	public int tower;
	public int geese;
	public int hazardInterval;
	public int weather;
	public int navigation;
	public int fire;
	public int multiplierInterval;
}
