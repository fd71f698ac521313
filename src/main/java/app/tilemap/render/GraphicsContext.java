/*
 * Wraps a Canvas with one fill Paint that starts black. Colours set through setColor are made
 * opaque, and fillRect draws with that paint.
 */
package app.tilemap.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** J2ME Graphics over an Android Canvas. */
public class GraphicsContext {
    private final Canvas canvas;
    private final Paint fill = new Paint();
    private Font font;

    public GraphicsContext(Canvas canvas) {
        this.canvas = canvas;
        fill.setColor(Color.BLACK);
    }

    public Canvas getCanvas() { return canvas; }

    /** J2ME ignores the alpha byte: every colour is opaque. */
    public void setColor(int rgb) { fill.setColor(0xFF000000 | rgb); }

    /**
     * Width and height become right and bottom edges: (10, 10, 5, 5) covers 10..15 on both axes.
     */
    public void fillRect(int x, int y, int w, int h) { canvas.drawRect(x, y, x + w, y + h, fill); }

    public void setFont(Font font) { this.font = font; }
}
