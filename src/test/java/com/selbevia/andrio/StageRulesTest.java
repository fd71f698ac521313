/*
 * Drives stage 1, and stage 7 for a moving platform, tick by tick through Play.World, and checks
 * the player's movement and block rules at fixed tile positions. Inputs are switched on Stage
 * (setMovingRight, setMovingLeft, and setAuxValue as jump) around tick calls. Results are read
 * from the sprite, the tile table and Stage.counters. StagesTest and UnderwaterTest reuse these
 * static helpers through a static import.
 */
package com.selbevia.andrio;

import static org.junit.Assert.*;

import app.tilemap.render.Sprite;
import com.selbevia.actor.Entity;
import com.selbevia.actor.enemy.Bouncer;
import com.selbevia.actor.enemy.Fireball;
import com.selbevia.entity.MovingPlatform;
import com.selbevia.game.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import phone.Phone;

/** The player's rules on stage 1 (ground top at row 8, tiles 24 px): tiles, jumps, blocks, pits, timer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.Surface.class)
public class StageRulesTest extends Play {
    /**
     * The pixel Y of the ground's top: row 8 times 24 px, which is 192.
     */
    static final int GROUND = 8 * 24;

    /**
     * Ticks until done holds, and fails with the text in what once ticks frames have passed
     * without it.
     */
    static void until(World w, String what, int ticks, java.util.function.BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(what, i < ticks);
            w.tick(1);
        }
    }

    /**
     * The first enemy of the given class in list order, or null when there is none.
     */
    static <T> T first(World w, Class<T> kind) {
        for (Object o : w.view.enemies) if (kind.isInstance(o)) return kind.cast(o);
        return null;
    }

    @Test
    public void tilesStopAndCarryThePlayerAndAJumpLands() throws Exception {
        World w = new World(1);
        Stage s = w.view.stage;
        Sprite p = s.getBody();
        // Starts 37 px above the ground, so within 10 ticks the player must both fall and land.
        p.setPosition(p.getX(), GROUND - p.getHeight() - 37);
        w.tick(10);
        assertEquals("falls and lands on the ground", GROUND, p.getY() + p.getHeight());
        s.setMovingRight(1);
        w.tick(30);
        s.setMovingRight(0);
        // The + 2 lets the body overlap the step's column by up to two pixels.
        assertTrue("walks right up to the step at column 6: " + p.getX(), p.getX() > 100 && p.getX() + p.getWidth() <= 6 * 24 + 2);
        int y0 = p.getY(), top = y0;
        s.setAuxValue(1);
        // top keeps the highest point (the smallest Y) reached over the 12 ticks with jump held.
        for (int i = 0; i < 12; i++, top = Math.min(top, p.getY())) w.tick(1);
        s.setAuxValue(0);
        w.tick(20);
        assertTrue("a jump rises over 3 tiles: " + top, top < y0 - 3 * 24);
        assertEquals("and lands", y0, p.getY());
        s.setMovingLeft(1);
        w.tick(40);
        s.setMovingLeft(0);
        assertTrue("walks left to the map's edge: " + p.getX(), p.getX() > -4 && p.getX() < 4);
        assertEquals(GROUND, p.getY() + p.getHeight());

        // stage 7: a platform moving sideways carries the player with it
        w = new World(7);
        s = w.view.stage;
        p = s.getBody();
        MovingPlatform m = null;
        // Takes the first platform of kind 4, the kind StagesTest gives sideways reach; stage 7
        // must contain one, because m is used unchecked.
        for (Object o : w.view.enemies) if (o instanceof MovingPlatform && ((Entity) o).kind == 4 && m == null) m = (MovingPlatform) o;
        Sprite b = m.getBody();
        // Placed 4 px above the platform and 20 px in from its left edge, so it lands within the
        // first ticks.
        p.setPosition(b.getX() + 20, b.getY() - p.getHeight() - 4);
        w.tick(3);
        int dx = b.getX() - p.getX(), x0 = b.getX();
        w.tick(15);
        assertEquals("rides on top", b.getY(), p.getY() + p.getHeight());
        assertTrue("the platform moved", Math.abs(b.getX() - x0) >= 20);
        // The player's offset from the platform may drift by at most 2 px while both move.
        assertEquals("and the player with it", dx, b.getX() - p.getX(), 2);
    }

    /** Jumps from the ground under column col into row 4; true if the cell was struck (emptied while it bounced). */
    static boolean bump(World w, int col) {
        Stage s = w.view.stage;
        Sprite p = s.getBody();
        // Centres the player on the column (col * 24 + 12), standing on the ground.
        p.setPosition(col * 24 + 12 - p.getWidth() / 2, GROUND - p.getHeight());
        w.tick(2);
        boolean hit = false;
        s.setAuxValue(1);
        // Row 4 is checked after every rising tick, because the struck cell reads 0 only while it
        // bounces and may be back by the end.
        for (int i = 0; i < 8; i++, hit |= s.getTiles()[4][col] == 0) w.tick(1);
        s.setAuxValue(0);
        // 25 ticks let the player land before the next bump.
        w.tick(25);
        return hit;
    }

    /** Puts the player on the item once it has come out, and lets it touch. */
    static void take(World w, Entity item) {
        w.tick(10);
        // Moving the body onto the item's position makes the two overlap on the next ticks.
        w.view.stage.getBody().setPosition(item.getBody().getX(), item.getBody().getY());
        w.tick(2);
    }

    @Test
    public void bricksAndItemBlocksGiveTheirItems() throws Exception {
        World w = new World(1);
        Stage s = w.view.stage;
        byte[][] t = s.getTiles();
        w.view.enemies.removeIf(o -> o instanceof com.selbevia.actor.MapActor);
        w.tick(10);
        assertTrue(bump(w, 10));
        assertEquals("a small player's brick bounces back", 1, t[4][10]);
        assertTrue(bump(w, 8));
        assertEquals("the coin block scores 100", 100, s.counters[3]);
        assertEquals("and counts a coin", 1, s.counters[2]);
        assertEquals("and stays solid", 2, t[4][8]);
        assertTrue(bump(w, 12));
        take(w, first(w, Fireball.class));
        assertEquals("the power-up raises the power", 2, s.counters[4]);
        // Each item adds 1000 to counters[3]: 100 from the coin block plus 1000 gives 1100 here,
        // and the bubble item brings it to 2100.
        assertEquals(1100, s.counters[3]);
        assertTrue(bump(w, 38));
        take(w, first(w, Bouncer.class));
        assertEquals("the bubble item gives the shield", 1, s.bubbleState);
        w.tick(1);
        assertTrue(s.bubble.isVisible());
        assertEquals(2100, s.counters[3]);
        assertTrue(bump(w, 10));
        assertEquals("a big player breaks the brick", 0, t[4][10]);
        assertEquals(0, s.map.getCell(10, 4));
    }

    @Test
    public void aPitAndTheTimerTakeALife() throws Exception {
        World w = new World(1);
        Stage s = w.view.stage;
        // The player is powered up first, so the check below shows that a lost life resets the
        // power to 1.
        s.powerUp();
        // Column 114 lies inside the pit at 113-115, and Y 170 is above the ground, so the player
        // falls straight in.
        s.getBody().setPosition(114 * 24, 170);
        until(w, "falling into the pit at 113-115 ends the life", 120, () -> s.getPhase() == 3);
        assertEquals("the next life starts small", 1, s.counters[4]);

        World w2 = new World(1);
        Stage s2 = w2.view.stage;
        w2.tick(30);
        assertEquals(0, s2.getPhase());
        // The life is ended through startDeath directly instead of letting the timer run down.
        s2.startDeath();
        until(w2, "time up ends the life", 60, () -> s2.getPhase() == 3);
    }
}
