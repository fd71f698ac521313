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

    private Vector            sprites;
    private Vector            effects;
    private Vector            items;
    private SpriteAssets      imageSet;
    private Backdrop          tileSet;
    private int               tileWidth;
    private int               tileHeight;

    /**
     * Reads the view's lists, assets and tile size once, so src must have them set first. An
     * IOException partway leaves the earlier additions in the view's lists. No scenery is added
     * here.
     */
    public Stage3Layout(GameView src) throws IOException
    {
       // These alias the view's Vectors, so the adds below fill src's own lists.
       sprites = src.enemies;
       effects = src.effects;
       items  = src.pendingEffects;
       imageSet  = src.assetLoader;
       tileSet = src.levelTiles;

       tileWidth = src.tileWidth;
       tileHeight = src.tileHeight;

       populate(src);
    }


    private void populate(GameView src) throws IOException
    {

       // Half a tile left of column 29. With 16-pixel tiles, 29*16 - 8 = 456.
       sprites.addElement(new Bouncer(tileSet, imageSet,
                5, tileWidth*29 - (tileWidth/2), tileHeight*10));

       sprites.addElement(new Bouncer(tileSet, imageSet,
                5, tileWidth*97 - (tileWidth/2), tileHeight*9));

       sprites.addElement(new Blossom(tileSet, imageSet, tileWidth*9, tileHeight*15));
       sprites.addElement(new Blossom(tileSet, imageSet, tileWidth*15, tileHeight*15));
       sprites.addElement(new Blossom(tileSet, imageSet, tileWidth*22, tileHeight*15));
       sprites.addElement(new Blossom(tileSet, imageSet, tileWidth*61, tileHeight*15));
       sprites.addElement(new Blossom(tileSet, imageSet, tileWidth*65, tileHeight*15));

       // Six blocks form a 3x2 group over columns 21-23 and rows 8-9.
       sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*21, tileHeight*9, 0));
       sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*22, tileHeight*9, 0));
       sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*23, tileHeight*9, 0));
       sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*21, tileHeight*8, 0));
       sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*22, tileHeight*8, 0));
       sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*23, tileHeight*8, 0));

       sprites.addElement(new MovingPlatform(src, 4, tileWidth*61, tileHeight*11));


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
        // appends to src.enemies.
        sprites.addElement(new Walker(src, tileWidth*128, tileHeight*11));
    }

}
