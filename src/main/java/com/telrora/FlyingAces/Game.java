/*
 * Runs one round of a game in which aircraft enter from the screen edges, the player drags a
 * waypoint path for each one, and each aircraft must reach a runway or helipad without coming too
 * close to another. startGame resets the round and installs a render hook. From then on gameLoop
 * drives spawning, hazards, bonuses and exhaust puffs, while the hook's layer-6 pass runs
 * checkCollisions (and through it checkLanding) at most every 100 ms and draws warnings, selection
 * glows and path lines. Touch events build a path that calculateFinePath smooths with natural
 * cubic splines. Many loop counters are instance fields shared between methods, so these methods
 * must not run interleaved.
 */
package com.telrora.FlyingAces;

import android.content.Intent;
import android.view.MotionEvent;

import com.telrora.FlyingAces.Hazards.Balloon;
import com.telrora.FlyingAces.Hazards.GeeseLeft;
import com.telrora.FlyingAces.Hazards.GeeseRight;
import com.telrora.FlyingAces.Hazards.Tower;
import com.telrora.FlyingAces.Objects.Sounds;
import com.telrora.FlyingAces.Objects.Sprites;
import com.telrora.FlyingAces.Objects.Textures;
import com.telrora.FlyingAces.Planes.Helicopter;
import com.telrora.FlyingAces.Planes.JetPlane;
import com.telrora.FlyingAces.Planes.NormalPlane;
import com.telrora.FlyingAces.Planes.SmallPlane;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import rokon.Debug;
import rokon.Emitters.ExplosionEmitter;
import rokon.Handlers.BasicHandler;
import rokon.Hotspot;
import rokon.OpenGL.GLRenderer;
import rokon.RenderHook;
import rokon.Rokon;
import rokon.Sprite;
import rokon.SpriteModifiers.Fade;
import rokon.SpriteModifiers.FadeTo;
import rokon.SpriteModifiers.Grow;
import rokon.SpriteModifiers.ShrinkTo;
import rokon.Texture;

/**
 * Subclasses fill in the empty hook methods, which the base calls at fixed points: startGameHook
 * near the end of startGame, gameLoopHook after each playing tick, planeCrashedHook after a
 * collision, planeLandedHook before scoring a landing, spawnPlaneHook once a new plane's hotspot
 * is registered, and onDrawHook after each layer's own drawing.
 */
public class Game {

	/**
	 * Wall-clock milliseconds, stamped at the start of each gameLoop; puff timing and the
	 * game-over timeline compare against it, while drawing and collision throttling use
	 * Rokon.time.
	 */
	public static long loopTime;

	/**
	 * Set by the constructor to the newest Game; the crash-fade callback reaches the plane array
	 * through it.
	 */
	public static Game singleton;

	/**
	 * Eight-float view of bb, in the native byte order that OpenGL buffers need.
	 */
	public FloatBuffer _vertexBuffer;

	/**
	 * Rokon.time when the round began; gameOver turns the elapsed time into minutes played.
	 */
	public long _startTime;

	public Path touchPath;

	Plane tplane;

	int mindistance;

	/**
	 * The field initialisers (spawnManager, the hazards and bonuses arrays) run before this body,
	 * so the hazards array is sized from MAX_HAZARDS as it stands at that point. MAX_PLANES is
	 * static, so the value given here applies to every Game, and startGame sizes the plane array
	 * from it.
	 */
	public Game(FlyingAces flightMaster, Rokon rokon, int maxplanes)
	{
		this.flyingAces = flightMaster;
		this.rokon = rokon;
		Constants.MAX_PLANES = maxplanes;
		// 8 floats of 4 bytes each gives 32 bytes.
		bb = ByteBuffer.allocateDirect(8 * 4);
		bb.order(ByteOrder.nativeOrder());
		this._vertexBuffer = bb.asFloatBuffer();
		singleton = this;
		this.hasRadar = true;
	}

	/**
	 * Must run before gameLoop or any touch handling, because it creates score, spawnManager and
	 * the plane array that those methods index without null checks on the array itself.
	 */
	public void startGame() {
		this._startTime = Rokon.time;
		// Once this hook is installed, every frame can run collision checks, so the fields below
		// are reset before the first frame can use them.
		this.rokon.setRenderHook(new renderHook());
		this.score = new Score();
		this.spawnManager = new SpawnManager(this);
		this.pathFadeStart = 0;
		this.hasFrozen = false;
		this.lastSpawn = -1;
		// -1 means no plane is selected; plane[activePlane] is only read while showTouchPath is
		// true, and that flag is false here.
		this.activePlane = -1;
		this.showTouchPath = false;
		this.gameOver = false;
		this.newhiscore = false;
		this.gameOverWaiting = false;
		this.width = Rokon.getRokon().getWidth();
		this.height = Rokon.getRokon().getHeight();
		// Every slot starts null, and a null slot is what spawnPlane looks for as free space.
		this.plane = new Plane[Constants.MAX_PLANES];
		rokon.freeze();
		// Both five-digit counters sit on the top bar with digits 18 px apart: the score at x 22
		// to 94 and the high score at x 370 to 442.
		this.addSpriteSet(Sprites.scoreSprite);
		this.addSpriteSet(Sprites.hiscoreSprite);
		Sprites.gameBar.resetDynamics();
		Sprites.gameBar.setXY(0.0f,0.0f);
		Sprites.scoreSprite[0].resetDynamics();
		Sprites.scoreSprite[0].setXY(22.0f,2.0f);
		Sprites.scoreSprite[1].resetDynamics();
		Sprites.scoreSprite[1].setXY(40.0f,2.0f);
		Sprites.scoreSprite[2].resetDynamics();
		Sprites.scoreSprite[2].setXY(58.0f,2.0f);
		Sprites.scoreSprite[3].resetDynamics();
		Sprites.scoreSprite[3].setXY(76.0f,2.0f);
		Sprites.scoreSprite[4].resetDynamics();
		Sprites.scoreSprite[4].setXY(94.0f,2.0f);
		Sprites.hiscoreSprite[0].resetDynamics();
		Sprites.hiscoreSprite[0].setXY(370.0f,2.0f);
		Sprites.hiscoreSprite[1].resetDynamics();
		Sprites.hiscoreSprite[1].setXY(388.0f,2.0f);
		Sprites.hiscoreSprite[2].resetDynamics();
		Sprites.hiscoreSprite[2].setXY(406.0f,2.0f);
		Sprites.hiscoreSprite[3].resetDynamics();
		Sprites.hiscoreSprite[3].setXY(424.0f,2.0f);
		Sprites.hiscoreSprite[4].resetDynamics();
		Sprites.hiscoreSprite[4].setXY(442.0f,2.0f);
		rokon.addSprite(Sprites.blackBox1,Constants.BLACK_TOP);
		rokon.addSprite(Sprites.blackBox2,Constants.BLACK_TOP);
		rokon.addSprite(Sprites.gameBar,Constants.OVERLAY_LAYER);
		// With infinite lives the life sprites are never added, although updateLives still sets
		// their tiles.
		if (!Lives.infinite)
		{
			rokon.addSprite(Sprites.lifeSymbol,Constants.OVERLAY_LAYER);
			rokon.addSprite(Sprites.lives1,Constants.OVERLAY_LAYER);
			rokon.addSprite(Sprites.lives2,Constants.OVERLAY_LAYER);
			Sprites.lifeSymbol.addModifier(new Fade(3000,1,false));
			Sprites.lives1.addModifier(new Fade(3000,1,false));
			Sprites.lives2.addModifier(new Fade(3000,1,false));
		}
		this.score.score = 0;
		this.score.landed = 0;
		// -1 can never equal the starting score of 0, so the first updateScore always draws the
		// digits.
		this.lastScore = -1;
		this.updateHiscore();
		this.updateScore();
		updateLives();
		startGameHook();
		Sprites.black.setVisible(false);
		Sprites.pauseBox.setVisible(false);
		gamePaused = false;
		rokon.addSprite(Sprites.black,Constants.BLACK_LAYER);
		rokon.addSprite(Sprites.pauseBox,17);
		rokon.unfreeze();
	}

	public void startGameHook() {
		//override this hook
	}

	/**
	 * Adds every sprite of the array to OVERLAY_LAYER_2 in index order; an empty array adds
	 * nothing.
	 */
	public void addSpriteSet(Sprite[] set) {
		for (int i=0; i<set.length; i++)
		{
			rokon.addSprite(set[i],Constants.OVERLAY_LAYER_2);
		}
	}

	/**
	 * Shows the stored HIGH_SCORE statistic, the same value gameOver compares the final score
	 * against.
	 */
	public void updateHiscore() {
		Sprites.setSpriteNumbers(Sprites.hiscoreSprite,Statistics.get(Statistics.HIGH_SCORE),true);
	}

	/**
	 * Redraws the digits only when the score differs from lastScore.
	 */
	public void updateScore() {
		if (this.score.score != lastScore) {
			Sprites.setSpriteNumbers(Sprites.scoreSprite,this.score.score,true);
		}
	}

	/**
	 * While playing, each tick runs the play steps in order. After gameOver, a timeline keyed to
	 * gameOverTime runs instead: at +2500 ms the results panel is added and every final digit
	 * starts cycling through tiles 14 to 23; from +3000 to +4000 ms the digits stop one every 250
	 * ms, index 0 first; after +4750 ms the new-high-score badge appears if one was earned. The
	 * checks are independent, so their order within the method does not matter.
	 */
	public void gameLoop() {
		Game.loopTime = System.currentTimeMillis();
		if (this.gameOver)
		{
			// showingHiscore makes the badge and its hotspot get added only once.
			if ((loopTime>this.gameOverTime+4750)&&this.newhiscore&&!showingHiscore)
			{
				rokon.addSprite(Sprites.newHighScore,Constants.OVERLAY_LAYER_2);
				this.highScoreHotspot = new Hotspot(Sprites.newHighScore);
				rokon.addHotspot(this.highScoreHotspot);			
				this.showingHiscore = true;
			}
			// Only the score digit's animation state is tested, but the landed digit at the same
			// index is stopped too, since both were started in the same tick. Each stops on
			// intVar1, the digit stored by setSpriteNumberVars.
			if ((loopTime>this.gameOverTime+4000)&&Sprites.finalScoreSprite[4].isAnimating())
			{
				Sprites.finalScoreSprite[4].stopAnimation();
				Sprites.finalScoreSprite[4].setTileIndex(Sprites.finalScoreSprite[4].intVar1);
				Sprites.finalLandedSprite[4].stopAnimation();
				Sprites.finalLandedSprite[4].setTileIndex(Sprites.finalLandedSprite[4].intVar1);
			}
			if ((loopTime>this.gameOverTime+3750)&&Sprites.finalScoreSprite[3].isAnimating())
			{
				Sprites.finalScoreSprite[3].stopAnimation();
				Sprites.finalScoreSprite[3].setTileIndex(Sprites.finalScoreSprite[3].intVar1);
				Sprites.finalLandedSprite[3].stopAnimation();
				Sprites.finalLandedSprite[3].setTileIndex(Sprites.finalLandedSprite[3].intVar1);
			}
			if ((loopTime>this.gameOverTime+3500)&&Sprites.finalScoreSprite[2].isAnimating())
			{
				Sprites.finalScoreSprite[2].stopAnimation();
				Sprites.finalScoreSprite[2].setTileIndex(Sprites.finalScoreSprite[2].intVar1);
				Sprites.finalLandedSprite[2].stopAnimation();
				Sprites.finalLandedSprite[2].setTileIndex(Sprites.finalLandedSprite[2].intVar1);
			}
			if ((loopTime>this.gameOverTime+3250)&&Sprites.finalScoreSprite[1].isAnimating())
			{
				Sprites.finalScoreSprite[1].stopAnimation();
				Sprites.finalScoreSprite[1].setTileIndex(Sprites.finalScoreSprite[1].intVar1);
				Sprites.finalLandedSprite[1].stopAnimation();
				Sprites.finalLandedSprite[1].setTileIndex(Sprites.finalLandedSprite[1].intVar1);
			}
			if ((loopTime>this.gameOverTime+3000)&&Sprites.finalScoreSprite[0].isAnimating())
			{
				Sprites.finalScoreSprite[0].stopAnimation();
				Sprites.finalScoreSprite[0].setTileIndex(Sprites.finalScoreSprite[0].intVar1);
				Sprites.finalLandedSprite[0].stopAnimation();
				Sprites.finalLandedSprite[0].setTileIndex(Sprites.finalLandedSprite[0].intVar1);
			}
			// Clearing gameOverWaiting makes this block run once; it also lets the next
			// non-hotspot touch return to the main menu.
			if ((this.gameOverWaiting)&&(loopTime>this.gameOverTime+2500))
			{
				this.gameOverWaiting = false;
				rokon.freeze();
				rokon.addSprite(Sprites.gameOver,Constants.OVERLAY_LAYER_2);
				rokon.addSprite(Sprites.gameOverScore,Constants.OVERLAY_LAYER_2);
				rokon.addSprite(Sprites.gameOverLanded,Constants.OVERLAY_LAYER_2);
				for (int i=0; i<Sprites.finalScoreSprite.length; i++)
				{
					rokon.addSprite(Sprites.finalScoreSprite[i],Constants.OVERLAY_LAYER_2);
				}				
				for (int i=0; i<Sprites.finalLandedSprite.length; i++)
				{
					rokon.addSprite(Sprites.finalLandedSprite[i],Constants.OVERLAY_LAYER_2);
				}					
				Sprites.finalScoreSprite[0].animateRandom(14,23,18.0f);
				Sprites.finalScoreSprite[1].animateRandom(14,23,15.0f);
				Sprites.finalScoreSprite[2].animateRandom(14,23,20.0f);
				Sprites.finalScoreSprite[3].animateRandom(14,23,23.0f);
				Sprites.finalScoreSprite[4].animateRandom(14,23,21.0f);	
				Sprites.finalLandedSprite[0].animateRandom(14,23,18.0f);
				Sprites.finalLandedSprite[1].animateRandom(14,23,15.0f);
				Sprites.finalLandedSprite[2].animateRandom(14,23,20.0f);
				Sprites.finalLandedSprite[3].animateRandom(14,23,23.0f);
				Sprites.finalLandedSprite[4].animateRandom(14,23,21.0f);				
				rokon.unfreeze();
				Debug.print("What the hell: " + this.score.score + " l=" + this.score.landed);
				// The stored digits are read only when each spinning digit stops, at +3000 ms or
				// later, so setting them after the animations start is enough.
				Sprites.setSpriteNumberVars(Sprites.finalScoreSprite,this.score.score);
				Sprites.setSpriteNumberVars(Sprites.finalLandedSprite,this.score.landed);
				return;
			}
		}
		else
		{
			// Collision and landing checks are not part of this tick; they run from the render
			// hook.
			spawnManager.spawnLoop();
			hazardLoop();
			bonusLoop();
			checkPuffs();
			gameLoopHook();
		}
	}

	public void gameLoopHook() {
		//override this hook
	}

	/**
	 * Counter kept as a field; a plane whose nextPuff time has passed leaves one puff, then waits
	 * puffFrequency ms. An exception in any slot ends the scan for the rest of this tick.
	 */
	private int puffIndex;
	public void checkPuffs() {
		try {
			for (this.puffIndex=0; this.puffIndex<Constants.MAX_PLANES; this.puffIndex++)
			{
				if (plane[this.puffIndex]!=null)
				{
					if (plane[this.puffIndex].active)
					{
						if (loopTime>plane[this.puffIndex].nextPuff)
						{
							// A puff is left every puffFrequency ms. It starts at 30% scale with a
							// random tile from 1 to 8, drifts at a third of the plane's speed, and
							// is removed from the puff layer when its fade ends.
							final Sprite sprite = new Sprite(plane[this.puffIndex].sprite.getX(),plane[this.puffIndex].sprite.getY(),plane[this.puffIndex].size,plane[this.puffIndex].size,Textures.puffs);
							sprite.setTileIndex((int) ((Math.random()*8)+1));
							sprite.setAlpha(1.0f);
							sprite.setScale(0.3f,0.3f);
							// The offset works out to 0.2 of the plane size on each axis, e.g. a
							// 40 px plane gives 20 - 12 = 8.
							sprite.setOffset(plane[this.puffIndex].size/2-plane[this.puffIndex].size*0.3f,plane[this.puffIndex].size/2-plane[this.puffIndex].size*0.3f);
							sprite.addModifier(new Grow(4000,0.3f));
							sprite.addModifier(new Fade(6000,1,true, new BasicHandler() {
								@Override
								public void onFinished() {
									Debug.print("Removing sprite");
									sprite.markForRemoval();
									rokon.removeSprite(sprite,Constants.PUFF_LAYER);
								}
							}));
							sprite.setVelocity(plane[this.puffIndex].sprite.getVelocityX()/3,plane[this.puffIndex].sprite.getVelocityY()/3);
							// Measured from this tick's loopTime, so a late tick delays later
							// puffs rather than making them bunch up.
							plane[this.puffIndex].nextPuff = loopTime+plane[this.puffIndex].puffFrequency;
							rokon.addSprite(sprite,Constants.PUFF_LAYER);
						}				
					}
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * Slot of the plane whose path is being drawn, or -1 before any selection.
	 */
	public int activePlane; 
	public boolean showTouchPath; 
	/**
	 * Set to loopTime when a path is finished.
	 */
	public long pathFadeStart;
	/**
	 * Makes the render hook's game-over freeze run only once per round.
	 */
	public boolean hasFrozen;
	/**
	 * Shared by checkCollisions, checkLanding, gameOver and the render hook's freeze loop.
	 */
	private int planeIndex;
	private int otherPlaneIndex;
	private double redDistance;
	private float explosionX;
	private float explosionY;
	private int landingPlaneIndex;
	/**
	 * Clears every showRed flag, then tests each ordered pair of distinct active planes by the
	 * squared distance between their centres. Below MIN_DISTANCE_WARNING both are marked red;
	 * below ((sizeA + sizeB) / 4) squared they crash. For two 40 px planes that limit is (80 / 4)²
	 * = 400, so centres closer than 20 px collide. Only the first colliding pair per call is
	 * handled, and landings are checked only when no pair collided. Any exception ends the call
	 * silently.
	 */
	public void checkCollisions() {
		if(gameOver==false)
		{
			try {	
				for (this.planeIndex=0; this.planeIndex<Constants.MAX_PLANES; this.planeIndex++)
				{
					if (plane[this.planeIndex]!=null)
					{
						// Flags are cleared first so a plane stays red only while some pair is
						// still close in this pass.
						plane[this.planeIndex].showRed = false;
					}
				}
				for (this.planeIndex=0; this.planeIndex<Constants.MAX_PLANES; this.planeIndex++)
				{
					if (plane[this.planeIndex]!=null)
					{
						for (this.otherPlaneIndex=0; this.otherPlaneIndex<Constants.MAX_PLANES; this.otherPlaneIndex++)
						{
							if (plane[this.otherPlaneIndex]!=null)
							{
								if (this.otherPlaneIndex==this.planeIndex) continue;
								if (plane[this.otherPlaneIndex].active)
									if (plane[this.planeIndex].active)
									{
										// Both sides are squared distances, so
										// MIN_DISTANCE_WARNING is compared as a squared length.
										redDistance = Math.pow(plane[this.otherPlaneIndex].sprite.getX()+plane[this.otherPlaneIndex].size/2-(plane[this.planeIndex].sprite.getX()+plane[this.planeIndex].size/2),2)+Math.pow((plane[this.otherPlaneIndex].sprite.getY()+plane[this.otherPlaneIndex].size/2)-(plane[this.planeIndex].sprite.getY()+plane[this.planeIndex].size/2),2);
										if (redDistance<Constants.MIN_DISTANCE_WARNING)
										{
											plane[this.otherPlaneIndex].showRed = true;
											plane[this.planeIndex].showRed = true;
										}
										if (redDistance < Math.pow((plane[this.otherPlaneIndex].size+plane[this.planeIndex].size)/4,2))
										{
											plane[this.otherPlaneIndex].showRed = true;
											plane[this.planeIndex].showRed = true;
											// A - (A - B) / 2 is the midpoint of the two sprite
											// corners; sprites at x 100 and 140 give an explosion
											// at 120.
											explosionX = plane[this.planeIndex].sprite.getX()-((plane[this.planeIndex].sprite.getX()-plane[this.otherPlaneIndex].sprite.getX())/2);
											explosionY = plane[this.planeIndex].sprite.getY()-((plane[this.planeIndex].sprite.getY()-plane[this.otherPlaneIndex].sprite.getY())/2);
											rokon.getLayer(Constants.PARTICLE_LAYER).addEmitter(new ExplosionEmitter(
													explosionX,explosionY,Textures.particle,30,-30,30,-30,30,0,0,0,0,1,20,-20,-100,0.5f,0.9f
											));	
											// The pair is crashed first, because gameOver, which
											// planeCrashed() may call, reuses planeIndex.
											this.planeCrashed(plane[this.otherPlaneIndex],this.otherPlaneIndex);
											this.planeCrashed(plane[this.planeIndex],this.planeIndex);
											// A hook that returns true keeps the collision from
											// costing a life or ending the game.
											if (!this.planeCrashedHook())
											{
												this.planeCrashed();
											}
											// Lives is read after planeCrashed() has run, so the
											// check sees the count after any removal.
											if ((Lives.infinite)||(Lives.lives>1))
											{
												score.reduce(15);
											}											
											this.updateScore();

											// Returning here skips checkLanding for this pass and
											// keeps the rest of the pair scan from reading slots
											// whose state just changed.
											return;
										}
									}
							}
						}
					}
				}

				checkLanding();
			} catch (Exception e) {}
		}
	}

	/**
	 * Removes a life, refreshes the counter, and enters game over once Lives reports no life left.
	 */
	public void planeCrashed() {
		Lives.remove();
		updateLives();
		if (!Lives.isAlive())
		{
			gameOver();
		}
	}

	/**
	 * Clamps the count to 0..99, then sets each digit sprite to tile digit + 1: 7 lives give
	 * lives1 tile 8 with lives2 hidden, and 12 lives give tiles 2 and 3.
	 */
	public void updateLives() {
		if (Lives.lives>99) Lives.lives = 99;
		if (Lives.lives<0) Lives.lives = 0;
		String lifeString = String.valueOf(Lives.lives);
		if (lifeString.length()==1)
		{
			Sprites.lives2.setVisible(false);
			Sprites.lives1.setTileIndex(Lives.lives+1);
		}
		else
		{
			Sprites.lives2.setVisible(true);
			Sprites.lives1.setTileIndex(Integer.parseInt(lifeString.substring(0,1))+1);
			Sprites.lives2.setTileIndex(Integer.parseInt(lifeString.substring(1,2))+1);
		}
	}

	/**
	 * drawAAPath reads drawPlaneIndex, so it is only valid during the layer-6 plane loop. cosx and
	 * cosy are written by isOffScreen and then clamped by onDraw.
	 */
	private int drawPlaneIndex;
	private float cosx,cosy;
	public void onDrawHook(GL10 gl, int layer) {
		//override this hook
	}

	private int pathDrawIndex;
	private float drawX,drawY;
	/**
	 * Alpha of the plane sprite currently being drawn; it scales the path line's alpha so the line
	 * fades with a fading plane.
	 */
	public float afactor;
	/**
	 * Rokon.time of the last collision check, used to run checkCollisions at most every 100 ms.
	 */
	public long lastDraw = 0;
	/**
	 * Called by the engine for each layer. It applies any pending texture-filter change, draws
	 * edge warnings for off-screen planes on OVERLAY_LAYER_2, and on layer 6 freezes planes after
	 * game over, runs the throttled collision check, and draws red circles, the selection glow,
	 * waypoints and path lines.
	 */
	public class renderHook extends RenderHook {

		@Override
		public void onDrawBackground(GL10 gl) {
			//background not needed
		}

		@Override
		public void onDraw(GL10 gl, int layer) {
			// The filter change is made here, where a GL handle is at hand. The first five atlas
			// textures get linear filtering when graphicsHi is set, or nearest filtering
			// otherwise. Binding currentTexture again afterwards leaves the engine on the texture
			// it expects, and the flag is cleared even if a call fails.
			if (FlyingAces.changeGraphics)
			{
				try {
					for (int i=0; i<5; i++)
					{
						// Slots with no texture id (0 or below) are skipped.
						if (Rokon.getRokon().getTextureAtlas().texId[i]>0)
						{
							Debug.print("Changing graphics of texture " + i);
							if (flyingAces.graphicsHi)
							{
								gl.glBindTexture(GL10.GL_TEXTURE_2D,Rokon.getRokon().getTextureAtlas().texId[i]);
								gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
								gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
							}
							else
							{
								gl.glBindTexture(GL10.GL_TEXTURE_2D,Rokon.getRokon().getTextureAtlas().texId[i]);
								gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
								gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_NEAREST);							
							}
						}
					}
					gl.glBindTexture(GL10.GL_TEXTURE_2D,Rokon.getRokon().currentTexture);
				} catch (Exception e) {}
				FlyingAces.changeGraphics = false;
			}
			if (flyingAces.gameState==FlyingAces.PLAYING) {
				if (layer==Constants.OVERLAY_LAYER_2)
				{
					if(gameOver==false)
					{
						for (drawPlaneIndex=0; drawPlaneIndex<Constants.MAX_PLANES; drawPlaneIndex++)
						{
							if (plane[drawPlaneIndex]!=null)
							{
								// isOffScreen also leaves the sprite corner in cosx and cosy,
								// which the clamps below pull onto the screen border. For example,
								// a plane at x -60 draws its warning at x 5, and one whose right
								// edge passes the screen width draws at width - WARNING_SIZE - 5.
								if (isOffScreen(plane[drawPlaneIndex])) 
								{
									gl.glVertexPointer(2, GL10.GL_FLOAT, 0, GLRenderer.vertexBuffer);	
									if (cosx+plane[drawPlaneIndex].size<plane[drawPlaneIndex].size)
									{
										cosx = 5;
									}
									if (cosx+plane[drawPlaneIndex].size>width)
									{
										cosx = width-Constants.WARNING_SIZE-5;
									}									
									if (cosy+plane[drawPlaneIndex].size<plane[drawPlaneIndex].size)
									{
										cosy = 5;
									}
									if (cosy+plane[drawPlaneIndex].size>height)
									{
										cosy = height-Constants.WARNING_SIZE-5;
									}									
									gl.glTexCoordPointer(2,GL10.GL_FLOAT, 0, Textures.warningCircleBuffer.buffer);
									gl.glLoadIdentity();	
									gl.glTranslatef(cosx,cosy,0);						
									// The engine's shared vertex buffer is scaled to a
									// WARNING_SIZE square placed at the clamped corner.
									gl.glScalef(Constants.WARNING_SIZE,Constants.WARNING_SIZE,0);
									gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP,  0, 4);

								}
							}
						}
					}
				}
				if (layer==6) {
					if(gameOver)
					{
						// The freeze runs once; planes that are already still are left alone.
						if (!hasFrozen)
						{
							for (planeIndex=0; planeIndex<Constants.MAX_PLANES; planeIndex++)
							{
								if (plane[planeIndex]!=null)
								{
									if ((plane[planeIndex].sprite.getVelocityX()!=0)||(plane[planeIndex].sprite.getVelocityY()!=0))
									{
										plane[planeIndex].sprite.stop();
										plane[planeIndex].freeze = true;
									}
								}
							}
							hasFrozen = true;
						}
					}
					// Collision checks are throttled to at most once per 100 ms of Rokon.time
					// rather than running on every layer-6 draw.
					if (Rokon.time>lastDraw+100)
					{
						checkCollisions();
						lastDraw = Rokon.time;
					}
					// Path lines are untextured, so texturing is turned off here. Each textured
					// part turns it on and back off again, and the end of the block restores
					// texturing and white colour for the layers the engine draws next.
					gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
					gl.glDisable(GL10.GL_TEXTURE_2D);
					try {
						for (drawPlaneIndex=0; drawPlaneIndex<Constants.MAX_PLANES; drawPlaneIndex++)
						{
							if (plane[drawPlaneIndex]!=null)
							{
								gl.glVertexPointer(2, GL10.GL_FLOAT, 0, GLRenderer.vertexBuffer);	
								// The red circle covers the plane's own square: translated to its
								// corner and scaled to its size.
								if (plane[drawPlaneIndex].showRed)
								{
									gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
									gl.glEnable(GL10.GL_TEXTURE_2D);
									gl.glColor4f(1,1,1,1);
									gl.glTexCoordPointer(2,GL10.GL_FLOAT, 0, Textures.circleTextureBuffer.buffer);
									gl.glLoadIdentity();	
									gl.glTranslatef(plane[drawPlaneIndex].sprite.getX(),plane[drawPlaneIndex].sprite.getY(),0);			
									gl.glScalef(plane[drawPlaneIndex].size,plane[drawPlaneIndex].size,0);
									gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP,  0, 4);
									gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
									gl.glDisable(GL10.GL_TEXTURE_2D);
								}
								// Glow and waypoint markers appear only for the selected plane
								// while its path is being drawn; the line itself is drawn for any
								// plane with a smoothed path.
								if (plane[drawPlaneIndex].path.count>0)
								{
									if (drawPlaneIndex==activePlane)
									{
										if (showTouchPath)
										{
											gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
											gl.glEnable(GL10.GL_TEXTURE_2D);	
											// This blend mode holds for the glow and the waypoints
											// and is set back to the usual SRC_ALPHA,
											// ONE_MINUS_SRC_ALPHA once they are drawn.
											gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_DST_ALPHA);
											gl.glColor4f(1,1,1,0.6f);
											gl.glTexCoordPointer(2,GL10.GL_FLOAT, 0, Textures.glowTextureBuffer.buffer);
											gl.glLoadIdentity();	
											// Shifting by half the size and scaling by twice it
											// centres the glow on the plane: a 40 px plane at x
											// 100 gets a glow spanning 80 to 160.
											gl.glTranslatef(plane[drawPlaneIndex].sprite.getX()-plane[drawPlaneIndex].size/2,(plane[drawPlaneIndex].sprite.getY()-plane[drawPlaneIndex].size/2),0);			
											gl.glScalef(plane[drawPlaneIndex].size*2,plane[drawPlaneIndex].size*2,0);									
											gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP,  0, 4);
											gl.glTexCoordPointer(2,GL10.GL_FLOAT, 0, Textures.waypointTextureBuffer.buffer);
											// Once a smoothed path exists, its x and y arrays hold
											// resampled points, so the markers come from the copy
											// of the touch points that calculateFinePath saved in
											// oldx, oldy and oldcount. Each marker is a 30 px
											// square centred on its point.
											if (plane[drawPlaneIndex].path.hasBuffer)
											{
												for (pathDrawIndex=0; pathDrawIndex<plane[drawPlaneIndex].path.oldcount; pathDrawIndex++)
												{
													drawX = plane[drawPlaneIndex].path.oldx[pathDrawIndex];
													drawY = plane[drawPlaneIndex].path.oldy[pathDrawIndex];
													gl.glLoadIdentity();	
													gl.glTranslatef(drawX-15,drawY-15,0);
													gl.glScalef(30,30,0);
													gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP,  0, 4);
												}									
											}
											else
											{
												for (pathDrawIndex=0; pathDrawIndex<plane[drawPlaneIndex].path.count; pathDrawIndex++)
												{	
													drawX = plane[drawPlaneIndex].path.x[pathDrawIndex];
													drawY = plane[drawPlaneIndex].path.y[pathDrawIndex];
													gl.glLoadIdentity();	
													gl.glTranslatef(drawX-15,drawY-15,0);
													gl.glScalef(30,30,0);
													gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP,  0, 4);
												}
											}
											gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
											gl.glDisable(GL10.GL_TEXTURE_2D);	
											gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);						
										}
									}
									// The line is drawn from the path's own vertex buffer: amber
									// when the path ends on a runway, white otherwise, at 60% of
									// the plane's alpha.
									if ((hasRadar)&&(plane[drawPlaneIndex].path.hasBuffer))
									{
										gl.glVertexPointer(2, GL10.GL_FLOAT, 0, plane[drawPlaneIndex].path.vertexBuffer);
										gl.glLoadIdentity();
										afactor = plane[drawPlaneIndex].sprite.getAlpha();
										if (plane[drawPlaneIndex].path.willLand)
										{
											gl.glColor4f(1.0f,0.8f,0f,0.6f*afactor);
										}
										else
										{
											gl.glColor4f(1.0f,1.0f,1.0f,0.6f*afactor);
										}
										// Three passes at offsets under one pixel widen and soften
										// the one-pixel line strip.
										drawAAPath(gl,0.5f,0.8f);
										drawAAPath(gl,0.8f,0.25f);
										drawAAPath(gl,0.24f,0.45f);
									}
								}
							}
						}
					} catch (Exception e) {Debug.print("ERROR");e.printStackTrace();}
					gl.glColor4f(1,1,1,1);
					gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
					gl.glEnable(GL10.GL_TEXTURE_2D);
				}
				onDrawHook(gl,layer);
			}
		}
	}

	/**
	 * Shifts by the offset, draws the line strip from atVertex to the end of the path's vertices,
	 * then shifts back so the next pass starts from the same matrix. With vertexCount 50 and
	 * atVertex 12, it draws 38 vertices starting at vertex 12; with atVertex 0 it draws all 50.
	 */
	public void drawAAPath(GL10 gl, float offx, float offy) {
		gl.glTranslatef(offx,offy,0);
		if (plane[drawPlaneIndex].path.atVertex>0)
		{
			gl.glDrawArrays(GL10.GL_LINE_STRIP,  plane[drawPlaneIndex].path.atVertex, plane[drawPlaneIndex].path.vertexCount-plane[drawPlaneIndex].path.atVertex);		
		}
		else
		{
			gl.glDrawArrays(GL10.GL_LINE_STRIP,  0, plane[drawPlaneIndex].path.vertexCount);
		}
		gl.glTranslatef(-offx,-offy,0);	
	}

	/**
	 * Direct 32-byte buffer that backs _vertexBuffer.
	 */
	public ByteBuffer bb;
	/**
	 * Finds the slot holding this plane and lands it by its type flags: big planes on runway 0,
	 * scored with bonus 2 when landBonus was set during path planning and 1 otherwise; small
	 * planes on runway 1; helicopters on runway 2.
	 */
	public void planeLanded(Plane plane) {
		for (this.landingPlaneIndex=0; this.landingPlaneIndex<Constants.MAX_PLANES; this.landingPlaneIndex++)
		{
			if ((this.plane[this.landingPlaneIndex]!=null)&&(this.plane[this.landingPlaneIndex].equals(plane)))
			{
				if (plane.LAND_BIG)
				{
					if (plane.landBonus) {planeLanded(this.landingPlaneIndex,0,2);}
					else {planeLanded(this.landingPlaneIndex,0,1);}
				}
				if (plane.LAND_SMALL) {planeLanded(this.landingPlaneIndex,1,1);}
				if (plane.LAND_HELI) {planeLanded(this.landingPlaneIndex,2,1);}
			}
		}
	}

	private int spawnSlot;
	private int spawnCase;
	private float spawnY;
	private float spawnX;
	public float spawnAngle;
	private float arg;
	public Plane[] plane;
	/**
	 * lastX and lastY hold the last accepted waypoint, after clamping. moveX and moveY hold the
	 * raw, unclamped last touch, which becomes the final vertex when the finger lifts.
	 */
	public int lastX;
	public int lastY;
	public float moveX;
	public float moveY;
	/**
	 * True between a finger release and the next down or move event; plane selection only happens
	 * while it is true.
	 */
	public boolean noTouch = true;
	private int width;
	private int height;
	private int bonusSlot;
	private int btype;
	/**
	 * bonusSlot is always set to 0 here, so a bonus spawns only when slot 0 is empty. Type is
	 * 0..5, x 50..429, y -50..99, size 60 × 60, and the velocity is -2..1 across and 8 down.
	 */
	public void spawnBonus() {
		this.bonusSlot = 0;
		if ((this.bonusSlot<5)&&(this.bonuses[this.bonusSlot]==null))
		{
			this.btype = (int) (Math.random() * 6);
			BonusTarget bonus = new BonusTarget(this.btype,(int)(Math.random()*380)+50,(int)(Math.random()*150)-50,60,60,30000,Textures.Bonuses.parachute);
			bonus.sprite.setVelocity((int)(Math.random()*4)-2,8);
			this.bonuses[this.bonusSlot]=bonus;
		}
	}
	/**
	 * Clears the first slot holding this bonus. It uses hazardSlot as its counter, the same field
	 * createHazard and removeHazard use. A message is printed when no slot matches.
	 */
	public void removeBonus(BonusTarget bonus) {
		try {
			for (this.hazardSlot=0; this.hazardSlot<5; this.hazardSlot++)
			{
				if (this.bonuses[this.hazardSlot]!=null)
				{
					if (this.bonuses[this.hazardSlot].equals(bonus))
					{
						this.bonuses[this.hazardSlot] = null;
						return;
					}
				}
			}
		} catch (Exception e) {}
		Debug.print("UNABLE TO REMOVE BONUS");
	}	
	/**
	 * updateSlot is shared with hazardLoop; they run one after the other within gameLoop. An
	 * exception stops the remaining slots for this tick.
	 */
	public void bonusLoop() {
		try {
			for (this.updateSlot=0; this.updateSlot<5; this.updateSlot++)
			{
				if (this.bonuses[this.updateSlot]!=null)
				{
					this.bonuses[this.updateSlot].loop(this);
				}
			}
		} catch (Exception e) {}
	}	
	private int hotspotSlot;


	public Hotspot highScoreHotspot;

	private FlyingAces flyingAces;

	private Rokon rokon;

	/**
	 * Edge used by the previous spawn, so spawnPlane never uses the same edge twice in a row; -1
	 * allows any edge first.
	 */
	private int lastSpawn = -1;

	/**
	 * Counts consecutive calculateFinePath failures; a success resets it.
	 */
	public int retries = 0;

	public SpawnManager spawnManager = new SpawnManager(this);

	public boolean gameOver;

	public boolean newhiscore;

	public Hazard[] hazards = new Hazard[Constants.MAX_HAZARDS];

	public BonusTarget[] bonuses = new BonusTarget[5];

	public Score score;
	
	public boolean gamePaused = false;

	public boolean showingHiscore;

	public long gameOverTime;

	/**
	 * True from gameOver until the results panel is shown at +2500 ms; until then a touch does not
	 * leave the game-over screen.
	 */
	public boolean gameOverWaiting;

	/**
	 * Turns the drawing of path lines on or off; the constructor turns it on.
	 */
	public boolean hasRadar;
	
	/**
	 * Scratch space holding the smoothed path as x,y pairs; it is reused by each calculateFinePath
	 * call and copied into the path's vertex buffer.
	 */
	public float[] floatBuffer = new float[Constants.MAX_BUFFER];
	public int floatBufferLength = 0;
	/**
	 * One cubic per segment between consecutive waypoints, for x and y separately.
	 */
	private Cubic[] curveX;
	private Cubic[] curveY;
	private int curveSegment;
	private int curveStep;
	private float curveT;
	public float tx;
	public float ty;
	public float lastBufferX;
	public float lastBufferY;
	private int pathCopyIndex;
	private int finePathPlane;
	public double langle;

	/**
	 * Prepends the plane's centre to the touch waypoints and saves a copy of them in oldx and
	 * oldy. It then fits natural cubic splines to x and y and samples each segment at
	 * INTERPOLATION_STEPS points, dropping repeats, until a sample lands on a runway. The samples
	 * fill the path's vertex buffer and replace its waypoints. On an exception it calls itself
	 * again, for at most five attempts in all: retries reaches 5 on the fifth failure.
	 */
	public void calculateFinePath(int plane) {
		try {
			this.finePathPlane = plane;
			if (this.plane[this.finePathPlane]!=null) {
				// With one point or fewer there is no segment to fit; the path is left as it is
				// and retries is still reset.
				if (this.plane[this.finePathPlane].path.count>1) 
				{
					this.floatBufferLength = 0;
					this.lastBufferX = -1;
					this.lastBufferY = -1;
					// Starting the curve at the plane's centre makes the line leave the plane
					// rather than the first touch point.
					this.plane[this.finePathPlane].path.padFront((int)(this.plane[this.finePathPlane].sprite.getX()+this.plane[this.finePathPlane].size/2),(int)(this.plane[this.finePathPlane].sprite.getY()+this.plane[this.finePathPlane].size/2));
					for (this.pathCopyIndex=0; this.pathCopyIndex<this.plane[this.finePathPlane].path.count; this.pathCopyIndex++)
					{
						this.plane[this.finePathPlane].path.oldx[this.pathCopyIndex] = this.plane[this.finePathPlane].path.x[this.pathCopyIndex];
						this.plane[this.finePathPlane].path.oldy[this.pathCopyIndex] = this.plane[this.finePathPlane].path.y[this.pathCopyIndex];
					}
					this.plane[this.finePathPlane].path.oldcount = this.plane[this.finePathPlane].path.count;
					// Natural cubic fits are made separately for x and y over the same point
					// index, so the curve passes through every waypoint in order.
					this.curveX = Curve.calcNaturalCubic(this.plane[this.finePathPlane].path.count-1, this.plane[this.finePathPlane].path.x);
					this.curveY = Curve.calcNaturalCubic(this.plane[this.finePathPlane].path.count-1, this.plane[this.finePathPlane].path.y);
					for (this.curveSegment = 0; this.curveSegment<this.curveX.length; this.curveSegment++)
					{
						if (!this.plane[this.finePathPlane].path.willLand)
						{
							// Steps start at 1, so t runs from 1/steps to 1.0 (0.1, 0.2 … 1.0 with
							// ten steps); t = 0 would repeat the previous segment's end point.
							for (this.curveStep = 1; this.curveStep<=Constants.INTERPOLATION_STEPS; this.curveStep++)
							{
								// Once a landing point is found, the remaining steps and segments
								// add nothing.
								if (this.plane[this.finePathPlane].path.willLand) continue;
								// Sampling stops once 998 floats (499 points) are stored, since
								// each point adds two floats.
								if (this.floatBufferLength>=998) continue;
								this.curveT = (float)this.curveStep/Constants.INTERPOLATION_STEPS;
								tx = this.curveX[this.curveSegment].eval(this.curveT);
								ty = this.curveY[this.curveSegment].eval(this.curveT);
								// Consecutive identical samples are skipped. The first sample is
								// compared with -1,-1 and so is always kept.
								if ((this.lastBufferX!=tx)||(this.lastBufferY!=ty))
								{
									this.addToFloatBuffer(tx);
									this.addToFloatBuffer(ty);
									// Builds newx and newy in parallel, with coordinates truncated
									// to int; these become the path's waypoints below.
									this.plane[this.finePathPlane].path.addVertexDummy((int)tx,(int)ty);
									// The heading is taken from the previous kept sample; for the
									// first sample that is -1,-1, which counts as moving right for
									// any x above -1.
									if (this.isLandedPath(this.plane[this.finePathPlane],tx,ty,lastBufferX,lastBufferY))
									{
										this.plane[this.finePathPlane].path.willLand = true;
										if (flyingAces.soundOn) Sounds.click();
										// Limits the waypoint markers drawn later to the segments
										// up to and including the one that reaches the runway.
										this.plane[this.finePathPlane].path.oldcount = this.curveSegment+1;
										// Only the step loop is left here; the segment loop then
										// skips every later segment because willLand is now set.
										break;
									}
									this.lastBufferX = tx;
									this.lastBufferY = ty;
								}
							}
						}
					}
					// Written from position 0 and rewound afterwards so GL reads the vertices from
					// the start.
					this.plane[this.finePathPlane].path.vertexBuffer.position(0);
					for (this.curveSegment=0; this.curveSegment<this.floatBufferLength; this.curveSegment++) this.plane[this.finePathPlane].path.vertexBuffer.putFloat(this.floatBuffer[this.curveSegment]);
					this.plane[this.finePathPlane].path.vertexBuffer.position(0);
					// Two floats per vertex, so 998 floats give 499 vertices.
					this.plane[this.finePathPlane].path.vertexCount = this.floatBufferLength / 2;
					this.plane[this.finePathPlane].path.atVertex = 0;
					this.plane[this.finePathPlane].path.hasBuffer = true;
					// The dense samples replace the touch points from here on; the touch points
					// survive only in oldx and oldy for marker drawing.
					this.plane[this.finePathPlane].path.x = this.plane[this.finePathPlane].path.newx;
					this.plane[this.finePathPlane].path.y = this.plane[this.finePathPlane].path.newy;
					this.plane[this.finePathPlane].path.count = this.plane[this.finePathPlane].path.newcount;
					this.plane[this.finePathPlane].path.trimFirst();
				}
			}
			this.retries = 0;
		} catch (Exception e) {
			this.retries++;
			if (this.retries<5) calculateFinePath(plane);
			else 
			{
				Debug.print("ERROR IN PATH");
				e.printStackTrace();
			}
		}
	}

	public float clx;
	public float cly;
	public float cva;
	/**
	 * Decides whether reaching (x1,y1) from (x2,y2) ends on a landing area this plane can use. For
	 * fixed-wing planes only rightward moves count. The heading is atan(dx / -dy) in degrees,
	 * moved into 0..180, so 90 is straight right and smaller values climb up the screen: right 10
	 * and up 10 gives 45, right 10 and down 10 gives 135. A level move divides by zero, giving
	 * infinity and exactly 90. Helicopters ignore heading.
	 */
	public boolean isLandedPath(Plane plane, float x1, float y1, float x2, float y2) {
		if (plane.LAND_HELI) langle = 0;
		else
		{
			if (x1>x2)
			{
				this.langle = Math.atan((x1-x2)/(y2-y1));
				this.langle = Math.toDegrees(this.langle);
				if (this.langle<0) this.langle+=180;
			}
			else
			{
				return false;
			}
		}
		// Reset on every call that gets this far, so only the bonus stretch of the big runway
		// leaves it true.
		plane.landBonus = false;
		// Big runway: x 145..240 and y 110..137 at a heading of 70..100. x up to 175 hits this
		// bonus stretch first, and 175 itself counts as bonus.
		if ((plane.LAND_BIG)&&((x1>=145)&&(x1<=175))&&((y1>=110)&&(y1<=137))&&((this.langle>=70)&&(this.langle<=100)))
		{
			plane.landBonus = true;
			return true;
		}
		if ((plane.LAND_BIG)&&((x1>=175)&&(x1<=240))&&((y1>=110)&&(y1<=137))&&((this.langle>=70)&&(this.langle<=100)))
		{
			return true;
		}
		else if ((plane.LAND_HELI)&&((x1>=250)&&(x1<=290))&&((y1>=60)&&(y1<=100)))
		{
			return true;
		}
		else if ((plane.LAND_SMALL)&&((x1>=285)&&(x1<=328))&&((y1>=182)&&(y1<=228))&&((this.langle>=30)&&(this.langle<=50)))
		{
			return true;
		}		
		else if ((plane.LAND_SMALL)&&((x1>=302)&&(x1<=348))&&((y1>=162)&&(y1<=205))&&((this.langle>=30)&&(this.langle<=50)))
		{
			return true;
		}		
		return false;
	}
	/**
	 * No bounds check; callers limit how much they add.
	 */
	public void addToFloatBuffer(float value) {
		this.floatBuffer[this.floatBufferLength++] = value;
	}

	/**
	 * Stores the sprite corner in cosx and cosy for onDraw's warning placement. A plane counts as
	 * off screen when its right edge is left of x 10, its bottom edge above y 40, or its corner
	 * past width - 10 or height - 10. A 40 px plane at y -5 has its bottom at 35 and is off
	 * screen.
	 */
	public boolean isOffScreen(Plane plane) {
		cosx = plane.sprite.getX();
		cosy = plane.sprite.getY();
		return (((cosx+plane.size<10)||(cosy+plane.size<40))||((cosx>width-10)||(cosy>height-10)));
	}

	/**
	 * Tests each plane's actual centre and rotation against landing boxes similar to those in
	 * isLandedPath: the bonus runway needs rotation 75..105, the plain runway starts at x 176, and
	 * the small-strip boxes are tighter, with rotation 24..44. At most one plane lands per call
	 * because each match returns.
	 */
	public void checkLanding() {
		for (this.planeIndex=0; this.planeIndex<Constants.MAX_PLANES; this.planeIndex++) {
			if (plane[this.planeIndex]!=null)
			{
				this.clx = plane[this.planeIndex].sprite.getX()+plane[this.planeIndex].size/2;
				this.cly = plane[this.planeIndex].sprite.getY()+plane[this.planeIndex].size/2;
				this.cva = plane[this.planeIndex].sprite.getRotation();
				if ((plane[this.planeIndex].LAND_BIG)&&((this.clx>=145)&&(this.clx<=175))&&((this.cly>=110)&&(this.cly<=137))&&((this.cva>=75)&&(this.cva<=105)))
				{
					planeLanded(this.planeIndex,0,2);
					return;
				}
				else if ((plane[this.planeIndex].LAND_BIG)&&((this.clx>=176)&&(this.clx<=240))&&((this.cly>=110)&&(this.cly<=137))&&((this.cva>=70)&&(this.cva<=100)))
				{
					planeLanded(this.planeIndex,0,1);
					return;
				}
				else if ((plane[this.planeIndex].LAND_HELI)&&((this.clx>=250)&&(this.clx<=290))&&((this.cly>=60)&&(this.cly<=100)))
				{
					planeLanded(this.planeIndex,2,1);
					return;
				}
				else if ((plane[this.planeIndex].LAND_SMALL)&&((this.clx>=292)&&(this.clx<=320))&&((this.cly>=190)&&(this.cly<=220))&&((this.cva>=24)&&(this.cva<=44)))
				{
					planeLanded(this.planeIndex,1,1);
					return;
				}
				else if ((plane[this.planeIndex].LAND_SMALL)&&((this.clx>=310)&&(this.clx<=340))&&((this.cly>=170)&&(this.cly<=197))&&((this.cva>=24)&&(this.cva<=44)))
				{
					planeLanded(this.planeIndex,1,1);
					return;
				}
			}
		}
	}

	Sprite landingSprite;
	public HashMap<Integer, Sprite> landedSprites = new HashMap<Integer, Sprite>();
	public void planeLandedHook(int plane, int runway, int bonus) {
		//override this hook
	}
	/**
	 * Scores the landing, shows a white burst at the plane's centre, swaps the plane for a ground
	 * sprite that moves along the runway, shrinks and fades away, then frees the slot. Scoring
	 * calls landed() and adds bonus - 1, so a bonus landing earns one point more. unfreeze sits
	 * outside the try, so the engine is unfrozen even if a step fails.
	 */
	public void planeLanded(int index, int runway, int bonus) {
		try {
			rokon.freeze();
			this.planeLandedHook(index,runway,bonus);
			this.score.landed();
			this.score.score+=bonus-1;
			this.updateScore();
			// Vibration follows the sound setting.
			if (flyingAces.soundOn) rokon.vibrate(100);
			rokon.getLayer(5).addEmitter(new ExplosionEmitter(
					plane[index].sprite.getX()+plane[index].size/2,plane[index].sprite.getY()+plane[index].size/2,Textures.particleWhite,25,-20,20,-20,20,0,0,0,0,20,40,5,10,0.3f,1.5f
			));			
			landingSprite = new Sprite(plane[index].sprite.getX(),plane[index].sprite.getY(),plane[index].size,plane[index].size);
			if (plane[index].TYPE==0) landingSprite.setTexture(Textures.planeLanded);
			if (plane[index].TYPE==1)
			{
				landingSprite.setTexture(Textures.helicopterLanded);
				landingSprite.animate(1,4,20.0f);
				Statistics.increase("helislanded",1);
			}
			if (plane[index].TYPE==2) landingSprite.setTexture(Textures.slowPlaneLanded);
			if (plane[index].TYPE==3) landingSprite.setTexture(Textures.planeLanded);
			// Each fade removes its own sprite; the field may hold a later landing's by then.
			final Sprite landed = landingSprite;
			if (flyingAces.soundOn) Sounds.randomPop();
			switch (runway)
			{
			case 0:
				// Runway 0 runs along +x, so the ground sprite keeps the plane's speed heading
				// right and is turned to 90.
				landingSprite.setVelocity(plane[index].velocity,0);
				landingSprite.setRotation(90);
				landingSprite.addModifier(new ShrinkTo(8000,0.5f));
				landingSprite.addModifier(new Fade(8000,1,true, new BasicHandler() {
					@Override
					public void onFinished() {
						landed.markForRemoval();
						rokon.removeSprite(landed,Constants.GROUND_LAYER);
					}
				}));
				break;
			case 1:
				// 0.70710678 is cos 45° = sin 45°, so the speed is unchanged on the diagonal:
				// velocity 20 gives (14.14, -14.14), moving right and up.
				landingSprite.setVelocity(plane[index].velocity*0.70710678f,plane[index].velocity*-0.70710678f);
				landingSprite.setRotation(45f);
				landingSprite.addModifier(new ShrinkTo(6000,0.5f));
				landingSprite.addModifier(new Fade(6000,1,true, new BasicHandler() {
					@Override
					public void onFinished() {
						landed.markForRemoval();
						rokon.removeSprite(landed,Constants.GROUND_LAYER);
					}
				}));
				break;
			case 2:
				// The helipad sprite does not move and keeps the helicopter's rotation.
				landingSprite.setRotation(plane[index].sprite.getRotation());
				landingSprite.addModifier(new ShrinkTo(8000,0.5f));
				landingSprite.addModifier(new Fade(8000,1,true, new BasicHandler() {
					@Override
					public void onFinished() {
						landed.markForRemoval();
						rokon.removeSprite(landed,Constants.GROUND_LAYER);
					}
				}));
				break;
			}
			rokon.addSprite(landingSprite,Constants.GROUND_LAYER);
			// The hotspot is removed along with the sprite and shadow so the landed plane can no
			// longer be selected.
			rokon.removeHotspot(plane[index].hotspot);
			rokon.removeSprite(plane[index].sprite,Constants.PLANE_LAYER);
			rokon.removeSprite(plane[index].shadow,Constants.SHADOW_LAYER);
			plane[index].sprite.stop();
			plane[index] = null;
			Statistics.increase("totallanded",1);
			Achievements.check(this);
		} catch (Exception e) {Debug.print("ERROR ERROR ERROR");e.printStackTrace();}
		rokon.unfreeze();
	}

	/**
	 * The first call starts game over: it freezes planes, records statistics, saves a new high
	 * score, dims the screen and slides the top bar, score digits and life counter out. A later
	 * call, made once the game is already over, returns to the main menu instead.
	 */
	public void gameOver() {
		try {
			if (this.gamePaused) Sprites.pauseBox.setVisible(false);
			if (!gameOver)
			{
				// Looping over the whole array reaches null slots too; their exceptions are caught
				// per slot so the rest are still stopped.
				for (int i=0; i<this.plane.length; i++)
				{
					try {
						this.plane[i].sprite.stopAnimation();
						this.plane[i].shadow.stopAnimation();
					} catch (Exception e) {}
				}
				this.gameOver = true;
				this.gameOverWaiting = true;
				this.gameOverTime = loopTime;
				this.showingHiscore = false;
				// The long division truncates before Math.round, so 119999 ms gives 119 s and then
				// 1 minute.
				int time = Math.round((Rokon.time-this._startTime)/1000/60);
				Statistics.increase(Statistics.MINS_PLAYED,time);
				Statistics.increase(Statistics.LANDED,this.score.landed);
				Statistics.increase(Statistics.TOTAL_SCORE,this.score.score);
				Statistics.increase(Statistics.GAMES,1);
				Statistics.increase("totalmins",time);
				// The stored high score is the same value updateHiscore shows.
				if (this.score.score>Statistics.get(Statistics.HIGH_SCORE))
				{
					this.newhiscore = true;
					Statistics.save(Statistics.HIGH_SCORE,this.score.score);
				}
				for (this.planeIndex=0; this.planeIndex<Constants.MAX_PLANES; this.planeIndex++)
				{
					if (plane[this.planeIndex]!=null)
					{
						if ((plane[this.planeIndex].sprite.getVelocityX()!=0)||(plane[this.planeIndex].sprite.getVelocityY()!=0))
						{
							plane[this.planeIndex].sprite.stop();
							plane[this.planeIndex].freeze = true;
						}
					}
				}
				rokon.resetHotspots();
				Debug.print("GAME OVER GAME OVER");
				for (this.planeIndex=0; this.planeIndex<Constants.MAX_PLANES; this.planeIndex++)
				{
					if (plane[this.planeIndex]!=null) 
					{
						plane[this.planeIndex].sprite.stop();
						plane[this.planeIndex].freeze = true;
					}
				}
				
				for (this.planeIndex=0; this.planeIndex<landedSprites.size(); this.planeIndex++) 
				{
					landingSprite = landedSprites.get(this.planeIndex);
				}
				
				// Clearing the modifiers first stops any earlier fade on the black overlay from
				// fighting the FadeTo that brings it from alpha 0 to 0.75 over 3000 ms.
				Sprites.black.resetModifiers();
				Sprites.black.setAlpha(0.0f);
				Sprites.black.addModifier(new FadeTo(3000,0.75f));
				Sprites.black.setVisible(true);
				// The top bar and score digits get a negative y acceleration and the life counter
				// a positive one, so the two groups move off in opposite directions.
				Sprites.gameBar.accelerate(0.0f,-10.0f);
				Sprites.scoreSprite[0].accelerate(0.0f,-10.0f);
				Sprites.scoreSprite[1].accelerate(0.0f,-10.0f);
				Sprites.scoreSprite[2].accelerate(0.0f,-10.0f);
				Sprites.scoreSprite[3].accelerate(0.0f,-10.0f);
				Sprites.scoreSprite[4].accelerate(0.0f,-10.0f);
				Sprites.hiscoreSprite[0].accelerate(0.0f,-10.0f);
				Sprites.hiscoreSprite[1].accelerate(0.0f,-10.0f);
				Sprites.hiscoreSprite[2].accelerate(0.0f,-10.0f);
				Sprites.hiscoreSprite[3].accelerate(0.0f,-10.0f);
				Sprites.hiscoreSprite[4].accelerate(0.0f,-10.0f);
				Sprites.lifeSymbol.accelerate(0.0f,10.0f);
				Sprites.lives1.accelerate(0.0f,10.0f);
				Sprites.lives2.accelerate(0.0f,10.0f);
			}
			else
			{
				this.flyingAces.showMainMenu();
			}
		} catch (Exception e) {Debug.print("game over exception");e.printStackTrace();}
	}

	public boolean planeHazardHook() {
		//override this hook
		return false;
	}
	public boolean planeBonusHook() {
		//override this hook
		return false;
	}
	public boolean planeCrashedHook() {
		//override this hook
		return false;
	}

	public void debugMode() {
		//override this method 
	}

	/**
	 * Toggles the pause: pausing stops the engine, shows the pause box and calls paused(); the
	 * next press undoes each of these.
	 */
	public void pauseButton() {
		gamePaused = !gamePaused;
		if (gamePaused)
		{
			rokon.pause();
			Sprites.pauseBox.setVisible(true);
			paused();
		}
		else
		{
			rokon.unpause();
			Sprites.pauseBox.setVisible(false);
			unpaused();
		}
	}

	public void paused() {
		Debug.print("game paused");
	}
	public void unpaused() {
		Debug.print("game unpaused");
	}

	private int touchX;
	private int touchY;
	private double distance;
	/**
	 * A release finishes a path being drawn: the raw last touch is added and the path smoothed. A
	 * down or move event extends the path. After game over, a non-hotspot touch returns to the
	 * menu once the results panel is up. A path also stops growing when its plane is gone or it
	 * reaches MAX_VERTICES.
	 */
	public void onTouchEvent(MotionEvent event, boolean hotspot) {
		if (event.getAction()==MotionEvent.ACTION_UP)
		{
			Debug.print("ACTION UP nt=" + noTouch);
			// The short-circuit keeps plane[activePlane] from being read while no plane is
			// selected and activePlane may still be -1. noTouch being false means a down or move
			// event arrived since the last release.
			if ((showTouchPath)&&(!noTouch)&&(plane[activePlane]!=null))
			{
				Debug.print("DOING ACTTT");
				showTouchPath = false;
				plane[activePlane].path.addVertex((int)moveX,(int)moveY);
				pathFadeStart = loopTime;
				calculateFinePath(activePlane);
				Debug.print("TOUCH OVER!");
			}
			noTouch = true;
		}
		else
		{
			noTouch = false;
			try {
				// Touches are ignored entirely while the engine is paused.
				if (!rokon.isPaused())
				{
					if ((gameOver)&&(!hotspot))
					{
						if (!gameOverWaiting)
						{
							flyingAces.showMainMenu();
							Debug.print("end of game");
						}
					}
					else if (showTouchPath)
					{
						if (plane[activePlane]==null)
						{
							showTouchPath = false;
						}
						else if (plane[activePlane].path.count==Path.MAX_VERTICES)
						{
							showTouchPath = false;
						}
						else
						{
							touchX = Math.round(event.getX());
							touchY = Math.round(event.getY());
							// The raw position is kept before clamping; the release handler uses
							// it as the final vertex.
							moveX = touchX;
							moveY = touchY;
							// keep waypoints inside the screen
							if (touchX<10) touchX = 10;
							if (touchX>width-10) touchX = width-10;
							if (touchY<10) touchY = 10;
							if (touchY>height-10) touchY = height-10;
							// The first point of a path is always accepted.
							if (plane[activePlane].path.count==0)
							{
								lastX = touchX;
								lastY = touchY;
								plane[activePlane].path.addVertex(lastX,lastY);
							}
							else if (isLandedPath(plane[activePlane],touchX,touchY,lastX,lastY))
							{
								lastX = touchX;
								lastY = touchY;
								Debug.print("ADDING FINAL VERTEX AT " + lastX + " " + lastY);
								plane[activePlane].path.addVertex(lastX,lastY);
								showTouchPath = false;
								pathFadeStart = loopTime;
								calculateFinePath(activePlane);
								Debug.print("TOUCH OVER!");
								noTouch = true;
								plane[activePlane].path.willLand = true;
							}
							else
							{
								// Squared distance, compared with a squared limit: last point
								// (100,100) and a touch at (106,108) give 36 + 64 = 100.
								distance = Math.pow(touchX-lastX,2)+Math.pow(touchY-lastY,2);
								if (distance>Constants.MIN_TOUCH_DISTANCE)
								{
									lastX = touchX;
									lastY = touchY;
									Debug.print("adding vertex at " + lastX + " " + lastY);
									plane[activePlane].path.addVertex(lastX,lastY);
								}
							}
						}
					}
				}
			} catch (Exception e) {}
		}
	}

	private int updateSlot;
	public void spawnPlaneHook(Plane plane) {
		//override this hook
	}
	/**
	 * The high-score hotspot opens the HighScores activity with this round's score. Any other
	 * hotspot selects the first plane that owns it, but only while no finger is down and no path
	 * is being drawn; the plane's path is reset so the next move events build a new one.
	 */
	public void onHotspotTouched(Hotspot hotspot) {
		if (rokon.isPaused()) return;
		try {
			if (hotspot.equals(this.highScoreHotspot))
			{
				Debug.print("show high scores");
				Intent hiscores = new Intent(FlyingAces.singleton, HighScores.class);
				hiscores.putExtra("score",this.score.score);
				FlyingAces.singleton.startActivity(hiscores);
				return;
			}
		} catch (Exception e) {}
		if (noTouch)
		{	
			if (!showTouchPath)
			{
				for (this.hotspotSlot=0; this.hotspotSlot<Constants.MAX_PLANES; this.hotspotSlot++) {
					if (plane[this.hotspotSlot]!=null)
					{
						if (plane[this.hotspotSlot].hotspot.equals(hotspot))
						{
							Debug.print("Selected plane " + this.hotspotSlot);
							this.showTouchPath = true;
							this.activePlane = this.hotspotSlot;
							plane[this.hotspotSlot].path.resetPath();
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Last score drawn; updateScore skips redrawing while score.score equals it.
	 */
	int lastScore = -1;
	/**
	 * Fills only the first free slot, or does nothing when every slot holds a plane. It picks an
	 * edge other than the previous one and sets an entry point and a heading: headings are centred
	 * on 180 at the top, 270 at the right, 0 at the bottom and 90 at the left, each within ±35°.
	 * The type t picks the plane class, with NormalPlane for any value not listed.
	 */
	public void spawnPlane(int t) {
		for(spawnSlot=0; spawnSlot<Constants.MAX_PLANES; spawnSlot++)
		{
			if (this.plane[spawnSlot]==null)
			{		
				spawnCase = (int) Math.floor(Math.random()*4);
				while (spawnCase==lastSpawn) {
					spawnCase = (int) Math.floor(Math.random()*4);
				}
				lastSpawn = spawnCase;
				switch (spawnCase)
				{
				case 0:
					// Top edge: for heading 200, arg is 20 and y = -100 - cos 20° × 80 ≈ -175.
					spawnX = (float) (Math.random()*(width-200)+100);
					spawnAngle = (float) (Math.random()*70)+145;
					if (spawnAngle<180) arg = 180-spawnAngle;
					else arg = spawnAngle-180;
					spawnY = -100-(float) Math.cos(Math.toRadians(arg))*80;
					break;
				case 1:
					// Right edge: for heading 290, arg is 70 and x = width + cos 70° × 80 ≈ width
					// + 27.
					spawnY = (float) (Math.random()*(height-200)+100);
					spawnAngle = (float) (Math.random()*70)+235;
					if (spawnAngle<270) arg = spawnAngle-180;
					else arg = 360-spawnAngle;
					Debug.print("1SPAWNING AT " + spawnAngle + " a=" + arg);
					spawnX = width+(float) Math.cos(Math.toRadians(arg))*80;
					break;
				case 3:
					spawnX = (float) (Math.random()*(width-200)+100);
					// Bottom edge: headings -35..35 wrap to 325..360 or 0..35; for heading 340, y
					// = height + 100 × cos 340° ≈ height + 94.
					spawnAngle = (float) (Math.random()*70)-35;
					if (spawnAngle<0) spawnAngle += 360;
					if (spawnAngle>0) arg = spawnAngle;
					else arg = 360-spawnAngle;
					spawnY = height+100*(float) Math.cos(Math.toRadians(arg));
					break;
				default:
					// Left edge, which also covers case 2: for heading 100, arg is 10 and x ≈ -79;
					// for heading 60, arg is 60 and x = -40.
					spawnY = (float) (Math.random()*(height-200)+100);
					spawnAngle = (float) (Math.random()*70)+55;
					if (spawnAngle<90) arg = spawnAngle;
					else arg = spawnAngle-90;
					spawnX = -((float) Math.cos(Math.toRadians(arg))*80);
					break;
				}
				Debug.print("SPAWNED PLANE " + spawnX + " " + spawnY + " @" + spawnAngle);
				switch (t) {
				case Constants.AIRCRAFT_SLOW:
					this.plane[spawnSlot] = new SmallPlane(this,rokon,spawnSlot,spawnX,spawnY,spawnAngle);
					break;
				case Constants.AIRCRAFT_HELICOPTER:
					this.plane[spawnSlot] = new Helicopter(this,rokon,spawnSlot,spawnX,spawnY,spawnAngle);
					break;
				case Constants.AIRCRAFT_JET:
					this.plane[spawnSlot] = new JetPlane(this,rokon,spawnSlot,spawnX,spawnY,spawnAngle);
					break;
				default:
					this.plane[spawnSlot] = new NormalPlane(this,rokon,spawnSlot,spawnX,spawnY,spawnAngle);
					break;
				}
				// Registering the hotspot is what lets onHotspotTouched select the new plane.
				rokon.addHotspot(this.plane[spawnSlot].hotspot);				
				this.spawnPlaneHook(this.plane[spawnSlot]);
			}
			else continue;
			break;
		}
	}
	private int hazardSlot;

	/**
	 * Stores the hazard in the first empty slot; when every slot is taken the hazard is dropped
	 * and a message is printed.
	 */
	public void createHazard(Hazard hazard) {
		for (this.hazardSlot=0; this.hazardSlot<Constants.MAX_HAZARDS; this.hazardSlot++)
		{
			if (this.hazards[this.hazardSlot]==null)
			{
				this.hazards[this.hazardSlot] = hazard;
				return;
			}
		}
		Debug.print("NO ROOM FOR A NEW HAZARD");
	}
	/**
	 * Clears the first slot equal to this hazard, printing a message when none matches.
	 */
	public void removeHazard(Hazard hazard) {
		try {
			for (this.hazardSlot=0; this.hazardSlot<Constants.MAX_HAZARDS; this.hazardSlot++)
			{
				if (this.hazards[this.hazardSlot]!=null)
				{
					if (this.hazards[this.hazardSlot].equals(hazard))
					{
						this.hazards[this.hazardSlot] = null;
						return;
					}
				}
			}
		} catch (Exception e) {}
		Debug.print("UNABLE TO REMOVE HAZARD");
	}
	public void hazardLoop() {
		try {
			for (this.updateSlot=0; this.updateSlot<Constants.MAX_HAZARDS; this.updateSlot++)
			{
				if (this.hazards[this.updateSlot]!=null)
				{
					this.hazards[this.updateSlot].loop(this);
				}
			}
		} catch (Exception e) {}
	}
	/**
	 * Takes the plane out of play at once: its hotspot is removed, it is marked inactive, and both
	 * its velocity and its path follower's are zeroed. The slot is only freed when the 3000 ms
	 * fade ends, so getPlaneCount still counts the plane while it fades. The callback reaches the
	 * array through the static singletons, reading slot idx at that moment.
	 */
	public void planeCrashed(final Plane plane, final int idx) {
		Debug.print("Destoying t=" + this.updateSlot);
		try {
			rokon.removeHotspot(plane.hotspot);
			this.plane[idx].active = false;
			this.plane[idx].velocity = 0.0f;
			this.plane[idx].pathFollower.velocity = 0.0f;
			this.plane[idx].sprite.stop();
			this.plane[idx].sprite.addModifier(new Fade(3000,1,true, new BasicHandler() {
				@Override
				public void onFinished() {
					FlyingAces.singleton.game.plane[idx].sprite.markForRemoval();
					rokon.removeSprite(Game.singleton.plane[idx].sprite,Constants.PLANE_LAYER);
					rokon.removeSprite(Game.singleton.plane[idx].shadow,Constants.SHADOW_LAYER);
					FlyingAces.singleton.game.plane[idx] = null;
				}
			}));
		} catch (Exception e) {}
	}
	/**
	 * Type 0 puts a balloon at x 100..379, y 360. Type 1 puts a tower at x 50..219, y 140..839.
	 * Type 2 sends geese in from x 530 or x -50, chosen with equal odds, at y 50..269. Other types
	 * spawn nothing.
	 */
	public void spawnHazard(int ht) {
		if (ht==0)
		{
			Balloon balloon = new Balloon((int) ((Math.random()*280)+100),360);
			this.createHazard(balloon);
		}
		else if (ht==1)
		{
			Tower tower = new Tower((int) ((Math.random()*170)+50),(int)((Math.random()*700)+140));
			this.createHazard(tower);
		}
		else if (ht==2)
		{
			if (Math.random()<0.5)
			{
				GeeseLeft gl = new GeeseLeft(530,(int)(Math.random()*220)+50);
				this.createHazard(gl);
			}
			else
			{
				GeeseRight gr = new GeeseRight(-50,(int)(Math.random()*220)+50);
				this.createHazard(gr);
			}
		}
	}
	private int planeCount;
	private int planeCountIndex;
	/**
	 * Valid ids are 0 to 7; any other leaves tex null and the next line throws. The sprite is
	 * centred at x 240 with its bottom edge at y 320 and starts at alpha 0. A 1000 ms fade runs
	 * first; when it ends, a 30000 ms fade starts, and its end removes the sprite.
	 */
	public void showAchievement(int i) {
		Texture tex = null;
		switch (i)
		{
		case 0:
			tex = Textures.Achievements.ProPlayer;
			break;
		case 1:
			tex = Textures.Achievements.ATCLegend;
			break;
		case 2:
			tex = Textures.Achievements.ChopperMad;
			break;
		case 3:
			tex = Textures.Achievements.Survivor;
			break;
		case 4:
			tex = Textures.Achievements.BusyWorker;
			break;
		case 5:
			tex = Textures.Achievements.Trainee;
			break;
		case 6:
			tex = Textures.Achievements.Veteran;
			break;
		case 7:
			tex = Textures.Achievements.FlyingAce;
			break;
		}		


		final Sprite achievementSprite = new Sprite(240-(tex.getWidth()/2),320-tex.getHeight(),tex);
		achievementSprite.setAlpha(0);
		achievementSprite.addModifier(new Fade(1000,1,false, new BasicHandler() {
			@Override
			public void onFinished() {
				try {
					achievementSprite.addModifier(new Fade(30000,1,true, new BasicHandler() {
						@Override
						public void onFinished() {
							try
							{
								achievementSprite.markForRemoval();
								rokon.removeSprite(achievementSprite);
							}
							catch (Exception e) {}
						}
					}));
				} catch (Exception e) {}
			}
		}));
		rokon.addSprite(achievementSprite,Constants.OVERLAY_LAYER);

	}

	/**
	 * Counts the non-null slots, which includes crashed planes still fading out.
	 */
	public int getPlaneCount() {
		this.planeCount = 0;
		for (this.planeCountIndex=0; this.planeCountIndex<Constants.MAX_PLANES; this.planeCountIndex++) {
			if (plane[this.planeCountIndex]!=null) this.planeCount++;
		}
		return this.planeCount;
	}

}
