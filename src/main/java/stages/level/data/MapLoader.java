package stages.level.data;

import static stages.level.data.MapTools.*;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import app.tilemap.render.TileLayer;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Actor;

import java.io.IOException;

/** Stage 8 map (Stage3Layout): 150 x 15, lava ground from row 12, boss bridge 119-130. */
public class MapLoader extends Actor {

	public MapLoader(AssetManager am) throws IOException {
		texture = BitmapFactory.decodeStream(am.open(LayoutConfig.assetFolder + "castle.png"));
		altTexture = BitmapFactory.decodeStream(am.open(LayoutConfig.assetFolder + "map.png"));
	}

	@Override
	public TileLayer getBody() {
		if (body == null) {
			body = new TileLayer(150, 15, altTexture, LayoutConfig.iconSizeB, LayoutConfig.iconSizeA);
			byte[][] t = tiles = new byte[15][150];
			fill(t, 12, 14, 0, 149, 47);
			pit(t, 8, 10, 49); pit(t, 15, 17, 49); pit(t, 21, 23, 49); pit(t, 60, 62, 49); pit(t, 65, 67, 49);
			pit(t, 119, 130, 49);
			fill(t, 12, 12, 119, 130, 54);
			fill(t, 10, 11, 74, 78, 47); fill(t, 10, 11, 90, 100, 47);
			put(t, 8, 2, 11, 13, 41, 42, 53);
			put(t, 6, 2, 75, 76, 77, 93);
			pipe(t, 28, 10); pipe(t, 96, 9);
			for (int r = 0; r < 15; r++)
				for (int c = 0; c < 150; c++)
					body.setCell(c, r, t[r][c]);
		}
		return body;
	}
}
