/*
 * Builds one stage by adding Sentry and Guard enemies, MovingPlatform objects and kind-0
 * RisingCoinBlock runs to the view's enemies list, Rect2 objects to items, and Animator scenery to
 * animations. Positions are tile indices times view.tileWidth and view.tileHeight, while Rect2
 * gets unscaled numbers. The constructor copies the view's fields first because populate reads
 * them.
 */
package com.selbevia.level;

import app.level.Animator;
import app.tilemap.render.Backdrop;
import com.selbevia.actor.enemy.Guard;
import com.selbevia.actor.enemy.Sentry;
import com.selbevia.andrio.GameView;
import com.selbevia.entity.MovingPlatform;
import com.selbevia.entity.Rect2;
import com.selbevia.entity.RisingCoinBlock;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;
import java.util.Vector;

public class StageThree
{
	private Vector enemies;
	private Vector effects;
	private Vector items;
	private SpriteAssets assets;
	private Backdrop scene;
	private int unitWidth, unitHeight;
	public Vector animations;
	
	public StageThree(GameView view) throws IOException
	{
		// These are the same Vector objects the view holds, so additions in populate go straight
		// into the view's lists.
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
		enemies.addElement(new Sentry(view, 1, unitWidth * 45, unitHeight * 1));
		enemies.addElement(new Guard(view, 1, unitWidth * 106, unitHeight * 1));
		// A row of -1 gives a negative y, one tile height above row 0.
		enemies.addElement(new Sentry(view, 1, unitWidth * 113, unitHeight * -1));
		enemies.addElement(new Sentry(view, 1, unitWidth * 120, unitHeight * 0));
		
		//moving platform
		enemies.addElement(new MovingPlatform(view, 2, unitWidth * 32, unitHeight * 0));
		enemies.addElement(new MovingPlatform(view, 1, unitWidth * 57, unitHeight * 2));
		enemies.addElement(new MovingPlatform(view, 1, unitWidth * 62, unitHeight * 2));
		enemies.addElement(new MovingPlatform(view, 1, unitWidth * 67, unitHeight * 2));
		enemies.addElement(new MovingPlatform(view, 4, unitWidth * 85, unitHeight * 2));
		enemies.addElement(new MovingPlatform(view, 1, unitWidth * 88, unitHeight * 0));
		enemies.addElement(new MovingPlatform(view, 4, unitWidth * 92, unitHeight * 2));

		//rising prize blocks
		for(int n = 0; n < 4; ++n)
			enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * (57 + n), unitHeight * 1, 0));
		// The three loops add columns 57 to 60, 62 to 65 and 67 to 70 on row 1. Each run starts at
		// the column of a MovingPlatform placed on row 2.
		for(int n = 0; n < 4; ++n)
			enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * (62 + n), unitHeight * 1, 0));
		for(int n = 0; n < 4; ++n)
			enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth * (67 + n), unitHeight * 1, 0));

		//level items
		items.addElement(new Rect2(19, 0, 5, 4));
		// Rect2 takes unscaled values. These three use first arguments 19, 20 and 21.
		items.addElement(new Rect2(20, 0, 2, 4));
		items.addElement(new Rect2(21, 0, 5, 4));
		
		//animations
		animations.addElement(new Animator(view, assets.getTreeMapTall(), unitWidth * 2, unitHeight * 8, 0, 2, 0));
		animations.addElement(new Animator(view, assets.getTreeMapTall(), unitWidth * 116, unitHeight * 2, 0, 2, 0));
		// Row -3 puts this cloud three tile heights above row 0. With 16-pixel tiles, y = -48.
		animations.addElement(new Animator(view, assets.getCloudTile(), unitWidth * 36, unitHeight * -3, 1, 2, 3));
		animations.addElement(new Animator(view, assets.getTreeMapSmall(), unitWidth * 39, unitHeight * 5, 0, 2, 0));
		for(int n = 0; n < 2; ++n)
			animations.addElement(new Animator(view, assets.getGrassMap(), unitWidth * (41 + n * 2), unitHeight * 5, 1, 2, 3));
		// The loop above gives columns 41 and 43 on row 5. This one gives columns 49 and 52 on row
		// 2.
		for(int n = 0; n < 2; ++n)
			animations.addElement(new Animator(view, assets.getGrassMap(), unitWidth * (49 + n * 3), unitHeight * 2, 1, 2, 3));
		animations.addElement(new Animator(view, assets.getGrassMap(), unitWidth * 104, unitHeight * 0, 1, 2, 3));
		animations.addElement(new Animator(view, assets.getCloudTile(), unitWidth * 1, unitHeight * -4, 1, 2, 3));
		animations.addElement(new Animator(view, assets.getCloudTile(), unitWidth * 94, unitHeight * -3, 1, 2, 3));
	}
}
