package stages.level.data;

import static stages.level.data.MapTools.*;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import app.tilemap.render.TileLayer;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Actor;

import java.io.IOException;

/** Stage 14 map (LevelLayoutThree, underwater): 150 x 15, seabed from row 12. */
public class CastleLevel2 extends Actor {

	public CastleLevel2(AssetManager am) throws IOException {
		texture = BitmapFactory.decodeStream(am.open(LayoutConfig.assetFolder + "castle.png"));
		altTexture = BitmapFactory.decodeStream(am.open(LayoutConfig.assetFolder + "map.png"));
	}

	@Override
	public TileLayer getBody() {
		if (body == null) {
			body = new TileLayer(150, 15, altTexture, LayoutConfig.iconSizeB, LayoutConfig.iconSizeA);
			byte[][] t = tiles = new byte[15][150];
			fill(t, 12, 14, 0, 149, 48);
			fill(t, 12, 13, 67, 73, 0); fill(t, 8, 11, 96, 101, 48);
			put(t, 2, 2, 51, 68, 70, 72);
			put(t, 3, 2, 113, 117);
			put(t, 6, 2, 69, 70, 71);
			put(t, 7, 2, 7, 9);
			put(t, 8, 2, 51, 113, 117);
			put(t, 10, 2, 68, 72);
			pipe(t, 32, 6); pipe(t, 46, 10); pipe(t, 55, 10); pipe(t, 65, 9); pipe(t, 74, 9); pipe(t, 98, 6); pipe(t, 121, 7);
			for (int r = 0; r < 15; r++)
				for (int c = 0; c < 150; c++)
					body.setCell(c, r, t[r][c]);
		}
		return body;
	}
}
