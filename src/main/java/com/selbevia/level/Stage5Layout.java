/*
 * Fills a GameView's shared enemy and item lists with the fixed placements of one stage; no
 * scenery is added. The constructor takes references to the view's Vectors, assets and backdrop
 * plus the tile size, then calls populate, which appends each element in source order. Sprite
 * positions are tile indices times the tile width and height, while item markers use plain tile
 * numbers.
 */
package com.selbevia.level;

import app.tilemap.render.Backdrop;
import com.selbevia.actor.enemy.Hopper;
import com.selbevia.actor.enemy.Sentry;
import com.selbevia.andrio.GameView;
import com.selbevia.entity.Blossom;
import com.selbevia.entity.Bouncer;
import com.selbevia.entity.MovingPlatform;
import com.selbevia.entity.Rect2;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;
import java.util.Vector;

/**
 * Places the enemies, platforms and items of stage 5 into the game view's lists.
 */
public class Stage5Layout {

    /**
     * Hoppers, sentries, bouncers, blossoms and moving platforms all share this one list, appended
     * in call order.
     */
    private Vector            enemies;
    private Vector            effects;
    private Vector            items;
    private SpriteAssets      assets;
    private Backdrop     scene;
    private int               unitWidth;
    private int               unitHeight;

    /**
     * Reads the view's lists, assets and tile size once, so the view must have them set first. An
     * IOException partway leaves the earlier additions in the view's lists. This stage adds no
     * scenery.
     */
    public Stage5Layout(GameView view) throws IOException
    {
       // These alias the view's Vectors, so each add below lands in the view's lists.
       enemies = view.enemies;
       effects = view.effects;
       items  = view.items;
       assets  = view.assets;
       scene = view.scene;

       unitWidth = view.tileWidth;
       unitHeight = view.tileHeight;

       // Called last, since every placement reads the tile size, assets and scene set just above.
       populate(view);
    }


    private void populate(GameView view) throws IOException
    {
  		enemies.addElement(new Hopper(view, 3, unitWidth*69, unitHeight*6));
        // Column 130 is the farthest placement in this stage.
        enemies.addElement(new Hopper(view, 3, unitWidth*130, unitHeight*6));

  		enemies.addElement(new Sentry(view, 2, unitWidth*44, unitHeight*5));

  		enemies.addElement(new Bouncer(scene, assets,
                5, unitWidth*50 - (unitWidth/2), unitHeight*5));

  		// Row 0 gives y = 0; with x = 58*w - w/2, 16-pixel tiles put this bouncer at (920, 0) and
  		// the next one, at column 60, at (952, 0).
  		enemies.addElement(new Bouncer(scene, assets,
                5, unitWidth*58 - (unitWidth/2), unitHeight*0));

  		enemies.addElement(new Bouncer(scene, assets,
                5, unitWidth*60 - (unitWidth/2), unitHeight*0));

  		enemies.addElement(new Bouncer(scene, assets,
                5, unitWidth*115 - (unitWidth/2), unitHeight*4));

  		enemies.addElement(new Bouncer(scene, assets,
                5, unitWidth*97 - (unitWidth/2), unitHeight*6));

        // All ten blossoms share row 10, e.g. y = 160 with 16-pixel tiles; each call adds its own
        // element even where column and row repeat.
        enemies.addElement(new Blossom(scene, assets, unitWidth*13, unitHeight*10));
        enemies.addElement(new Blossom(scene, assets, unitWidth*13, unitHeight*10));
        enemies.addElement(new Blossom(scene, assets, unitWidth*20, unitHeight*10));
        enemies.addElement(new Blossom(scene, assets, unitWidth*21, unitHeight*10));
        enemies.addElement(new Blossom(scene, assets, unitWidth*30, unitHeight*10));
        enemies.addElement(new Blossom(scene, assets, unitWidth*35, unitHeight*10));
        enemies.addElement(new Blossom(scene, assets, unitWidth*91, unitHeight*10));
        enemies.addElement(new Blossom(scene, assets, unitWidth*93, unitHeight*10));
        enemies.addElement(new Blossom(scene, assets, unitWidth*120, unitHeight*10));
        enemies.addElement(new Blossom(scene, assets, unitWidth*121, unitHeight*10));

        // All four platforms pass 2 and are added out of column order: 75, 107, 119, then 90.
        enemies.addElement(new MovingPlatform(view, 2, unitWidth*75, unitHeight*6));
        enemies.addElement(new MovingPlatform(view, 2, unitWidth*107, unitHeight*5));
        enemies.addElement(new MovingPlatform(view, 2, unitWidth*119, unitHeight*5));
        enemies.addElement(new MovingPlatform(view, 2, unitWidth*90, unitHeight*6));

        // items: column, row, kind, 4
        items.addElement(new Rect2(16, 3, 5, 4));
        items.addElement(new Rect2(17, 3, 5, 4));

    	// Rect2 values are not multiplied by the tile size, so these stay plain tile numbers
    	// whatever unitWidth is.
    	items.addElement(new Rect2(64, 3, 5, 4));
    	items.addElement(new Rect2(66, 3, 5, 4));

        items.addElement(new Rect2(82, 3, 5, 4));
        items.addElement(new Rect2(86, 3, 5, 4));

        items.addElement(new Rect2(101, 3, 5, 4));
        items.addElement(new Rect2(99, 3, 5, 4));

    	items.addElement(new Rect2(84, 3, 5, 4));
    	// Column 65 with kind 2 lies between the kind 5 items at 64 and 66 but is added last, so
    	// it is the final element this layout puts in the items list.
    	items.addElement(new Rect2(65, 3, 2, 4));
    }

}
