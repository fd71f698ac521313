/*
 * Lays tile-47 ground, cuts pits with 49 in the bottom row, and adds raised blocks of 47 on the
 * ground. It then places tile-2 cells and finishes with pipes, which need the filled cells already
 * in place.
 */
package stages.level.data;

import android.content.res.AssetManager;

import java.io.IOException;

/** Stage 15 map (LevelLayoutFour): 150 x 10, lava ground from row 7. */
public class CastleLevel3 extends StageMap {

	public CastleLevel3(AssetManager am) throws IOException {
		super(am, 10);
	}

	@Override
	void build(byte[][] t) {
		fill(t, 7, 9, 0, 149, 47);
		// Each pit opens rows 0-8 of its columns and leaves 49 in row 9.
		pit(t, 20, 22, 49); pit(t, 25, 26, 49); pit(t, 31, 33, 49); pit(t, 42, 43, 49); pit(t, 68, 70, 49);
		pit(t, 112, 113, 49);
		fill(t, 5, 6, 23, 24, 47); fill(t, 4, 6, 27, 30, 47); fill(t, 5, 6, 38, 41, 47); fill(t, 5, 6, 44, 46, 47);
		fill(t, 5, 6, 109, 111, 47); fill(t, 5, 6, 114, 116, 47);
		put(t, 0, 2, 26, 27);
		put(t, 1, 2, 41, 43, 112);
		put(t, 3, 2, 5, 6, 7, 81, 82, 83);
		// pipe(t, 13, 7) writes its cap over the ground in row 7 and gets no shaft, since row 8 is
		// filled. pipe(t, 11, 5) gets a shaft in row 6 only.
		pipe(t, 11, 5); pipe(t, 13, 7); pipe(t, 124, 5);
	}
}
