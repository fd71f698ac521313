/*
 * Fills a GameView's shared lists with the fixed placements of one stage: enemies, sentries, coin
 * blocks and moving platforms go to the enemy list, item markers to the item list and scenery to
 * the animation list. The constructor copies references to the view's Vectors, sprite assets and
 * backdrop, and the tile size, then calls populate, which appends each element in source order.
 * Sprite and scenery positions are tile columns and rows multiplied by the tile width and height
 * to give pixels, while item markers get plain tile numbers. Nothing is returned; the result is
 * what is left in the view's lists.
 */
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

    /**
     * Hoppers, sentries, coin blocks and moving platforms all share this one list, in the order
     * populate adds them.
     */
    private Vector enemies;
    private Vector effects;
    private Vector items;
    /**
     * Public, so code holding this object can reach the same Vector the view uses for scenery.
     */
    public Vector animations;

    private SpriteAssets assets;
    private Backdrop scene;
    private int unitWidth = 0;
    private int unitHeight = 0;

    /**
     * Reads the view's lists, assets and tile size once, so the view must have them set first. If
     * populate throws, the elements added before the failure remain in the view's lists.
     */
    public Stage2Layout(GameView view) throws IOException
    {
    	// Aliases of the view's Vectors, not copies, so each add below goes straight into the view's
    	// lists.
    	enemies = view.enemies;
    	effects = view.effects;
    	items = view.items;
    	animations = view.animations;

    	assets = view.assets;
    	scene = view.scene;

    	// Copied by value; each pixel position below is a tile index times these, e.g. column 40
    	// with 16-pixel tiles gives x = 640.
    	unitWidth = view.tileWidth;
    	unitHeight = view.tileHeight;

    	// Must run after the assignments above, because every placement reads unitWidth,
    	// unitHeight, assets and scene.
    	populate(view);
    }

    private void populate(GameView view) throws IOException
    {
    	// ---- hoppers ----
    	enemies.addElement(new Hopper(view, 3, unitWidth*12, unitHeight*7));
    	enemies.addElement(new Hopper(view, 3, unitWidth*40, unitHeight*3));
    	enemies.addElement(new Hopper(view, 1, unitWidth*62, unitHeight*5));

    	// ---- sentries ----
    	enemies.addElement(new Sentry(view, 1, unitWidth*95, unitHeight*1));
    	enemies.addElement(new Sentry(view, 1, unitWidth*54, unitHeight*5));
    	enemies.addElement(new Sentry(view, 2, unitWidth*114, unitHeight*2));
    	enemies.addElement(new Sentry(view, 1, unitWidth*131, unitHeight*1));
    	enemies.addElement(new Sentry(view, 2, unitWidth*17, unitHeight*4));
        enemies.addElement(new Sentry(view, 2, unitWidth*29, unitHeight*4));

    	// ---- rising coin blocks ----
    	enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*38, unitHeight*-1, 0));
    	enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*40, unitHeight*-1, 0));
    	enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*42, unitHeight*-1, 0));
    	// Row 0 takes the odd columns 39 and 41 while rows -1 and 1 take 38, 40 and 42, so the
    	// eight blocks alternate like a checkerboard, with the top three at y = -unitHeight.
    	enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*39, unitHeight*0, 0));
    	enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*41, unitHeight*0, 0));
    	enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*38, unitHeight*1, 0));
    	enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*40, unitHeight*1, 0));
    	enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*42, unitHeight*1, 0));


    	// ---- 5 moving platforms ----
    	enemies.addElement(new MovingPlatform(view, 4, unitWidth*71, unitHeight*5));
    	enemies.addElement(new MovingPlatform(view, 4, unitWidth*78, unitHeight*4));
    	enemies.addElement(new MovingPlatform(view, 1, unitWidth*85, unitHeight*2));
    	enemies.addElement(new MovingPlatform(view, 1, unitWidth*103, unitHeight*3));
        enemies.addElement(new MovingPlatform(view, 2, unitWidth*124, unitHeight*3));

    	// ---- items: column, row, kind, 4 ----
    	items.addElement(new Rect2(10, 4, 1, 4));
    	// These numbers are not multiplied by unitWidth or unitHeight, so they stay tile indices
    	// whatever the tile size is.
    	items.addElement(new Rect2(60, 2, 5, 4));
    	items.addElement(new Rect2(29, 1, 5, 4));

    	items.addElement(new Rect2(73, 1, 5, 4));
    	items.addElement(new Rect2(79, 0, 5, 4));

    	// ---- scenery ----
    	animations.addElement(new Animator(view, assets.getGrassMap(),  unitWidth*4,  unitHeight*8, 1, 2, 3));
    	animations.addElement(new Animator(view, assets.getGrassMap(),  unitWidth*6,  unitHeight*8, 1, 2, 3));
    	// Every grass and cloud call here ends in 1, 2, 3, while floor strips and trees end in 0,
    	// 2, 0.
    	animations.addElement(new Animator(view, assets.getFloorStrip(),             unitWidth*3, unitHeight*8, 0, 2, 0));

    	animations.addElement(new Animator(view, assets.getTreeMapTall(),            unitWidth*37, unitHeight*5, 0, 2, 0));

    	// A negative row places the cloud above row 0, at y = -unitHeight.
    	animations.addElement(new Animator(view, assets.getCloudTile(), unitWidth*53, unitHeight*-1, 1, 2, 3));

    	animations.addElement(new Animator(view, assets.getGrassMap(),  unitWidth*53, unitHeight*6, 1, 2, 3));
    	animations.addElement(new Animator(view, assets.getGrassMap(),  unitWidth*55, unitHeight*6, 1, 2, 3));
    	animations.addElement(new Animator(view, assets.getGrassMap(),  unitWidth*57, unitHeight*6, 1, 2, 3));
    	// Shares column 53 and row 6 with the first grass patch above; being added after it, it
    	// sits later in the animations list.
    	animations.addElement(new Animator(view, assets.getTreeMapSmall(),                  unitWidth*53, unitHeight*6, 0, 2, 0));

    	animations.addElement(new Animator(view, assets.getCloudTile(), unitWidth*109,unitHeight*-1, 1, 2, 3));

    	// Row 0 gives y = 0, unlike the row -1 clouds at columns 53 and 109, which sit one tile
    	// higher.
    	animations.addElement(new Animator(view, assets.getCloudTile(),unitWidth*115, unitHeight*0, 1, 2, 3));
    }
}
