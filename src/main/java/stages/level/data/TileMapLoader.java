/*
 * Builds the stage from blocks listed as {top row, first column, last column}, each filled with 48
 * down to the bottom row. It then places three tile-2 cells.
 */
package stages.level.data;

import android.content.res.AssetManager;

import java.io.IOException;

/** Stage 3 map (StageThree): 150 x 11, raised blocks over open pits. */
public class TileMapLoader extends StageMap {

	public TileMapLoader(AssetManager am) throws IOException {
		super(am, 11);
	}

	@Override
	void build(byte[][] t) {
		// blocks standing on the bottom row, each {top row, first column, last column}
		int[][] parts = {{8, 0, 11}, {6, 14, 17}, {4, 18, 23}, {5, 27, 31}, {5, 35, 46}, {2, 48, 54},
				{6, 57, 59}, {6, 62, 64}, {6, 67, 69}, {4, 71, 81}, {6, 85, 88}, {6, 91, 94},
				{3, 96, 103}, {0, 104, 105}, {2, 106, 111}, {2, 114, 123}, {8, 124, 149}};
		// Columns in no block stay 0 through every row, so they form bottomless pits, e.g. 12-13
		// and 24-26.
		for (int[] p : parts)
			fill(t, p[0], 10, p[1], p[2], 48);
		// Row 0 at 19-21 sits over the block at 18-23, whose top is row 4.
		put(t, 0, 2, 19, 20, 21);
	}
}
