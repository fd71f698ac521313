/*
 * Loads all 16 stage counters in a World and checks each stage's data. The tile table must match
 * the map, item blocks must sit on solid cells, and the walking enemies must reach ground and stay
 * in the map. everyStageCanBeFinished runs a breadth-first search over standing spots with a rough
 * jump model to show a route to column 135. It then checks that holding right and jump from column
 * 128 ends the stage. The last test runs stage 16 on the game thread and checks that a frame
 * covers the whole screen.
 */
package com.selbevia.andrio;

import static com.selbevia.andrio.StageRulesTest.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;

import app.tilemap.render.Sprite;
import com.selbevia.actor.Entity;
import com.selbevia.actor.enemy.Guard;
import com.selbevia.actor.enemy.Hopper;
import com.selbevia.actor.enemy.Walker;
import com.selbevia.entity.MovingPlatform;
import com.selbevia.entity.Rect2;
import com.selbevia.game.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import phone.Phone;

/** All 16 stages as loadStage builds them. The player is hidden where enemies must not touch it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.Surface.class)
public class StagesTest extends Play {
    /**
     * The tile size in pixels on the 480x320 profile, the same 24 StageRulesTest uses.
     */
    static final int T = 24;

    /** Open as MapActor.probeTile sees it; rows above and below the map are open. */
    static boolean open(byte[][] t, int c, int r) {
        if (r < 0 || r >= t.length) return true;
        int v = t[r][c];
        // Empty or negative cells and the ranges 31-33 and 49-53 count as open; every other value
        // blocks.
        return v <= 0 || v >= 31 && v <= 33 || v >= 49 && v <= 53;
    }

    static boolean stands(byte[][] t, Sprite b) {
        // A sprite stands only when its feet lie exactly on a row boundary; e.g. foot 192 gives
        // row 8, while 193 fails the modulo check.
        int foot = b.getY() + b.getHeight(), r = foot / T;
        if (foot % T != 0 || r >= t.length) return false;
        // Samples every 4 px across the width; one solid cell under the feet is enough. A negative
        // x is clamped to column 0.
        for (int x = b.getX(); x < b.getX() + b.getWidth(); x += 4) if (!open(t, Math.max(0, x / T), r)) return true;
        return false;
    }

    @Test
    public void everyStageLoadsWithItsBlocksAndEnemiesOnSolidGround() throws Exception {
        for (int st = 0; st < 16; st++) {
            World w = new World(st);
            Stage s = w.view.stage;
            byte[][] t = s.getTiles();
            // The tile table must be an exact copy of the map layer's cells, row by row.
            assertEquals(st + " rows", s.map.getRows(), t.length);
            for (int r = 0; r < t.length; r++) {
                assertEquals(st + " columns", s.map.getColumns(), t[r].length);
                for (int c = 0; c < t[r].length; c++) assertEquals(st + " cell " + c + "/" + r, s.map.getCell(c, r), t[r][c]);
            }
            for (Object o : w.view.items) {
                Rect2 b = (Rect2) o;
                // Item block rectangles carry the column in x and the row in y.
                assertFalse(st + " item block " + b.x + "/" + b.y + " is solid", open(t, b.x, b.y));
            }
            s.getBody().setVisible(false);
            // Sentries hover until stomped; plants, flames, fish and platforms ignore the tiles.
            Set<Entity> stood = new HashSet<>();
            // An enemy counts once it stands at any of the 200 ticks, since it may walk off a
            // ledge or jump later.
            for (int i = 0; i < 200; i++) {
                w.tick(1);
                for (Object o : w.view.enemies)
                    if ((o instanceof Hopper || o instanceof Guard || o instanceof Walker) && stands(t, ((Entity) o).getBody())) stood.add((Entity) o);
            }
            for (Object o : w.view.enemies) {
                if (!(o instanceof Hopper || o instanceof Guard || o instanceof Walker)) continue;
                Sprite b = ((Entity) o).getBody();
                String e = st + " " + o.getClass().getSimpleName() + " at " + b.getX() / T + "/" + b.getY() / T;
                assertTrue(e + " stood on ground", stood.contains(o));
                // Only enemies still in the list are checked here; any removed during the ticks
                // are not.
                assertTrue(e + " stays in the map", b.isVisible() && b.getY() + b.getHeight() <= t.length * T);
            }
        }
    }

    /** Head room: columns c0..c1 open from row top down to the feet at each end (rows r0, r1). */
    static boolean clear(byte[][] t, int c0, int r0, int c1, int r1) {
        // Head room starts two rows above the higher of the two feet rows.
        int top = Math.min(r0, r1) - 2;
        for (int c = Math.min(c0, c1); c <= Math.max(c0, c1); c++)
            for (int r = top; r < (c == c1 ? r1 : c == c0 ? r0 : top + 2); r++) if (!open(t, c, r)) return false;
        return true;
    }

    /**
     * Walks and jumps from the start: 5 columns across (a 4-column gap), 4 rows up, any fall.
     * g is t plus the moving platforms; only t's tiles block the way. Returns the furthest column.
     */
    static int furthest(byte[][] t, byte[][] g, int c0, int r0, boolean swim) {
        // seen marks landing cells already queued, so each is visited once and the search ends.
        boolean[][] seen = new boolean[t.length][t[0].length];
        ArrayDeque<int[]> todo = new ArrayDeque<>();
        todo.add(new int[]{c0, r0});
        int far = c0;
        while (!todo.isEmpty()) {
            int[] n = todo.poll();
            far = Math.max(far, n[0]);
            // Landings are tried up to 5 columns either side, from 4 rows above down to the
            // bottom, or in every row when swimming.
            for (int c = Math.max(0, n[0] - 5); c <= Math.min(t[0].length - 1, n[0] + 5); c++)
                for (int r = swim ? 0 : Math.max(0, n[1] - 4); r < t.length; r++)
                    if (c != n[0] && !seen[r][c] && !open(g, c, r) && open(t, c, r - 1) && open(t, c, r - 2) && clear(t, n[0], n[1], c, r)) {
                        seen[r][c] = true;
                        todo.add(new int[]{c, r});
                    }
        }
        return far;
    }

    @Test
    public void everyStageCanBeFinished() throws Exception {
        for (int st = 0; st < 16; st++) {
            World w = new World(st);
            Stage s = w.view.stage;
            Sprite p = s.getBody();
            byte[][] t = s.getTiles(), g = new byte[t.length][];
            for (int r = 0; r < t.length; r++) g[r] = t[r].clone();
            // the moving platforms count as ground over the stretch they travel
            for (Object o : w.view.enemies) {
                if (!(o instanceof MovingPlatform)) continue;
                Sprite b = ((Entity) o).getBody();
                // Kind 4 platforms widen their ground by 2 columns each side and kind 2 by 2 rows
                // up and down; 48 is simply a value open() treats as solid.
                int k = ((Entity) o).kind, reach = k == 4 ? 2 : 0, rise = k == 2 ? 2 : 0;
                for (int c = b.getX() / T - reach; c <= (b.getX() + b.getWidth() - 1) / T + reach; c++)
                    for (int r = Math.max(0, b.getY() / T - rise); r <= Math.min(g.length - 1, b.getY() / T + rise); r++) g[r][c] = 48;
            }
            p.setVisible(false);
            // 40 ticks let the hidden player settle onto its start before stands is checked.
            w.tick(40);
            assertTrue(st + " start stands", stands(t, p));
            // The start column comes from the sprite's reference pixel, and the start row is the
            // cell under its feet; swimming applies only to counter 14.
            int far = furthest(t, g, p.getRefPixelX() / T, (p.getY() + p.getHeight()) / T, st == 14);
            assertTrue(st + " a way from the start to column 135 stops at " + far, far >= 135);

            int r = 2;
            while (r < t.length && (open(t, 128, r) || !open(t, 128, r - 1) || !open(t, 128, r - 2))) r++;
            p.setPosition(128 * T, r * T - p.getHeight());
            s.setMovingRight(1);
            s.setAuxValue(1);
            // Stops as soon as the phase leaves 0, after at most 300 ticks.
            for (int i = 0; i < 300 && s.getPhase() == 0; i++) w.tick(1);
            assertEquals(st + " holding right and jump from column 128 ends the stage", 1, s.getPhase());
        }
    }

    @Test
    public void everyFrameOfStage16PaintsTheWholeScreen() throws Exception {
        GameView view = inStage(16);
        // a colour the game never paints, left on the surface from before
        int stale = 0xFF13579B;
        // Paints straight onto the surface before the game thread draws its next frames.
        view.getHolder().lockCanvas().drawColor(stale);
        phone.pass(300);
        Bitmap shot = phone.screen();
        int left = 0;
        // Every pixel still holding the stale colour is one that no frame painted over.
        for (int y = 0; y < shot.getHeight(); y++) for (int x = 0; x < shot.getWidth(); x++) if (shot.getPixel(x, y) == stale) left++;
        assertEquals("pixels the frame left unpainted", 0, left);
    }
}
