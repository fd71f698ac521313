/*
 * Exercises Sprite's frame sequences, mirroring transforms, collision checks and image swaps,
 * reading the shown frame back by painting onto small bitmaps with Pixels.paint.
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
public class SpriteTest {
    /** Four 1x1 frames cut row-major from a 2x2 image: 0 red, 1 green, 2 blue, 3 white. */
    private final Sprite sprite = new Sprite(image("rg", "bw"), 1, 1);

    /**
     * Paints the sprite alone on a 1x1 bitmap, so that pixel is the colour of the current frame.
     */
    private int shown() { return paint(sprite, 1, 1).getPixel(0, 0); }

    @Test
    public void frameSequenceDefaultCustomNullAndWrap() {
        assertEquals(4, sprite.getFrameSequenceLength());
        int[] seen = new int[5];
        // The fifth read comes after four nextFrame calls, so the default sequence has wrapped
        // back to frame 0.
        for (int i = 0; i < 5; i++, sprite.nextFrame()) seen[i] = shown();
        assertArrayEquals(new int[] {R, G, B, W, R}, seen);

        // A new sequence restarts at index 0, which holds frame 3, so white shows; setFrame(1)
        // then picks frame 1.
        sprite.setFrameSequence(new int[] {3, 1});
        assertEquals(W, shown());
        sprite.setFrame(1);
        assertEquals(G, shown());
        sprite.nextFrame();
        assertEquals(0, sprite.getFrame());

        // Moving to index 1 first makes the reset to 0 by the null sequence visible; null brings
        // back the default four-frame order.
        sprite.nextFrame();
        sprite.setFrameSequence(null);
        assertEquals(0, sprite.getFrame());
        assertEquals(4, sprite.getFrameSequenceLength());
        assertEquals(R, shown());
    }

    @Test
    public void transformsFlipTheDrawnFrameAroundTheReferencePixel() {
        Sprite s = new Sprite(image("rgww", "bwww"), 2, 2);
        s.setPosition(1, 1);
        // A reference pixel of (1,1) in a 2-wide frame is its centre, so mirroring keeps the
        // top-left x at 1 and the reference x at 1 + 1 = 2.
        s.defineReferencePixel(1, 1);
        s.setTransform(2);
        assertEquals(1, s.getX());
        Bitmap out = paint(s, 4, 4);
        assertArrayEquals(new int[] {G, R, W, B}, new int[] {out.getPixel(1, 1), out.getPixel(2, 1), out.getPixel(1, 2), out.getPixel(2, 2)});
        assertEquals(CLEAR, out.getPixel(0, 1));   // the next frame of the sheet stays hidden
        // Transform 3 reverses both axes: frame 0 now reads w b over g r.
        s.setTransform(3);
        out = paint(s, 4, 4);
        assertArrayEquals(new int[] {W, B, G, R}, new int[] {out.getPixel(1, 1), out.getPixel(2, 1), out.getPixel(1, 2), out.getPixel(2, 2)});
        assertEquals(2, s.getRefPixelX());
    }

    @Test
    public void collisionNeedsOverlapVisibilityAndOpaquePixelsWhenAsked() {
        Sprite left = new Sprite(image("r.", "r."));   // opaque left column
        Sprite right = new Sprite(image("r.", "r."));
        left.defineReferencePixel(1, 1);                // centred: mirroring keeps x
        right.defineReferencePixel(1, 1);
        right.setPosition(1, 0);                        // rects overlap on column 1 only
        assertTrue(left.collidesWith(right, false));
        // With pixel checks, the shared column is left's clear column against right's opaque one,
        // so there is no hit.
        assertFalse(left.collidesWith(right, true));
        right.setTransform(2);                          // its opaque column is now at x = 2
        left.setTransform(2);                           // and this one's at x = 1
        assertFalse(left.collidesWith(right, true));
        right.setTransform(0);
        // Only left is mirrored now, so both opaque columns sit at x = 1.
        assertTrue(left.collidesWith(right, true));

        right.setPosition(2, 0);
        // Rects spanning x 0..1 and 2..3 only touch, which does not count as overlap.
        assertFalse(left.collidesWith(right, false));
        right.setPosition(0, 0);
        right.setVisible(false);
        assertFalse(left.collidesWith(right, false));
        assertFalse(right.collidesWith(left, false));
        assertFalse(left.collidesWith(null, false));
    }

    @Test
    public void setImageKeepsTheSequenceOnlyWhenTheFramesSuffice() {
        sprite.setFrameSequence(new int[] {2, 3});
        sprite.nextFrame();
        // The four-frame image still has frames 2 and 3, so index 1 is kept and shows frame 3,
        // red; the two-frame image lacks them, so the default sequence of length 2 returns at
        // index 0.
        sprite.setImage(image("wbgr"), 1, 1);
        assertEquals(1, sprite.getFrame());
        assertEquals(R, shown());
        sprite.setImage(image("gb"), 1, 1);
        assertEquals(0, sprite.getFrame());
        assertEquals(2, sprite.getFrameSequenceLength());
        assertEquals(G, shown());
    }
}
