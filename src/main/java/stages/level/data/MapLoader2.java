/*
 * Lays tile-47 ground, cuts pits with 49 at the bottom, and opens a shallow dip near the end. It
 * then places tile-2 cells and adds pipes last.
 */
package stages.level.data;

import android.content.res.AssetManager;

import java.io.IOException;

/** Stage 12 map (LevelLayoutOne): 150 x 11, lava ground from row 8, boss pit 125-130. */
public class MapLoader2 extends StageMap {

	public MapLoader2(AssetManager am) throws IOException {
		super(am, 11);
	}

	@Override
	void build(byte[][] t) {
		fill(t, 8, 10, 0, 149, 47);
		pit(t, 12, 14, 49); pit(t, 24, 26, 49); pit(t, 33, 35, 49); pit(t, 44, 46, 49); pit(t, 59, 61, 49);
		// Column 122 keeps its ground between the last two pits.
		pit(t, 71, 73, 49); pit(t, 83, 85, 49); pit(t, 105, 107, 49); pit(t, 120, 121, 49); pit(t, 123, 124, 49);
		// Clears rows 8-9 only, so row 10 keeps its 47 as the dip's floor.
		fill(t, 8, 9, 125, 130, 0);
		put(t, 4, 2, 16, 17, 18);
		// pipe(t, 50, 6) gets a shaft in row 7 only, above the ground at row 8.
		pipe(t, 50, 6); pipe(t, 77, 5); pipe(t, 89, 5);
	}
}
