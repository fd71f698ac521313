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

    private Vector sprites;
    private Vector effects;
    private Vector items;
    public Vector hotspots;

    private SpriteAssets imageSet;
    private Backdrop tileSet;
    private int tileWidth = 0;
    private int tileHeight = 0;

    /**
     * Reads the view's lists, assets and tile size once, so src must have them set before this
     * runs. Placement happens here. If an IOException is thrown partway, whatever was added before
     * it stays in the view's lists.
     */
    public Stage1Layout(GameView src) throws IOException
    {
    	// These alias the view's Vectors rather than copy them, so every addElement below lands
    	// directly in src.enemies, src.pendingEffects or src.activeActors.
    	sprites = src.enemies;
    	effects = src.effects;
    	items = src.pendingEffects;
    	hotspots = src.activeActors;

    	imageSet = src.assetLoader;
    	tileSet = src.levelTiles;

    	// Copied by value, so a later change to src's tile size moves nothing already placed.
    	tileWidth = src.tileWidth;
    	tileHeight = src.tileHeight;

    	populate(src);
    }

    private void populate(GameView src) throws IOException
    {
    	// Bouncers sit half a tile left of the named column. With 16-pixel tiles, 16*6 - 16/2 =
    	// 88. For odd widths the integer division drops the remainder: 15/2 = 7.
    	sprites.addElement(new Bouncer(tileSet, imageSet,
                5, tileWidth*6 - (tileWidth/2), tileHeight*5));
    	sprites.addElement(new Bouncer(tileSet, imageSet,
                5, tileWidth*13 - (tileWidth/2), tileHeight*5));

        sprites.addElement(new Bouncer(tileSet, imageSet,
                5, tileWidth*32 - (tileWidth/2), tileHeight*6));
        sprites.addElement(new Bouncer(tileSet, imageSet,
                5, tileWidth*112 - (tileWidth/2), tileHeight*2));

    	// Sprite positions are pixels, found as column or row times the tile size. With 16-pixel
    	// tiles, column 126 gives x = 2016.
    	sprites.addElement(new Sentry(src, 1, tileWidth*126, tileHeight*4));
    	sprites.addElement(new Sentry(src, 2, tileWidth*67, tileHeight*5));
    	sprites.addElement(new Sentry(src, 2, tileWidth*108, tileHeight*2));
    	sprites.addElement(new Sentry(src, 1, tileWidth*46, tileHeight*5));

    	sprites.addElement(new Hopper(src, 1, tileWidth*9, tileHeight*7));
    	sprites.addElement(new Hopper(src, 1, tileWidth*92, tileHeight*7));
    	sprites.addElement(new Hopper(src, 1, tileWidth*25, tileHeight*7));
    	sprites.addElement(new Hopper(src, 1, tileWidth*22, tileHeight*7));
    	sprites.addElement(new Sentry(src, 1, tileWidth*39, tileHeight*7));

    	sprites.addElement(new MovingPlatform(src, 1, tileWidth*63, tileHeight*6));
    	sprites.addElement(new MovingPlatform(src, 2, tileWidth*77, tileHeight*6));

    	// These four blocks form a 2x2 group over columns 101-102 and rows 4-5.
    	sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*101, tileHeight*5, 0));
    	sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*102, tileHeight*5, 0));
    	sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*101, tileHeight*4, 0));
    	sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*102, tileHeight*4, 0));

    	sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*121, tileHeight*4, 0));
    	sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*122, tileHeight*4, 0));

    	// items: column, row, kind, 4
    	items.addElement(new Rect2(71, 4, 1, 4));
    	// Unlike the sprites, Rect2 takes raw tile indices, not pixels. These go into the view's
    	// pendingEffects list.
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
    	hotspots.addElement(new Animator(src, imageSet.getGrassMap(),  tileWidth*7,  tileHeight*8, 1, 2, 3));
    	hotspots.addElement(new Animator(src, imageSet.getGrassMap(),  tileWidth*9,  tileHeight*8, 1, 2, 3));
    	hotspots.addElement(new Animator(src, imageSet.getGrassMap(),  tileWidth*15, tileHeight*8, 1, 2, 3));

    	hotspots.addElement(new Animator(src, imageSet.getHillStrip(), tileWidth*19, tileHeight*8, 0, 2, 0));
    	hotspots.addElement(new Animator(src, imageSet.getTreeMapSmall(),       tileWidth*20, tileHeight*8, 0, 2, 0));
    	hotspots.addElement(new Animator(src, imageSet.getFloorStrip(), tileWidth*50, tileHeight*8, 0, 2, 0));
    	// Negative rows put clouds above row 0. Row -2 gives y = -2*tileHeight, which is -32 with
    	// 16-pixel tiles.
    	hotspots.addElement(new Animator(src, imageSet.getCloudTile(), tileWidth*53, tileHeight*-2, 1, 2, 3));
    	hotspots.addElement(new Animator(src, imageSet.getCloudTile(), tileWidth*56, tileHeight*-1, 1, 2, 3));
    	hotspots.addElement(new Animator(src, imageSet.getCastleMap(), tileWidth*87, tileHeight*8, 0, 2, 0));
    }
}
