/*
 * Stands in for the Rokon engine's audio: sounds from the app's assets, handed on to Android's
 * SoundPool.
 */
package rokon;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class RokonAudio {

	@SuppressWarnings("deprecation")
	private final SoundPool soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);

	public SoundFile createSoundFile(String path) {
		try (AssetFileDescriptor file = Rokon.getRokon().activity.getAssets().openFd(path)) {
			return new SoundFile(soundPool, soundPool.load(file, 1));
		} catch (IOException e) {
			throw new IllegalArgumentException("No sound at " + path, e);
		}
	}
}
