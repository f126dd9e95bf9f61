/*
 * Runs the game's single activity: on first launch it creates a 480x320 engine, loads sounds,
 * textures, achievements and sprites on a background thread, then signals the UI thread, which
 * starts a low-priority game thread, enables input and shows the main menu. The game thread and
 * input handler both dispatch on the shared volatile gameState, so changing screens means changing
 * gameState. Mode choices arrive as activity results and create the matching Game subclass.
 * Lifecycle callbacks pause the game, hold a screen wake lock while resumed, and decide whether a
 * resume returns to the main menu or closes the activity.
 */
package com.telrora.FlyingAces;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.nullwire.trace.ExceptionHandler;
import com.telrora.FlyingAces.Games.Difficult;
import com.telrora.FlyingAces.Games.Easy;
import com.telrora.FlyingAces.Games.Hardcore;
import com.telrora.FlyingAces.Games.Helicopters;
import com.telrora.FlyingAces.Games.Infinite;
import com.telrora.FlyingAces.Games.Normal;
import com.telrora.FlyingAces.Games.Professional;
import com.telrora.FlyingAces.Games.Radar;
import com.telrora.FlyingAces.Games.Stormy;
import com.telrora.FlyingAces.Games.TimeTrial;
import com.telrora.FlyingAces.Games.Traffic;
import com.telrora.FlyingAces.Menus.MainMenu;
import com.telrora.FlyingAces.Menus.StatsMenu;
import com.telrora.FlyingAces.Objects.Backgrounds;
import com.telrora.FlyingAces.Objects.Sounds;
import com.telrora.FlyingAces.Objects.Sprites;
import com.telrora.FlyingAces.Objects.Textures;

import rokon.Backgrounds.FixedBackground;
import rokon.Debug;
import rokon.Handlers.InputHandler;
import rokon.Hotspot;
import rokon.Rokon;

/**
 * Flying Aces.
 * Main class. Here we load our graphics, initialise our game and manage
 * the game state.
 */
public class FlyingAces extends Activity {
	/**
	 * Screen states held in gameState; MULTIPLIERS is not read in this class.
	 */
	public static final int ACHIEVEMENTS = 5;
	public static final int PLAYING = 1;
	/**
	 * Dialog ids for showDialog; these are a separate numbering from the screen states, so
	 * DIALOG_QUIT sharing 0 with MAIN_MENU does not clash.
	 */
	public static final int DIALOG_QUIT = 0;
	public static final int DIALOG_PAUSE = 1;
	public static final int DIALOG_RESET = 2;
	public static final int GAME_MODE = 6;
	public static final int STATISTICS = 3;
	public static final int STATS_MODE = 7;
	public static final int HIGHSCORES_MODE = 8;
	public static final int MULTIPLIERS = 4;

	public static final int MAIN_MENU = 0;
	public static final int INSTRUCTIONS = 2;

	public static final boolean DEBUG_MODE = false;
	/**
	 * Set only by the first onCreate in the process.
	 */
	public static FlyingAces singleton;
	/**
	 * Static, so the engine created on first launch outlives a recreated activity instance.
	 */
	public static Rokon rokon;
	/**
	 * Null until a mode is picked in onActivityResult; a new instance replaces it for each game.
	 */
	public Game game;
	/**
	 * Engine time of the last accepted tap, used to debounce menu hotspots.
	 */
	public long lastClick = 0;

	// Statistics
	public static int statsMode;
	public boolean soundOn = true;
	public boolean graphicsHi = true;
	/**
	 * Static, so a later onCreate in the same process skips engine creation and loading.
	 */
	public static boolean firstLaunch = true;
	/**
	 * When true, the next plain resume is let through and clears it; onActivityResult and an
	 * incoming call set it back so the resume that follows them does not finish the activity.
	 */
	public static boolean firstResume = true;
	
	public static boolean changeGraphics = false;

	/**
	 * Volatile because the UI thread writes it and the game thread reads it on every pass.
	 */
	public volatile int gameState;

	public MainMenu mainMenu;
	public StatsMenu statsMenu;
	PowerManager powerManager;
	PowerManager.WakeLock wakeLock;
	MyPhoneStateListener phoneListener = new MyPhoneStateListener();
	public volatile boolean running;

	/**
	 * Runs on the UI thread when the loading thread sends its empty message.
	 */
	public Handler loadHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			loadComplete();
		}
	};

	/**
	 * Each pass runs one gameLoop for the current screen; in the states it does not test the loop
	 * spins without work.
	 */
	public Runnable gameThread = new Runnable() {
		public void run() {
			running = true;
			while (running) {
				if (gameState == MAIN_MENU)
					mainMenu.gameLoop();
				if (gameState == STATISTICS)
					statsMenu.gameLoop();
				if (gameState == PLAYING)
					game.gameLoop();
			}

			// Reached once running becomes false, which closes the activity.
			finish();
		}
	};

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers the crash handler
		ExceptionHandler.register(this,
				"http://crashreports.example/server.php");

		Debug.print("onCreate");
		if (firstLaunch) {
			Debug.print("Do Create");
			firstLaunch = false;
			singleton = this;

			rokon = Rokon.createEngine(this, "graphics/loading.png", 480, 320);

			// Initialise the engine
			rokon.init();

			// Load resources on a separate thread
			new Thread(new Runnable() {
				public void run() {
					// These steps run off the UI thread; loadTextures must come before
					// setBackground because it creates Backgrounds.menuBackground.
					Sounds.load();

					loadTextures();
					Achievements.load();
					Sprites.loadSprites();

					// Set initial background
					rokon.setBackground(Backgrounds.menuBackground);

					// Create basic elements
					init();

					// Send a message to the UI thread to remove the loading
					// screen
					loadHandler.sendEmptyMessage(0);
				}
			}).start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Any exception from release is discarded so the engine is still paused below.
			wakeLock.release();
		} catch (Exception e) {
		}
		rokon.onPause();
		// Leaving mid-game puts it into its paused state so the player returns to a paused game.
		if (gameState == PLAYING && !game.gamePaused) {
			game.pauseButton();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The same listener is registered again on every resume, which replaces its registration.
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Watches call state so a ringing phone can pause the game.
		telephonyManager.listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A full wake lock keeps the screen on while the activity is resumed; onPause releases it.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"Flying Aces");
		wakeLock.acquire();

		Debug.print("sssss onresume gs=" + gameState);
		// The engine is frozen while it resumes, and the pause is re-applied when the game was
		// already paused, so it does not run for a frame.
		rokon.freeze();
		rokon.onResume();
		rokon.unpause();
		if (game != null && game.gamePaused) {
			rokon.pause();
		}
		rokon.unfreeze();
		// Any of these states returns to the main menu.
		if (gameState == INSTRUCTIONS || gameState == GAME_MODE
				|| gameState == STATS_MODE || gameState == HIGHSCORES_MODE
				|| gameState == ACHIEVEMENTS) {
			Debug.print("instructions return");
			// Activities not shown here may leave the state at INSTRUCTIONS.
			showMainMenu();
		} else if (game != null && game.gameOver && gameState == PLAYING) {
			// Return to the main menu
			showMainMenu();
			Debug.print("game overs " + gameState);
			game.gameOver = false;
		} else {
			// Otherwise the first such resume is ignored and the next finishes the activity and
			// rearms the flag; for example a launch resume passes, then a resume after leaving the
			// app closes it.
			if (firstResume) {
				Debug.print("First resume, ignore");
				firstResume = false;
			} else {
				Debug.print("Finishing HERE!!!!");
				finish();
				firstResume = true;
			}
		}
	}

	public class MyPhoneStateListener extends PhoneStateListener {
		Context context;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Only the ringing state acts; a running game is paused before the call screen takes
			// over.
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				// Ensure resume is allowed
				firstResume = true;

				Debug.print("PHONE IS RINGING");
				// Here we detect if the phone is ringing.
				if (gameState == PLAYING && game != null && !game.gamePaused) {
					game.pauseButton();
					Debug.print("GAME PAUSE");
				}
			}
		}
	}

	/**
	 * Reads the sound and graphics settings.
	 */
	public void startSettings() {
		soundOn = Statistics.isSound();
		graphicsHi = Statistics.isGraphicsHi();
		// Only raises changeGraphics; nothing here clears it when graphics are low.
		if (graphicsHi)
			changeGraphics = true;
	}

	public void loadComplete() {
		// Start the game thread with a low prioirty
		Thread th = new Thread(gameThread);
		th.setPriority(Thread.MIN_PRIORITY);
		th.start();

		startSettings();

		// Enable user input
		rokon.setInputHandler(touchHandler);

		// Force a garbage collection now that loading is finished
		System.gc();

		// Remove loading screen from engine
		Debug.print("LOADING OVER!");
		// The engine stops drawing the loading image from here on.
		rokon.setLoading(false);

		// Display the main menu
		showMainMenu();
	}

	/**
	 * Loads all of the game textures and creates the fixed backgrounds.
	 */
	public void loadTextures() {
		Textures.loadTextures(rokon);

		Backgrounds.menuBackground = new FixedBackground(Textures.menuTexture);
		Backgrounds.landBackground = new FixedBackground(Textures.landTexture);
	}

	public InputHandler touchHandler = new InputHandler() {
		@Override
		public void onTouchEvent(final MotionEvent e, final boolean hotspotTouch) {
			// During play every touch goes to the game; on menus touches only move lastClick.
			if (gameState == PLAYING)
				game.onTouchEvent(e, hotspotTouch);
			else {
				// Updates lastClick only when more than 5000 ms have passed, e.g. lastClick 1000
				// and time 6500 sets it to 6500, holding off hotspots for another 500 ms.
				if (Rokon.time > lastClick + 5000)
					lastClick = Rokon.time;
			}
		}

		@Override
		public void onHotspotTouched(final Hotspot hotspot) {
			// Menu hotspots are accepted at most once per 500 ms; game hotspots below are not
			// debounced.
			if (Rokon.time > lastClick + 500) {
				lastClick = Rokon.time;
				if (gameState == MAIN_MENU)
					mainMenu.onHotspotTouched(hotspot);
				if (gameState == STATISTICS)
					statsMenu.onHotspotTouched(hotspot);
			}
			if (gameState == PLAYING)
				game.onHotspotTouched(hotspot);
		}
	};

	/**
	 * Run the default init method to set up sprites and objects
	 */
	public void init() {
		loadMenus();
	}

	/**
	 * Creates the main menu and other menus
	 */
	private void loadMenus() {
		mainMenu = new MainMenu();
		statsMenu = new StatsMenu();
	}

	/**
	 * Shows the statistics
	 */
	public void showStatistics() {
		statsMenu.show();
	}

	/**
	 * Shows the main menu
	 */
	public void showMainMenu() {
		mainMenu.show();
	}

	public void showHiscores() {
		// Uses the INSTRUCTIONS state so the next onResume goes back to the main menu.
		gameState = INSTRUCTIONS;
		rokon.setBackground(Backgrounds.hiscoresBackground);
	}

	/**
	 * Start the main game
	 */
	public void startGame() {
		// Setup a clean scene
		rokon.freeze();
		rokon.clearScene();

		// Set the background
		rokon.setBackground(Backgrounds.landBackground);

		// Start a new game
		game.startGame();

		// Update game state
		gameState = PLAYING;

		// Garbage collect - just in case!
		System.gc();

		// We're ready
		rokon.unfreeze();
	}

	@Override
	public void onActivityResult(int req, int res, Intent intent) {
		// Negative results mean the chooser was left without a pick and are ignored.
		if (res >= 0) {
			firstResume = true;
			Debug.print("onAR = " + res);
			// res is the GameModes index from the list; for example choosing "Time Trial" returns
			// 6 and creates a TimeTrial game.
			if (gameState == GAME_MODE) {
				switch (res) {
				case GameModes.EASY:
					game = new Easy(this, rokon);
					break;
				case GameModes.NORMAL:
					game = new Normal(this, rokon);
					break;
				case GameModes.DIFFICULT:
					game = new Difficult(this, rokon);
					break;
				case GameModes.PROFESSIONAL:
					game = new Professional(this, rokon);
					break;
				case GameModes.HARDCORE:
					game = new Hardcore(this, rokon);
					break;
				case GameModes.HELICOPTERS:
					game = new Helicopters(this, rokon);
					break;
				case GameModes.TIME_TRIAL:
					game = new TimeTrial(this, rokon);
					break;
				case GameModes.TRAFFIC:
					game = new Traffic(this, rokon);
					break;
				case GameModes.RADAR:
					game = new Radar(this, rokon);
					break;
				case GameModes.STORMY:
					game = new Stormy(this, rokon);
					break;
				case GameModes.INFINITE:
					game = new Infinite(this, rokon);
					break;
				// An unknown mode index ends the process.
				default:
					Debug.print("WHAAT THE FUCK?!");
					System.exit(0);
				}
				// Remembers which mode's statistics belong to this game.
				statsMode = res;
				startGame();
			}
			// Here res picks which mode's statistics the stats menu shows.
			if (gameState == STATS_MODE) {
				statsMode = res;
				showStatistics();
			}
			if (gameState == HIGHSCORES_MODE) {
				statsMode = res;
				
				Intent i = new Intent(this, HighScores.class);
				startActivity(i);
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// During play, Back pauses the engine and game and asks whether to end it.
			if (gameState == PLAYING) {
				rokon.pause();
				game.paused();
				showDialog(DIALOG_PAUSE);
				return true;
			}
			if (gameState == STATISTICS) {
				statsMenu.backButton();
				return true;
			}
			if (gameState == MAIN_MENU) {
				showDialog(DIALOG_QUIT);
				return true;
			}
			// Back is always consumed, so the system never closes the activity from it.
			return true;
		// Does nothing and falls through to return false.
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (gameState == PLAYING) {
				
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			if (gameState == PLAYING)
				game.pauseButton();
			// Menu is consumed in every state but only acts during play.
			return true;
		}

		return false;

	}
	/**
	 * Builds the dialogs requested by showDialog, keyed by the DIALOG_ constants.
	 */
	protected Dialog onCreateDialog(int id) {
		try {
			switch (id) {
			case DIALOG_RESET:
				return new AlertDialog.Builder(this).setTitle(
						"Reset all high scores?").setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Statistics.reset();
								showStatistics();
							}
						}).setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create();
			// Both buttons resume the engine and game first; Yes then ends the game, and
			// exceptions are discarded.
			case DIALOG_PAUSE:
				return new AlertDialog.Builder(this).setTitle("End this game?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int whichButton) {
										try {
											rokon.unpause();
											game.unpaused();
											game.gameOver();
										} catch (Exception e) {
										}
									}
								}).setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int whichButton) {
										try {
											rokon.unpause();
											game.unpaused();
										} catch (Exception e) {
										}
									}
								}).create();
			// Yes finishes the activity and then ends the whole process.
			case DIALOG_QUIT:
				return new AlertDialog.Builder(this).setTitle(
						"Are you sure you want to quit?").setPositiveButton(
						"Yes", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int whichButton) {
								FlyingAces.this.finish();
								System.exit(0);
							}
						}).setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int whichButton) {
							}
						}).create();
			}
		} catch (Exception e) {

		}
		// Reached for an unknown id or when building the dialog throws.
		return null;
	}
}
