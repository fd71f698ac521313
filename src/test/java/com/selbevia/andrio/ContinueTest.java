/*
 * Checks the menu's continue button against the save under key "123456": it starts a game only
 * when the saved array's second entry, the lives, is positive, and the store hands back a separate
 * copy of what was saved.
 */
package com.selbevia.andrio;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import gamelib.core.storage.SaveStorage;
import phone.Phone;
import save.score.store.ScoreStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.Surface.class)
public class ContinueTest extends Play {
    /**
     * The application context that the saves are written to and read from.
     */
    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void continueWithLivesLeftStartsAGame() {
        // Index 1 holds 2 lives, so continuing is allowed.
        ScoreStore.save("123456", new int[]{4, 2, 30, 1200, 2, 0}, app);
        phone.start();
        phone.tap("ID_btn_choi_tiep");
        assertTrue(phone.top() instanceof GameRunnerActivity);
    }

    @Test
    public void continueWithoutSaveOrLivesStartsNothing() {
        phone.start();
        MenuActivity menu = (MenuActivity) phone.top();
        phone.tap("ID_btn_choi_tiep");
        assertSame(menu, phone.top());
        for (int lives : new int[]{0, -1}) {
            // Both 0 and -1 lives are refused: the menu stays on top and does not set keepAlive.
            ScoreStore.save("123456", new int[]{3, lives, 0, 700, 1, 0}, app);
            phone.tap("ID_btn_choi_tiep");
            assertSame(menu, phone.top());
            assertFalse(menu.keepAlive);
            // The menu resets only the copy it loaded, not the save.
            assertArrayEquals(new int[]{3, lives, 0, 700, 1, 0}, (int[]) SaveStorage.load("123456", app));
        }
    }

    @Test
    public void storeGivesBackAFreshCopyOfWhatWasSaved() {
        assertNull(SaveStorage.load("123456", app));
        int[] data = {2, 4, 99, 5000, 3, 7};
        ScoreStore.save("123456", data, app);
        int[] loaded = (int[]) SaveStorage.load("123456", app);
        assertArrayEquals(data, loaded);
        // The loaded array is a different object, so changing it below leaves the stored value at
        // 4; a second save replaces the first.
        assertNotSame(data, loaded);
        loaded[1] = 0;
        assertEquals(4, ((int[]) SaveStorage.load("123456", app))[1]);
        ScoreStore.save("123456", new int[]{5, 1, 0, 0, 1, 0}, app);
        assertArrayEquals(new int[]{5, 1, 0, 0, 1, 0}, (int[]) SaveStorage.load("123456", app));
    }
}
