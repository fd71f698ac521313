/*
 * Draws one TileLayer at a fixed map position, shifted by the stage scroll. When animate is 1, it
 * also steps the layer's cell (0, 0) through the frames.
 */
package app.level;

import app.tilemap.render.GraphicsContext;
import app.tilemap.render.TileLayer;
import com.selbevia.andrio.GameView;

/**
 * Scenery drawn behind the tiles. x is the left edge and y the foot line, in map pixels. With
 * animate 1 the layer's single cell cycles 1..frames, one step every period-th call.
 */
public class Animator {

	private final TileLayer layer;
	private final int x, y, animate, period, frames;
	private int ticks;
	private int frame = 1;

	public Animator(GameView view, TileLayer layer, int x, int y, int animate, int period, int frames) {
		this.layer = layer;
		this.x = x;
		this.y = y;
		this.animate = animate;
		this.period = period;
		this.frames = frames;
	}

	public void render(GraphicsContext g, GameView view) {
		// The layers are shared between Animators, so cell and position are set before each draw.
		if (animate == 1) {
			// With period 3 and frames 4, the frame changes on calls 3, 6, 9 and 12, going 1, 2,
			// 3, 4 and back to 1; the % frames + 1 keeps it in 1..frames.
			if (++ticks % period == 0)
				frame = frame % frames + 1;
			layer.setCell(0, 0, frame);
		}
		layer.setPosition(x - view.stage.scrollX, y - layer.getHeight() - view.stage.scrollY);
		layer.paint(g);
	}
}
