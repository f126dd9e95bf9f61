/*
 * Holds shared tuning numbers, aircraft type codes and the layer indexes passed to the Rokon
 * engine when adding sprites and emitters. The layer numbers run consecutively from 0 to 17.
 */
package com.telrora.FlyingAces;

public class Constants {

		/**
		 * This one is not final, unlike the rest. BonusTarget scans game.plane from index 0 up to
		 * this value.
		 */
		public static int MAX_PLANES = 25;
		
    	public static final int MIN_TOUCH_DISTANCE = 1000;
    	
    	public static final int LOSE_DISTANCE = 350;
    	
    	public static final int WARNING_SIZE = 35;
    	
    	public static final int MIN_DISTANCE_WARNING = 3500;
    	
    	public static final int MAX_HAZARDS = 5;
    	
    	public static final int INTERPOLATION_STEPS= 4;
    	
    	public static final int MAX_BUFFER = 1000;
    	
    	/**
    	 * Aircraft type codes, numbered 0 to 3.
    	 */
    	public static final int AIRCRAFT_NORMAL = 0;
    	public static final int AIRCRAFT_SLOW = 1;
    	public static final int AIRCRAFT_HELICOPTER = 2;
    	public static final int AIRCRAFT_JET = 3;
    	
    	public static final int SPAWN_CORNER_PADDING = 200;

    	// Layers
    	public static final int SHADOW_LAYER = 0;
    	public static final int GROUND_LAYER = 1;
    	public static final int OVERLAY_LAYER = 2;
    	public static final int SCORE_LAYER = 3;
    	/**
    	 * BonusTarget adds its live sprite here and its warning symbol one layer up. Its
    	 * collection particles go to PARTICLE_LAYER.
    	 */
    	public static final int HAZARD_LAYER = 4;
    	public static final int HAZARD_SYMBOL_LAYER = 5;
    	public static final int BONUS_LAYER = 6;
    	public static final int PUFF_LAYER = 7;
    	public static final int PLANE_LAYER = 8;
    	public static final int CLOUD_LAYER = 9;
    	public static final int BLACK_LAYER = 10;
    	public static final int WHITE_LAYER = 11;
    	public static final int GAMEOVER_LAYER = 12;
    	public static final int RECORD_LAYER = 13;
    	public static final int PARTICLE_LAYER = 14;
    	public static final int OVERLAY_LAYER_2 = 15;
    	public static final int OVERLAY_BLACK = 16;
    	public static final int BLACK_TOP = 17;
    	
}
