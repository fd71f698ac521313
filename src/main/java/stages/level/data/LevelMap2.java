/*
 * Lays tile-47 ground and cuts pits with 49 in the bottom row. It then builds steps, places a row
 * of tile-2 cells, and adds pipes last so their shafts stop on the ground.
 */
package stages.level.data;

import android.content.res.AssetManager;

import java.io.IOException;

/** Stage 10 map (Stage5Layout): 150 x 10, lava ground from row 7. */
public class LevelMap2 extends StageMap {

	public LevelMap2(AssetManager am) throws IOException {
		super(am, 10);
	}

	@Override
	void build(byte[][] t) {
		fill(t, 7, 9, 0, 149, 47);
		pit(t, 12, 14, 49); pit(t, 20, 22, 49); pit(t, 29, 31, 49); pit(t, 34, 36, 49);
		// Each pit opens rows 0-8 and leaves 49 in row 9.
		pit(t, 75, 77, 49); pit(t, 91, 93, 49); pit(t, 107, 109, 49); pit(t, 120, 122, 49);
		// steps up to the pipes whose tops are at row 0
		fill(t, 3, 6, 53, 54, 47); fill(t, 1, 6, 55, 56, 47);
		put(t, 3, 2, 16, 17, 64, 65, 66, 82, 84, 86, 99, 101);
		// The pipes at 57 and 59 cover columns 57-60, with shafts in rows 1-6 that stop on the
		// ground in row 7.
		pipe(t, 49, 5); pipe(t, 57, 0); pipe(t, 59, 0); pipe(t, 96, 6); pipe(t, 114, 4);
	}
}
