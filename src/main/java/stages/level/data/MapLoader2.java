package stages.level.data;

import static stages.level.data.MapTools.*;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import app.tilemap.render.TileLayer;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Actor;

import java.io.IOException;

/** Stage 12 map (LevelLayoutOne): 150 x 11, lava ground from row 8, boss pit 125-130. */
public class MapLoader2 extends Actor {

	public MapLoader2(AssetManager am) throws IOException {
		texture = BitmapFactory.decodeStream(am.open(LayoutConfig.assetFolder + "castle.png"));
		altTexture = BitmapFactory.decodeStream(am.open(LayoutConfig.assetFolder + "map.png"));
	}

	@Override
	public TileLayer getBody() {
		if (body == null) {
			body = new TileLayer(150, 11, altTexture, LayoutConfig.iconSizeB, LayoutConfig.iconSizeA);
			byte[][] t = tiles = new byte[11][150];
			fill(t, 8, 10, 0, 149, 47);
			pit(t, 12, 14, 49); pit(t, 24, 26, 49); pit(t, 33, 35, 49); pit(t, 44, 46, 49); pit(t, 59, 61, 49);
			pit(t, 71, 73, 49); pit(t, 83, 85, 49); pit(t, 105, 107, 49); pit(t, 120, 121, 49); pit(t, 123, 124, 49);
			fill(t, 8, 9, 125, 130, 0);
			put(t, 4, 2, 16, 17, 18);
			pipe(t, 50, 6); pipe(t, 77, 5); pipe(t, 89, 5);
			for (int r = 0; r < 11; r++)
				for (int c = 0; c < 150; c++)
					body.setCell(c, r, t[r][c]);
		}
		return body;
	}
}
