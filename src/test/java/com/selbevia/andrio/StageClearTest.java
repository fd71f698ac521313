/*
 * Plays stage 1 to its end on the real game thread. The player is moved near the finish and held
 * right until the finish walk starts. The test then checks the stage counter, the next intro's
 * text, a newly loaded map with the player back near its start, and the saved player table.
 */
package com.selbevia.andrio;

import static org.junit.Assert.*;

import app.tilemap.render.TileLayer;
import gamelib.core.storage.SaveStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.Surface.class)
public class StageClearTest extends Play {
    /** The texts the intro draws, caught until the stage is in play (the intro sets each just before drawing it). */
    static Set<String> introTexts(GameView view) {
        Set<String> shown = new HashSet<>();
        // Runs for at most 20 s of real time and stops early once the stage is in play, so it
        // cannot hang if the intro never ends.
        for (long end = System.currentTimeMillis() + 20000; view.gameState != view.playingState && System.currentTimeMillis() < end; ) {
            shown.add(view.statusText);
        }
        return shown;
    }

    @Test
    public void clearingStageOneWalksOnSavesAndIntroducesStageTwo() throws Exception {
        GameView view = newGame();
        TileLayer stageOne = view.stage.map;
        // Near the end of stage 1 (the finish lies past column 135), then right on the joystick.
        view.stage.getBody().setPosition(132 * view.tileWidth, view.stage.getBody().getY());
        phone.down(0, 120, 195);
        waitFor("the finish walk", 10000, () -> view.stage.getPhase() == 1);
        assertTrue(view.stage.getBody().getX() >= (LayoutConfig.goalColumn + 5) * view.tileWidth);
        phone.up(0);
        waitFor("the next intro", 10000, () -> view.gameState == 2);
        assertEquals(2, view.playerData[0]);
        assertTrue(introTexts(view).contains("Stage 1-2"));
        waitFor("stage 2 in play", 15000, () -> view.gameState == view.playingState);
        assertNotSame(stageOne, view.stage.map);
        assertTrue(view.stage.getBody().getX() < 5 * view.tileWidth);
        // The table is read back under the key the game saves it with; element 0 is the stage
        // counter.
        assertEquals(2, ((int[]) SaveStorage.load("123456", view.getContext()))[0]);
    }
}
