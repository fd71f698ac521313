/*
 * Runs the real game loop. A fall into stage 1's pit costs a life, saves the new count at once and
 * replays the intro. Losing the last life shows the game-over picture and then the score screen,
 * whose OK returns to the menu.
 */
package com.selbevia.andrio;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.selbevia.angryboy.R;
import gamelib.core.storage.SaveStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.Surface.class)
public class GameOverTest extends Play {
    /** Drops the player into stage 1's pit (columns 113-115), under the falling platform. */
    static void intoThePit(GameView view) {
        // Puts the player's feet on the top of row 8 at column 114, converting both to pixels with
        // the view's tile size.
        view.stage.getBody().setPosition(114 * view.tileWidth, 8 * view.tileHeight - view.stage.getBody().getHeight());
    }

    @Test
    public void deathsCostLivesThenTheGameOverScreensOkReturnsToTheMenu() throws Exception {
        GameView view = newGame();
        Activity game = phone.top();
        view.playerData[1] = 2;
        intoThePit(view);
        waitFor("the intro again", 15000, () -> view.gameState == 2);
        assertEquals(1, view.playerData[1]);
        // The save already holds the lowered count while the intro runs.
        assertEquals(1, ((int[]) SaveStorage.load("123456", game))[1]);
        assertTrue(StageClearTest.introTexts(view).contains("x 1"));
        waitFor("stage 1 in play again", 15000, () -> view.gameState == view.playingState);
        view.playerData[3] = 700;
        intoThePit(view);
        // The game-over picture shows in the middle of the screen.
        Bitmap over = view.assets.getGameOverBitmap();
        // The picture's centre pixel is compared with the centre of the 480x320 screen, at (240,
        // 160).
        int middle = over.getPixel(over.getWidth() / 2, over.getHeight() / 2);
        waitFor("the game-over picture", 15000, () -> phone.top() == game && phone.screen().getPixel(240, 160) == middle);
        assertEquals(0, view.playerData[1]);
        waitFor("the game-over screen", 10000, () -> phone.top() instanceof InputNameFail);
        assertEquals("High Score: 700", ((TextView) phone.top().findViewById(R.id.tvHighScore)).getText().toString());
        // The 700 set just before the last fall appears as the high score.
        assertEquals("Best Score: 0", ((TextView) phone.top().findViewById(R.id.tvBestScore)).getText().toString());
        phone.tap("btn_ok");
        assertTrue(phone.top() instanceof MenuActivity);
        assertTrue(game.isDestroyed());
    }

    @Test
    public void aLifeLostAfterATripToTheBackgroundBringsTheIntroAgain() throws Exception {
        GameView view = newGame();
        phone.home(300);
        intoThePit(view);
        waitFor("the intro again", 15000, () -> view.gameState == 2);
        waitFor("stage 1 in play again", 15000, () -> view.gameState == view.playingState);
        // One death from a fresh game leaves 4, so the time spent in the background cost no extra
        // life.
        assertEquals(4, view.playerData[1]);
    }
}
