/*
 * Lays tile-48 ground, opens one bottomless pit and builds steps and a ledge. It then places
 * tile-1 and tile-2 cells and finishes with pipes.
 */
package stages.level.data;

import android.content.res.AssetManager;

import java.io.IOException;

/** Stage 1 map (StageOne): 150 x 11, ground from row 8. */
public class TileAssets extends StageMap {

	public TileAssets(AssetManager am) throws IOException {
		super(am, 11);
	}

	@Override
	void build(byte[][] t) {
		fill(t, 8, 10, 0, 149, 48);
		pit(t, 113, 115, 0);
		// steps up to the brick runs and the row-4 ledge
		fill(t, 6, 7, 6, 6, 48); fill(t, 6, 7, 48, 48, 48); fill(t, 4, 4, 50, 57, 48);
		// Tile 1 and tile 2 alternate in row 4: columns 8 and 12 get 2 around 9-11 here.
		put(t, 4, 1, 9, 10, 11, 85, 86, 88, 89, 107);
		put(t, 4, 2, 8, 12, 38, 99, 101, 103, 105);
		put(t, 2, 2, 104, 105, 106);
		put(t, 0, 2, 9, 11, 87);
		// Both pipes get a shaft in row 7 only, above the ground at row 8.
		pipe(t, 80, 6); pipe(t, 119, 6);
	}
}
