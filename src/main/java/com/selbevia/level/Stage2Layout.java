package com.selbevia.level;

import app.level.Animator;
import app.tilemap.render.Backdrop;
import com.selbevia.actor.enemy.Hopper;
import com.selbevia.actor.enemy.Sentry;
import com.selbevia.andrio.GameView;
import com.selbevia.entity.Rect2;
import com.selbevia.entity.MovingPlatform;
import com.selbevia.entity.RisingCoinBlock;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;
import java.util.Vector;

/**
 * Places the enemies, blocks, items and scenery of stage 2 into the
 * game view's lists.
 */
public class Stage2Layout {

    private Vector sprites;
    private Vector effects;
    private Vector items;
    public Vector hotspots;

    private SpriteAssets imageSet;
    private Backdrop tileSet;
    private int tileWidth = 0;
    private int tileHeight = 0;

    /**
     * Reads the view's lists, assets and tile size once, so src must have them set first. If
     * populate throws, the elements added before the failure remain in the view's lists.
     */
    public Stage2Layout(GameView src) throws IOException
    {
    	// Aliases of the view's Vectors, not copies, so each add below goes straight into src's
    	// lists.
    	sprites = src.enemies;
    	effects = src.effects;
    	items = src.pendingEffects;
    	hotspots = src.activeActors;

    	imageSet = src.assetLoader;
    	tileSet = src.levelTiles;

    	// Captured once; every position below is fixed from these values at construction.
    	tileWidth = src.tileWidth;
    	tileHeight = src.tileHeight;

    	populate(src);
    }

    private void populate(GameView src) throws IOException
    {
    	// ---- hoppers ----
    	sprites.addElement(new Hopper(src, 3, tileWidth*12, tileHeight*7));
    	sprites.addElement(new Hopper(src, 3, tileWidth*40, tileHeight*3));
    	sprites.addElement(new Hopper(src, 1, tileWidth*62, tileHeight*5));

    	// ---- sentries ----
    	sprites.addElement(new Sentry(src, 1, tileWidth*95, tileHeight*1));
    	sprites.addElement(new Sentry(src, 1, tileWidth*54, tileHeight*5));
    	sprites.addElement(new Sentry(src, 2, tileWidth*114, tileHeight*2));
    	sprites.addElement(new Sentry(src, 1, tileWidth*131, tileHeight*1));
    	sprites.addElement(new Sentry(src, 2, tileWidth*17, tileHeight*4));
        sprites.addElement(new Sentry(src, 2, tileWidth*29, tileHeight*4));

    	// ---- rising coin blocks ----
    	sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*38, tileHeight*-1, 0));
    	// With the blocks before and after it, this makes eight blocks over columns 38-42. Even
    	// columns fill rows -1 and 1, and odd columns 39 and 41 fill row 0. Row -1 sits one tile
    	// above row 0.
    	sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*40, tileHeight*-1, 0));
    	sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*42, tileHeight*-1, 0));
    	sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*39, tileHeight*0, 0));
    	sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*41, tileHeight*0, 0));
    	sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*38, tileHeight*1, 0));
    	sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*40, tileHeight*1, 0));
    	sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*42, tileHeight*1, 0));


    	// ---- 5 moving platforms ----
    	sprites.addElement(new MovingPlatform(src, 4, tileWidth*71, tileHeight*5));
    	sprites.addElement(new MovingPlatform(src, 4, tileWidth*78, tileHeight*4));
    	sprites.addElement(new MovingPlatform(src, 1, tileWidth*85, tileHeight*2));
    	sprites.addElement(new MovingPlatform(src, 1, tileWidth*103, tileHeight*3));
        sprites.addElement(new MovingPlatform(src, 2, tileWidth*124, tileHeight*3));

    	// ---- items: column, row, kind, 4 ----
    	items.addElement(new Rect2(10, 4, 1, 4));
    	// Rect2 takes tile indices directly, unlike the pixel positions used for sprites. Row 0 at
    	// column 79 is the top row.
    	items.addElement(new Rect2(60, 2, 5, 4));
    	items.addElement(new Rect2(29, 1, 5, 4));

    	items.addElement(new Rect2(73, 1, 5, 4));
    	items.addElement(new Rect2(79, 0, 5, 4));

    	// ---- scenery ----
    	hotspots.addElement(new Animator(src, imageSet.getGrassMap(),  tileWidth*4,  tileHeight*8, 1, 2, 3));
    	hotspots.addElement(new Animator(src, imageSet.getGrassMap(),  tileWidth*6,  tileHeight*8, 1, 2, 3));
    	hotspots.addElement(new Animator(src, imageSet.getFloorStrip(),             tileWidth*3, tileHeight*8, 0, 2, 0));

    	hotspots.addElement(new Animator(src, imageSet.getTreeMapTall(),            tileWidth*37, tileHeight*5, 0, 2, 0));

    	// A negative row places the cloud above row 0, at y = -tileHeight.
    	hotspots.addElement(new Animator(src, imageSet.getCloudTile(), tileWidth*53, tileHeight*-1, 1, 2, 3));

    	hotspots.addElement(new Animator(src, imageSet.getGrassMap(),  tileWidth*53, tileHeight*6, 1, 2, 3));
    	hotspots.addElement(new Animator(src, imageSet.getGrassMap(),  tileWidth*55, tileHeight*6, 1, 2, 3));
    	hotspots.addElement(new Animator(src, imageSet.getGrassMap(),  tileWidth*57, tileHeight*6, 1, 2, 3));
    	// This shares column 53, row 6 with the grass added above, so the two pieces overlap.
    	hotspots.addElement(new Animator(src, imageSet.getTreeMapSmall(),                  tileWidth*53, tileHeight*6, 0, 2, 0));

    	hotspots.addElement(new Animator(src, imageSet.getCloudTile(), tileWidth*109,tileHeight*-1, 1, 2, 3));

    	hotspots.addElement(new Animator(src, imageSet.getCloudTile(),tileWidth*115, tileHeight*0, 1, 2, 3));
    }
}
