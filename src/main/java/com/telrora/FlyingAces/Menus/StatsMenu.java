/*
 * Runs the statistics screen. It builds its sprites and rows of digit sprites once, and each
 * show() fills the digits from Statistics and slides everything in. A back touch sets a deadline
 * and `leaving`, then pushes every sprite off screen. gameLoop checks each time it is called
 * whether `Rokon.time` has passed the deadline, and if so it hands control to the main menu. A
 * reset touch only asks FlyingAces to open its reset dialog.
 */
package com.telrora.FlyingAces.Menus;

import com.telrora.FlyingAces.Achievements;
import com.telrora.FlyingAces.Constants;
import com.telrora.FlyingAces.FlyingAces;
import com.telrora.FlyingAces.Objects.Sprites;
import com.telrora.FlyingAces.Objects.Textures;
import com.telrora.FlyingAces.Statistics;

import rokon.Debug;
import rokon.Hotspot;
import rokon.Rokon;
import rokon.Sprite;
import rokon.SpriteModifiers.SlideIn;

public class StatsMenu {
	
	/**
	 * True from a back press until show() runs again. While it is set, hotspot touches are ignored
	 * and gameLoop watches the deadline.
	 */
	private volatile boolean leaving;
	private long timeout;
	public final int BACK = 0;

	public FlyingAces flyingAces = FlyingAces.singleton;
	public Rokon rokon = FlyingAces.rokon;
	
	public Sprite headerSprite;
	public Sprite resetSprite;
	public Sprite backSprite;
	
	public Sprite boardSprite;
	
	public Hotspot backHotspot;
	public Hotspot resetHotspot;
	
	public Sprite[] landedSprite;
	public Sprite[] totalGameSprite;
	public Sprite[] highScoreSprite;
	public Sprite[] timePlayedSprite;
	public Sprite[] achievementSprite;
	public Sprite[] achievementCountSprite;
	public Sprite[] averageScoreSprite;
	
	public StatsMenu() {
		headerSprite = new Sprite(10, 2, Textures.statsHeader);
		resetSprite = new Sprite(430, 2, Textures.statsReset);
		backSprite = new Sprite(5, 295, Textures.statsBack);
		
		boardSprite = new Sprite(195, 40, Textures.statsBoard);
		
		backHotspot = new Hotspot(backSprite);
		resetHotspot = new Hotspot(resetSprite);
		
		// These offsets shift every digit slot, so the first landed digit sits at (338, 56).
		int XOFF = 3;
		int YOFF = 8;
		
		// Each row lists its slots from left to right as 18x25 tiles from statNumbers, and the
		// rightmost slot holds the ones digit.
		landedSprite = new Sprite[] {
			new Sprite(XOFF + 335, YOFF + 48, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 358, YOFF + 48, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 381, YOFF + 48, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 404, YOFF + 48, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 426, YOFF + 48, 18, 25, Textures.statNumbers)
		};
		totalGameSprite = new Sprite[] {
			new Sprite(XOFF + 335, YOFF + 91, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 358, YOFF + 91, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 381, YOFF + 91, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 404, YOFF + 91, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 426, YOFF + 91, 18, 25, Textures.statNumbers)
		};
		highScoreSprite = new Sprite[] {
			new Sprite(XOFF + 335, YOFF + 134, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 358, YOFF + 134, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 381, YOFF + 134, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 404, YOFF + 134, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 426, YOFF + 134, 18, 25, Textures.statNumbers)
		};
		// Only four slots, so a time played above 9999 shows as 9999.
		timePlayedSprite = new Sprite[] {
			new Sprite(XOFF + 335, YOFF + 177, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 358, YOFF + 177, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 381, YOFF + 177, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 404, YOFF + 177, 18, 25, Textures.statNumbers)
		};
		// The earned and total achievement counts share one row, two slots each, with the middle
		// column left empty between them.
		achievementSprite = new Sprite[] {
			new Sprite(XOFF + 335, YOFF + 220, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 358, YOFF + 220, 18, 25, Textures.statNumbers)
		};
		achievementCountSprite = new Sprite[] {
			new Sprite(XOFF + 404, YOFF + 220, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 426, YOFF + 220, 18, 25, Textures.statNumbers)
		};
		averageScoreSprite = new Sprite[] {
			new Sprite(XOFF + 335, YOFF + 263, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 358, YOFF + 263, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 381, YOFF + 263, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 404, YOFF + 263, 18, 25, Textures.statNumbers),
			new Sprite(XOFF + 426, YOFF + 263, 18, 25, Textures.statNumbers)
		};
	}
	
	/**
	 * Writes the number into the slots from right to left. Each digit's tile index is the digit
	 * plus 1, and slots past the last digit get tile 1, the same tile as the digit 0. For example,
	 * 42 in five slots gives tiles 1,1,1,5,3, and 123456 in five slots becomes 99999 and gives
	 * tiles 10,10,10,10,10.
	 */
	private void setSpriteNumbers(Sprite[] sprite, int number) {
		String numberStr = String.valueOf(number);
		// A number with more digits than slots shows as the largest that fits, all nines.
		if(numberStr.length() > sprite.length) numberStr = String.valueOf((int)Math.pow(10, sprite.length) - 1);
		// pos counts digits from the right: 1 is the ones digit, 2 the tens, and so on.
		int pos = 1;
		for(int i = sprite.length-1; i >= 0; i--) {
			int tile;
			if(pos > numberStr.length()) tile = 1;
			else tile = Integer.parseInt(numberStr.substring(numberStr.length() - pos, (numberStr.length() - pos) + 1)) + 1;
			sprite[i].setTileIndex(tile);
			pos++;
		}
	}
	
	/**
	 * Refreshes every row from current values, so the screen shows the statistics as they stand
	 * when show() is called.
	 */
	private void getStats() {
		setSpriteNumbers(landedSprite, Statistics.get(Statistics.LANDED));
		setSpriteNumbers(totalGameSprite, Statistics.get(Statistics.GAMES));
		setSpriteNumbers(highScoreSprite, Statistics.get(Statistics.HIGH_SCORE));
		setSpriteNumbers(timePlayedSprite, Statistics.get(Statistics.MINS_PLAYED));
		setSpriteNumbers(achievementSprite, Statistics.get(Statistics.ACHIEVEMENTS));
		// The achievement count is fixed, not read from Statistics.
		setSpriteNumbers(achievementCountSprite, Achievements.ACHIEVEMENT_COUNT);
		setSpriteNumbers(averageScoreSprite, Statistics.getAverageScore());
	}
	
	/**
	 * Fills the digits before any sprite goes on screen. It also clears `leaving`, so touches and
	 * gameLoop act as on a fresh screen.
	 */
	public void show() {
		Debug.print("show stats");
		getStats();
	
		leaving = false;
		
		flyingAces.gameState = FlyingAces.STATISTICS;
		// This must come before swingIn, which adds the digit sprites to layer 1; clearing
		// afterwards would remove them.
		rokon.clearScene(true);
		
		swingIn();
		
		rokon.addSprite(headerSprite);
		rokon.addSprite(resetSprite);
		rokon.addSprite(backSprite);
		rokon.addSprite(boardSprite);
		
		rokon.addHotspot(backHotspot);
		rokon.addHotspot(resetHotspot);
		
		// These boxes sit beyond x=480 and y=320 on the top layer.
		rokon.addSprite(Sprites.menuBlackBox1, Constants.BLACK_TOP);
		rokon.addSprite(Sprites.menuBlackBox2, Constants.BLACK_TOP);
		
		rokon.addHotspot(backHotspot);
		rokon.addHotspot(resetHotspot);
	}
	
	/**
	 * Resets each sprite to its start and attaches SlideIn modifiers. The header and board take
	 * 3000 to come in from the top and bottom, and the reset and back buttons take 1500 from the
	 * right and bottom. The modifiers are attached between `rokon.freeze()` and `unfreeze()`.
	 */
	private void swingIn() {
		rokon.freeze();
		headerSprite.reset();
		resetSprite.reset();
		backSprite.reset();
		boardSprite.reset();
		
		headerSprite.addModifier(new SlideIn(headerSprite, 3000, SlideIn.TOP));
		resetSprite.addModifier(new SlideIn(resetSprite, 1500, SlideIn.RIGHT));
		backSprite.addModifier(new SlideIn(backSprite, 1500, SlideIn.BOTTOM));
		boardSprite.addModifier(new SlideIn(boardSprite, 3000, SlideIn.BOTTOM, true));
		
		swingSetIn(landedSprite);
		swingSetIn(totalGameSprite);
		swingSetIn(highScoreSprite);
		swingSetIn(timePlayedSprite);
		swingSetIn(achievementSprite);
		swingSetIn(achievementCountSprite);
		swingSetIn(averageScoreSprite);
		
		rokon.unfreeze();
	}
	
	/**
	 * The digits get the same 3000 bottom slide as the board, so they travel with it and stay
	 * lined up on it.
	 */
	private void swingSetIn(Sprite[] sprite) {
		for(int i = 0; i < sprite.length; i++) {
			sprite[i].reset(false);
			sprite[i].addModifier(new SlideIn(sprite[i], 3000, SlideIn.BOTTOM, true));
			rokon.addSprite(sprite[i], 1);
		}
	}
	
	/**
	 * Gives every sprite in the row the same acceleration, so the digits leave together.
	 */
	private void slideSetOut(Sprite sprites[], int accelerateX, int accelerateY) {
		for(int i = 0; i < sprites.length; i++) {
			sprites[i].accelerate(accelerateX, accelerateY);
		}
	}
	
	/**
	 * The board and every digit row get the same (0, 400), so the numbers move with the board. The
	 * header goes toward the top, reset toward the right and back toward the bottom.
	 */
	private void slideOut() {
		rokon.freeze();
		
		headerSprite.accelerate(0, -20);
		resetSprite.accelerate(40, 0);
		backSprite.accelerate(0, 20);
		boardSprite.accelerate(0, 400);
		
		slideSetOut(landedSprite, 0, 400);
		slideSetOut(totalGameSprite, 0, 400);
		slideSetOut(highScoreSprite, 0, 400);
		slideSetOut(timePlayedSprite, 0, 400);
		slideSetOut(achievementSprite, 0, 400);
		slideSetOut(achievementCountSprite, 0, 400);
		slideSetOut(averageScoreSprite, 0, 400);
		
		rokon.unfreeze();
	}
	
	/**
	 * Ignoring touches while leaving stops a second back press from pushing the deadline out
	 * again, and stops the reset dialog from opening mid-exit.
	 */
	public void onHotspotTouched(Hotspot hotspot) {
		if(!leaving) {
			if(hotspot.equals(backHotspot)) backButton();
			if(hotspot.equals(resetHotspot)) flyingAces.showDialog(FlyingAces.DIALOG_RESET);
		}
	}
	
	public void backButton() {
		Debug.print("back button");
		// gameLoop switches to the main menu only after Rokon.time passes this point, 2000 after
		// the press, giving slideOut time to run. leaving is set after it, so the game thread
		// never pairs it with an old timeout.
		timeout = Rokon.time + 2000;
		leaving = true;
		
		slideOut();
	}
	
	/**
	 * Does nothing until a back press has set `leaving`. After that it switches state and shows
	 * the main menu on the first call past the deadline.
	 */
	public void gameLoop() {
		if(leaving && Rokon.time > timeout) {
			Debug.print("leave time over");
			flyingAces.gameState = FlyingAces.MAIN_MENU;
			flyingAces.showMainMenu();
		}
	}

}
