/*
 * Reads and writes integer statistics and settings in the app's default SharedPreferences.
 * Overloads taking an int type build a per-mode key from the current statsMode, while String
 * overloads use the key as given, as the sound and graphics settings do. Each save commits at
 * once, and a key never written reads as 0.
 */
package com.telrora.FlyingAces;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import rokon.Debug;

public class Statistics {

	public static final int LANDED = 0;
	public static final int GAMES = 1;
	public static final int HIGH_SCORE = 2;
	public static final int MINS_PLAYED = 3;
	public static final int ACHIEVEMENTS = 4;
	public static final int TOTAL_SCORE = 5;

	
	/**
	 * Indexed by the type constants above.
	 */
	public static final String[] tags = { "landed" , "games", "high_score", "mins_played", "achievements", "total_score", "sound"};
	public static final String[] modes = { "easy", "normal", "difficult" , "professional", "hardcore", "helicopters", "timetrial", "traffic", "radar", "storm", "infinite"};
	
	public static void save(String key, int value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FlyingAces.singleton);
		SharedPreferences.Editor spe = prefs.edit();
		spe.putInt(key, value);
		spe.commit();
	}

	public static void save(int type, int value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FlyingAces.singleton);
		SharedPreferences.Editor spe = prefs.edit();
		// Key is mode plus tag, e.g. statsMode 1 with HIGH_SCORE gives "normal_high_score".
		spe.putInt((modes[FlyingAces.statsMode] + "_" + tags[type]), value);
		spe.commit();
	}

	public static void increase(String key, int amount) {
		// Read then write: the stored value plus amount.
		save(key, (get(key)+amount));
	}
	
	public static void increase(int type, int amount) {
		save(type, (get(type)+amount));
	}


	/**
	 * Clears only the current mode's six counters; sound and graphics are kept.
	 */
	public static void reset() {
		Debug.print("reset");
		save(LANDED, 0);
		save(GAMES, 0);
		save(HIGH_SCORE, 0);
		save(MINS_PLAYED, 0);
		save(ACHIEVEMENTS, 0);
		save(TOTAL_SCORE, 0);
	}

	public static int get(int type) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FlyingAces.singleton);
		return prefs.getInt((modes[FlyingAces.statsMode] + "_" + tags[type]), 0);
	}
	
	public static int get(String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FlyingAces.singleton);
		return prefs.getInt(key, 0);
	}

	public static int getAverageScore() {
		// Integer division: 25 total over 4 games gives 6.
		return get(GAMES) == 0 ? 0 : Math.round(get(TOTAL_SCORE) / get(GAMES));
	}	

	public static boolean isSound() {
		// Only a stored 1 counts as on; an unset key reads 0, so off.
		return get("sound") == 1;
	}

	public static boolean isGraphicsHi() {
		return get("graphics") == 1;
	}

	public static void setSound(boolean on) {
		if (on) {
			save("sound", 1);
		} else {
			save("sound", 0);
		}
	}

	public static void setGraphics(boolean on) {
		if (on) {
			save("graphics", 1);
		} else {
			save("graphics", 0);
		}
	}
}
