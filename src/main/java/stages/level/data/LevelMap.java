/*
 * Lays tile-48 ground and builds steps and ledges above it. It then places tile-2 cells and adds
 * pipes last, so each shaft stops on what is already there.
 */
package stages.level.data;

import android.content.res.AssetManager;

import java.io.IOException;

/** Stage 9 map (Stage4Layout): 150 x 15, ground from row 12, ledges above it. */
public class LevelMap extends StageMap {

	public LevelMap(AssetManager am) throws IOException {
		super(am, 15);
	}

	@Override
	void build(byte[][] t) {
		fill(t, 12, 14, 0, 149, 48);
		// Column 13 rises two rows from the ground; the ledge at 15-20 is in row 8.
		fill(t, 10, 11, 13, 13, 48); fill(t, 8, 8, 15, 20, 48);
		// pipe step, ledges at rows 8, 5 and 2, and the block under the coins
		fill(t, 10, 11, 52, 53, 48); fill(t, 8, 8, 56, 61, 48); fill(t, 5, 5, 63, 65, 48);
		fill(t, 2, 2, 68, 71, 48); fill(t, 10, 11, 73, 77, 48); fill(t, 8, 8, 84, 89, 48);
		put(t, 4, 2, 16, 17, 18, 19);
		put(t, 8, 2, 44);
		put(t, 6, 2, 74, 75, 76);
		// pipe(t, 54, 8) fills rows 9-11 between the steps. The pipe at 101 with top 11 is only a
		// cap, because row 12 below it is ground.
		pipe(t, 54, 8); pipe(t, 101, 11); pipe(t, 105, 9); pipe(t, 109, 11);
	}
}
