/*
 * Base for the stage maps. The constructor decodes castle.png and map.png into texture and
 * altTexture, fields that come from Actor since they are not declared here. getBody builds a
 * 150-column TileLayer over altTexture on first use, lets the subclass fill a zeroed byte grid,
 * and copies every cell into it. fill, pit, pipe and put are the building steps, and their order
 * matters: pipe reads cells that earlier steps wrote.
 */
package stages.level.data;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import app.tilemap.render.TileLayer;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Actor;

import java.io.IOException;
import java.io.InputStream;

/**
 * A stage map in CastleLevel's shape: 150 columns of map.png tiles, built once by getBody() from the
 * [row][column] grid that build() fills, with the cell-filling steps the maps share.
 */
abstract class StageMap extends Actor {
	private final int rows;

	StageMap(AssetManager am, int rows) throws IOException {
		// try-with-resources closes both streams even when the second open or a decode throws.
		try (InputStream castle = am.open(LayoutConfig.assetFolder + "castle.png");
		        InputStream map = am.open(LayoutConfig.assetFolder + "map.png")) {
			texture = BitmapFactory.decodeStream(castle);
			altTexture = BitmapFactory.decodeStream(map);
		}
		this.rows = rows;
	}

	/**
	 * Gets a zeroed [rows][150] grid; writing outside it throws ArrayIndexOutOfBoundsException.
	 */
	abstract void build(byte[][] t);

	@Override
	public TileLayer getBody() {
		// Built once; later calls return the same layer, and tiles keeps the grid it came from.
		if (body == null) {
			body = new TileLayer(150, rows, altTexture, LayoutConfig.tileWidth, LayoutConfig.tileHeight);
			tiles = new byte[rows][150];
			build(tiles);
			for (int r = 0; r < rows; r++)
				for (int c = 0; c < 150; c++)
					body.setCell(c, r, tiles[r][c]);
		}
		return body;
	}

	/** Sets rows r0..r1 of columns c0..c1 to id. */
	static void fill(byte[][] t, int r0, int r1, int c0, int c1, int id) {
		// Both ranges are inclusive; r0 > r1 or c0 > c1 writes nothing.
		for (int r = r0; r <= r1; r++)
			for (int c = c0; c <= c1; c++)
				t[r][c] = (byte) id;
	}

	/** Opens columns c0..c1 from top to bottom; the last row gets floor (0 open, 49 lava). */
	static void pit(byte[][] t, int c0, int c1, int floor) {
		// Clears the whole height first, so the floor write below is what decides the bottom row.
		fill(t, 0, t.length - 1, c0, c1, 0);
		fill(t, t.length - 1, t.length - 1, c0, c1, floor);
	}

	/** A pipe in columns c and c+1: 12 13 on row top, then 14 15 down to the first filled cell. */
	static void pipe(byte[][] t, int c, int top) {
		t[top][c] = 12;
		t[top][c + 1] = 13;
		// Only column c is tested, and the cap is written even over a filled cell. With ground
		// from row 8, top 5 gives the cap in row 5 and shafts in rows 6 and 7.
		for (int r = top + 1; r < t.length && t[r][c] == 0; r++) {
			t[r][c] = 14;
			t[r][c + 1] = 15;
		}
	}

	/** Sets row r to id at each of the given columns. */
	static void put(byte[][] t, int r, int id, int... cols) {
		// Each id is cast to byte, like fill.
		for (int c : cols)
			t[r][c] = (byte) id;
	}
}
