/*
 * Checks that GraphicsContext paints a colour given without an alpha byte as opaque, that
 * fillRect's width counts whole pixels from the left edge, and that neither the context nor Font
 * needs a real canvas.
 */
package app.tilemap.render;

import static app.tilemap.render.Pixels.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsContextTest {
    @Test
    public void coloursWithoutAlphaAreOpaque() {
        Bitmap out = blank(4, 1);
        GraphicsContext g = new GraphicsContext(new Canvas(out));
        g.setColor(0x0000FF);
        g.fillRect(0, 0, 2, 1);
        // 0x0000FF has no alpha byte, yet it reads back as opaque blue; a width of 2 covers x 0
        // and 1 only.
        assertEquals(B, out.getPixel(0, 0));
        assertEquals(CLEAR, out.getPixel(2, 0));
    }

    @Test
    public void nullCanvasIsAcceptedAndFontsNeedNoContext() {
        new GraphicsContext(null);
        int small = Font.create(64, 1, 16).getWidth();
        assertTrue(small > 0);
        assertTrue(Font.create(0, 1, 24).getWidth() > small);
    }
}
