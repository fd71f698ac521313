/*
 * Lays tile-48 ground, opens five bottomless pits and raises three blocks. It then places single
 * tile-2 cells and adds no pipes.
 */
package stages.level.data;

import android.content.res.AssetManager;

import java.io.IOException;

/** Stage 7 map (Stage2Layout): 150 x 11, ground from row 8, ledges at rows 5 and 6. */
public class CastleMap extends StageMap {

	public CastleMap(AssetManager am) throws IOException {
		super(am, 11);
	}

	@Override
	void build(byte[][] t) {
		fill(t, 8, 10, 0, 149, 48);
		pit(t, 71, 73, 0); pit(t, 78, 80, 0); pit(t, 85, 87, 0); pit(t, 103, 105, 0); pit(t, 124, 126, 0);
		fill(t, 5, 7, 28, 30, 48); fill(t, 5, 7, 37, 43, 48); fill(t, 6, 7, 53, 62, 48);
		put(t, 4, 2, 10);
		put(t, 2, 2, 60);
		// put runs after the pits, so the cell at column 73 stays above the pit at 71-73.
		put(t, 1, 2, 29, 73);
		put(t, 0, 2, 79);
	}
}
