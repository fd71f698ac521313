/*
 * Plays a new game through the inherited phone and checks the back key: No dismisses the question
 * and play resumes under the joystick, while Yes ends the run, stops its thread and opens the
 * game-over screen, whose cancel leads to the menu.
 */
package com.selbevia.andrio;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.Surface.class)
public class BackInGameTest extends Play {
    @Test
    public void backAsksNoPlaysOnYesEndsTheGameAndCancelReturnsToTheMenu() throws Exception {
        GameView view = newGame();
        // The game activity is kept so it can be checked as destroyed once the menu opens.
        Activity game = phone.top();
        phone.back();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        phone.tap("No");
        assertFalse(asked.isShowing());
        int x = view.stage.getBody().getX();
        phone.down(0, 120, 195);
        waitFor("play going on", 5000, () -> view.stage.getBody().getX() > x + 20);
        phone.up(0);
        assertEquals(view.playingState, view.gameState);
        // Taken before Yes, so the thread can still be joined after the game ends.
        Thread thread = view.gameThread;
        phone.back();
        phone.tap("Yes");
        waitFor("the game-over screen", 5000, () -> phone.top() instanceof InputNameFail);
        thread.join(5000);
        assertFalse(thread.isAlive());
        phone.tap("btn_cancel");
        assertTrue(phone.top() instanceof MenuActivity);
        assertTrue(game.isDestroyed());
    }
}
