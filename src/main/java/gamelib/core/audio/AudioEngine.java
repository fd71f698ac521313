/*
 * Creates one SoundPool for the game's short sounds and builds Music objects from asset files.
 * createMusic opens the asset's file descriptor and hands its offset and length to a new
 * MediaPlayer. It prepares synchronously, then closes the descriptor. On any failure it releases
 * the player and returns a Music with no player.
 */
package gamelib.core.audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * Keeps the game's one SoundPool and opens music files from the assets root.
 */
public class AudioEngine {
	private final Activity activity;
	/**
	 * Arguments are the most streams played at once (10), the music stream type and quality 0.
	 */
	private final SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

	public AudioEngine(Activity activity) {
		this.activity = activity;
	}

	public SoundPool getSoundPool() {
		return soundPool;
	}

	/**
	 * Never null and never throws: a file that cannot be opened or prepared gives a silent Music.
	 */
	public Music createMusic(String assetName) {
		MediaPlayer player = null;
		try {
			player = new MediaPlayer();
			// The name is resolved from the assets root; openFd throws IOException for a missing
			// file, which ends in the silent result.
			AssetFileDescriptor fd = activity.getAssets().openFd(assetName);
			try {
				player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				player.prepare();
			} finally {
				// The player keeps its own copy of the descriptor; a failed close must not silence it.
				try {
					fd.close();
				} catch (Exception e) {
				}
			}
			// The prepared player now belongs to the returned Music.
			return new Music(player);
		} catch (Exception e) {
			if (player != null) {
				// Frees the native player so a failed open does not leave it behind.
				player.release();
			}
			return new Music(null);
		}
	}
}
