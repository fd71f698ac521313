package app.level;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import app.tilemap.render.TileLayer;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Actor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Actor whose body is a 150-column by 7-row tile layer, filled from fixed per-row tile data the
 * first time it is requested.
 */
public class TileMapLoader2 extends Actor 
{
	public TileMapLoader2(AssetManager am) throws IOException
	{	
		super();
        // am.open throws IOException when an asset is missing, and that exception leaves the
        // constructor.
        try (InputStream castle = am.open(LayoutConfig.assetFolder + "castle.png");
                InputStream map = am.open(LayoutConfig.assetFolder + "map.png")) {
            texture = BitmapFactory.decodeStream(castle);
            altTexture = BitmapFactory.decodeStream(map);
        }
	}
	
	@Override
	public TileLayer getBody() {
		// The layer is built only on the first call; every later call returns the same instance.
		if (null == body)
		{
			// The 150 and 7 must match the row lengths and loop bounds below. The layer draws from
			// altTexture (map.png), not texture.
			body = new TileLayer(150, 7, altTexture, LayoutConfig.iconSizeB, LayoutConfig.iconSizeA);
			// Tile ids per row: 7 rows, 150 columns each
			byte[] d0 = new byte[150];
			// Columns that are never assigned keep the array default 0. Cells are bytes, so a tile
			// id literal above 127 will not compile.
			d0[16] = 1; d0[17] = 2; d0[18] = 1; d0[19] = 1; d0[25] = 1; d0[34] = 1; d0[41] = 2; d0[42] = 2; d0[51] = 1; d0[52] = 1; d0[53] = 2; d0[54] = 1; d0[83] = 34; d0[84] = 35; d0[109] = 2;
			byte[] d1 = new byte[150];
			d1[59] = 44; d1[60] = 44; d1[61] = 44; d1[69] = 44; d1[72] = 44; d1[77] = 34; d1[78] = 35; d1[83] = 36; d1[84] = 37; d1[89] = 34; d1[90] = 35;
			byte[] d2 = new byte[150];
			d2[47] = 47; d2[48] = 47; d2[49] = 47; d2[55] = 34; d2[56] = 35; d2[77] = 36; d2[78] = 37; d2[83] = 36; d2[84] = 37; d2[89] = 36; d2[90] = 37; d2[101] = 34; d2[102] = 35;
			byte[] d3 = new byte[150];
			d3[47] = 47; d3[48] = 47; d3[49] = 47; d3[55] = 36; d3[56] = 37; d3[77] = 36; d3[78] = 37; d3[83] = 36; d3[84] = 37; d3[89] = 36; d3[90] = 37; d3[101] = 36; d3[102] = 37; d3[133] = 21;
			byte[] d4 = new byte[150];
			d4[0] = 47; d4[1] = 47; d4[2] = 47; d4[3] = 47; d4[4] = 47; d4[5] = 47; d4[6] = 47; d4[7] = 47; d4[8] = 47; d4[9] = 47; d4[10] = 47; d4[15] = 47; d4[16] = 47; d4[17] = 47; d4[18] = 47; d4[19] = 47; d4[20] = 47; d4[24] = 47; d4[25] = 47; d4[26] = 47; d4[27] = 47; d4[32] = 47; d4[33] = 47; d4[34] = 47; d4[35] = 47; d4[40] = 47; d4[41] = 47; d4[42] = 47; d4[43] = 47; d4[47] = 47; d4[48] = 47; d4[49] = 47; d4[50] = 47; d4[51] = 47; d4[52] = 47; d4[53] = 47; d4[54] = 47; d4[55] = 47; d4[56] = 47; d4[64] = 47; d4[65] = 47; d4[66] = 47; d4[67] = 47; d4[75] = 47; d4[76] = 47; d4[77] = 47; d4[78] = 47; d4[79] = 47; d4[80] = 47; d4[81] = 47; d4[82] = 47; d4[83] = 47; d4[84] = 47; d4[85] = 47; d4[86] = 47; d4[87] = 47; d4[88] = 47; d4[89] = 47; d4[90] = 47; d4[91] = 47; d4[92] = 47; d4[93] = 47; d4[94] = 47; d4[99] = 47; d4[100] = 47; d4[101] = 47; d4[102] = 47; d4[103] = 47; d4[107] = 47; d4[108] = 47; d4[109] = 47; d4[110] = 47; d4[111] = 47; d4[112] = 47; d4[113] = 47; d4[114] = 47; d4[115] = 47; d4[116] = 54; d4[117] = 54; d4[118] = 54; d4[119] = 54; d4[120] = 54; d4[121] = 54; d4[122] = 54; d4[123] = 54; d4[124] = 54; d4[125] = 54; d4[126] = 54; d4[127] = 54; d4[128] = 54; d4[129] = 54; d4[130] = 54; d4[131] = 47; d4[132] = 47; d4[133] = 47; d4[134] = 47; d4[135] = 47; d4[136] = 47; d4[137] = 47; d4[138] = 47; d4[139] = 47; d4[140] = 47; d4[141] = 47; d4[142] = 47; d4[143] = 47; d4[144] = 47; d4[145] = 47; d4[146] = 47; d4[147] = 47; d4[148] = 47; d4[149] = 47;
			byte[] d5 = new byte[150];
			d5[0] = 47; d5[1] = 47; d5[2] = 47; d5[3] = 47; d5[4] = 47; d5[5] = 47; d5[6] = 47; d5[7] = 47; d5[8] = 47; d5[9] = 47; d5[16] = 47; d5[17] = 47; d5[18] = 47; d5[19] = 47; d5[24] = 47; d5[25] = 47; d5[26] = 47; d5[27] = 47; d5[32] = 47; d5[33] = 47; d5[34] = 47; d5[35] = 47; d5[40] = 47; d5[41] = 47; d5[42] = 47; d5[43] = 47; d5[47] = 47; d5[48] = 47; d5[49] = 47; d5[50] = 47; d5[51] = 47; d5[52] = 47; d5[53] = 47; d5[54] = 47; d5[55] = 47; d5[56] = 47; d5[64] = 47; d5[65] = 47; d5[66] = 47; d5[67] = 47; d5[75] = 47; d5[76] = 47; d5[77] = 47; d5[78] = 47; d5[79] = 47; d5[80] = 47; d5[81] = 47; d5[82] = 47; d5[83] = 47; d5[84] = 47; d5[85] = 47; d5[86] = 47; d5[87] = 47; d5[88] = 47; d5[89] = 47; d5[90] = 47; d5[91] = 47; d5[92] = 47; d5[93] = 47; d5[94] = 47; d5[99] = 47; d5[100] = 47; d5[101] = 47; d5[102] = 47; d5[103] = 47; d5[107] = 47; d5[108] = 47; d5[109] = 47; d5[110] = 47; d5[111] = 47; d5[112] = 47; d5[113] = 47; d5[114] = 47; d5[115] = 47; d5[131] = 47; d5[132] = 47; d5[133] = 47; d5[134] = 47; d5[135] = 47; d5[136] = 47; d5[137] = 47; d5[138] = 47; d5[139] = 47; d5[140] = 47; d5[141] = 47; d5[142] = 47; d5[143] = 47; d5[144] = 47; d5[145] = 47; d5[146] = 47; d5[147] = 47; d5[148] = 47; d5[149] = 47;
			// This literal must hold exactly 150 values, as it does now (22 + 5×25 + 3). A shorter
			// row makes the fill loop throw ArrayIndexOutOfBoundsException.
			byte[] d6 = new byte[]{47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 49, 50, 51, 52, 53, 50, 47, 47, 47, 49, 53, 51,
					52, 49, 47, 47, 47, 47, 49, 50, 50, 49, 47, 47, 47, 47, 49, 51, 53, 49, 47, 47, 47, 47, 49, 53, 49,
					47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 49, 50, 49, 50, 52, 49, 49, 47, 47, 47, 47, 49, 50, 49, 50,
					49, 52, 49, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 49, 52,
					52, 49, 47, 47, 47, 47, 47, 49, 51, 51, 47, 47, 47, 47, 47, 47, 47, 47, 47, 50, 49, 50, 49, 50, 50,
					49, 49, 49, 50, 49, 50, 50, 49, 49, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47, 47,
					47, 47, 47};	
			// tiles holds the same row arrays that are copied into the layer.
			byte[][] d = tiles = new byte[][]{d0, d1, d2, d3, d4, d5, d6};
			// setCell takes the column first and then the row, so w indexes within a row array and
			// h selects the row.
			for(int h = 0; h < 7; h++)
				for(int w = 0; w < 150; w++)
					body.setCell(w, h, d[h][w]);
		}
		return body;
	}
}
