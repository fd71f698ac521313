package stages.level.data;

import static stages.level.data.MapTools.*;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import app.tilemap.render.TileLayer;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Actor;

import java.io.IOException;

/** Stage 7 map (Stage2Layout): 150 x 11, ground from row 8, ledges at rows 5 and 6. */
public class CastleMap extends Actor {

	public CastleMap(AssetManager am) throws IOException {
		texture = BitmapFactory.decodeStream(am.open(LayoutConfig.assetFolder + "castle.png"));
		altTexture = BitmapFactory.decodeStream(am.open(LayoutConfig.assetFolder + "map.png"));
	}

	@Override
	public TileLayer getBody() {
		if (body == null) {
			body = new TileLayer(150, 11, altTexture, LayoutConfig.iconSizeB, LayoutConfig.iconSizeA);
			byte[][] t = tiles = new byte[11][150];
			fill(t, 8, 10, 0, 149, 48);
			pit(t, 71, 73, 0); pit(t, 78, 80, 0); pit(t, 85, 87, 0); pit(t, 103, 105, 0); pit(t, 124, 126, 0);
			fill(t, 5, 7, 28, 30, 48); fill(t, 5, 7, 37, 43, 48); fill(t, 6, 7, 53, 62, 48);
			put(t, 4, 2, 10);
			put(t, 2, 2, 60);
			put(t, 1, 2, 29, 73);
			put(t, 0, 2, 79);
			for (int r = 0; r < 11; r++)
				for (int c = 0; c < 150; c++)
					body.setCell(c, r, t[r][c]);
		}
		return body;
	}
}
