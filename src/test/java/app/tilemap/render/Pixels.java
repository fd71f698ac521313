/*
 * Test helpers that turn rows of letters into ARGB_8888 bitmaps, make blank ones, and paint a
 * Layer onto a fresh bitmap so the render tests can read pixels back.
 */
package app.tilemap.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** Builds test images from rows of colour letters and reads pixels back. */
final class Pixels {
    static final int R = 0xFFFF0000, G = 0xFF00FF00, B = 0xFF0000FF, W = 0xFFFFFFFF, CLEAR = 0;

    /** One character per pixel: r g b w, or . for transparent. */
    static Bitmap image(String... rows) {
        // Width is taken from the first row and height from the number of rows.
        Bitmap bitmap = Bitmap.createBitmap(rows[0].length(), rows.length, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < rows.length; y++)
            for (int x = 0; x < rows[y].length(); x++)
                bitmap.setPixel(x, y, new int[] {CLEAR, R, G, B, W}[".rgbw".indexOf(rows[y].charAt(x))]);
        return bitmap;
    }

    static Bitmap blank(int w, int h) { return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); }

    /** Paints the layer onto a fresh w x h bitmap. */
    static Bitmap paint(Layer layer, int w, int h) {
        Bitmap out = blank(w, h);
        layer.paint(new GraphicsContext(new Canvas(out)));
        return out;
    }
}
