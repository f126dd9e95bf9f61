/*
 * Creates and holds the in-game bar, score digits, game-over texts, lives, black overlays and
 * pause box as static sprites, and writes numbers into rows of digit sprites. loadSprites must run
 * before any field is used, since each one is null until then. setSpriteNumberVars only stores
 * each digit's target tile in intVar1. setSpriteNumbers also plays a short animation on each
 * changed digit, and myAnimationHandler sets the stored tile when that animation finishes. Both
 * number methods end the process through `System.exit(0)` when the number has more digits than
 * there are slots.
 */
package com.telrora.FlyingAces.Objects;

import rokon.Debug;
import rokon.Handlers.AnimationHandler;
import rokon.Sprite;

public class Sprites {
	
	public static Sprite black;
	
	public static Sprite blackBox1;
	
	public static Sprite blackBox2;

	public static Sprite menuBlackBox1;
	
	public static Sprite menuBlackBox2;
	
	public static Sprite pauseBox;
	
	public static Sprite gameBar;
	
	public static Sprite[] scoreSprite;//five digits
	
	public static Sprite[] hiscoreSprite;//five digits
	
	public static Sprite[] finalScoreSprite;//five digits
	
	public static Sprite[] finalLandedSprite;//five digits
	
	public static Sprite gameOver;
	
	public static Sprite gameOverLanded;
	
	public static Sprite newHighScore;
	
	public static Sprite gameOverScore;
	
	public static Sprite lifeSymbol;
	
	public static Sprite lives1;
	
	public static Sprite lives2;
	
	/**
	 * Shared by every animated digit. When an animation ends it shows the tile kept in intVar1, so
	 * the new digit appears only after the animation has run.
	 */
	public static AnimationHandler myAnimationHandler = new AnimationHandler() {
		public void finished(Sprite sprite) {
			sprite.setTileIndex(sprite.intVar1);
		}
	};
	
	public static void loadSprites() {
		
		scoreSprite = new Sprite[] {
			new Sprite(22, 2, 16, 16, Textures.numbers),
			new Sprite(40, 2, 16, 16, Textures.numbers),
			new Sprite(58, 2, 16, 16, Textures.numbers),
			new Sprite(76, 2, 16, 16, Textures.numbers),
			new Sprite(94, 2, 16, 16, Textures.numbers)
		};
		
		hiscoreSprite = new Sprite[] {
			new Sprite(370, 2, 16, 16, Textures.numbers),
			new Sprite(388, 2, 16, 16, Textures.numbers),
			new Sprite(406, 2, 16, 16, Textures.numbers),
			new Sprite(424, 2, 16, 16, Textures.numbers),
			new Sprite(442, 2, 16, 16, Textures.numbers)
		};
		
		// Reaches 10 pixels past each edge of the 480x320 area, from -10 to 490 across and -10 to
		// 330 down, so it covers the whole screen.
		black = new Sprite(-10, -10, 500, 340, Textures.black);
		
		gameBar = new Sprite(0, 0, 480, 50, Textures.gameTitlebar);
		gameBar.setAlpha(0.95f);
		
		
		finalScoreSprite = new Sprite[] {
			new Sprite(260, 80, 18, 25, Textures.whiteNumbers),
			new Sprite(278, 80, 18, 25, Textures.whiteNumbers),
			new Sprite(296, 80, 18, 25, Textures.whiteNumbers),
			new Sprite(314, 80, 18, 25, Textures.whiteNumbers),
			new Sprite(332, 80, 18, 25, Textures.whiteNumbers)
		};
		
		finalLandedSprite = new Sprite[] {
			new Sprite(260, 150, 18, 25, Textures.whiteNumbers),
			new Sprite(278, 150, 18, 25, Textures.whiteNumbers),
			new Sprite(296, 150, 18, 25, Textures.whiteNumbers),
			new Sprite(314, 150, 18, 25, Textures.whiteNumbers),
			new Sprite(332, 150, 18, 25, Textures.whiteNumbers)
		};
		
		gameOver = new Sprite(80, 225, Textures.gameOver);
		
		gameOverLanded = new Sprite(115, 135, Textures.gameOverLanded);
		
		gameOverScore = new Sprite(115, 80, Textures.gameOverScore);
		
		newHighScore = new Sprite(280, 15, Textures.newHighScore);
		
		lifeSymbol = new Sprite(11, 295, Textures.lifeSymbol);
		
		lives1 = new Sprite(46, 295, Textures.numbers);
		lives2 = new Sprite(60, 295, Textures.numbers);
		
		// Two boxes cover the strip to the right of x=480 and the band below y=320; the menu pair
		// does the same with the menuBlack texture.
		blackBox1 = new Sprite(480, 0, 100, 320, Textures.black);
		blackBox2 = new Sprite(0, 320, 480, 320, Textures.black);
		
		menuBlackBox1 = new Sprite(480, 0, 100, 320, Textures.menuBlack);
		menuBlackBox2 = new Sprite(0, 320, 480, 320, Textures.menuBlack);
		
		pauseBox = new Sprite(Textures.paused);
		// Centres the box on (240, 160). For a box 200 wide, x becomes 240 - 100 = 140.
		pauseBox.setXY(240.0f-(pauseBox.getWidth()/2.0f), 160.0f-(pauseBox.getHeight()/2.0f));
	}
	
	/**
	 * Uses the same digit-to-tile mapping as setSpriteNumbers but only stores each tile in intVar1
	 * without changing what is shown. For example, 305 in five slots stores 1,1,4,1,6.
	 */
	public static void setSpriteNumberVars(Sprite[] sprite, int number) {
		String numberStr = String.valueOf(number);
		if(numberStr.length() > sprite.length) {
			Debug.print("WHAT THE FUNK " + numberStr.length() + " " + sprite.length);
			System.exit(0);
		}
		int pos = 1;
		for(int i = sprite.length-1; i >= 0; i--) {
			int tile;
			if(pos > numberStr.length()) tile = 1;
			else tile = Integer.parseInt(numberStr.substring(numberStr.length() - pos, (numberStr.length() - pos) + 1)) + 1;
			sprite[i].intVar1 = tile;
			pos++;
		}
	}
	
	public static void setSpriteNumbers(Sprite[] sprite, int number, boolean animate) {
		String numberStr = String.valueOf(number);
		if(numberStr.length() > sprite.length) {
			Debug.print("WHAT THE FUNK " + numberStr.length() + " " + sprite.length);
			System.exit(0);
		}
		int pos = 1;
		for(int i = sprite.length-1; i >= 0; i--) {
			int tile;
			if(pos > numberStr.length()) tile = 1;
			else tile = Integer.parseInt(numberStr.substring(numberStr.length() - pos, (numberStr.length() - pos) + 1)) + 1;
			
			// Only slots whose shown tile differs from the new one animate; unchanged digits are
			// left alone.
			if(sprite[i].getTileIndex() != tile) {
				sprite[i].setAnimationHandler(myAnimationHandler);
				sprite[i].intVar1 = tile;
				// A digit that rises by exactly one, such as tile 3 to 4, animates with 2 as the
				// fourth argument, and any other change uses 4. Either way, the final tile comes
				// from intVar1 through myAnimationHandler.
				if(tile != sprite[i].getTileIndex()+1 && tile != 0) sprite[i].animate(11, 13, 10, 4, false);
				else  sprite[i].animate(11, 13, 10, 2, false);
			}
			pos++;
		}
	}

}
