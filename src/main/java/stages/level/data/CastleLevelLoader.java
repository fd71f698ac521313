/*
 * Lays tile-48 ground, opens bottomless pits, and adds raised blocks and steps. It then places
 * tile-2 cells and ends with pipes, whose shafts stop at the first filled cell below.
 */
package stages.level.data;

import android.content.res.AssetManager;

import java.io.IOException;

/** Stage 6 map (Stage1Layout): 150 x 11, ground from row 8. */
public class CastleLevelLoader extends StageMap {

	public CastleLevelLoader(AssetManager am) throws IOException {
		super(am, 11);
	}

	@Override
	void build(byte[][] t) {
		fill(t, 8, 10, 0, 149, 48);
		// Floor 0 leaves these columns open all the way through the bottom row.
		pit(t, 63, 65, 0); pit(t, 77, 79, 0);
		fill(t, 6, 7, 17, 18, 48); fill(t, 7, 7, 56, 58, 48); fill(t, 6, 7, 120, 123, 48);
		// steps up to the pipe at 111
		fill(t, 6, 7, 105, 106, 48); fill(t, 4, 7, 107, 110, 48);
		put(t, 4, 2, 71, 72, 90, 92, 93, 95);
		put(t, 3, 2, 56, 58);
		put(t, 2, 2, 18, 121, 122);
		// pipe(t, 111, 2) gets a shaft in rows 3-7 beside the steps, stopping at the ground in row
		// 8.
		pipe(t, 5, 5); pipe(t, 12, 5); pipe(t, 31, 6); pipe(t, 111, 2);
	}
}
