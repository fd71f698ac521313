/*
 * Starts the app on the menu with every media file given a playable track, then checks the menu
 * screen: six visible buttons, menu music and four preloaded effects. It also checks the default
 * asset folder, the about dialog, the score button's keepAlive, and the exit question from both
 * the button and the back key.
 */
package com.selbevia.andrio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Process;
import android.view.View;
import android.widget.Button;

import com.selbevia.angryboy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSoundPool;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.Surface.class)
public class MenuTest extends Play {
    /** Every media file gets a 10-minute track, so MediaPlayer.create gives a player. */
    @Before
    public void media() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @Test
    public void menuOpensWithSixButtonsMusicEffectsAndProfile() {
        phone.start();
        assertTrue(phone.top() instanceof MenuActivity);
        for (int id : new int[]{R.id.ID_btn_choi_luon, R.id.ID_btn_choi_tiep, R.id.score, R.id.ID_main_btn_about, R.id.sound, R.id.exit}) {
            View b = phone.top().findViewById(id);
            assertTrue(b instanceof Button && b.isShown());
        }
        assertTrue(MenuActivity.music.isPlaying());
        // The four preloaded effects play from the pool under the ids init gave them.
        ShadowSoundPool pool = shadowOf(SoundManager.audioEngine.getSoundPool());
        // Each pair holds the id SoundManager stored for an effect and the raw resource expected
        // to play.
        int[][] preloaded = {{SoundManager.mushroomSound, R.raw.hamushroomnoi}, {SoundManager.pushCoinSound, R.raw.hapush_coinnoi},
                {SoundManager.downStateSound, R.raw.hadownstatenoi}, {SoundManager.itemAppearSound, R.raw.haapearitemnoi}};
        for (int[] p : preloaded) {
            // Playing by the stored id and then finding the resource among the pool's played files
            // shows that the id was bound to that file.
            SoundManager.playSound(p[0], 0, 1);
            assertTrue(pool.wasResourcePlayed(p[1]));
        }
        // 480x320 keeps the default profile (ProfileTest: all three).
        assertEquals("320x480/", LayoutConfig.assetFolder);
    }

    @Test
    public void aboutShowsTheAboutDialog() {
        phone.start();
        phone.tap("ID_main_btn_about");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        // Title and message are compared with the string resources read through the menu activity.
        assertEquals(phone.top().getString(R.string.title_about), shadowOf(d).getTitle().toString());
        assertEquals(phone.top().getString(R.string.message_about), shadowOf(d).getMessage().toString());
        phone.tap("Close");
        assertFalse(d.isShowing());
    }

    @Test
    public void scoreKeepsTheProcessAliveOnTheWayOut() {
        phone.start();
        MenuActivity menu = (MenuActivity) phone.top();
        phone.tap("score");
        // The score button sets keepAlive; with it set, closing every activity leaves the process
        // running and the menu music in place.
        assertTrue(menu.keepAlive);
        phone.closeAll();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertNotNull(MenuActivity.music);
    }

    @Test
    public void exitAndBackAskFirstNoKeepsTheMenuYesEndsIt() {
        phone.start();
        MenuActivity menu = (MenuActivity) phone.top();
        phone.tap("exit");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        phone.tap("No");
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // No dismisses the dialog without finishing the menu.
        assertFalse(menu.isFinishing());
        assertSame(menu, phone.top());
        // The back key raises the same question instead of leaving.
        phone.back();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertSame(menu, phone.top());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        phone.tap("Yes");
        // Yes closes the last activity, kills the process and leaves the static music field null.
        assertNull(phone.top());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(MenuActivity.music);
    }
}
