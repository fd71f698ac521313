/*
 * Checks that TileLayer stores any cell value but draws only valid static tiles, and that negative
 * cells draw whichever static tile their animated tile maps to at paint time.
 */
package app.tilemap.render;

import static app.tilemap.render.Pixels.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TileLayerTest {
    /** Tiles 1..4 cut row-major from a 2x2 image: 1 red, 2 green, 3 blue, 4 white; a 4x1 map. */
    private final TileLayer layer = new TileLayer(4, 1, image("rg", "bw"), 1, 1);

    /**
     * The layer is placed at x 1 on a 5-wide bitmap, so map columns 0..3 read from pixels 1..4.
     */
    private int[] row() {
        Bitmap out = paint(layer, 5, 1);
        return new int[] {out.getPixel(1, 0), out.getPixel(2, 0), out.getPixel(3, 0), out.getPixel(4, 0)};
    }

    @Test
    public void cellsKeepAnyValueAndOnlyStaticTilesAreDrawn() {
        layer.setPosition(1, 0);
        layer.setCell(0, 0, 3);
        layer.setCell(1, 0, 99);
        layer.setCell(2, 0, -7);
        layer.setCell(3, 0, 2);
        assertEquals(99, layer.getCell(1, 0));
        assertEquals(-7, layer.getCell(2, 0));
        // 99 is past the four tiles and -7 names no animated tile, so both cells stay blank.
        assertArrayEquals(new int[] {B, CLEAR, CLEAR, G}, row());
    }

    @Test
    public void animatedTilesDrawTheStaticTileMappedToThem() {
        layer.setPosition(1, 0);
        assertEquals(-1, layer.addCustomTile(4));
        assertEquals(-2, layer.addCustomTile(1));
        layer.setCell(0, 0, -1);
        layer.setCell(3, 0, -2);
        assertArrayEquals(new int[] {W, CLEAR, CLEAR, R}, row());
        // Remapping -1 changes every cell that uses it on the next paint.
        layer.setCustomTile(-1, 2);
        assertArrayEquals(new int[] {G, CLEAR, CLEAR, R}, row());
    }
}
