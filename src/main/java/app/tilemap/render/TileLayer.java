/*
 * Stores a [row][column] grid of tile numbers and maps negative values to static tiles through the
 * animated array. paint works out which cells meet the canvas clip, resolves each cell to a tile
 * and draws that tile's square of the image into its cell. Values with no tile, including
 * undefined animated ones, are skipped rather than rejected.
 */
package app.tilemap.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import java.util.Arrays;

/**
 * J2ME TiledLayer: a grid of cells. 0 is empty, 1..N are the image's tiles cut row-major, and negative
 * values are animated tiles that show the static tile mapped to them.
 */
public class TileLayer extends Layer {
    private final Bitmap image;
    /**
     * Integer division, so partial tiles at the image's right or bottom edge are never numbered.
     */
    private final int tileWidth, tileHeight, tilesPerRow, tileCount;
    private final int[][] cells;
    /**
     * Slot k holds the static tile shown for animated value -(k + 1).
     */
    private int[] animated = new int[0];
    /**
     * Reused for every cell drawn instead of allocating two rects per cell.
     */
    private final Rect src = new Rect(), dst = new Rect();

    public TileLayer(int columns, int rows, Bitmap image, int tileWidth, int tileHeight) {
        this.image = image;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        tilesPerRow = image.getWidth() / tileWidth;
        tileCount = tilesPerRow * (image.getHeight() / tileHeight);
        // Indexed [row][column], the opposite order to setCell's arguments.
        cells = new int[rows][columns];
        width = columns * tileWidth;
        height = rows * tileHeight;
    }

    /** Stores the value as given; values with no tile are skipped when painting. */
    public void setCell(int column, int row, int tile) { cells[row][column] = tile; }

    public int getCell(int column, int row) { return cells[row][column]; }

    /** Creates an animated tile showing staticTile and returns its index: -1, -2, ... */
    public int addCustomTile(int staticTile) {
        // Grows by one slot per call: the first call returns -1, the second -2.
        animated = Arrays.copyOf(animated, animated.length + 1);
        animated[animated.length - 1] = staticTile;
        return -animated.length;
    }

    /**
     * -1 maps to slot 0; a value with no slot throws ArrayIndexOutOfBoundsException.
     */
    public void setCustomTile(int animatedTile, int staticTile) { animated[-animatedTile - 1] = staticTile; }

    public int getCellWidth() { return tileWidth; }

    public int getCellHeight() { return tileHeight; }

    /**
     * Reads the first row's length, so a layer with zero rows throws here.
     */
    public int getColumns() { return cells[0].length; }

    public int getRows() { return cells.length; }

    /** Paints only the cells that meet the current clip. */
    @Override
    public void paint(GraphicsContext g) {
        Canvas canvas = g.getCanvas();
        Rect clip = new Rect();
        // getClipBounds returns false for an empty clip, and then nothing is painted.
        if (!visible || !canvas.getClipBounds(clip)) return;
        // The clip's right edge is exclusive, hence the -1. With x -20, 16 px tiles and clip
        // 0..320: c0 = floorDiv(20, 16) = 1 and c1 = floorDiv(339, 16) = 21. floorDiv keeps
        // offsets left of the layer negative, and max clamps them to 0.
        int c0 = Math.max(0, Math.floorDiv(clip.left - x, tileWidth)), c1 = Math.min(getColumns() - 1, Math.floorDiv(clip.right - 1 - x, tileWidth));
        int r0 = Math.max(0, Math.floorDiv(clip.top - y, tileHeight)), r1 = Math.min(getRows() - 1, Math.floorDiv(clip.bottom - 1 - y, tileHeight));
        for (int r = r0; r <= r1; r++) {
            for (int c = c0; c <= c1; c++) {
                int tile = cells[r][c];
                // An animated value with no slot resolves to 0 and is skipped.
                if (tile < 0) tile = -tile <= animated.length ? animated[-tile - 1] : 0;
                if (tile < 1 || tile > tileCount) continue;
                // Tiles are numbered from 1: tile 5 with 4 tiles per row sits at column 0, row 1
                // of the image.
                int sx = (tile - 1) % tilesPerRow * tileWidth, sy = (tile - 1) / tilesPerRow * tileHeight;
                src.set(sx, sy, sx + tileWidth, sy + tileHeight);
                dst.set(x + c * tileWidth, y + r * tileHeight, x + (c + 1) * tileWidth, y + (r + 1) * tileHeight);
                canvas.drawBitmap(image, src, dst, null);
            }
        }
    }
}
