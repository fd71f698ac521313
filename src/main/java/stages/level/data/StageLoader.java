package stages.level.data;

import static stages.level.data.MapTools.*;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import app.tilemap.render.TileLayer;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Actor;

import java.io.IOException;

/** Stage 0 map (LevelLayoutFive): 150 x 15, lava ground from row 12, boss bridge 119-130. */
public class StageLoader extends Actor {

	public StageLoader(AssetManager am) throws IOException {
		texture = BitmapFactory.decodeStream(am.open(LayoutConfig.assetFolder + "castle.png"));
		altTexture = BitmapFactory.decodeStream(am.open(LayoutConfig.assetFolder + "map.png"));
	}

	@Override
	public TileLayer getBody() {
		if (body == null) {
			body = new TileLayer(150, 15, altTexture, LayoutConfig.iconSizeB, LayoutConfig.iconSizeA);
			byte[][] t = tiles = new byte[15][150];
			fill(t, 12, 14, 0, 149, 47);
			// flame and platform pits, lava in the last row
			pit(t, 15, 17, 49); pit(t, 21, 23, 49); pit(t, 29, 31, 49); pit(t, 52, 54, 49);
			pit(t, 67, 69, 49); pit(t, 92, 94, 49); pit(t, 119, 130, 49);
			fill(t, 12, 12, 119, 130, 54);
			put(t, 8, 2, 6, 62, 63);
			pipe(t, 76, 11); pipe(t, 85, 10); pipe(t, 111, 11); pipe(t, 114, 9); pipe(t, 117, 11);
			for (int r = 0; r < 15; r++)
				for (int c = 0; c < 150; c++)
					body.setCell(c, r, t[r][c]);
		}
		return body;
	}
}
