package stages.level.data;

/** Cell-filling steps shared by the stage maps; every grid is indexed [row][column]. */
final class MapTools {

	/** Sets rows r0..r1 of columns c0..c1 to id. */
	static void fill(byte[][] t, int r0, int r1, int c0, int c1, int id) {
		for (int r = r0; r <= r1; r++)
			for (int c = c0; c <= c1; c++)
				t[r][c] = (byte) id;
	}

	/** Opens columns c0..c1 from top to bottom; the last row gets floor (0 open, 49 lava). */
	static void pit(byte[][] t, int c0, int c1, int floor) {
		fill(t, 0, t.length - 1, c0, c1, 0);
		fill(t, t.length - 1, t.length - 1, c0, c1, floor);
	}

	/** A pipe in columns c and c+1: 12 13 on row top, then 14 15 down to the first filled cell. */
	static void pipe(byte[][] t, int c, int top) {
		t[top][c] = 12;
		t[top][c + 1] = 13;
		for (int r = top + 1; r < t.length && t[r][c] == 0; r++) {
			t[r][c] = 14;
			t[r][c + 1] = 15;
		}
	}

	/** Sets row r to id at each of the given columns. */
	static void put(byte[][] t, int r, int id, int... cols) {
		for (int c : cols)
			t[r][c] = (byte) id;
	}
}
