/*
 * Keeps layers in a list where index 0 is painted last, so it ends up on top. render saves the
 * canvas, clips it to the window and translates it so plane point (viewX, viewY) lands at screen
 * (x, y). It then paints and restores the saved state, leaving the caller's canvas unchanged.
 */
package app.tilemap.render;

import android.graphics.Canvas;
import java.util.ArrayList;

/** J2ME LayerManager: an ordered list of layers (index 0 is top-most, painted last) and a view window. */
public class Backdrop {
    private final ArrayList<Layer> layers = new ArrayList<>();
    /**
     * Until setViewport is called, the window width and height are Integer.MAX_VALUE, so render's
     * clip has no right or bottom limit.
     */
    private int viewX, viewY, viewWidth = Integer.MAX_VALUE, viewHeight = Integer.MAX_VALUE;

    /** Adds the layer at the bottom, removing it first if present. */
    public void append(Layer layer) {
        // Removing first keeps a layer in the list at most once.
        layers.remove(layer);
        layers.add(layer);
    }

    /** Puts the layer at index (0 = top), removing it first if present. */
    public void insert(Layer layer, int index) {
        layers.remove(layer);
        // The index counts positions after the removal; an index past the end throws
        // IndexOutOfBoundsException.
        layers.add(index, layer);
    }

    public void remove(Layer layer) { layers.remove(layer); }

    /** The part of the plane that render shows. */
    public void setViewport(int x, int y, int width, int height) {
        viewX = x;
        viewY = y;
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * Shows the view window with its top-left at (x, y): clips to the window within the current clip,
     * paints the layers bottom to top, then restores the clip and translation.
     */
    public void render(GraphicsContext g, int x, int y) {
        Canvas canvas = g.getCanvas();
        int save = canvas.save();
        // The float casts keep x + Integer.MAX_VALUE from overflowing int.
        canvas.clipRect(x, y, x + (float) viewWidth, y + (float) viewHeight);
        // Viewport at (100, 0) rendered at (10, 20) gives translate(-90, 20), so plane x 100
        // appears at screen x 10.
        canvas.translate(x - viewX, y - viewY);
        for (int i = layers.size() - 1; i >= 0; i--) layers.get(i).paint(g);
        canvas.restoreToCount(save);
    }
}
