/*
 * Drives the main menu screen on the Rokon engine. The constructor builds every sprite and hotspot
 * once, and show() clears the scene, adds them back, resets them and starts the slide-in
 * animation. onHotspotTouched toggles sound or graphics at once, but a navigation button only
 * starts the exit animation and records leaveAction and timeout before setting leaving. gameLoop
 * must be polled repeatedly: it waits for the engine clock to pass timeout, then sets
 * flyingAces.gameState and launches the matching activity.
 */
package com.telrora.FlyingAces.Menus;

import android.content.Intent;

import com.telrora.FlyingAces.AchievementActivity;
import com.telrora.FlyingAces.Constants;
import com.telrora.FlyingAces.FlyingAces;
import com.telrora.FlyingAces.GameModeActivity;
import com.telrora.FlyingAces.Instructions;
import com.telrora.FlyingAces.Objects.Backgrounds;
import com.telrora.FlyingAces.Objects.Sprites;
import com.telrora.FlyingAces.Objects.Textures;
import com.telrora.FlyingAces.Statistics;

import rokon.Debug;
import rokon.Hotspot;
import rokon.Rokon;
import rokon.Sprite;
import rokon.SpriteModifiers.Fade;
import rokon.SpriteModifiers.FadeTo;
import rokon.SpriteModifiers.SlideIn;

public class MainMenu {
	
	// Link to the flyingAces class
	public FlyingAces flyingAces = FlyingAces.singleton;
	// Link to Rokon
	public Rokon rokon = FlyingAces.rokon;
	
	/**
	 * The sprites are created once in the constructor and reused on every show(), which resets
	 * them and adds them to a freshly cleared scene instead of building new ones.
	 */
	private Sprite logoSprite, // Logo
	               playSprite, // Play button
	               statsSprite, // Stats button
	               instructionsSprite, // Instructions button
	               achievementSprite,  // Achievement button
	               soundSprite, // Sound button
	               highscoreSprite, // Highscore button
	               gfxSprite, // Gfx button
	               blackSprite, // Black overlay sprite
	               unavailableSprite;// Unavailable overlay sprite

	               
	
	/**
	 * Button hotspots take their bounds from the button sprites. cancelUnavailable has no sprite
	 * and is a fixed 60 by 60 area at (260, 150).
	 */
	private Hotspot playHotspot, //Play button
	                statsHotspot, // Stats button
	                instructionsHotspot, // Instructions button
	                achievementHotspot,  // Achievements button
	                soundHotspot, // Sound button
	                cancelUnavailable, // Cancel unavailable button
	                gfxHotspot, // Graphics button
	                highscoreHotspot; // Highscores button
    
	// Boolean to keep track of whether or not we're leaving. A press sets it last, after
	// timeout and leaveAction, so the game thread never acts on the old ones.
	private volatile boolean leaving, fading;
	
	/**
	 * Absolute engine time after which gameLoop acts: the press time plus 3500 for Play, or plus
	 * 2000 for every other navigation button.
	 */
	private long timeout; // Timeout value
	
	/**
	 * Holds one of the button type constants below and selects the branch of the switch in
	 * gameLoop.
	 */
	private int leaveAction; // What button they've pressed (used in the leave delay)

	public static final int
		SLIDE_IN_DELAY = 200,
		SLIDE_IN_TIME = 800;
	
	// Button types 
	public static final int 
		PLAY = 0,
		INSTRUCTIONS = 1,
		STATISTICS = 2,
		ACHIEVEMENTS = 3,
		HIGHSCORES = 4;

	// Constructor
	public MainMenu() {
		// Positions sit in a 480 by 320 space, the size of the black overlay, with the navigation
		// buttons stacked in a column at x 345.
		logoSprite = new Sprite(12, 12, Textures.menuLogo);
		playSprite = new Sprite(345, 30, Textures.menuPlayButton);
		statsSprite = new Sprite(345, 95, Textures.menuStatButton);
		instructionsSprite = new Sprite(345, 140, Textures.menuInstructionsButton);
		achievementSprite = new Sprite(345, 185, Textures.menuAchievementButton);
		soundSprite = new Sprite(380, 275, Textures.menuSoundOn);
		highscoreSprite = new Sprite(345, 230, Textures.menuHighscore);
		gfxSprite = new Sprite(297, 275, Textures.menuGfxHi);
		blackSprite = new Sprite(0, 0, 480, 320, Textures.black);
		// Both overlays start hidden. While unavailableSprite is visible, onHotspotTouched ignores
		// every hotspot except cancelUnavailable.
		blackSprite.setVisible(false);
		unavailableSprite = new Sprite(40, 145, Textures.menuUnavailable);
		unavailableSprite.setVisible(false);
		
		playHotspot = new Hotspot(playSprite);
		statsHotspot = new Hotspot(statsSprite);
		instructionsHotspot = new Hotspot(instructionsSprite);
		achievementHotspot = new Hotspot(achievementSprite);
		soundHotspot = new Hotspot(soundSprite);
		cancelUnavailable = new Hotspot(260, 150, 60, 60);
		gfxHotspot = new Hotspot(gfxSprite);
		highscoreHotspot = new Hotspot(highscoreSprite);
		leaving = false;
	}
	
	/**
	 * Refreshes both toggle icons, sound and graphics, from the flags on flyingAces. It must run
	 * after either flag changes and whenever the menu is shown.
	 */
	private void updateSoundTexture() {
		if (flyingAces.soundOn) {
			soundSprite.setTexture(Textures.menuSoundOn);
		} else {
			soundSprite.setTexture(Textures.menuSoundOff);
		}
		if (flyingAces.graphicsHi) {
			gfxSprite.setTexture(Textures.menuGfxHi);
		} else {
			gfxSprite.setTexture(Textures.menuGfxLo);
		}
	}

	// Shows the main menu
	public void show() {
		Debug.print("SHOWING MAIN MENU");
		// Clearing leaving here drops any exit still pending from an earlier visit, so a return to
		// the menu cannot launch the old activity.
		leaving = false;
		// The states of the other screens are set in gameLoop.
		flyingAces.gameState = FlyingAces.MAIN_MENU;
		// The scene is torn down and rebuilt between this freeze() and the unfreeze() at the end
		// of the method.
		rokon.freeze();
		rokon.clearScene(true);
		// The menu runs on the engine's clock, which a game that ended paused would still hold.
		rokon.unpause();
		
		rokon.setBackground(Backgrounds.menuBackground);
		
		updateSoundTexture();
		
		// The same sprite objects are reused from the last visit, when a press set them
		// accelerating, so each is reset before being added back.
		logoSprite.reset();
		playSprite.reset();
		statsSprite.reset();
		instructionsSprite.reset();
		achievementSprite.reset();
		soundSprite.reset();
		highscoreSprite.reset();
		gfxSprite.reset();
		unavailableSprite.reset();
		blackSprite.setAlpha(0);
		
		rokon.addSprite(Sprites.menuBlackBox1, Constants.BLACK_TOP);
		rokon.addSprite(Sprites.menuBlackBox2, Constants.BLACK_TOP);
		
		// Buttons go on layer 1, the black overlay on layer 2 and the unavailable panel on layer
		// 3, keeping the three groups on separate layers.
		rokon.addSprite(logoSprite, 1);
		rokon.addSprite(playSprite, 1);
		rokon.addSprite(statsSprite, 1);
		rokon.addSprite(instructionsSprite, 1);
		rokon.addSprite(achievementSprite, 1);
		rokon.addSprite(soundSprite, 1);
		rokon.addSprite(gfxSprite, 1);
		rokon.addSprite(highscoreSprite, 1);
		rokon.addSprite(unavailableSprite, 3);
		rokon.addSprite(blackSprite, 2);
		
		rokon.addHotspot(playHotspot);
		rokon.addHotspot(statsHotspot);
		rokon.addHotspot(instructionsHotspot);
		rokon.addHotspot(achievementHotspot);
		rokon.addHotspot(soundHotspot);
		rokon.addHotspot(highscoreHotspot);
		rokon.addHotspot(gfxHotspot);
		rokon.addHotspot(cancelUnavailable);
		
		swingIn();
		
		rokon.unfreeze();
	}
	
	public void gameLoop() {
		// Called repeatedly, it does nothing until a press has set leaving and the engine clock
		// has passed timeout. Example: Statistics pressed at time 10000 sets timeout to 12000, and
		// the first call after 12000 launches the screen.
		if (leaving && Rokon.time > timeout) {
			Debug.print("TIMED OUT");
			// leaving is cleared before launching, so later calls in the same state do not start
			// the activity again.
			leaving = false;
			Intent intent;
			switch (leaveAction) {
				case PLAY:
				// Play, Statistics and Highscores all open GameModeActivity. gameState GAME_MODE,
				// STATS_MODE or HIGHSCORES_MODE is the only thing telling them apart.
				flyingAces.gameState = FlyingAces.GAME_MODE; // Game mode selection for playing
				intent = new Intent(flyingAces, GameModeActivity.class);
				// The three GameModeActivity launches use startActivityForResult with request code
				// 0, while Instructions and Achievements use plain startActivity.
				flyingAces.startActivityForResult(intent, 0);
				break;
				
				case STATISTICS:
				flyingAces.gameState = FlyingAces.STATS_MODE; // Game mode selection for statistics
				intent = new Intent(flyingAces, GameModeActivity.class);
				flyingAces.startActivityForResult(intent, 0);
				break;
				
				case INSTRUCTIONS:
				flyingAces.gameState = FlyingAces.INSTRUCTIONS;
				intent = new Intent(flyingAces, Instructions.class);
				flyingAces.startActivity(intent);
				break;
				
				case ACHIEVEMENTS:
				flyingAces.gameState = FlyingAces.ACHIEVEMENTS;
				intent = new Intent(flyingAces, AchievementActivity.class);
				flyingAces.startActivity(intent);
				break;
				
				case HIGHSCORES:
				flyingAces.gameState = FlyingAces.HIGHSCORES_MODE; // Game mode selection for highscores
				intent = new Intent(flyingAces, GameModeActivity.class);
				flyingAces.startActivityForResult(intent, 0);
				break;	
			}
		}
	}
	
	private void swingIn() {
		logoSprite.resetModifiers();
		playSprite.resetModifiers();
		statsSprite.resetModifiers();
		instructionsSprite.resetModifiers();
		achievementSprite.resetModifiers();
		soundSprite.resetModifiers();
		// The logo starts transparent and fades to full over 4000. The slide-ins are staggered
		// from 1000 for Play to 3000 for graphics, so the buttons arrive one after another.
		logoSprite.setAlpha(0);
		logoSprite.addModifier(new FadeTo(4000, 1));
		playSprite.addModifier(new SlideIn(playSprite, 1000, SlideIn.RIGHT));
		statsSprite.addModifier(new SlideIn(statsSprite, 1200, SlideIn.RIGHT));
		instructionsSprite.addModifier(new SlideIn(instructionsSprite, 1400, SlideIn.RIGHT));
		achievementSprite.addModifier(new SlideIn(achievementSprite, 1600, SlideIn.RIGHT));
		soundSprite.addModifier(new SlideIn(soundSprite, 2000, SlideIn.RIGHT));
		highscoreSprite.addModifier(new SlideIn(highscoreSprite, 1800, SlideIn.RIGHT));
		gfxSprite.addModifier(new SlideIn(gfxSprite, 3000, SlideIn.RIGHT));
		logoSprite.setVisible(true);
		playSprite.setVisible(true);
		statsSprite.setVisible(true);
		highscoreSprite.setVisible(true);
		gfxSprite.setVisible(true);
		instructionsSprite.setVisible(true);
		achievementSprite.setVisible(true);
		soundSprite.setVisible(true);
	}
	
	// Handle touch events
	public void onHotspotTouched(Hotspot hotspot) {
		// While leaving is set every touch is ignored, so repeated taps cannot change leaveAction
		// or push timeout back during the exit animation.
		if (!leaving) {
			if (unavailableSprite.isVisible()) {
				if (hotspot.equals(cancelUnavailable)) {
					unavailableSprite.setVisible(false);
					blackSprite.setVisible(false);
				}
			} else {			
				// Play is the only navigation branch that waits 3500 rather than 2000 and wraps
				// its changes in freeze() and unfreeze().
				if (hotspot.equals(playHotspot)) {
					fading = false;
					timeout = Rokon.time + 3500;
					rokon.freeze();
					// In every navigation branch the pressed button gets the smallest sideways
					// acceleration, here 300 against 450 to 650 for the rest, so it trails behind
					// the others.
					playSprite.accelerate(300, 0);
					statsSprite.accelerate(450, 0);
					logoSprite.resetModifiers();
					logoSprite.addModifier(new Fade(1500, 1, true));
					instructionsSprite.accelerate(500, 0);
					achievementSprite.accelerate(550, 0);
					highscoreSprite.accelerate(600, 0);
					gfxSprite.accelerate(650, 0);
					soundSprite.accelerate(650, 0);
					unavailableSprite.setVisible(false);
					leaveAction = PLAY;
					leaving = true;
					rokon.unfreeze();
				} else if (hotspot.equals(statsHotspot)) {
					fading = false;
					timeout = Rokon.time + 2000;
					playSprite.accelerate(450, 0);
					statsSprite.accelerate(300, 0);
					instructionsSprite.accelerate(450, 0);
					achievementSprite.accelerate(550, 0);
					highscoreSprite.accelerate(600, 0);
					gfxSprite.accelerate(650, 0);
					soundSprite.accelerate(650, 0);
					unavailableSprite.setVisible(false);
					logoSprite.resetModifiers();
					logoSprite.addModifier(new Fade(1500, 1, true));
					leaveAction = STATISTICS;
					leaving = true;
				} else if (hotspot.equals(instructionsHotspot)) {
					fading = false;
					timeout = Rokon.time + 2000;
					playSprite.accelerate(550, 0);
					statsSprite.accelerate(500, 0);
					instructionsSprite.accelerate(300, 0);
					achievementSprite.accelerate(550, 0);
					highscoreSprite.accelerate(600, 0);
					gfxSprite.accelerate(650, 0);
					soundSprite.accelerate(650, 0);
					unavailableSprite.setVisible(false);
					logoSprite.resetModifiers();
					logoSprite.addModifier(new Fade(1500, 1, true));
					leaveAction = INSTRUCTIONS;
					leaving = true;
				} else if (hotspot.equals(highscoreHotspot)) { 
					fading = false;
					timeout = Rokon.time + 2000;
					playSprite.accelerate(600, 0);
					statsSprite.accelerate(550, 0);
					instructionsSprite.accelerate(500, 0);
					achievementSprite.accelerate(400, 0);
					highscoreSprite.accelerate(150, 0);
					gfxSprite.accelerate(500, 0);
					soundSprite.accelerate(500, 0);
					unavailableSprite.setVisible(false);
					logoSprite.resetModifiers();
					logoSprite.addModifier(new Fade(1500, 1, true));
					leaveAction = HIGHSCORES;
					leaving = true;
				} else if (hotspot.equals(achievementHotspot)) { 
					fading = false;
					timeout = Rokon.time + 2000;
					playSprite.accelerate(650, 0);
					statsSprite.accelerate(600, 0);
					instructionsSprite.accelerate(550, 0);
					achievementSprite.accelerate(300, 0);
					highscoreSprite.accelerate(400, 0);
					gfxSprite.accelerate(650, 0);
					soundSprite.accelerate(650, 0);
					unavailableSprite.setVisible(false);
					logoSprite.resetModifiers();
					logoSprite.addModifier(new Fade(1500, 1, true));
					leaveAction = ACHIEVEMENTS;			
					leaving = true;
				} else if (hotspot.equals(soundHotspot)) { 
					// Sound is a direct toggle: flip the flag, store it through Statistics, then
					// refresh the icon. leaving is not touched, so the menu stays up.
					flyingAces.soundOn = (flyingAces.soundOn) ? false : true;
					Statistics.setSound(flyingAces.soundOn);
					updateSoundTexture();
				} else if (hotspot.equals(gfxHotspot)) { 					
					flyingAces.graphicsHi = (flyingAces.graphicsHi) ? false : true;
					// Besides storing the setting through Statistics, this raises the static
					// FlyingAces.changeGraphics flag.
					FlyingAces.changeGraphics = true;
					Statistics.setGraphics(flyingAces.graphicsHi);
					updateSoundTexture();					
				}
			}
		}
	}
	
}
