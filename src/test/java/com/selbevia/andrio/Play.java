/*
 * Sets up and tears down the Robolectric environment that every game test here shares, and offers
 * three ways into play. newGame drives the menu to stage 1. inStage sends a running game to
 * another stage counter through a death. World loads a stage on the test thread and advances it
 * frame by frame. Each test starts on a 480x320 landscape screen, and LayoutConfig's public
 * statics are snapshotted before the test and written back after it.
 */
package com.selbevia.andrio;

import android.app.Activity;

import com.selbevia.actor.Entity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import phone.Phone;

/**
 * Base of the game's tests. The app's statics (screen profile, sound flag, saved table) survive
 * from test to test in one sandbox, so they are put back after each test, and every activity that
 * a test opened is closed. The phone stand-in hosts the activities; world() builds a stage without
 * the game thread, for rules that need exact ticks.
 */
public abstract class Play {
    protected final Phone phone = new Phone();
    /**
     * Maps each public static field of LayoutConfig to its value before the test; filled in
     * keepStatics and written back in restoreStatics.
     */
    private final Map<Field, Object> saved = new HashMap<>();

    @Before
    public void keepStatics() throws Exception {
        // Set before anything starts, so the menu picks the 480x320 profile unless a test sets its
        // own qualifiers afterwards, as ProfileTest does.
        RuntimeEnvironment.setQualifiers("w480dp-h320dp-land");
        // getFields returns only public fields, so only public statics are saved and restored.
        for (Field f : LayoutConfig.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers())) saved.put(f, f.get(null));
        }
    }

    @After
    public void restoreStatics() throws Exception {
        // The activities are closed first, and only then are the saved values written back.
        phone.closeAll();
        // The music players are static: none is left to later tests.
        MenuActivity.stopMusic();
        GameRunnerActivity.stopMusic();
        for (Map.Entry<Field, Object> e : saved.entrySet()) e.getKey().set(null, e.getValue());
    }

    /** Lets real time pass until the condition holds; fails after ms milliseconds. */
    protected void waitFor(String what, long ms, BooleanSupplier condition) throws InterruptedException {
        // t adds up the 20 ms handed to phone.pass each round; with ms = 15000 the condition is
        // checked about 750 times before the error.
        for (long t = 0; !condition.getAsBoolean(); t += 20) {
            if (t > ms) throw new AssertionError("timed out waiting for " + what);
            phone.pass(20);
        }
    }

    /** Menu, New game, and the wait until stage 1 is in play; returns the game screen. */
    protected GameView newGame() throws InterruptedException {
        phone.start();
        phone.tap("ID_btn_choi_luon");
        GameView view = (GameView) phone.gameScreen();
        waitFor("the stage in play", 15000, () -> view.gameState == view.playingState);
        return view;
    }

    /** A new game sent to the given stage counter through a death in stage 1's pit; returns once it is in play. */
    protected GameView inStage(int counter) throws InterruptedException {
        GameView view = newGame();
        // The counter goes into the running game's player table, and the death in the pit makes
        // the game reload through the intro with that counter.
        view.playerData[0] = counter;
        GameOverTest.intoThePit(view);
        // Waiting for state 2 first keeps the next wait from returning at once while the old stage
        // is still in play.
        waitFor("the intro", 15000, () -> view.gameState == 2);
        waitFor("stage " + counter + " in play", 15000, () -> view.gameState == view.playingState);
        return view;
    }

    /** A stage loaded as the game loads it, driven tick by tick (no game thread). */
    public static class World {
        public final GameView view;

        public World(int stage) throws Exception {
            // A bare activity only gives GameView a context; no game activity or game thread is
            // started.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            SoundManager.init(activity);
            // As in the game, the player table is LayoutConfig.playerData itself.
            LayoutConfig.playerData = new int[]{stage, 5, 0, 0, 1, 0};
            view = new GameView(activity, LayoutConfig.playerData);
            // The view is not attached to a window, so it is laid out at 480x320 by hand.
            view.layout(0, 0, 480, 320);
            view.startGame();
        }

        /** One frame of play, as GameView.run does it while the stage is in play. */
        public void tick(int frames) {
            for (int f = 0; f < frames; f++) {
                view.stage.update();
                // A nonzero phase skips the enemies for that frame; the tests treat phase 1 as the
                // finish walk and phase 3 as a lost life.
                if (view.stage.getPhase() != 0) continue;
                // The index steps back after each removal, so the element that slides into slot i
                // is not skipped; each finished enemy's body is also taken off the scene.
                for (int i = 0; i < view.enemies.size(); i++) {
                    Entity enemy = (Entity) view.enemies.elementAt(i);
                    enemy.update(view.stage);
                    if (enemy.finishedFlag > 0) {
                        enemy.removeBody(view.scene);
                        view.enemies.removeElementAt(i--);
                    }
                }
            }
        }
    }
}
