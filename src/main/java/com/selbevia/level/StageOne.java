/*
 * Builds one stage by adding objects to the game view's shared lists in this order: Animator
 * scenery, then Hopper, Guard and Sentry enemies, Bouncer objects, kind-0 RisingCoinBlock objects
 * and a MovingPlatform into enemies, and finally the Rect2 items. Positions are tile indices times
 * view.tileWidth and view.tileHeight, while Rect2 gets unscaled numbers. Each Vector keeps
 * insertion order.
 */
package com.selbevia.level;

import app.level.Animator;
import app.tilemap.render.Backdrop;
import com.selbevia.actor.enemy.Guard;
import com.selbevia.actor.enemy.Hopper;
import com.selbevia.actor.enemy.Sentry;
import com.selbevia.andrio.GameView;
import com.selbevia.entity.Bouncer;
import com.selbevia.entity.MovingPlatform;
import com.selbevia.entity.Rect2;
import com.selbevia.entity.RisingCoinBlock;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;
import java.util.Vector;

public class StageOne
{
	private Vector enemies;
	private Vector effects;
	private Vector items;
	private SpriteAssets assets;
	private Backdrop scene;
	private int unitWidth, unitHeight;
	public Vector animations;
	
	public StageOne(GameView view) throws IOException
	{
		// These alias the view's Vectors. populate relies on them, and on unitWidth and
		// unitHeight, being set first.
		enemies = view.enemies;
		effects = view.effects;
		items = view.items;
		animations = view.animations;
		assets = view.assets;
		scene = view.scene;
		unitWidth = view.tileWidth;
		unitHeight = view.tileHeight;
		populate(view);
	}

	private void populate(GameView view) throws IOException
	{
		//cloud animations
		animations.addElement(new Animator(view, assets.getCloudTile(), unitWidth * 69, unitHeight * 0, 1, 2, 3));
		// Row -2 gives a negative y, two tile heights above row 0.
		animations.addElement(new Animator(view, assets.getCloudTile(), unitWidth * 77, unitHeight * -2, 1, 2, 3));

		//other animations
		animations.addElement(new Animator(view, assets.getGrassMap(), unitWidth * 2, unitHeight * 8, 1, 2, 3));
		animations.addElement(new Animator(view, assets.getGrassMap(), unitWidth * 37, unitHeight * 8, 1, 2, 3));
		animations.addElement(new Animator(view, assets.getTreeMapSmall(), unitWidth * 4, unitHeight * 8, 0, 2, 0));
		
		//enemies
		enemies.addElement(new Hopper(view, 1, unitWidth * 15, unitHeight * 7));
		enemies.addElement(new Hopper(view, 1, unitWidth * 18, unitHeight * 7));
		enemies.addElement(new Hopper(view, 1, unitWidth * 59, unitHeight * 7));
		enemies.addElement(new Guard(view, 1, unitWidth * 28, unitHeight * 7));
		enemies.addElement(new Guard(view, 1, unitWidth * 52, unitHeight * 3));
		enemies.addElement(new Sentry(view, 1, unitWidth * 80, unitHeight * 4));

		//bouncers
		enemies.addElement(new Bouncer(scene, assets, 5, unitWidth * 80 + unitWidth / 2, unitHeight * 6));
		// Half a tile is added here, shifting right: column 119 with 16-pixel tiles gives 1904 + 8
		// = 1912.
		enemies.addElement(new Bouncer(scene, assets, 5, unitWidth * 119 + unitWidth / 2, unitHeight * 6));

		//rising prize blocks
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 27, unitHeight * 2, 0));
		// Columns 27 and 28 on rows 2 and 3 form a two-by-two group.
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 27, unitHeight * 3, 0));
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 28, unitHeight * 2, 0));
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 28, unitHeight * 3, 0));
		// Columns 53 to 56 use rows 3, 2, 2 and 3 in turn.
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 53, unitHeight * 3, 0));
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 54, unitHeight * 2, 0));
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 55, unitHeight * 2, 0));
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 56, unitHeight * 3, 0));

		//moving platform
		enemies.addElement(new MovingPlatform(view, 1, unitWidth * 113, unitHeight * 5));
		
		//level items
		//big coins
		items.addElement(new Rect2(8, 4, 5, 4));
		// Rect2 receives raw values, not multiples of the tile size.
		items.addElement(new Rect2(9, 0, 5, 4));
		items.addElement(new Rect2(11, 0, 5, 4));
		//x3 coins
		for(int n = 0; n < 3; ++n)
			items.addElement(new Rect2(104 + n, 2, 5, 4));
		//other coins
		for(int n = 0; n < 4; ++n)
			items.addElement(new Rect2(99 + n * 2, 4, 5, 4));
		
		//clue blocks
		items.addElement(new Rect2(12, 4, 1, 4));
		// The loops above give first arguments 104, 105, 106 and 99, 101, 103, 105. So 105 appears
		// twice, once with second value 2 and once with 4.
		items.addElement(new Rect2(38, 4, 3, 4));
		items.addElement(new Rect2(87, 0, 2, 4));
        
	}
}
