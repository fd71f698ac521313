/*
 * Loads two bitmaps from the app's assets when constructed. On the first getBody call, it builds a
 * 150-column by 11-row TileLayer drawn from the second bitmap. The layer is filled from a byte
 * grid kept in the tiles field as rows of columns, starting at all zeros. Fixed cells are written
 * row by row, row 8 is filled across most of its width and copied into rows 9 and 10, and every
 * cell is then pushed into the layer. getBody relies on altTexture, which the constructor always
 * sets.
 */
package app.level;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import app.tilemap.render.TileLayer;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Actor;

import java.io.IOException;
import java.io.InputStream;

public class CastleLevel extends Actor {

    /**
     * Both streams are opened before either is decoded, inside one try-with-resources, so both are
     * closed when decoding finishes or throws. An IOException from either open reaches the caller
     * before any texture field is assigned.
     */
    public CastleLevel(AssetManager assetManager) throws IOException {
        try (InputStream castle = assetManager.open(LayoutConfig.assetFolder + "castle.png");
                InputStream map = assetManager.open(LayoutConfig.assetFolder + "map.png")) {
            // The castle stream feeds texture and the map stream feeds altTexture; only altTexture
            // is used by the layer built in getBody.
            texture = BitmapFactory.decodeStream(castle);
            altTexture = BitmapFactory.decodeStream(map);
        }
    }

    // Builds the 150 x 11 tile layer once and reuses it afterwards.
    @Override
    public TileLayer getBody() {
        // Only the first call builds the layer; later calls return the same instance without
        // rewriting any cell.
        if (body == null) {
            // Width 150 comes first and height 11 second, matching the grid's column and row
            // counts; tile size comes from LayoutConfig.
            body = new TileLayer(150, 11, altTexture, LayoutConfig.tileWidth, LayoutConfig.tileHeight);

            // The grid is indexed tiles[row][column]. Each of the 11 rows holds 150 bytes that
            // start at 0, so any cell not assigned below stays 0 in the layer.
            tiles = new byte[][]{
                    new byte[150],
                    new byte[150],
                    new byte[150],
                    new byte[150],
                    new byte[150], // 4
                    new byte[150],
                    new byte[150],
                    new byte[150],
                    new byte[150],
                    new byte[150], // 9
                    new byte[150],
            };

            // Columns 137 to 139 get 19, 16 and 17 on row 0. Rows 1 to 7 then carry 20 in column
            // 137 and 18 in column 139, while column 138 stays 0 below row 0.
            tiles[0][32] = 2;
            tiles[0][137] = 17 + 2;
            tiles[0][138] = 16;
            tiles[0][139] = 17 + 0;

            // Values 12 + 0 to 12 + 3 are laid out as 2 x 2 blocks: 12 and 13 side by side on one
            // row, with 14 and 15 in the same columns on the row below. Here the block sits at
            // rows 1 and 2, columns 66 and 67.
            tiles[1][66] = 12 + 0;
            tiles[1][67] = 12 + 1;
            tiles[1][137] = 18 + 2;
            tiles[1][139] = 18;

            tiles[2][66] = 12 + 2;
            tiles[2][67] = 12 + 3;
            tiles[2][74] = 48;
            tiles[2][115] = 48;
            tiles[2][121] = 48;
            tiles[2][137] = 18 + 2;
            tiles[2][139] = 18;

            // Row 3 holds two runs of 48, at columns 53 to 60 and 65 to 68, plus single cells at
            // 23 and 36.
            tiles[3][23] = 48;
            tiles[3][36] = 48;
            tiles[3][53] = 48;
            tiles[3][54] = 48;
            tiles[3][55] = 48;
            tiles[3][56] = 48;
            tiles[3][57] = 48;
            tiles[3][58] = 48;
            tiles[3][59] = 48;
            tiles[3][60] = 48;
            tiles[3][65] = 48;
            tiles[3][66] = 48;
            tiles[3][67] = 48;
            tiles[3][68] = 48;
            tiles[3][137] = 18 + 2;
            tiles[3][139] = 18;

            // Row 4 mixes 1 and 2 in runs at columns 81 to 87 and 97 to 104. It also starts a
            // block at columns 44 and 45 whose 14 and 15 repeat on rows 5, 6 and 7, so that stack
            // is four rows tall.
            tiles[4][4] = 1;
            tiles[4][5] = 1;
            tiles[4][6] = 1;
            tiles[4][7] = 1;
            tiles[4][8] = 1;
            tiles[4][15] = 48;
            tiles[4][19] = 1;
            tiles[4][23] = 48;
            tiles[4][31] = 48;
            tiles[4][44] = 12 + 0;
            tiles[4][45] = 12 + 1;
            tiles[4][81] = 1;
            tiles[4][82] = 2;
            tiles[4][83] = 1;
            tiles[4][84] = 1;
            tiles[4][85] = 1;
            tiles[4][86] = 2;
            tiles[4][87] = 1;
            tiles[4][97] = 1;
            tiles[4][98] = 1;
            tiles[4][99] = 2;
            tiles[4][100] = 2;
            tiles[4][101] = 2;
            tiles[4][102] = 2;
            tiles[4][103] = 1;
            tiles[4][104] = 1;
            tiles[4][112] = 48;
            tiles[4][118] = 48;
            tiles[4][124] = 48;
            tiles[4][137] = 18 + 2;
            tiles[4][139] = 18;

            tiles[5][15] = 48;
            tiles[5][17] = 48;
            tiles[5][21] = 48;
            tiles[5][23] = 48;
            // Blocks starting on row 5 (columns 39, 49, 71, 114 and 121) repeat their lower pair
            // on rows 6 and 7, so each spans three rows: 12 and 13, then 14 and 15 twice.
            tiles[5][39] = 12 + 0;
            tiles[5][40] = 12 + 1;
            tiles[5][44] = 12 + 2;
            tiles[5][45] = 12 + 3;
            tiles[5][49] = 12 + 0;
            tiles[5][50] = 12 + 1;
            tiles[5][71] = 12 + 0;
            tiles[5][72] = 12 + 1;
            tiles[5][114] = 12 + 0;
            tiles[5][115] = 12 + 1;
            tiles[5][121] = 12 + 0;
            tiles[5][122] = 12 + 1;
            tiles[5][137] = 18 + 2;
            tiles[5][139] = 18;

            tiles[6][13] = 48;
            tiles[6][15] = 48;
            tiles[6][17] = 48;
            tiles[6][21] = 48;
            tiles[6][23] = 48;
            tiles[6][25] = 48;
            tiles[6][39] = 12 + 2;
            tiles[6][40] = 12 + 3;
            tiles[6][44] = 12 + 2;
            tiles[6][45] = 12 + 3;
            tiles[6][49] = 12 + 2;
            tiles[6][50] = 12 + 3;
            tiles[6][71] = 12 + 2;
            tiles[6][72] = 12 + 3;
            tiles[6][114] = 12 + 2;
            tiles[6][115] = 12 + 3;
            tiles[6][121] = 12 + 2;
            tiles[6][122] = 12 + 3;
            tiles[6][137] = 18 + 2;
            tiles[6][139] = 18;

            tiles[7][13] = 48;
            tiles[7][15] = 48;
            tiles[7][17] = 48;
            tiles[7][21] = 48;
            tiles[7][23] = 48;
            tiles[7][25] = 48;
            tiles[7][39] = 12 + 2;
            tiles[7][40] = 12 + 3;
            tiles[7][44] = 12 + 2;
            tiles[7][45] = 12 + 3;
            tiles[7][49] = 12 + 2;
            tiles[7][50] = 12 + 3;
            tiles[7][71] = 12 + 2;
            tiles[7][72] = 12 + 3;
            tiles[7][114] = 12 + 2;
            tiles[7][115] = 12 + 3;
            tiles[7][121] = 12 + 2;
            tiles[7][122] = 12 + 3;
            // Column 133 is set only here above row 8, to 21.
            tiles[7][133] = 18 + 3;
            tiles[7][137] = 18 + 2;
            tiles[7][139] = 18;

            // Row 8 gets 48 at columns 0 to 73, 80 to 88, 96 to 105 and 112 to 149. Columns 74 to
            // 79, 89 to 95 and 106 to 111 are left at 0, so column 76, for example, reads 0 in
            // rows 8, 9 and 10.
            tiles[8][0] = 48;
            tiles[8][1] = 48;
            tiles[8][2] = 48;
            tiles[8][3] = 48;
            tiles[8][4] = 48;
            tiles[8][5] = 48;
            tiles[8][6] = 48;
            tiles[8][7] = 48;
            tiles[8][8] = 48;
            tiles[8][9] = 48;
            tiles[8][10] = 48;
            tiles[8][11] = 48;
            tiles[8][12] = 48;
            tiles[8][13] = 48;
            tiles[8][14] = 48;

            tiles[8][15] = 48;
            tiles[8][16] = 48;
            tiles[8][17] = 48;
            tiles[8][18] = 48;
            tiles[8][19] = 48;
            tiles[8][20] = 48;
            tiles[8][21] = 48;
            tiles[8][22] = 48;
            tiles[8][23] = 48;
            tiles[8][24] = 48;
            tiles[8][25] = 48;
            tiles[8][26] = 48;
            tiles[8][27] = 48;
            tiles[8][28] = 48;
            tiles[8][29] = 48;
            tiles[8][30] = 48;

            tiles[8][31] = 48;
            tiles[8][32] = 48;
            tiles[8][33] = 48;
            tiles[8][34] = 48;
            tiles[8][35] = 48;
            tiles[8][36] = 48;
            tiles[8][37] = 48;
            tiles[8][38] = 48;
            tiles[8][39] = 48;
            tiles[8][40] = 48;
            tiles[8][41] = 48;
            tiles[8][42] = 48;
            tiles[8][43] = 48;
            tiles[8][44] = 48;
            tiles[8][45] = 48;

            tiles[8][46] = 48;
            tiles[8][47] = 48;
            tiles[8][48] = 48;
            tiles[8][49] = 48;
            tiles[8][50] = 48;
            tiles[8][51] = 48;
            tiles[8][52] = 48;
            tiles[8][53] = 48;
            tiles[8][54] = 48;
            tiles[8][55] = 48;
            tiles[8][56] = 48;
            tiles[8][57] = 48;
            tiles[8][58] = 48;
            tiles[8][59] = 48;
            tiles[8][60] = 48;
            tiles[8][61] = 48;
            tiles[8][62] = 48;
            tiles[8][63] = 48;
            tiles[8][64] = 48;
            tiles[8][65] = 48;
            tiles[8][66] = 48;
            tiles[8][67] = 48;
            tiles[8][68] = 48;
            tiles[8][69] = 48;
            tiles[8][70] = 48;
            tiles[8][71] = 48;
            tiles[8][72] = 48;
            tiles[8][73] = 48;
            tiles[8][80] = 48;

            tiles[8][81] = 48;
            tiles[8][82] = 48;
            tiles[8][83] = 48;
            tiles[8][84] = 48;
            tiles[8][85] = 48;
            tiles[8][86] = 48;
            tiles[8][87] = 48;
            tiles[8][88] = 48;
            tiles[8][96] = 48;
            tiles[8][97] = 48;
            tiles[8][98] = 48;
            tiles[8][99] = 48;
            tiles[8][100] = 48;
            tiles[8][101] = 48;
            tiles[8][102] = 48;
            tiles[8][103] = 48;
            tiles[8][104] = 48;
            tiles[8][105] = 48;

            tiles[8][112] = 48;
            tiles[8][113] = 48;
            tiles[8][114] = 48;
            tiles[8][115] = 48;
            tiles[8][116] = 48;
            tiles[8][117] = 48;
            tiles[8][118] = 48;
            tiles[8][119] = 48;
            tiles[8][120] = 48;
            tiles[8][121] = 48;
            tiles[8][122] = 48;
            tiles[8][123] = 48;
            tiles[8][124] = 48;
            tiles[8][125] = 48;
            tiles[8][126] = 48;
            tiles[8][127] = 48;

            tiles[8][128] = 48;
            tiles[8][129] = 48;
            tiles[8][130] = 48;
            tiles[8][131] = 48;
            tiles[8][132] = 48;
            tiles[8][133] = 48;
            tiles[8][134] = 48;
            tiles[8][135] = 48;
            tiles[8][136] = 48;
            tiles[8][137] = 48;
            tiles[8][138] = 48;
            tiles[8][139] = 48;
            tiles[8][140] = 48;
            tiles[8][141] = 48;
            tiles[8][142] = 48;
            tiles[8][143] = 48;

            tiles[8][144] = 48;
            tiles[8][145] = 48;
            tiles[8][146] = 48;
            tiles[8][147] = 48;
            tiles[8][148] = 48;
            tiles[8][149] = 48;

            // rows 9 and 10 hold the same cells as row 8, each in its own array
            tiles[9] = tiles[8].clone();
            // The copies take row 8's values as they stand at this point, so this step must follow
            // the row 8 writes. Because each row is its own array, a later write to one of rows 8
            // to 10 does not change the others.
            tiles[10] = tiles[8].clone();

            // setCell takes the column first and the row second, the reverse of the grid's
            // indexing, and runs 11 x 150 = 1650 times. Every value written above lies between 0
            // and 48, so none turns negative when the signed byte is widened.
            for (int row = 0; row < 11; row++) {
                for (int column = 0; column < 150; column++) {
                    body.setCell(column, row, tiles[row][column]);
                }
            }
        }
        // Returns the cached layer, which is built on the first call and reused afterwards.
        return body;
    }
}
