/*
 * Cuts equal frames row-major from one bitmap and picks the one to show through the sequence and
 * index. It draws that frame through a Matrix built from the TA/TB/TD/TE tables plus offX/offY.
 * Changing the transform keeps the reference pixel where it is on the plane, and transforms 4..7
 * swap width and height. collidesWith first tests the bounding rectangles, then maps each shared
 * pixel back into both frames to compare alpha.
 */
package app.tilemap.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * J2ME Sprite: frames cut row-major from one image, a frame sequence, a reference pixel and the eight
 * J2ME transforms (0 none, 1 mirror+rot180, 2 mirror, 3 rot180, 4 mirror+rot270, 5 rot90, 6 rot270,
 * 7 mirror+rot90).
 */
public class Sprite extends Layer {
    // Transform t maps a frame point (u, v) to (TA*u + TB*v, TD*u + TE*v), shifted back into the frame.
    private static final int[] TA = {1, 1, -1, -1, 0, 0, 0, 0}, TB = {0, 0, 0, 0, 1, -1, 1, -1};
    /**
     * For t 0..3 the 2x2 coefficients are diagonal, and for 4..7 they swap the axes, which is why
     * resize swaps width and height from 4 on. Each one is its own transpose's inverse, which
     * opaqueAt relies on.
     */
    private static final int[] TD = {0, 0, 0, 0, 1, 1, -1, -1}, TE = {1, -1, 1, -1, 0, 0, 0, 0};

    private Bitmap image;
    private int frameWidth, frameHeight, columns, frameCount;
    private int[] sequence; // null = default sequence 0..frameCount-1
    /**
     * index counts positions in the sequence. transform must be 0..7; any other value makes the
     * table lookups throw ArrayIndexOutOfBoundsException.
     */
    private int index, refX, refY, transform;

    /** The whole image is one frame. */
    public Sprite(Bitmap image) { this(image, image.getWidth(), image.getHeight()); }

    public Sprite(Bitmap image, int frameWidth, int frameHeight) { setImage(image, frameWidth, frameHeight); }

    /**
     * J2ME rules: with fewer raw frames than before, the frame index and sequence are reset; otherwise
     * both are kept. The reference pixel definition and the position are kept.
     */
    public void setImage(Bitmap image, int frameWidth, int frameHeight) {
        // On the first call from a constructor oldCount is 0, so nothing is reset.
        int oldCount = frameCount;
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        // Integer division drops partial frames: a 50 px wide image with 16 px frames has 3
        // columns, and the last 2 px are never shown. A frame size of 0 throws
        // ArithmeticException.
        columns = image.getWidth() / frameWidth;
        frameCount = columns * (image.getHeight() / frameHeight);
        if (frameCount < oldCount) {
            sequence = null;
            index = 0;
        }
        resize();
    }

    private void resize() {
        // 16x24 frames under transform 5 give a 24 wide, 16 high sprite.
        width = transform < 4 ? frameWidth : frameHeight;
        height = transform < 4 ? frameHeight : frameWidth;
    }

    /**
     * For each axis that maps negatively, adds that frame extent back so the turned frame lands in
     * 0..width; mirror (t 2) with 16 px frames gives offX 16.
     */
    private int offX() { return (TA[transform] < 0 ? frameWidth : 0) + (TB[transform] < 0 ? frameHeight : 0); }

    private int offY() { return (TD[transform] < 0 ? frameWidth : 0) + (TE[transform] < 0 ? frameHeight : 0); }

    public int getFrameWidth() { return frameWidth; }

    public int getFrameHeight() { return frameHeight; }

    /** Sets the reference pixel in untransformed frame coordinates; the sprite does not move. */
    public void defineReferencePixel(int x, int y) { refX = x; refY = y; }

    /** Where the reference pixel is on the plane (after the transform). */
    public int getRefPixelX() { return x + TA[transform] * refX + TB[transform] * refY + offX(); }

    /**
     * Same mapping with the TD/TE row. Mirror with 16x24 frames and reference (3, 5) gives the
     * pixel at (x - 3 + 16, y + 5) = (x + 13, y + 5).
     */
    public int getRefPixelY() { return y + TD[transform] * refX + TE[transform] * refY + offY(); }

    /** Moves the sprite so that its reference pixel is at (x, y). */
    public void setRefPixelPosition(int x, int y) { move(x - getRefPixelX(), y - getRefPixelY()); }

    /** Absolute transform; the reference pixel stays where it is on the plane. */
    public void setTransform(int transform) {
        // The plane position is read under the old transform before it changes. Going from 0 to 2
        // with x 0, 16 px frames and refX 3: the reference moves from 3 to 13, so the sprite
        // shifts by -10 to x -10 and the reference is back at 3.
        int rx = getRefPixelX(), ry = getRefPixelY();
        this.transform = transform;
        resize();
        setRefPixelPosition(rx, ry);
    }

    /** Uses a copy of the given frame numbers; null restores the default sequence. The index goes back to 0. */
    public void setFrameSequence(int[] sequence) {
        // Entries are not checked here; numbers with no frame are only skipped when drawing.
        this.sequence = sequence == null ? null : sequence.clone();
        index = 0;
    }

    public int getFrameSequenceLength() { return sequence == null ? frameCount : sequence.length; }

    /** Index into the frame sequence (not a raw frame number). */
    public int getFrame() { return index; }

    /**
     * Not range-checked; an index outside the sequence draws nothing, because rawFrame returns -1.
     */
    public void setFrame(int index) { this.index = index; }

    /**
     * Wraps around: length 4 goes 3 then 0. An empty sequence makes the modulo throw
     * ArithmeticException.
     */
    public void nextFrame() { index = (index + 1) % getFrameSequenceLength(); }

    /** Raw frame shown now, or -1 when the index or the frame number has no image. */
    private int rawFrame() {
        if (index < 0 || index >= getFrameSequenceLength()) return -1;
        // With the default sequence the index is the raw frame number; negative sequence entries
        // pass through but are below 0, so draw skips them.
        int f = sequence == null ? index : sequence[index];
        return f < frameCount ? f : -1;
    }

    @Override
    public void paint(GraphicsContext g) { draw(g.getCanvas()); }

    /** Paints the current frame onto a raw canvas, in its current coordinates and clip. */
    public void draw(Canvas canvas) {
        int f = rawFrame(), t = transform;
        if (!visible || f < 0) return;
        // Frame 5 with 3 columns of 16x24 frames starts at sx 32, sy 24.
        int sx = f % columns * frameWidth, sy = f / columns * frameHeight;
        Matrix m = new Matrix();
        // Maps bitmap point (sx + u, sy + v) to (x + offX + TA*u + TB*v, y + offY + TD*u + TE*v),
        // so the frame's corner lands at the sprite's transformed origin.
        m.setValues(new float[] {TA[t], TB[t], x + offX() - TA[t] * sx - TB[t] * sy,
                TD[t], TE[t], y + offY() - TD[t] * sx - TE[t] * sy, 0, 0, 1});
        canvas.save();
        // The matrix places the whole sheet, so only this clip stops neighbouring frames from
        // showing.
        canvas.clipRect(x, y, x + width, y + height);
        canvas.drawBitmap(image, m, null);
        // Undoes the clip added above, leaving the caller's canvas state unchanged.
        canvas.restore();
    }

    /** Whether the pixel (px, py) of the plane is an opaque pixel of the drawn frame. */
    private boolean opaqueAt(int px, int py) {
        int f = rawFrame(), t = transform;
        if (f < 0) return false;
        // doubled coordinates of the pixel centre, mapped back through the transform
        int dx = 2 * (px - x - offX()) + 1, dy = 2 * (py - y - offY()) + 1;
        // The transpose undoes the transform. floorDiv rounds down, so the odd doubled centres
        // fall in the right pixel. Mirror with 16 px frames: px = x + 15 gives dx -1, and u =
        // floorDiv(1, 2) = 0, which is the frame's first column.
        int u = Math.floorDiv(TA[t] * dx + TD[t] * dy, 2), v = Math.floorDiv(TB[t] * dx + TE[t] * dy, 2);
        // The unsigned shift isolates the alpha byte; any non-zero alpha counts as opaque.
        return image.getPixel(f % columns * frameWidth + u, f / columns * frameHeight + v) >>> 24 != 0;
    }

    /**
     * False when either sprite is invisible or other is null. Otherwise the drawn frames must overlap
     * and, with pixelLevel, some overlapping pixel must be opaque in both.
     */
    public boolean collidesWith(Sprite other, boolean pixelLevel) {
        if (other == null || !visible || !other.visible) return false;
        // The two rectangles' intersection; rectangles that only touch edges give left == right
        // and do not collide.
        int left = Math.max(x, other.x), top = Math.max(y, other.y);
        int right = Math.min(x + width, other.x + other.width), bottom = Math.min(y + height, other.y + other.height);
        if (left >= right || top >= bottom) return false;
        if (!pixelLevel) return true;
        // The work grows with the overlap area; the loop stops at the first pixel opaque in both
        // sprites.
        for (int py = top; py < bottom; py++)
            for (int px = left; px < right; px++)
                if (opaqueAt(px, py) && other.opaqueAt(px, py)) return true;
        return false;
    }
}
