/*
 * Wraps an optional MediaPlayer; every method checks for null first, so a Music without a player
 * does nothing and reports not playing.
 */
package gamelib.core.audio;

import android.media.MediaPlayer;

/**
 * One prepared music track. A null player (file missing or unplayable) is silent.
 */
public class Music {
	private final MediaPlayer player;

	/**
	 * Package-private, so instances come from code in gamelib.core.audio such as
	 * AudioEngine.createMusic.
	 */
	Music(MediaPlayer player) {
		this.player = player;
	}

	public void play() {
		if (player != null) {
			player.start();
		}
	}

	/** Pauses and rewinds, so a later play() starts the track again from the beginning. */
	public void stop() {
		if (player != null) {
			// Pauses only when playing; the rewind to 0 happens in either case.
			if (player.isPlaying()) {
				player.pause();
			}
			player.seekTo(0);
		}
	}

	public void setLooping(boolean looping) {
		if (player != null) {
			player.setLooping(looping);
		}
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}
}
