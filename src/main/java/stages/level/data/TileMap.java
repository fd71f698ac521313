/*
 * Lays tile-48 ground with one raised start, opens bottomless pits, and raises or lowers stretches
 * of ground. It then places tile-2 cells and adds one pipe.
 */
package stages.level.data;

import android.content.res.AssetManager;

import java.io.IOException;

/** Stage 11 map (Stage6Layout): 150 x 10, ground from row 7 with raised and sunken steps. */
public class TileMap extends StageMap {

	public TileMap(AssetManager am) throws IOException {
		super(am, 10);
	}

	@Override
	void build(byte[][] t) {
		fill(t, 7, 9, 0, 149, 48);
		fill(t, 6, 6, 0, 6, 48);
		pit(t, 17, 19, 0); pit(t, 22, 24, 0); pit(t, 27, 29, 0); pit(t, 50, 52, 0);
		pit(t, 72, 74, 0); pit(t, 78, 80, 0); pit(t, 84, 86, 0);
		// Clearing row 7 at 88-95 sinks the ground there to rows 8-9.
		fill(t, 4, 6, 33, 39, 48); fill(t, 6, 6, 59, 67, 48); fill(t, 7, 7, 88, 95, 0);
		fill(t, 4, 6, 99, 106, 48); fill(t, 4, 6, 116, 120, 48);
		put(t, 2, 2, 61, 62, 63);
		put(t, 4, 2, 90);
		// pipe(t, 57, 5) gets a shaft in row 6 only, above the ground in row 7.
		pipe(t, 57, 5);
	}
}
