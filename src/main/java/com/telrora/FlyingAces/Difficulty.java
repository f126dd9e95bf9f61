/*
 * Loads a table of difficulty levels from a tab-separated asset file into a static array, and
 * picks the level that applies to a given number of landed aircraft.
 */
package com.telrora.FlyingAces;

import java.io.InputStream;

import rokon.Debug;

public class Difficulty {

	public static DifficultyLevel[] level;
	
	private static int index;
	/**
	 * Assumes ascending from values and level[0].from not above landed, otherwise index 0 reads
	 * level[-1] and throws. For example, with froms 0, 20 and 50, landed 30 stops at 50 and
	 * returns the second level, and landed 60 falls through to the last.
	 */
	public static DifficultyLevel getDifficulty(int landed) {
		
		for (index = 0; index < level.length; index++)
		{
			if (level[index].from > landed) return level[index - 1];
		}
		
		return level[level.length - 1];
	}
	
	/**
	 * The first line is a header and is skipped. Each later line needs at least 14 tab-separated
	 * integers in DifficultyLevel field order. Any read or parse error is only printed, which can
	 * leave the new array partly filled with nulls.
	 */
	public static void load(String filename) {
		try {
			Debug.print("Loading Difficulty Levels");
			InputStream s = FlyingAces.singleton.getAssets().open("settings/" + filename);
			// available() is taken as the whole file size, and the whole file is read with one
			// read call.
			int size = s.available();
			byte[] buffer = new byte[size];
			s.read(buffer);
			s.close();
			String data = new String(buffer);
			s.close();
			String[] rows = data.split("\n");
			level = new DifficultyLevel[rows.length - 1];
			
			for (int i = 1; i < rows.length; i++)
			{
				String[] cols = rows[i].split("\t");
				level[i - 1] = new DifficultyLevel();
				level[i - 1].from = Integer.parseInt(cols[0].trim());
				level[i - 1].rate = Integer.parseInt(cols[1].trim());
				level[i - 1].normal = Integer.parseInt(cols[2].trim());
				level[i - 1].slow = Integer.parseInt(cols[3].trim());
				level[i - 1].helicopter = Integer.parseInt(cols[4].trim());
				level[i - 1].jet = Integer.parseInt(cols[5].trim());
				level[i - 1].balloon = Integer.parseInt(cols[6].trim());
				level[i - 1].tower = Integer.parseInt(cols[7].trim());
				level[i - 1].geese = Integer.parseInt(cols[8].trim());
				level[i - 1].hazardInterval = Integer.parseInt(cols[9].trim());
				level[i - 1].weather = Integer.parseInt(cols[10].trim());
				level[i - 1].navigation = Integer.parseInt(cols[11].trim());
				level[i - 1].fire = Integer.parseInt(cols[12].trim());
				level[i - 1].multiplierInterval = Integer.parseInt(cols[13].trim());
			}
		} catch (Exception e) {
			Debug.print("ERROR");
			e.printStackTrace();
		}
	}
	
}
