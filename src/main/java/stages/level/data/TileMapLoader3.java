package stages.level.data;

import static stages.level.data.MapTools.*;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import app.tilemap.render.TileLayer;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Actor;

import java.io.IOException;

/** Stage 5 map (StageFive): 150 x 11, ground from row 8. */
public class TileMapLoader3 extends Actor {

	public TileMapLoader3(AssetManager am) throws IOException {
		texture = BitmapFactory.decodeStream(am.open(LayoutConfig.assetFolder + "castle.png"));
		altTexture = BitmapFactory.decodeStream(am.open(LayoutConfig.assetFolder + "map.png"));
	}

	@Override
	public TileLayer getBody() {
		if (body == null) {
			body = new TileLayer(150, 11, altTexture, LayoutConfig.iconSizeB, LayoutConfig.iconSizeA);
			byte[][] t = tiles = new byte[11][150];
			fill(t, 8, 10, 0, 149, 48);
			fill(t, 7, 7, 91, 98, 48);
			// steps up to the tall pipes
			fill(t, 6, 7, 107, 108, 48); fill(t, 6, 7, 114, 114, 48); fill(t, 4, 7, 115, 117, 48);
			put(t, 4, 2, 7, 8, 9);
			put(t, 3, 2, 93, 94, 95, 97);
			pipe(t, 66, 5); pipe(t, 70, 3); pipe(t, 110, 4); pipe(t, 118, 2);
			for (int r = 0; r < 11; r++)
				for (int c = 0; c < 150; c++)
					body.setCell(c, r, t[r][c]);
		}
		return body;
	}
}
