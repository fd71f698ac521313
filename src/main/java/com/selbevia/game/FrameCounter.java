package com.selbevia.game;

import app.tilemap.render.GraphicsContext;

public class FrameCounter {
    int count;
    int slot;
    String label;
    int x;
    int y;
    public int finished = 0;

    public FrameCounter(int x, int y, String label, int slot) {
        this.label = label;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    /**
     * Only counts calls; finished becomes 1 on the seventh call and never resets.
     */
    public void update(GraphicsContext graphicsContext, int x, int y) {
        this.count++;
        if (this.count >= 7) {
            this.finished = 1;
        }
    }
}
