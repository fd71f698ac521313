/*
 * Touches the running game's screen with two pointers to check that the joystick side walks the
 * player and that the buttons jump and, at power 3, fire.
 */
package com.selbevia.andrio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import app.tilemap.render.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.Surface.class)
public class GamePlayTest extends Play {
    @Test
    public void joystickMovesTheButtonsJumpAndFire() throws Exception {
        GameView view = newGame();
        Sprite body = view.stage.getBody();
        int x = body.getX(), ground = body.getY();
        // Pointer 0 at x 120 walks right and at x 20 walks left; pointer 1 at (324, 256) jumps.
        phone.down(0, 120, 195);
        waitFor("a walk right", 5000, () -> body.getX() > x + 40);
        phone.up(0);
        int right = body.getX();
        phone.down(0, 20, 195);
        waitFor("a walk left", 5000, () -> body.getX() < right - 20);
        phone.up(0);
        phone.down(1, 324, 256);
        assertEquals("a button alone points the joystick nowhere", 0, ((VirtualJoystick) shadowOf(view).getOnTouchListener()).getDirection());
        waitFor("a jump", 5000, () -> body.getY() < ground - 48);
        phone.up(1);
        // The landing is checked as the exact starting y, so the player ends on the same ground it
        // left.
        waitFor("the landing on the tiles", 5000, () -> body.getY() == ground);
        // Power is written straight into playerData[4] so the second button fires.
        view.playerData[4] = 3;
        phone.down(1, 420, 256);
        waitFor("a shot", 5000, () -> !view.stage.projectiles.isEmpty());
        phone.up(1);
    }
}
