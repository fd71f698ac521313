/*
 * Lays tile-47 ground and cuts pits with 49 at the bottom. It refills row 12 of the last pit with
 * tile 54, places tile-2 cells and finishes with pipes.
 */
package stages.level.data;

import android.content.res.AssetManager;

import java.io.IOException;

/** Stage 0 map (LevelLayoutFive): 150 x 15, lava ground from row 12, boss bridge 119-130. */
public class StageLoader extends StageMap {

	public StageLoader(AssetManager am) throws IOException {
		super(am, 15);
	}

	@Override
	void build(byte[][] t) {
		fill(t, 12, 14, 0, 149, 47);
		// flame and platform pits, lava in the last row
		pit(t, 15, 17, 49); pit(t, 21, 23, 49); pit(t, 29, 31, 49); pit(t, 52, 54, 49);
		pit(t, 67, 69, 49); pit(t, 92, 94, 49); pit(t, 119, 130, 49);
		// Runs after the pit so the row of 54 is not cleared; rows 13 and 14 below keep the pit's
		// open cell and 49.
		fill(t, 12, 12, 119, 130, 54);
		put(t, 8, 2, 6, 62, 63);
		// pipe(t, 114, 9) gets a shaft in rows 10-11. The pipes with top 11 are caps only, since
		// row 12 is ground.
		pipe(t, 76, 11); pipe(t, 85, 10); pipe(t, 111, 11); pipe(t, 114, 9); pipe(t, 117, 11);
	}
}
