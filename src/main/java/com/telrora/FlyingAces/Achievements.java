/*
 * Keeps the fixed table of achievements, restores their completed flags from Statistics, and
 * checks unlock conditions against a running Game. The check method is meant to be called
 * repeatedly during play. Each test runs only while its flag is still false. A passing test sets
 * the flag, persists every flag through save and shows the unlock in the game, so each achievement
 * fires at most once per install.
 */
package com.telrora.FlyingAces;

import com.telrora.FlyingAces.Objects.Textures;

import rokon.Debug;
import rokon.Rokon;

public class Achievements {

	/**
	 * Matches the eight entries below, though the loops use achievement.length instead.
	 */
	public static final int ACHIEVEMENT_COUNT = 8;
	
	public static Achievement[] achievement = {
		
		new Achievement(
				"Pro Player",
    			"Score 100 in difficult mode",
    			Textures.Achievements.ProPlayer
    		),
    		
    	new Achievement(
    			"ATC Legend",
    			"Score 150 in professional mode",
    			Textures.Achievements.ATCLegend
    		),
    		
    	new Achievement(
    			"Chopper Mad",
    			"Land 100 helicopters",
    			Textures.Achievements.ChopperMad
    		),
    	
    	new Achievement(
    			"Survivor",
    			"Survive for 30 minutes",
    			Textures.Achievements.Survivor
    		),
    		
    	new Achievement(
    			"Busy Worker",
    			"Manage 20 aircraft on screen at once",
    			Textures.Achievements.BusyWorker
    		),
    		
    	new Achievement(
    			"Trainee",
    			"Play for a total of 1 hour",
    			Textures.Achievements.Trainee
    		),
    	
    	new Achievement(
    			"Veteran",
    			"Land 1000 aircraft",
    			Textures.Achievements.Veteran
    		),
    		
    	new Achievement(
    			"Flying Ace",
    			"Land 5000 aircraft",
    			Textures.Achievements.FlyingAce
    		)
	
	};
	
	/**
	 * Only a stored value of exactly 1 marks an entry complete. Other values leave the flag as it
	 * is, so loading never clears an unlock already held in memory.
	 */
	public static void load()
	{
		for (int i = 0; i < achievement.length; i++)
		{
			if (Statistics.get("ach_" + i) == 1)
			{
				Debug.print("ACHIEVEMENT " + i + " = true");
				achievement[i].complete = true;
			}
			else
			{
				Debug.print("ACHIEVEMENT " + i + " = false");
			}
		}	
	}
	
	/**
	 * Called on each unlock: rewrites every flag, 1 or 0, and counts the unlock in the current
	 * mode's achievements figure.
	 */
	public static void save()
	{
		Statistics.increase(Statistics.ACHIEVEMENTS, 1);
		for (int i = 0; i < achievement.length; i++)
		{
			if (achievement[i].complete)
				Statistics.save("ach_" + i, 1);
			else
				Statistics.save("ach_" + i, 0);
		}
		
	}
	
	/**
	 * Unlocks are independent, so one call can unlock several entries and call save once for each,
	 * raising the ACHIEVEMENTS statistic by that many.
	 */
	public static void check(Game game)
	{
		
		if (!achievement[0].complete)
		{
			// Difficult mode - 100
			if (FlyingAces.statsMode == GameModes.DIFFICULT)
			{
				if (game.score.score >= 100)
				{
					achievement[0].complete = true;
					save();
					game.showAchievement(0);
				}
			}
		}
		
		if (!achievement[1].complete)
		{
			// Professional - 150
			if (FlyingAces.statsMode == GameModes.PROFESSIONAL)
			{
				if (game.score.score >= 150)
				{
					achievement[1].complete = true;
					save();
					game.showAchievement(1);
				}
			}
		}
		
		if (!achievement[2].complete)
		{
			// 100 Helicopters
			if (Statistics.get("helislanded") >= 100)
			{
				achievement[2].complete = true;
				save();
				game.showAchievement(2);
			}
		}
		
		if (!achievement[3].complete)
		{
			// 30 Minutes
			if (Rokon.time - game._startTime > 1000 * 60 * 30)
			{
				achievement[3].complete = true;
				save();
				game.showAchievement(3);
			}
		}
		
		if (!achievement[4].complete)
		{
			// 20 aircraft on screen
			if (game.getPlaneCount() >= 20)
			{
				achievement[4].complete = true;
				save();
				game.showAchievement(4);
			}
		}
		
		if (!achievement[5].complete)
		{
			// Play for total 1 hour
			if (Statistics.get("totalmins") + ((Rokon.time - game._startTime) / 1000 / 60) >= 60)
			{
				achievement[5].complete = true;
				save();
				game.showAchievement(5);
			}
		}
		
		if (!achievement[6].complete)
		{
			// Land 1000 aircraft total
			if (Statistics.get("totallanded") + game.score.landed >= 1000)
			{
				achievement[6].complete = true;
				save();
				game.showAchievement(6);
			}
		}
		
		if (!achievement[7].complete)
		{
			// Land 5000 aircraft total
			if (Statistics.get("totallanded") + game.score.landed >= 5000)
			{
				achievement[7].complete = true;
				save();
				game.showAchievement(7);
			}
		}
	}
}
