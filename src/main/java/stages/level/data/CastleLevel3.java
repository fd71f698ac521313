package stages.level.data;

import static stages.level.data.MapTools.*;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import app.tilemap.render.TileLayer;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Actor;

import java.io.IOException;

/** Stage 15 map (LevelLayoutFour): 150 x 10, lava ground from row 7. */
public class CastleLevel3 extends Actor {

	public CastleLevel3(AssetManager am) throws IOException {
		texture = BitmapFactory.decodeStream(am.open(LayoutConfig.assetFolder + "castle.png"));
		altTexture = BitmapFactory.decodeStream(am.open(LayoutConfig.assetFolder + "map.png"));
	}

	@Override
	public TileLayer getBody() {
		if (body == null) {
			body = new TileLayer(150, 10, altTexture, LayoutConfig.iconSizeB, LayoutConfig.iconSizeA);
			byte[][] t = tiles = new byte[10][150];
			fill(t, 7, 9, 0, 149, 47);
			pit(t, 20, 22, 49); pit(t, 25, 26, 49); pit(t, 31, 33, 49); pit(t, 42, 43, 49); pit(t, 68, 70, 49);
			pit(t, 112, 113, 49);
			fill(t, 5, 6, 23, 24, 47); fill(t, 4, 6, 27, 30, 47); fill(t, 5, 6, 38, 41, 47); fill(t, 5, 6, 44, 46, 47);
			fill(t, 5, 6, 109, 111, 47); fill(t, 5, 6, 114, 116, 47);
			put(t, 0, 2, 26, 27);
			put(t, 1, 2, 41, 43, 112);
			put(t, 3, 2, 5, 6, 7, 81, 82, 83);
			pipe(t, 11, 5); pipe(t, 13, 7); pipe(t, 124, 5);
			for (int r = 0; r < 10; r++)
				for (int c = 0; c < 150; c++)
					body.setCell(c, r, t[r][c]);
		}
		return body;
	}
}
