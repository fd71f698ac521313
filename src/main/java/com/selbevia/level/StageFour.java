/*
 * Adds Bouncer, kind-0 RisingCoinBlock, Blossom and Walker objects to the view's enemies list and
 * Rect2 objects to its items list. Positions are tile indices times the view's tile size. This
 * stage keeps no animations list, so it adds no scenery.
 */
package com.selbevia.level;

import app.tilemap.render.Backdrop;
import com.selbevia.actor.enemy.Walker;
import com.selbevia.andrio.GameView;
import com.selbevia.entity.Blossom;
import com.selbevia.entity.Bouncer;
import com.selbevia.entity.Rect2;
import com.selbevia.entity.RisingCoinBlock;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;
import java.util.Vector;

public class StageFour
{
	private Vector enemies;
	private Vector effects;
	private Vector items;
	private SpriteAssets assets;
	private Backdrop scene;
	private int unitWidth, unitHeight;
	
	public StageFour(GameView view) throws IOException
	{
		// These are the same Vector objects the view holds, so populate's additions land in the
		// view's lists. The fields must be set before populate reads them.
		enemies = view.enemies;
		effects = view.effects;
		items = view.items;
		assets = view.assets;
		scene = view.scene;
		unitWidth = view.tileWidth;
		unitHeight = view.tileHeight;
		populate(view);
	}

	private void populate(GameView view) throws IOException
	{
		//bouncers
		enemies.addElement(new Bouncer(scene, assets, 6, unitWidth * 78 - unitWidth / 2, unitHeight * 1));
		// Half a tile is subtracted, so with 16-pixel tiles column 90 gives x = 1440 - 8 = 1432.
		enemies.addElement(new Bouncer(scene, assets, 6, unitWidth * 90 - unitWidth / 2, unitHeight * 1));

		//rising prize blocks
		for(int n = 0; n < 2; ++n)
			enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * (69 + n * 3), unitHeight * -2, 0));

		//blossoms
		enemies.addElement(new Blossom(scene, assets, unitWidth * 22, unitHeight * 7));
		// Blossoms sit on row 7 at columns 22 to 74, in rising order. The blocks added just before
		// are at columns 69 and 72 on row -2, above row 0.
		enemies.addElement(new Blossom(scene, assets, unitWidth * 30, unitHeight * 7));
		enemies.addElement(new Blossom(scene, assets, unitWidth * 38, unitHeight * 7));
		enemies.addElement(new Blossom(scene, assets, unitWidth * 45, unitHeight * 7));
		enemies.addElement(new Blossom(scene, assets, unitWidth * 60, unitHeight * 7));
		enemies.addElement(new Blossom(scene, assets, unitWidth * 70, unitHeight * 7));
		enemies.addElement(new Blossom(scene, assets, unitWidth * 74, unitHeight * 7));
		
		//level items
		items.addElement(new Rect2(17, 0, 1, 4));
		items.addElement(new Rect2(41, 0, 5, 4));
		items.addElement(new Rect2(42, 0, 5, 4));
		items.addElement(new Rect2(53, 0, 5, 4));
		items.addElement(new Rect2(109, 0, 5, 4));
        
        //walker
        enemies.addElement(new Walker(view, unitWidth * 128, unitHeight * 2));
	}
}
