/*
 * Plays stage 1's enemies against the player in a World advanced tick by tick: only keeps the
 * chosen enemies and stands them and the player on the ground, and stomp drops the player onto
 * one; the checks read the score from counters[3], the power from counters[4] and death as phase
 * 3.
 */
package com.selbevia.andrio;

import static com.selbevia.andrio.StageRulesTest.*;
import static org.junit.Assert.*;

import app.tilemap.render.Sprite;
import com.selbevia.actor.Entity;
import com.selbevia.actor.enemy.Guard;
import com.selbevia.actor.enemy.Hopper;
import com.selbevia.actor.enemy.Sentry;
import com.selbevia.actor.enemy.Walker;
import com.selbevia.game.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import phone.Phone;

/** Stage 1's enemies against the player, on the flat ground of columns 13-37. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.Surface.class)
public class EnemyRulesTest extends Play {

    /** Stage 1 with only the given enemies left, each put on the ground at the given column. */
    static World only(Class<?>... kinds) throws Exception {
        World w = new World(1);
        List<Object> keep = new java.util.ArrayList<>();
        for (Class<?> k : kinds) {
            // The keep check makes a repeated kind take the next enemy of that kind, so two Hopper
            // arguments give two different enemies.
            Entity e = (Entity) w.view.enemies.stream().filter(o -> k.isInstance(o) && !keep.contains(o)).findFirst().get();
            keep.add(e);
            // At 24 px a column, the first enemy stands at (15 + 15 * 1) * 24 = 720 px and the
            // second at (15 + 15 * 2) * 24 = 1080 px.
            e.getBody().setPosition((15 + 15 * keep.size()) * 24, GROUND - e.getBody().getHeight());
        }
        w.view.enemies.clear();
        w.view.enemies.addAll(keep);
        // The player starts at column 14 with its top 30 px above GROUND; three ticks run before
        // the tests begin.
        w.view.stage.getBody().setPosition(14 * 24, GROUND - 30);
        w.tick(3);
        return w;
    }

    /** Drops the player onto the enemy until the stomp scores, then puts it back on the ground 80 px left of it. */
    static void stomp(World w, Entity e) {
        Stage s = w.view.stage;
        Sprite p = s.getBody(), b = e.getBody();
        int score = s.counters[3];
        // The player falls from 10 px right of the enemy's left edge and 10 px above its top;
        // until waits up to 20 ticks for exactly 200 more points.
        p.setPosition(b.getX() + 10, b.getY() - p.getHeight() - 10);
        until(w, "a stomp", 20, () -> s.counters[3] == score + 200);
        p.setPosition(b.getX() - 80, GROUND - p.getHeight());
        s.resetMovement();
        w.tick(2);
    }

    @Test
    public void aStompKillsButASideTouchHurts() throws Exception {
        World w = only(Hopper.class, Hopper.class);
        Stage s = w.view.stage;
        Entity h = (Entity) w.view.enemies.get(0), h2 = (Entity) w.view.enemies.get(1);
        stomp(w, h);
        until(w, "the stomped enemy goes", 30, () -> !w.view.enemies.contains(h));
        assertEquals(200, s.counters[3]);
        assertEquals("the stomp does not hurt", 1, s.counters[4]);

        s.powerUp();
        w.tick(20);
        Sprite p = s.getBody(), b = h2.getBody();
        // The player's right edge ends 12 px inside the enemy's left edge, which is a side touch
        // at ground level.
        p.setPosition(b.getX() - p.getWidth() + 12, GROUND - p.getHeight());
        w.tick(1);
        assertEquals("a side touch takes the power down", 1, s.counters[4]);
        // Twenty ticks pass before the second touch, which at power 1 ends in phase 3.
        w.tick(20);
        p.setPosition(b.getX() - p.getWidth() + 12, GROUND - p.getHeight());
        until(w, "a side touch when small is death", 60, () -> s.getPhase() == 3);
        assertTrue(w.view.enemies.contains(h2));
    }

    @Test
    public void kickedShellsSlideAndKnockOthersOut() throws Exception {
        for (Class<?> kind : new Class<?>[]{Guard.class, Sentry.class}) {
            World w = only(kind, Hopper.class);
            Stage s = w.view.stage;
            Entity shell = (Entity) w.view.enemies.get(0), victim = (Entity) w.view.enemies.get(1);
            Sprite b = shell.getBody();
            // The victim waits at column 40 during the stomps, then stands 150 px ahead of the
            // still shell for the kick.
            victim.getBody().setPosition(40 * 24, GROUND - 30);
            stomp(w, shell);
            // A Sentry is stomped twice, so at 200 a stomp plus 200 for the knock-out it scores
            // 600, against 400 for a Guard.
            if (kind == Sentry.class) stomp(w, shell);
            int x0 = b.getX();
            w.tick(20);
            assertEquals(kind + " is stunned", x0, b.getX());
            victim.getBody().setPosition(x0 + 150, GROUND - 30);
            s.setMovingRight(1);
            until(w, kind + " kicked", 40, () -> b.getX() > x0 + 20);
            s.setMovingRight(0);
            int x1 = b.getX();
            w.tick(1);
            assertTrue(kind + " slides fast: " + (b.getX() - x1), b.getX() - x1 >= 10);
            until(w, "the shell knocks the enemy out", 60, () -> !w.view.enemies.contains(victim));
            assertEquals(s.counters[3], 200 * (kind == Sentry.class ? 3 : 2));
            assertEquals(0, s.getPhase());
        }
    }

    @Test
    public void fireballsFlyOnlyAtPowerThreeAndKill() throws Exception {
        World w = only(Hopper.class);
        Stage s = w.view.stage;
        Entity h = (Entity) w.view.enemies.get(0);
        // 140 px ahead of the player, on the same ground.
        h.getBody().setPosition(s.getBody().getX() + 140, GROUND - 30);
        s.setFirePressed(1);
        w.tick(1);
        assertTrue("no shot at power 1", s.projectiles.isEmpty());
        s.powerUp();
        s.powerUp();
        assertEquals(3, s.counters[4]);
        // Fire stays pressed across both powerUps, so this tick, at power 3, makes one shot.
        w.tick(1);
        s.setFirePressed(0);
        assertEquals("a shot at power 3", 1, s.projectiles.size());
        until(w, "the shot kills the enemy", 60, () -> !w.view.enemies.contains(h));
        assertEquals(200, s.counters[3]);
        assertEquals(3, s.counters[4]);
    }

    @Test
    public void theBossFallsAfterFiveHitsAndScores() throws Exception {
        World w = new World(4);
        // first comes from StageRulesTest through the static import.
        Walker boss = first(w, Walker.class);
        for (int hit = 0; hit < 5; hit++) boss.takeHit();
        until(w, "the boss falls away", 100, () -> !w.view.enemies.contains(boss));
        assertEquals(100, w.view.stage.counters[3]);
    }
}
