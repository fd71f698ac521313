package com.selbevia.level;

import app.level.Animator;
import app.tilemap.render.Backdrop;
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

/**
 * Places the enemies, blocks, items and scenery of stage 1 into the
 * game view's lists.
 */
public class Stage1Layout {

    private Vector enemies;
    private Vector effects;
    private Vector items;
    public Vector animations;

    private SpriteAssets assets;
    private Backdrop scene;
    private int unitWidth = 0;
    private int unitHeight = 0;

    /**
     * Reads the view's lists, assets and tile size once, so the view must have them set before this
     * runs. Placement happens here. If an IOException is thrown partway, whatever was added before
     * it stays in the view's lists.
     */
    public Stage1Layout(GameView view) throws IOException
    {
    	// These alias the view's Vectors rather than copy them, so every addElement below lands
    	// directly in view.enemies, view.items or view.animations.
    	enemies = view.enemies;
    	effects = view.effects;
    	items = view.items;
    	animations = view.animations;

    	assets = view.assets;
    	scene = view.scene;

    	// Copied by value, so a later change to the view's tile size moves nothing already placed.
    	unitWidth = view.tileWidth;
    	unitHeight = view.tileHeight;

    	populate(view);
    }

    private void populate(GameView view) throws IOException
    {
    	// Bouncers sit half a tile left of the named column. With 16-pixel tiles, 16*6 - 16/2 =
    	// 88. For odd widths the integer division drops the remainder: 15/2 = 7.
    	enemies.addElement(new Bouncer(scene, assets,
                5, unitWidth*6 - (unitWidth/2), unitHeight*5));
    	enemies.addElement(new Bouncer(scene, assets,
                5, unitWidth*13 - (unitWidth/2), unitHeight*5));

        enemies.addElement(new Bouncer(scene, assets,
                5, unitWidth*32 - (unitWidth/2), unitHeight*6));
        enemies.addElement(new Bouncer(scene, assets,
                5, unitWidth*112 - (unitWidth/2), unitHeight*2));

    	// Sprite positions are pixels, found as column or row times the tile size. With 16-pixel
    	// tiles, column 126 gives x = 2016.
    	enemies.addElement(new Sentry(view, 1, unitWidth*126, unitHeight*4));
    	enemies.addElement(new Sentry(view, 2, unitWidth*67, unitHeight*5));
    	enemies.addElement(new Sentry(view, 2, unitWidth*108, unitHeight*2));
    	enemies.addElement(new Sentry(view, 1, unitWidth*46, unitHeight*5));

    	enemies.addElement(new Hopper(view, 1, unitWidth*9, unitHeight*7));
    	enemies.addElement(new Hopper(view, 1, unitWidth*92, unitHeight*7));
    	enemies.addElement(new Hopper(view, 1, unitWidth*25, unitHeight*7));
    	enemies.addElement(new Hopper(view, 1, unitWidth*22, unitHeight*7));
    	enemies.addElement(new Sentry(view, 1, unitWidth*39, unitHeight*7));

    	enemies.addElement(new MovingPlatform(view, 1, unitWidth*63, unitHeight*6));
    	enemies.addElement(new MovingPlatform(view, 2, unitWidth*77, unitHeight*6));

    	// These four blocks form a 2x2 group over columns 101-102 and rows 4-5.
    	enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*101, unitHeight*5, 0));
    	enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*102, unitHeight*5, 0));
    	enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*101, unitHeight*4, 0));
    	enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*102, unitHeight*4, 0));

    	enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*121, unitHeight*4, 0));
    	enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*122, unitHeight*4, 0));

    	// items: column, row, kind, 4
    	items.addElement(new Rect2(71, 4, 1, 4));
    	// Unlike the sprites, Rect2 takes raw tile indices, not pixels. These go into the view's
    	// items list.
    	items.addElement(new Rect2(72, 4, 5, 4));
    	items.addElement(new Rect2(90, 4, 5, 4));
    	items.addElement(new Rect2(92, 4, 1, 4));
    	items.addElement(new Rect2(93, 4, 5, 4));
    	items.addElement(new Rect2(95, 4, 5, 4));

    	items.addElement(new Rect2(121, 2, 5, 4));
    	items.addElement(new Rect2(122, 2, 5, 4));

    	items.addElement(new Rect2(18, 2, 5, 4));
    	items.addElement(new Rect2(56, 3, 5, 4));
    	items.addElement(new Rect2(58, 3, 5, 4));

    	// scenery
    	animations.addElement(new Animator(view, assets.getGrassMap(),  unitWidth*7,  unitHeight*8, 1, 2, 3));
    	animations.addElement(new Animator(view, assets.getGrassMap(),  unitWidth*9,  unitHeight*8, 1, 2, 3));
    	animations.addElement(new Animator(view, assets.getGrassMap(),  unitWidth*15, unitHeight*8, 1, 2, 3));

    	animations.addElement(new Animator(view, assets.getHillStrip(), unitWidth*19, unitHeight*8, 0, 2, 0));
    	animations.addElement(new Animator(view, assets.getTreeMapSmall(),       unitWidth*20, unitHeight*8, 0, 2, 0));
    	animations.addElement(new Animator(view, assets.getFloorStrip(), unitWidth*50, unitHeight*8, 0, 2, 0));
    	// Negative rows put clouds above row 0. Row -2 gives y = -2*unitHeight, which is -32 with
    	// 16-pixel tiles.
    	animations.addElement(new Animator(view, assets.getCloudTile(), unitWidth*53, unitHeight*-2, 1, 2, 3));
    	animations.addElement(new Animator(view, assets.getCloudTile(), unitWidth*56, unitHeight*-1, 1, 2, 3));
    	animations.addElement(new Animator(view, assets.getCastleMap(), unitWidth*87, unitHeight*8, 0, 2, 0));
    }
}
