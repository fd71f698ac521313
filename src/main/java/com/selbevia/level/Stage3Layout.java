package com.selbevia.level;

import app.tilemap.render.Backdrop;
import com.selbevia.actor.enemy.Walker;
import com.selbevia.andrio.GameView;
import com.selbevia.entity.Blossom;
import com.selbevia.entity.Bouncer;
import com.selbevia.entity.MovingPlatform;
import com.selbevia.entity.Rect2;
import com.selbevia.entity.RisingCoinBlock;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;
import java.util.Vector;

/**
 * Places the enemies, blocks and items of stage 3 into the game view's lists.
 */
public class Stage3Layout {

    private Vector            enemies;
    private Vector            effects;
    private Vector            items;
    private SpriteAssets      assets;
    private Backdrop          scene;
    private int               unitWidth;
    private int               unitHeight;

    /**
     * Reads the view's lists, assets and tile size once, so the view must have them set first. An
     * IOException partway leaves the earlier additions in the view's lists. No scenery is added
     * here.
     */
    public Stage3Layout(GameView view) throws IOException
    {
       // These alias the view's Vectors, so the adds below fill the view's own lists.
       enemies = view.enemies;
       effects = view.effects;
       items  = view.items;
       assets  = view.assets;
       scene = view.scene;

       unitWidth = view.tileWidth;
       unitHeight = view.tileHeight;

       populate(view);
    }


    private void populate(GameView view) throws IOException
    {

       // Half a tile left of column 29. With 16-pixel tiles, 29*16 - 8 = 456.
       enemies.addElement(new Bouncer(scene, assets,
                5, unitWidth*29 - (unitWidth/2), unitHeight*10));

       enemies.addElement(new Bouncer(scene, assets,
                5, unitWidth*97 - (unitWidth/2), unitHeight*9));

       enemies.addElement(new Blossom(scene, assets, unitWidth*9, unitHeight*15));
       enemies.addElement(new Blossom(scene, assets, unitWidth*15, unitHeight*15));
       enemies.addElement(new Blossom(scene, assets, unitWidth*22, unitHeight*15));
       enemies.addElement(new Blossom(scene, assets, unitWidth*61, unitHeight*15));
       enemies.addElement(new Blossom(scene, assets, unitWidth*65, unitHeight*15));

       // Six blocks form a 3x2 group over columns 21-23 and rows 8-9.
       enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*21, unitHeight*9, 0));
       enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*22, unitHeight*9, 0));
       enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*23, unitHeight*9, 0));
       enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*21, unitHeight*8, 0));
       enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*22, unitHeight*8, 0));
       enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*23, unitHeight*8, 0));

       enemies.addElement(new MovingPlatform(view, 4, unitWidth*61, unitHeight*11));


		// items: column, row, kind, 4
		items.addElement(new Rect2(77, 6, 1, 4));

		// Rect2 takes raw column and row, not pixels.
		items.addElement(new Rect2(11, 8, 2, 4));
		items.addElement(new Rect2(13, 8, 5, 4));
		items.addElement(new Rect2(41, 8, 5, 4));
		items.addElement(new Rect2(42, 8, 5, 4));
		items.addElement(new Rect2(53, 8, 5, 4));

		items.addElement(new Rect2(93, 6, 5, 4));

        items.addElement(new Rect2(75, 6, 5, 4));
        items.addElement(new Rect2(76, 6, 5, 4));

        // This is added after every other sprite, so the boss is the last element this layout
        // appends to view.enemies.
        enemies.addElement(new Walker(view, unitWidth*128, unitHeight*11));
    }

}
