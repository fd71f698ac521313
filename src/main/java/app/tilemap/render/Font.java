/*
 * Holds face, style and size, and builds one anti-aliased Paint from them the first time getWidth
 * runs; later calls reuse it.
 */
package app.tilemap.render;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * J2ME Font. Face 0 system, 32 monospace, 64 proportional; style bits 1 bold, 2 italic, 4 underline;
 * size is the text size in px. The Paint is built on first use, so creating one needs no Context.
 */
public class Font {
    private final int face, style, size;
    private Paint paint;

    private Font(int face, int style, int size) {
        this.face = face;
        this.style = style;
        this.size = size;
    }

    public static Font create(int face, int style, int size) { return new Font(face, style, size); }

    /** Advance of one character ("0") in px. */
    public int getWidth() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(size);
            // Any face other than 32 or 64 falls back to the default typeface. style & 3 passes
            // bits 1 and 2 on as Typeface BOLD, ITALIC or BOLD_ITALIC.
            paint.setTypeface(Typeface.create(face == 32 ? Typeface.MONOSPACE : face == 64 ? Typeface.SANS_SERIF : Typeface.DEFAULT, style & 3));
            paint.setUnderlineText((style & 4) != 0);
        }
        // Rounded to the nearest pixel.
        return Math.round(paint.measureText("0"));
    }
}
