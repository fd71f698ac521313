package com.selbevia.game;

import app.tilemap.render.GraphicsContext;
import com.selbevia.andrio.LayoutConfig;
import android.graphics.Paint;

public class FrameCounter {
    int count;
    int slot;
    String label;
    int x;
    int y;
    public int finished = 0;
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FrameCounter(int x, int y, String label, int slot) {
        this.label = label;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    /**
     * Draws the label at its world position less the scroll (scrollX, scrollY); finished becomes 1 on the
     * seventh call and never resets.
     */
    public void update(GraphicsContext graphicsContext, int scrollX, int scrollY) {
        this.count++;
        paint.setTextSize(LayoutConfig.textSize);
        graphicsContext.getCanvas().drawText(this.label, this.x - scrollX, this.y - scrollY, paint);
        if (this.count >= 7) {
            this.finished = 1;
        }
    }
}
