/*
 * Checks Backdrop's layer order and view window on a 6x6 bitmap: index 0 paints last, so it ends
 * up on top, and render shifts the chosen plane window to a screen point, clips to it and restores
 * the canvas afterwards.
 */
package app.tilemap.render;

import static app.tilemap.render.Pixels.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackdropTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty backdrop and a
     * fully transparent canvas.
     */
    private final Backdrop backdrop = new Backdrop();
    private final Bitmap out = blank(6, 6);
    private final Canvas canvas = new Canvas(out);
    private final GraphicsContext g = new GraphicsContext(canvas);

    @Test
    public void indexZeroIsPaintedOnTop() {
        Sprite red = new Sprite(image("r")), green = new Sprite(image("gg")), blue = new Sprite(image("b"));
        backdrop.append(red);
        backdrop.append(green);            // below red
        backdrop.render(g, 0, 0);
        assertEquals(R, out.getPixel(0, 0));
        backdrop.insert(blue, 0);
        backdrop.insert(green, 0);         // moved, not duplicated: green, blue, red
        backdrop.render(g, 0, 0);
        assertEquals(G, out.getPixel(0, 0));
        backdrop.remove(green);
        // The earlier renders left colour on the bitmap, so it is cleared first; pixel (1,0) was
        // only ever covered by the two-pixel-wide green.
        out.eraseColor(CLEAR);
        backdrop.render(g, 0, 0);
        assertEquals(B, out.getPixel(0, 0));
        assertEquals(CLEAR, out.getPixel(1, 0));
    }

    @Test
    public void viewWindowIsTranslatedClippedAndRestored() {
        TileLayer floor = new TileLayer(4, 4, image("w"), 1, 1);
        for (int c = 0; c < 4; c++) for (int r = 0; r < 4; r++) floor.setCell(c, r, 1);
        Sprite red = new Sprite(image("r"));
        red.setPosition(2, 1);
        backdrop.append(red);
        backdrop.append(floor);
        backdrop.setViewport(1, 1, 2, 2);  // plane (1..2, 1..2) shows at screen (3..4, 2..3)
        int saves = canvas.getSaveCount();
        backdrop.render(g, 3, 2);
        // Red sits at plane (2,1), so it lands at (2-1+3, 1-1+2) = (4,2), above the floor because
        // it was appended first.
        assertEquals(R, out.getPixel(4, 2));
        assertEquals(W, out.getPixel(3, 3));
        // Screen (5,2) and (3,4) map to plane (3,1) and (1,3), which are floor tiles outside the
        // 2x2 window, so the clip leaves them blank.
        assertEquals(CLEAR, out.getPixel(5, 2));
        assertEquals(CLEAR, out.getPixel(3, 4));
        assertEquals(saves, canvas.getSaveCount());
        assertEquals(new Rect(0, 0, 6, 6), canvas.getClipBounds());
        red.paint(g);                      // later drawing is in screen coordinates again
        assertEquals(R, out.getPixel(2, 1));
    }
}
