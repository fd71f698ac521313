/*
 * Checks that the sound button, in the menu and in the game, flips the one shared flag
 * LayoutConfig.soundEnabled. It also checks that the button's drawable, the music player and
 * SoundManager's effects all follow that flag. assertSound runs after each tap, and in the game a
 * held touch makes the player jump so the test can check whether the jump sound plays.
 */
package com.selbevia.andrio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;

import com.selbevia.angryboy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.Surface.class)
public class SoundTest extends Play {
    @Before
    public void media() {
        // Every media source reports a 600000 ms duration, so the music does not end during a
        // test.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /** The sound button's flag, its look, the music and the effects all agree with on. */
    void assertSound(boolean on, MediaPlayer music, int effect, int effectRes) {
        assertEquals(on, LayoutConfig.soundEnabled);
        View button = phone.top().findViewById(R.id.sound);
        int look = on ? R.drawable.noibtn_sound_onha : R.drawable.noibtn_sound_offha;
        assertEquals(look, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals(on, music.isPlaying());
        ShadowSoundPool pool = shadowOf(SoundManager.audioEngine.getSoundPool());
        // The played list is cleared first, so an earlier play of the same resource cannot satisfy
        // the check.
        pool.clearPlayed();
        SoundManager.playSound(effect, effectRes, 2);
        assertEquals(on, pool.wasResourcePlayed(effectRes));
    }

    @Test
    public void menuSoundButtonFlipsSoundMusicAndLook() {
        phone.start();
        assertSound(true, MenuActivity.music, SoundManager.downStateSound, R.raw.hadownstatenoi);
        phone.tap("sound");
        assertSound(false, MenuActivity.music, SoundManager.downStateSound, R.raw.hadownstatenoi);
        phone.tap("sound");
        assertSound(true, MenuActivity.music, SoundManager.downStateSound, R.raw.hadownstatenoi);
    }

    @Test
    public void gameSoundButtonFlipsSoundMusicAndLook() throws Exception {
        GameView view = newGame();
        assertSound(true, GameRunnerActivity.music, 0, R.raw.hastepnoi);
        phone.tap("sound");
        assertSound(false, GameRunnerActivity.music, 0, R.raw.hastepnoi);
        // A jump in play makes no sound now.
        int ground = view.stage.getBody().getY();
        // Pointer 1 held at (324, 256) acts as the jump control, as the wait for a rising player
        // confirms.
        phone.down(1, 324, 256);
        waitFor("a jump", 10000, () -> view.stage.getBody().getY() < ground);
        phone.up(1);
        assertFalse(shadowOf(SoundManager.audioEngine.getSoundPool()).wasResourcePlayed(R.raw.hajumpnoi));
        phone.tap("sound");
        assertSound(true, GameRunnerActivity.music, 0, R.raw.hastepnoi);
        // Held down, jump acts again once the player is back on the ground.
        phone.down(1, 324, 256);
        // With sound on again, the same held touch must now produce the jump sound; the wait ends
        // as soon as the pool reports it.
        waitFor("the jump sound", 10000, () -> shadowOf(SoundManager.audioEngine.getSoundPool()).wasResourcePlayed(R.raw.hajumpnoi));
        phone.up(1);
    }
}
