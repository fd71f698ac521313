/*
 * Runs under Robolectric and checks two things: Music made from an unopenable or unplayable file
 * stays silent but callable, and a playable tune can play, stop and play again.
 */
package gamelib.core.audio;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AudioEngineTest {
    final AudioEngine engine = new AudioEngine(Robolectric.buildActivity(Activity.class).setup().get());

    @Test
    public void aFileThatCannotBeOpenedGivesSilentMusic() {
        Music missing = engine.createMusic("no-such-tune.mp3");
        missing.setLooping(true);
        missing.play();
        assertFalse(missing.isPlaying());
        missing.stop();
        // Without media info the shadow player cannot take the file: silent too.
        Music unplayable = engine.createMusic("die.mp3");
        unplayable.play();
        assertFalse(unplayable.isPlaying());
        unplayable.stop();
    }

    @Test
    public void aTunePlaysStopsAndPlaysAgain() {
        // Every data source gets a 60000 ms tune with no preparation delay, so the shadow player
        // can take die.mp3.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Calls in a state where a device's player refuses them throw, as on a device.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        Music die = engine.createMusic("die.mp3");
        assertFalse(die.isPlaying());
        die.play();
        assertTrue(die.isPlaying());
        die.stop();
        assertFalse(die.isPlaying());
        // Starting after stop is an invalid-state call, which ASSERT makes throw. This passes only
        // if the engine brings the player back to a prepared state or uses a new one.
        die.play();
        assertTrue(die.isPlaying());
    }
}
