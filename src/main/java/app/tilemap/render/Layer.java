/*
 * Holds the position, size and visibility shared by Sprite and TileLayer. move shifts by offsets,
 * while setPosition sets absolute values; neither changes the size.
 */
package app.tilemap.render;

/** Base of everything a {@link Backdrop} holds (J2ME Layer): position, size and visibility. */
public abstract class Layer {
    /**
     * Package-private so the subclasses set width and height themselves; nothing here sets them.
     */
    int x, y, width, height;
    boolean visible = true;

    public int getX() { return x; }

    public int getY() { return y; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public void setPosition(int x, int y) { this.x = x; this.y = y; }

    public void move(int dx, int dy) { x += dx; y += dy; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    /** Draws the layer at its position in the current coordinates and clip; nothing when invisible. */
    public abstract void paint(GraphicsContext g);
}
