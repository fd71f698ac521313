/*
 * Loads two images from the app's assets and lazily builds a fixed 150-by-7 tile layer from
 * hard-coded byte rows. The constructor decodes castle.png into texture and map.png into
 * altTexture. The first getBody call builds the layer with altTexture, fills it cell by cell from
 * the row arrays and keeps it in body. The constructor therefore runs before the layer needs its
 * image.
 */
package app.level;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import app.tilemap.render.TileLayer;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Actor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Uses texture, altTexture, body and tiles without declaring them, so these members come from
 * Actor or one of its supertypes.
 */
public class TileMapLoader2 extends Actor 
{
	public TileMapLoader2(AssetManager am) throws IOException
	{	
		super();
        // Both streams share one try-with-resources, so they are closed in reverse order on exit.
        // If opening map.png throws, castle.png is still closed and the IOException leaves the
        // constructor.
        try (InputStream castle = am.open(LayoutConfig.assetFolder + "castle.png");
                InputStream map = am.open(LayoutConfig.assetFolder + "map.png")) {
            // decodeStream returns null instead of throwing when the data can't be decoded, so
            // texture or altTexture may be null after construction.
            texture = BitmapFactory.decodeStream(castle);
            altTexture = BitmapFactory.decodeStream(map);
        }
	}
	
	@Override
	public TileLayer getBody() {
		// A null body triggers the build; once body is set, later calls skip this block and return
		// the existing layer.
		if (null == body)
		{
			// The layer takes altTexture, the image from map.png, not texture. Its size is passed
			// as 150 then 7, the same column-then-row order the fill loop uses.
			body = new TileLayer(150, 7, altTexture, LayoutConfig.tileWidth, LayoutConfig.tileHeight);
			// Tile ids per row: 7 rows, 150 columns each
			byte[] row0 = new byte[150];
			// Java zero-fills new arrays, so every column not assigned here stays 0 and each row
			// lists only its non-zero columns.
			row0[16] = 1; row0[17] = 2; row0[18] = 1; row0[19] = 1; row0[25] = 1; row0[34] = 1; row0[41] = 2; row0[42] = 2; row0[51] = 1; row0[52] = 1; row0[53] = 2; row0[54] = 1; row0[83] = 34; row0[84] = 35; row0[109] = 2;
			byte[] row1 = new byte[150];
			// Column pairs repeat down the rows: columns 83 and 84 read 34,35 in row0 and 36,37 in
			// rows 1 to 3. Columns 77/78 and 89/90 follow the same pattern starting one row lower.
			row1[59] = 44; row1[60] = 44; row1[61] = 44; row1[69] = 44; row1[72] = 44; row1[77] = 34; row1[78] = 35; row1[83] = 36; row1[84] = 37; row1[89] = 34; row1[90] = 35;
			byte[] row2 = new byte[150];
			row2[47] = 47; row2[48] = 47; row2[49] = 47; row2[55] = 34; row2[56] = 35; row2[77] = 36; row2[78] = 37; row2[83] = 36; row2[84] = 37; row2[89] = 36; row2[90] = 37; row2[101] = 34; row2[102] = 35;
			byte[] row3 = new byte[150];
			row3[47] = 47; row3[48] = 47; row3[49] = 47; row3[55] = 36; row3[56] = 37; row3[77] = 36; row3[78] = 37; row3[83] = 36; row3[84] = 37; row3[89] = 36; row3[90] = 37; row3[101] = 36; row3[102] = 37; row3[133] = 21;
			byte[] row4 = new byte[150];
			// Columns 116 to 130 hold 54 here but stay 0 in row5, so the loop calls setCell(116,
			// 4, 54) and setCell(116, 5, 0).
			row4[0] = 47; row4[1] = 47; row4[2] = 47; row4[3] = 47; row4[4] = 47; row4[5] = 47; row4[6] = 47; row4[7] = 47; row4[8] = 47; row4[9] = 47; row4[10] = 47; row4[15] = 47; row4[16] = 47; row4[17] = 47; row4[18] = 47; row4[19] = 47; row4[20] = 47; row4[24] = 47; row4[25] = 47; row4[26] = 47; row4[27] = 47; row4[32] = 47; row4[33] = 47; row4[34] = 47; row4[35] = 47; row4[40] = 47; row4[41] = 47; row4[42] = 47; row4[43] = 47; row4[47] = 47; row4[48] = 47; row4[49] = 47; row4[50] = 47; row4[51] = 47; row4[52] = 47; row4[53] = 47; row4[54] = 47; row4[55] = 47; row4[56] = 47; row4[64] = 47; row4[65] = 47; row4[66] = 47; row4[67] = 47; row4[75] = 47; row4[76] = 47; row4[77] = 47; row4[78] = 47; row4[79] = 47; row4[80] = 47; row4[81] = 47; row4[82] = 47; row4[83] = 47; row4[84] = 47; row4[85] = 47; row4[86] = 47; row4[87] = 47; row4[88] = 47; row4[89] = 47; row4[90] = 47; row4[91] = 47; row4[92] = 47; row4[93] = 47; row4[94] = 47; row4[99] = 47; row4[100] = 47; row4[101] = 47; row4[102] = 47; row4[103] = 47; row4[107] = 47; row4[108] = 47; row4[109] = 47; row4[110] = 47; row4[111] = 47; row4[112] = 47; row4[113] = 47; row4[114] = 47; row4[115] = 47; row4[116] = 54; row4[117] = 54; row4[118] = 54; row4[119] = 54; row4[120] = 54; row4[121] = 54; row4[122] = 54; row4[123] = 54; row4[124] = 54; row4[125] = 54; row4[126] = 54; row4[127] = 54; row4[128] = 54; row4[129] = 54; row4[130] = 54; row4[131] = 47; row4[132] = 47; row4[133] = 47; row4[134] = 47; row4[135] = 47; row4[136] = 47; row4[137] = 47; row4[138] = 47; row4[139] = 47; row4[140] = 47; row4[141] = 47; row4[142] = 47; row4[143] = 47; row4[144] = 47; row4[145] = 47; row4[146] = 47; row4[147] = 47; row4[148] = 47; row4[149] = 47;
			byte[] row5 = new byte[150];
			row5[0] = 47; row5[1] = 47; row5[2] = 47; row5[3] = 47; row5[4] = 47; row5[5] = 47; row5[6] = 47; row5[7] = 47; row5[8] = 47; row5[9] = 47; row5[16] = 47; row5[17] = 47; row5[18] = 47; row5[19] = 47; row5[24] = 47; row5[25] = 47; row5[26] = 47; row5[27] = 47; row5[32] = 47; row5[33] = 47; row5[34] = 47; row5[35] = 47; row5[40] = 47; row5[41] = 47; row5[42] = 47; row5[43] = 47; row5[47] = 47; row5[48] = 47; row5[49] = 47; row5[50] = 47; row5[51] = 47; row5[52] = 47; row5[53] = 47; row5[54] = 47; row5[55] = 47; row5[56] = 47; row5[64] = 47; row5[65] = 47; row5[66] = 47; row5[67] = 47; row5[75] = 47; row5[76] = 47; row5[77] = 47; row5[78] = 47; row5[79] = 47; row5[80] = 47; row5[81] = 47; row5[82] = 47; row5[83] = 47; row5[84] = 47; row5[85] = 47; row5[86] = 47; row5[87] = 47; row5[88] = 47; row5[89] = 47; row5[90] = 47; row5[91] = 47; row5[92] = 47; row5[93] = 47; row5[94] = 47; row5[99] = 47; row5[100] = 47; row5[101] = 47; row5[102] = 47; row5[103] = 47; row5[107] = 47; row5[108] = 47; row5[109] = 47; row5[110] = 47; row5[111] = 47; row5[112] = 47; row5[113] = 47; row5[114] = 47; row5[115] = 47; row5[131] = 47; row5[132] = 47; row5[133] = 47; row5[134] = 47; row5[135] = 47; row5[136] = 47; row5[137] = 47; row5[138] = 47; row5[139] = 47; row5[140] = 47; row5[141] = 47; row5[142] = 47; row5[143] = 47; row5[144] = 47; row5[145] = 47; row5[146] = 47; row5[147] = 47; row5[148] = 47; row5[149] = 47;
			// As a literal, this row's length is the count of its values. The loop reads columns 0
			// to 149, so a shorter array would throw ArrayIndexOutOfBoundsException when row 6 is
			// filled.
			byte[] row6 = new byte[]{47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 49, 50, 51, 52, 53, 50, 47, 47, 47, 49, 53, 51,
					52, 49, 47, 47, 47, 47, 49, 50, 50, 49, 47, 47, 47, 47, 49, 51, 53, 49, 47, 47, 47, 47, 49, 53, 49,
					47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 49, 50, 49, 50, 52, 49, 49, 47, 47, 47, 47, 49, 50, 49, 50,
					49, 52, 49, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 49, 52,
					52, 49, 47, 47, 47, 47, 47, 49, 51, 51, 47, 47, 47, 47, 47, 47, 47, 47, 47, 50, 49, 50, 49, 50, 50,
					49, 49, 49, 50, 49, 50, 50, 49, 49, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47,
					47, 47, 47};	
			// tiles holds the same row arrays that are copied into the layer.
			tiles = new byte[][]{row0, row1, row2, row3, row4, row5, row6};
			// setCell takes the column first and then the row, so column indexes within a row array
			// and row selects the row.
			for(int row = 0; row < 7; row++)
				for(int column = 0; column < 150; column++)
					body.setCell(column, row, tiles[row][column]);
		}
		// On later calls body is already set, so the same layer comes back without rebuilding the
		// rows.
		return body;
	}
}
