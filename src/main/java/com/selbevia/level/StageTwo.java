/*
 * Populates one stage by adding Hopper, Guard, Bouncer, kind-0 RisingCoinBlock and MovingPlatform
 * objects to the view's enemies list, and Rect2 objects to its items list. Positions are tile
 * indices times view.tileWidth and view.tileHeight, and Rect2 gets raw numbers. The class keeps no
 * effects or animations fields, so it adds no scenery.
 */
package com.selbevia.level;

import app.tilemap.render.Backdrop;
import com.selbevia.actor.enemy.Guard;
import com.selbevia.actor.enemy.Hopper;
import com.selbevia.andrio.GameView;
import com.selbevia.entity.Bouncer;
import com.selbevia.entity.MovingPlatform;
import com.selbevia.entity.Rect2;
import com.selbevia.entity.RisingCoinBlock;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;
import java.util.Vector;

public class StageTwo
{
	private Vector enemies;
	private Vector items;
	private SpriteAssets assets;
	private Backdrop scene;
	private int unitWidth, unitHeight;

	public StageTwo(GameView view) throws IOException
	{
		// These are the same Vector objects the view holds, so populate adds straight to the
		// view's lists. The fields must be set before populate reads them.
		enemies = view.enemies;
		items = view.items;
		assets = view.assets;
		scene = view.scene;
		unitWidth = view.tileWidth;
		unitHeight = view.tileHeight;
		populate(view);
	}

	private void populate(GameView view) throws IOException
	{
		//hoppers
		enemies.addElement(new Hopper(view, 1, unitWidth * 8, unitHeight * 7));
		// With 16-pixel tiles, column 11 on row 7 is (176, 112).
		enemies.addElement(new Hopper(view, 1, unitWidth * 11, unitHeight * 7));
		enemies.addElement(new Hopper(view, 1, unitWidth * 19, unitHeight * 7));
		//guards
		enemies.addElement(new Guard(view, 1, unitWidth * 34, unitHeight * 7));
		enemies.addElement(new Guard(view, 1, unitWidth * 61, unitHeight * 7));
		//bouncers
		enemies.addElement(new Bouncer(scene, assets, 5, unitWidth * 40 - unitWidth / 2, unitHeight * 5));
		// Half a tile is subtracted: column 45 with 16-pixel tiles gives 720 - 8 = 712.
		enemies.addElement(new Bouncer(scene, assets, 5, unitWidth * 45 - unitWidth / 2, unitHeight * 4));
		enemies.addElement(new Bouncer(scene, assets, 5, unitWidth * 67 - unitWidth / 2, unitHeight * 1));
		enemies.addElement(new Bouncer(scene, assets, 5, unitWidth * 115 - unitWidth / 2, unitHeight * 5));
		enemies.addElement(new Bouncer(scene, assets, 5, unitWidth * 122 - unitWidth / 2, unitHeight * 5));
		
		//rising prize blocks
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 5, unitHeight * 1, 0));
		// Columns 5 to 7 on rows 1 and 2 form a three-by-two group, added out of column order.
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 6, unitHeight * 1, 0));
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 5, unitHeight * 2, 0));
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 6, unitHeight * 2, 0));
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 7, unitHeight * 1, 0));
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 7, unitHeight * 2, 0));
		// These three sit on row 0, so y is 0 whatever the tile height.
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 56, unitHeight * 0, 0));
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 57, unitHeight * 0, 0));
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 58, unitHeight * 0, 0));

		//moving platforms
		enemies.addElement(new MovingPlatform(view, 2, unitWidth * 75, unitHeight * 7));
		enemies.addElement(new MovingPlatform(view, 2, unitWidth * 90, unitHeight * 7));
		enemies.addElement(new MovingPlatform(view, 2, unitWidth * 107, unitHeight * 7));

		//level items
		//x5 coins
		items.addElement(new Rect2(82, 4, 5, 4));
		items.addElement(new Rect2(99, 4, 5, 4));
		for(int n = 0; n < 3; ++n)
			items.addElement(new Rect2(100 + n, 4, 5, 4));
		// The loop gives 100, 101 and 102 after 99, so 99 to 102 form a run. 86 is appended last,
		// so the list order does not follow the x order.
		items.addElement(new Rect2(86, 4, 5, 4));
		//clue blocks
		items.addElement(new Rect2(6, 4, 1, 4));
		items.addElement(new Rect2(32, 0, 3, 4));
	}
}
