/*
 * Builds the stage's grid in order: seabed, a gap in it, a raised block, single tile-2 cells, then
 * pipes. The pipes come last because each shaft grows down until it meets a filled cell.
 */
package stages.level.data;

import android.content.res.AssetManager;

import java.io.IOException;

/** Stage 14 map (LevelLayoutThree, underwater): 150 x 15, seabed from row 12. */
public class CastleLevel2 extends StageMap {

	public CastleLevel2(AssetManager am) throws IOException {
		super(am, 15);
	}

	@Override
	void build(byte[][] t) {
		fill(t, 12, 14, 0, 149, 48);
		// Clears rows 12-13 at columns 67-73 but keeps row 14 below as a floor. The block at
		// 96-101 stands on the seabed.
		fill(t, 12, 13, 67, 73, 0); fill(t, 8, 11, 96, 101, 48);
		put(t, 2, 2, 51, 68, 70, 72);
		put(t, 3, 2, 113, 117);
		put(t, 6, 2, 69, 70, 71);
		put(t, 7, 2, 7, 9);
		put(t, 8, 2, 51, 113, 117);
		put(t, 10, 2, 68, 72);
		// pipe(t, 98, 6) gets a shaft only in row 7, because the block at 96-101 fills row 8.
		pipe(t, 32, 6); pipe(t, 46, 10); pipe(t, 55, 10); pipe(t, 65, 9); pipe(t, 74, 9); pipe(t, 98, 6); pipe(t, 121, 7);
	}
}
