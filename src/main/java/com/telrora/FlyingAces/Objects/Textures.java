/*
 * Loads the game's menu, interface, aircraft, hazard, bonus and achievement images into shared
 * static Texture fields, including those of the nested Bonuses, Hazards and Achievements holders,
 * through a single call to loadTextures with the Rokon engine. The fields hold null until that
 * call has run, so it must come before any code reads them. Menu images are created first.
 * rokon.textureSplit() then separates them from the game images. prepareTextureAtlas(1024) runs
 * after the last createTexture, and only then are the four TextureBuffer wrappers built.
 */
package com.telrora.FlyingAces.Objects;

import rokon.Rokon;
import rokon.Texture;
import rokon.TextureBuffer;

public class Textures {
	/**
	 * Each field is assigned, if at all, only inside loadTextures, so reading one earlier yields
	 * null.
	 */
	public static Texture menuTexture, menuLogo, menuBackground;
	public static Texture menuPlayButton, menuBlack, menuStatButton;
	public static Texture menuMultiplierButton, menuInstructionsButton, menuAchievementButton;
	public static Texture menuSoundOn, menuSoundOff, menuUnavailable;
	public static Texture menuHighscore;
	public static Texture landTexture, scoreTexture, instructions, warningCircle, gameTitlebar;
	public static Texture planeTexture, slowPlaneTexture, helicopterTexture, jetTexture;
	public static Texture planeShadow, slowPlaneShadow, helicopterShadow;
	public static Texture helicopterLanded, slowPlaneLanded, planeLanded;
	public static Texture glowTexture, waypointTexture, particle, particleWhite;
	public static Texture hiscoreTexture, hiscores;
	public static Texture circleTexture, black, red, paused;
	public static Texture numbers, whiteNumbers, numberTexture, bigNumbers, bigNumbersBlurred;
	public static Texture lifeSymbol, puffs, puff, white;
	public static Texture gameOver, gameOverScore, gameOverText, aircraftLanded;
	public static Texture gameOverLanded, newHighScore, newRecord, smallClouds;
	public static Texture statsBack, statsBoard, statsReset, statsHeader, statNumbers;
	public static Texture menuGfxHi, menuGfxLo;
	
	/**
	 * These wrappers are built at the very end of loadTextures from the matching Texture fields,
	 * and only these four textures get one.
	 */
	public static TextureBuffer circleTextureBuffer, warningCircleBuffer, cloudBuffer;
	public static TextureBuffer waypointTextureBuffer, glowTextureBuffer;

	/**
	 * Calls methods on rokon directly, so a null rokon throws a NullPointerException at the first
	 * createTexture. Textures, tile counts, split, atlas and buffers must stay in this order.
	 */
	public static void loadTextures(Rokon rokon) {
		// Menu
		
		menuTexture = rokon.createTexture("graphics/menu/background.png");
		menuLogo = rokon.createTexture("graphics/menu/logo.png");
		menuPlayButton = rokon.createTexture("graphics/menu/playbutton.png");
		menuStatButton = rokon.createTexture("graphics/menu/statsbutton.png");
		menuMultiplierButton = rokon.createTexture("graphics/menu/multiplierbutton.png");
		menuInstructionsButton = rokon.createTexture("graphics/menu/instructionsbutton.png");
		menuAchievementButton = rokon.createTexture("graphics/menu/achievementbutton.png");
		menuSoundOn = rokon.createTexture("graphics/menu/soundon.png");
		menuSoundOff = rokon.createTexture("graphics/menu/soundoff.png");
		menuUnavailable = rokon.createTexture("graphics/menu/unavailable.png");
		menuHighscore = rokon.createTexture("graphics/menu/highscorebutton.png");
		menuGfxHi = rokon.createTexture("graphics/menu/gfxhi.png");
		menuGfxLo = rokon.createTexture("graphics/menu/gfxlo.png");
		statsHeader = rokon.createTexture("graphics/menu/statsheader.png");
		statsReset = rokon.createTexture("graphics/menu/reset.png");
		statsBack = rokon.createTexture("graphics/menu/back.png");
		statsBoard = rokon.createTexture("graphics/menu/statsboard.png");
		statNumbers = rokon.createTexture("graphics/fonts/statnumbers.png");
		
		menuBlack = rokon.createTexture("graphics/game/bits/black.png");
		// Cuts the stats digit sheet into 10 columns by 1 row, giving 10 tiles.
		statNumbers.setTileCount(10, 1);
		
		// Sits between the menu group above and the game group below. Moving a createTexture
		// across this call changes which side of it that texture is made on.
		rokon.textureSplit();
		
		// Game background
		landTexture = rokon.createTexture("graphics/game/interface/background.png");
		gameTitlebar = rokon.createTexture("graphics/game/interface/titlebar.png");
		
		// Numbers
		numbers = rokon.createTexture("graphics/fonts/numbers.png");
		// numbers gets 13 columns by 1 row, giving 13 tiles. whiteNumbers below gets 13 by 2,
		// giving 26 tiles in two rows of 13.
		numbers.setTileCount(13, 1);
		whiteNumbers = rokon.createTexture("graphics/fonts/whitenumbers.png");
		whiteNumbers.setTileCount(13, 2);
		warningCircle = rokon.createTexture("graphics/game/interface/warning.png");
		puffs = rokon.createTexture("graphics/game/bits/puffs.png");
		// 4 columns by 2 rows gives 8 puff tiles. smallClouds below gets 5 by 2, giving 10 tiles.
		puffs.setTileCount(4, 2);
		smallClouds = rokon.createTexture("graphics/game/bits/smallclouds.png");
		smallClouds.setTileCount(5, 2);
		
		// Game over
		gameOver = rokon.createTexture("graphics/text/gameover.png");
		gameOverScore = rokon.createTexture("graphics/text/score.png");
		gameOverLanded = rokon.createTexture("graphics/text/aircraftlanded.png");
		newHighScore = rokon.createTexture("graphics/text/newhighscore.png");
		
		// Planes
		jetTexture = rokon.createTexture("graphics/game/aircraft/jet.png");
		planeTexture = rokon.createTexture("graphics/game/aircraft/normal.png");
		planeShadow = rokon.createTexture("graphics/game/aircraft/normalshadow.png");
		slowPlaneTexture = rokon.createTexture("graphics/game/aircraft/smallplane.png");
		slowPlaneLanded = rokon.createTexture("graphics/game/aircraft/smallplanelanded.png");
		helicopterTexture = rokon.createTexture("graphics/game/aircraft/helicopter.png");
		helicopterLanded = rokon.createTexture("graphics/game/aircraft/helicopterlanded.png");
		// Helicopter's constructor runs sprite.animate(1, 4, 20.0f) on this texture, so this
		// four-tile split and that frame range must change together.
		helicopterTexture.setTileCount(4, 1);
		helicopterLanded.setTileCount(4, 1);
		planeLanded = rokon.createTexture("graphics/game/aircraft/landedplane.png");
		
		helicopterShadow = rokon.createTexture("graphics/game/aircraft/helicoptershadow.png");
		slowPlaneShadow = rokon.createTexture("graphics/game/aircraft/smallplaneshadow.png");
		// The helicopter shadow gets the same 4 tiles as its body. slowPlaneShadow and planeShadow
		// stay single images.
		helicopterShadow.setTileCount(4, 1);
		
		// Bits
		glowTexture = rokon.createTexture("graphics/game/bits/glow.png");
		waypointTexture = rokon.createTexture("graphics/game/bits/waypoint.png");
		circleTexture = rokon.createTexture("graphics/game/bits/circle.png");
		black = rokon.createTexture("graphics/game/bits/black.png");
		particle = rokon.createTexture("graphics/game/bits/particle.png");
		particleWhite = rokon.createTexture("graphics/game/bits/particlewhite.png");
		paused = rokon.createTexture("graphics/paused.png");
		lifeSymbol = rokon.createTexture("graphics/game/bits/lifesymbol.png");
		white = rokon.createTexture("graphics/game/bits/white.png");
		red = rokon.createTexture("graphics/game/bits/red.png");
		
		// Hazards
		Hazards.balloon = rokon.createTexture("graphics/game/hazards/balloon.png");
		Hazards.geeseleft = rokon.createTexture("graphics/game/hazards/geeseleft.png");
		Hazards.geeseright = rokon.createTexture("graphics/game/hazards/geeseright.png");
		Hazards.symbol = rokon.createTexture("graphics/game/hazards/symbol.png");
		Hazards.tower = rokon.createTexture("graphics/game/hazards/tower.png");
		
		// Achievements
		Achievements.ATCLegend = rokon.createTexture("graphics/game/achievements/atclegend.png");
		Achievements.BusyWorker = rokon.createTexture("graphics/game/achievements/busyworker.png");
		Achievements.ChopperMad = rokon.createTexture("graphics/game/achievements/choppermad.png");
		Achievements.FlyingAce = rokon.createTexture("graphics/game/achievements/flyingace.png");
		Achievements.ProPlayer = rokon.createTexture("graphics/game/achievements/proplayer.png");
		Achievements.Survivor = rokon.createTexture("graphics/game/achievements/survivor.png");
		Achievements.Trainee = rokon.createTexture("graphics/game/achievements/trainee.png");
		Achievements.Veteran = rokon.createTexture("graphics/game/achievements/veteran.png");
		
		// Bonus
		Bonuses.parachute = rokon.createTexture("graphics/game/bonuses/parachute.png");
		Bonuses.symbol = rokon.createTexture("graphics/game/bonuses/symbol.png");
		
		// Runs after every createTexture in this method. A texture added below this line would be
		// created after the atlas call rather than before it.
		rokon.prepareTextureAtlas(1024);
		
		// Built after the atlas call from textures assigned earlier in this method, so none of the
		// four wrapped textures is null here.
		waypointTextureBuffer = new TextureBuffer(waypointTexture);
		glowTextureBuffer = new TextureBuffer(glowTexture);
		circleTextureBuffer = new TextureBuffer(circleTexture);
		warningCircleBuffer = new TextureBuffer(warningCircle);
	}
	
	/**
	 * Bonuses, Hazards and Achievements only group static textures under a shared prefix and are
	 * assigned solely by Textures.loadTextures.
	 */
	public static class Bonuses {
		public static Texture parachute, symbol;
	}
	
	public static class Hazards {
		public static Texture geeseleft, geeseright, tower, symbol, balloon;
	}
	
	public static class Achievements {
		public static Texture Trainee, Veteran, FlyingAce, Survivor, ProPlayer;
		public static Texture ChopperMad, BusyWorker, ATCLegend;
	}
}
