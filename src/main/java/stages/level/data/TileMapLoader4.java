/*
 * Lays out one stage in the byte grid handed to build: a band across rows 7 to 9 of all 150
 * columns, then gaps, raised blocks, single placed cells and pipes, each written through the
 * StageMap helpers.
 */
package stages.level.data;

import android.content.res.AssetManager;

import java.io.IOException;

/** Stage 13 map (LevelLayoutTwo): 150 x 10, ground from row 7. */
public class TileMapLoader4 extends StageMap {

	public TileMapLoader4(AssetManager am) throws IOException {
		super(am, 10);
	}

	@Override
	void build(byte[][] t) {
		fill(t, 7, 9, 0, 149, 48);
		pit(t, 28, 30, 0); pit(t, 49, 51, 0); pit(t, 54, 56, 0);
		fill(t, 5, 6, 84, 87, 48); fill(t, 6, 6, 93, 95, 48);
		// steps up to the pipes at 103 and 123
		fill(t, 4, 6, 100, 101, 48); fill(t, 5, 6, 120, 121, 48);
		put(t, 3, 2, 21, 67, 68, 112, 115);
		put(t, 2, 2, 94);
		put(t, 1, 2, 85, 86);
		pipe(t, 25, 6); pipe(t, 78, 4); pipe(t, 88, 4); pipe(t, 103, 1); pipe(t, 123, 2);
	}
}
