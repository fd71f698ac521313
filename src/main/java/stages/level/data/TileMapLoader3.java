/*
 * Lays tile-48 ground, raises a stretch and steps, places tile-2 cells and adds pipes last.
 */
package stages.level.data;

import android.content.res.AssetManager;

import java.io.IOException;

/** Stage 5 map (StageFive): 150 x 11, ground from row 8. */
public class TileMapLoader3 extends StageMap {

	public TileMapLoader3(AssetManager am) throws IOException {
		super(am, 11);
	}

	@Override
	void build(byte[][] t) {
		fill(t, 8, 10, 0, 149, 48);
		fill(t, 7, 7, 91, 98, 48);
		// steps up to the tall pipes
		fill(t, 6, 7, 107, 108, 48); fill(t, 6, 7, 114, 114, 48); fill(t, 4, 7, 115, 117, 48);
		put(t, 4, 2, 7, 8, 9);
		put(t, 3, 2, 93, 94, 95, 97);
		// Each shaft runs down to the ground at row 8: the pipe at 118 gets rows 3-7 and the pipe
		// at 70 gets rows 4-7.
		pipe(t, 66, 5); pipe(t, 70, 3); pipe(t, 110, 4); pipe(t, 118, 2);
	}
}
