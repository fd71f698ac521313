/*
 * Checks SoundManager inside a running game: effects play from the sound pool, the win and die
 * tunes hold the game until they end, and stopMusic stops only the tune it names.
 */
package com.selbevia.andrio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.selbevia.angryboy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.Surface.class)
public class GameSoundTest extends Play {
    @Test
    public void effectsGoThroughTheSoundPoolAndTheGameWaitsForTheTunes() throws Exception {
        // Every music file lasts 5 s; its end comes when the main looper's clock passes it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        GameView view = newGame();
        int ground = view.stage.getBody().getY();
        phone.down(1, 324, 256);
        // The jump effect is found by its raw resource in the shadow of the engine's SoundPool.
        waitFor("the jump sound", 5000, () -> shadowOf(SoundManager.audioEngine.getSoundPool()).wasResourcePlayed(R.raw.hajumpnoi));
        phone.up(1);
        waitFor("the landing", 5000, () -> view.stage.getBody().getY() == ground);
        // Past the finish line: the win tune starts. The clock stands still (no phone.pass) meanwhile.
        view.stage.getBody().setPosition(136 * view.tileWidth, view.stage.getBody().getY());
        // Real-time sleeps with a 15 s limit wait for phase 1 after the move to column 136.
        long end = System.currentTimeMillis() + 15000;
        while (view.stage.getPhase() != 1 && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue(SoundManager.winMusic.isPlaying());
        Thread.sleep(3000); // twice the 1.5 s that the outcome waits anyway
        // Still playing after 3 s shows that the outcome waits for the tune, not only for its own
        // delay.
        assertEquals("the outcome went on during the win tune", view.playingState, view.gameState);
        // The intro comes only after the 5 s win tune has ended.
        waitFor("the next intro after the tune", 15000, () -> view.gameState == 2);
        assertFalse(SoundManager.winMusic.isPlaying());
        waitFor("stage 2 in play", 15000, () -> view.gameState == view.playingState);
        view.playerData[4] = 0; // hurt at the lowest power: a death
        waitFor("the die tune", 5000, () -> SoundManager.dieMusic.isPlaying());
        waitFor("the intro after the die tune", 20000, () -> view.gameState == 2);
        // Neither tune is still playing once the intro that follows it has begun.
        assertFalse(SoundManager.dieMusic.isPlaying());
    }

    @Test
    public void stopMusicStopsTheTuneItNames() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        phone.start();
        // Both tunes start, so stopping one shows that the other keeps running.
        SoundManager.playMusic(SoundManager.DIE_MUSIC);
        SoundManager.playMusic(SoundManager.WIN_MUSIC);
        SoundManager.stopMusic(SoundManager.DIE_MUSIC);
        assertFalse(SoundManager.dieMusic.isPlaying());
        assertTrue(SoundManager.winMusic.isPlaying());
        SoundManager.stopMusic(SoundManager.WIN_MUSIC);
        assertFalse(SoundManager.winMusic.isPlaying());
    }
}
