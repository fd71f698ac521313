/*
 * Covers counter 14 in two ways. World ticks give exact swim movement and drive the fish, waves
 * and bubbles, while inStage runs the game thread to produce a painted frame. Private GameView
 * members are read through reflection (field, spawnEnemies), so renaming them breaks these tests
 * at run time rather than at compile time.
 */
package com.selbevia.andrio;

import static com.selbevia.andrio.StageRulesTest.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.tilemap.render.GraphicsContext;
import app.tilemap.render.Sprite;
import app.tilemap.render.TileLayer;
import com.selbevia.actor.Entity;
import com.selbevia.entity.SpriteEmitter;
import com.selbevia.entity.Walker;
import com.selbevia.game.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import phone.Phone;

/** Stage 14 (counter % 16 == 14): swimming, the fish that run() keeps sending, the wave band and the bubbles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.Surface.class)
public class UnderwaterTest extends Play {

    /**
     * Reads a private GameView field by name; a missing name throws NoSuchFieldException.
     */
    static Object field(GameView v, String name) throws Exception {
        Field f = GameView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(v);
    }

    @Test
    public void thePlayerSwimsAndSinks() throws Exception {
        World w = new World(14);
        Stage s = w.view.stage;
        Sprite p = s.getBody();
        w.tick(3);
        int y = p.getY();
        // In water the jump input swims the player upwards.
        s.setAuxValue(1);
        w.tick(10);
        s.setAuxValue(0);
        assertTrue("jump swims up: " + (y - p.getY()), y - p.getY() >= 30);
        y = p.getY();
        w.tick(5);
        assertTrue("then it sinks slowly: " + (p.getY() - y), p.getY() > y && p.getY() - y <= 12);
        y = p.getY();
        // setOffsetX(1) works as the down input here, making the player sink faster.
        s.setOffsetX(1);
        w.tick(5);
        s.setOffsetX(0);
        assertTrue("down sinks faster: " + (p.getY() - y), p.getY() - y > 20);
        w.tick(60);
        // 60 more ticks reach the seabed, whose top is row 12, at 288 px.
        assertEquals("down to the seabed", 12 * 24, p.getY() + p.getHeight());
        assertEquals(0, s.getPhase());
    }

    @Test
    public void aFrameInPlayShowsTheWorldOverTheBackground() throws Exception {
        GameView view = inStage(14);
        phone.pass(300);
        Bitmap shot = phone.screen(), background = (Bitmap) field(view, "background");
        int drawn = 0;
        // Only rows 100 and below are compared with the background; more than 1000 differing
        // pixels counts as the world having been drawn.
        for (int y = 100; y < 320; y++) for (int x = 0; x < 480; x++) if (shot.getPixel(x, y) != background.getPixel(x, y)) drawn++;
        assertTrue("tiles, player and joystick over the background: " + drawn, drawn > 1000);
    }

    @Test
    public void fishKeepComingAndTheWavesAndBubblesShow() throws Exception {
        World w = new World(14);
        w.view.stage.getBody().setVisible(false);
        Method spawn = GameView.class.getDeclaredMethod("spawnEnemies");
        spawn.setAccessible(true);
        Set<Object> fish = new HashSet<>();
        Entity one = null;
        int x = 0;
        for (int i = 0; i < 300; i++) {
            // spawnEnemies is invoked before each tick, because World.tick never spawns anything
            // itself.
            spawn.invoke(w.view);
            w.tick(1);
            // Collects each fish once, and keeps the first one with its starting X to check later
            // that it moved left and was removed.
            for (Object o : w.view.enemies) if (o instanceof Walker && fish.add(o) && one == null) x = (one = (Entity) o).getBody().getX();
        }
        assertTrue("fish keep coming: " + fish.size(), fish.size() >= 6);
        assertTrue("and swim by", one.getBody().getX() < x && !w.view.enemies.contains(one));

        TileLayer[] band = (TileLayer[]) field(w.view, "waveLayers");
        assertEquals("three wave layers", 3, band.length);
        // Each wave layer is 640 px wide, wider than the 480 px screen.
        for (TileLayer l : band) assertEquals(640, l.getWidth());
        Bitmap shot = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        GraphicsContext g = new GraphicsContext(new Canvas(shot));
        SpriteEmitter bubbles = (SpriteEmitter) field(w.view, "spriteEmitter");
        // Thirty render calls at (240, 300) let the bubbles rise; the check looks for any painted
        // pixel in a box above that point.
        for (int i = 0; i < 30; i++) bubbles.render(g, 240, 300, 0, 0);
        boolean risen = false;
        // A new ARGB_8888 bitmap starts fully transparent, so any non-zero pixel was painted by
        // the emitter.
        for (int y = 150; y < 260; y++) for (int c = 220; c < 260; c++) risen |= shot.getPixel(c, y) != 0;
        assertTrue("bubbles rise from where they start", risen);
    }
}
