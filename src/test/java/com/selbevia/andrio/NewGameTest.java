/*
 * Starts the menu, taps the new-game button and checks the path into play. The game screen first
 * enters state 2 and shows the stage and lives texts. It then reaches play on stage counter 1 with
 * an 11-row map and at least one enemy.
 */
package com.selbevia.andrio;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.Surface.class)
public class NewGameTest extends Play {
    @Test
    public void newGameShowsTheIntroThenPlaysStageOne() throws Exception {
        phone.start();
        phone.tap("ID_btn_choi_luon");
        GameView view = (GameView) phone.gameScreen();
        assertEquals(2, view.gameState);
        // The game thread keeps running, so statusText is sampled as fast as possible for three
        // seconds of real time. A set records each text no matter how often it was seen.
        java.util.Set<String> shown = new java.util.HashSet<>();
        // The intro writes each of its texts into statusText just before drawing it.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) shown.add(view.statusText);
        assertTrue(shown.toString(), shown.containsAll(java.util.List.of("Stage 1-1", "x 5")));
        waitFor("the stage in play", 15000, () -> view.gameState == view.playingState);
        assertEquals(1, view.playerData[0]);
        assertEquals(11, view.stage.map.getRows());
        assertFalse(view.enemies.isEmpty());
    }
}
