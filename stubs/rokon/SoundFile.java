/*
 * Stands in for the Rokon engine's sound file: one sound loaded into a SoundPool.
 */
package rokon;

import android.media.SoundPool;

public class SoundFile {

	private final SoundPool soundPool;
	private final int soundId;

	SoundFile(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	public void play() {
		soundPool.play(soundId, 1, 1, 0, 0, 1);
	}
}
