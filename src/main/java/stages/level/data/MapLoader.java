/*
 * Lays tile-47 ground and cuts pits with 49 at the bottom. It lays a row of tile 54 back across
 * the widest pit, adds blocks and tile-2 cells, and ends with pipes.
 */
package stages.level.data;

import android.content.res.AssetManager;

import java.io.IOException;

/** Stage 8 map (Stage3Layout): 150 x 15, lava ground from row 12, boss bridge 119-130. */
public class MapLoader extends StageMap {

	public MapLoader(AssetManager am) throws IOException {
		super(am, 15);
	}

	@Override
	void build(byte[][] t) {
		fill(t, 12, 14, 0, 149, 47);
		pit(t, 8, 10, 49); pit(t, 15, 17, 49); pit(t, 21, 23, 49); pit(t, 60, 62, 49); pit(t, 65, 67, 49);
		pit(t, 119, 130, 49);
		// Must come after the pit, which clears these cells. It leaves row 13 open and 49 in row
		// 14 under the tile-54 row.
		fill(t, 12, 12, 119, 130, 54);
		fill(t, 10, 11, 74, 78, 47); fill(t, 10, 11, 90, 100, 47);
		put(t, 8, 2, 11, 13, 41, 42, 53);
		put(t, 6, 2, 75, 76, 77, 93);
		// pipe(t, 28, 10) gets a shaft in row 11 only, above the ground at row 12.
		pipe(t, 28, 10); pipe(t, 96, 9);
	}
}
