/*
 * Loads six sound files into one array and plays them by index, each play method first checking
 * the game's soundOn flag. load must run before any play method, because the array is null until
 * then.
 */
package com.telrora.FlyingAces.Objects;

import com.telrora.FlyingAces.FlyingAces;

import rokon.RokonAudio;
import rokon.SoundFile;

public class Sounds {
	
	public static RokonAudio audio;
	
	public static SoundFile[] landed;
	
	public static void load() {
		audio = new RokonAudio();
		
		// Indexes 0 to 3 are the pops randomPop chooses from, 4 is thunder and 5 is click, and the
		// play methods rely on this order.
		landed = new SoundFile[] {
			audio.createSoundFile("sounds/pop1.wav"),
			audio.createSoundFile("sounds/pop2.wav"),
			audio.createSoundFile("sounds/pop3.wav"),
			audio.createSoundFile("sounds/pop4.wav"),
			audio.createSoundFile("sounds/thunder.wav"),
			audio.createSoundFile("sounds/click.wav")
		};
	}
	
	public static void thunder() {
		if(FlyingAces.singleton.soundOn) landed[4].play();
	}
	
	public static void click() {
		if(FlyingAces.singleton.soundOn) landed[5].play();
	}
	
	public static void randomPop() {
		// `Math.random()*4` lies in [0, 4), so the cast gives 0 to 3 and never reaches thunder or
		// click.
		if(FlyingAces.singleton.soundOn) landed[(int)(Math.random()*4)].play();
	}

}
