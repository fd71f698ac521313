/*
 * Fills the game view's shared lists for one stage with enemies, Rect2 items and Animator scenery.
 * Positions are tile indices scaled by view.tileWidth and view.tileHeight, while Rect2 receives
 * its numbers unscaled. The constructor must copy the view's fields before calling populate, which
 * reads them. Each RisingCoinBlock also inserts its sprite into scene as it is built.
 */
package com.selbevia.level;

import app.level.Animator;
import app.tilemap.render.Backdrop;
import com.selbevia.actor.enemy.Hopper;
import com.selbevia.actor.enemy.Sentry;
import com.selbevia.andrio.GameView;
import com.selbevia.entity.Bouncer;
import com.selbevia.entity.Rect2;
import com.selbevia.entity.RisingCoinBlock;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;
import java.util.Vector;

public class StageFive
{
	private Vector enemies;
	private Vector effects;
	private Vector items;
	private SpriteAssets assets;
	private Backdrop scene;
	private int unitWidth, unitHeight;
	public Vector animations;
	
	public StageFive(GameView view) throws IOException
	{
		// These are the same Vector objects the view holds, so each addElement in populate adds
		// straight to the view's lists.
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
		//enemies
		enemies.addElement(new Sentry(view, 1, unitWidth * 12, unitHeight * 5));
		// Pixel position is tile index times tile size. For example, with 16-pixel tiles, column
		// 22 and row 5 give (352, 80).
		enemies.addElement(new Sentry(view, 1, unitWidth * 22, unitHeight * 5));
		enemies.addElement(new Sentry(view, 1, unitWidth * 99, unitHeight * 2));
		enemies.addElement(new Hopper(view, 1, unitWidth * 33, unitHeight * 7));
		enemies.addElement(new Hopper(view, 1, unitWidth * 43, unitHeight * 7));
		enemies.addElement(new Hopper(view, 1, unitWidth * 95, unitHeight * 7));
		enemies.addElement(new Hopper(view, 1, unitWidth * 92, unitHeight * 7));

		//bouncers
		enemies.addElement(new Bouncer(scene, assets, 5, unitWidth * 67 - unitWidth / 2, unitHeight * 5));
		// Subtracting half a tile shifts each bouncer left by half a column. Column 71 with
		// 16-pixel tiles gives 1136 - 8 = 1128.
		enemies.addElement(new Bouncer(scene, assets, 5, unitWidth * 71 - unitWidth / 2, unitHeight * 3));
		enemies.addElement(new Bouncer(scene, assets, 5, unitWidth * 111 - unitWidth / 2, unitHeight * 4));
		enemies.addElement(new Bouncer(scene, assets, 5, unitWidth * 119 - unitWidth / 2, unitHeight * 2));

		//rising prize blocks
		for(int n = 0; n < 3; ++n)
			enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * (55 + n * 2), unitHeight * 7, 0));
		// The loop above places columns 55, 57 and 59 on row 7. These three calls add columns 56
		// and 58 on row 6 and column 57 on row 5, each centred between the pair below it.
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 56, unitHeight * 6, 0));
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 58, unitHeight * 6, 0));
		enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * 57, unitHeight * 5, 0));

		//level items
		items.addElement(new Rect2(8, 4, 1, 4));
		// The first arguments here are 7 and 9. The later loop gives 94 and 95, which fill the gap
		// between 93 and 97.
		for(int n = 0; n < 2; ++n)
			items.addElement(new Rect2(7 + n * 2, 4, 5, 4));
		items.addElement(new Rect2(93, 3, 5, 4));
		items.addElement(new Rect2(97, 3, 5, 4));
		for(int n = 0; n < 2; ++n)
			items.addElement(new Rect2(94 + n, 3, 5, 4));
		
		//animations
		for(int n = 0; n < 2; ++n)
			animations.addElement(new Animator(view, assets.getGrassMap(), unitWidth * (14 + n * 2), unitHeight * 8, 1, 2, 3));
		// A negative row puts the cloud above row 0: -2 times a 16-pixel tile gives y = -32.
		animations.addElement(new Animator(view, assets.getCloudTile(), unitWidth * 27, unitHeight * -2, 1, 2, 3));
		animations.addElement(new Animator(view, assets.getGrassMap(), unitWidth * 37, unitHeight * 8, 1, 2, 3));
		animations.addElement(new Animator(view, assets.getCastleMap(), unitWidth * 40, unitHeight * 8, 0, 2, 0));
		animations.addElement(new Animator(view, assets.getCloudTile(), unitWidth * 70, unitHeight * -1, 1, 2, 3));
		animations.addElement(new Animator(view, assets.getGrassMap(), unitWidth * 75, unitHeight * 8, 1, 2, 3));
		animations.addElement(new Animator(view, assets.getTreeMapSmall(), unitWidth * 100, unitHeight * 8, 0, 2, 0));
	}
}
