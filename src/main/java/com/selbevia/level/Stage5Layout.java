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

    private Vector            sprites;
    private Vector            effects;
    private Vector            items;
    private SpriteAssets      imageSet;
    private Backdrop     tileSet;
    private int               tileWidth;
    private int               tileHeight;

    /**
     * Reads the view's lists, assets and tile size once, so src must have them set first. An
     * IOException partway leaves the earlier additions in the view's lists. This stage adds no
     * scenery.
     */
    public Stage5Layout(GameView src) throws IOException
    {
       // These alias the view's Vectors, so each add below lands in src's lists.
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
  		sprites.addElement(new Hopper(src, 3, tileWidth*69, tileHeight*6));
        sprites.addElement(new Hopper(src, 3, tileWidth*130, tileHeight*6));

  		sprites.addElement(new Sentry(src, 2, tileWidth*44, tileHeight*5));

  		// Half a tile left of column 50. With 16-pixel tiles, 50*16 - 8 = 792.
  		sprites.addElement(new Bouncer(tileSet, imageSet,
                5, tileWidth*50 - (tileWidth/2), tileHeight*5));

  		// Row 0 puts this bouncer's y at 0, the top row.
  		sprites.addElement(new Bouncer(tileSet, imageSet,
                5, tileWidth*58 - (tileWidth/2), tileHeight*0));

  		sprites.addElement(new Bouncer(tileSet, imageSet,
                5, tileWidth*60 - (tileWidth/2), tileHeight*0));

  		sprites.addElement(new Bouncer(tileSet, imageSet,
                5, tileWidth*115 - (tileWidth/2), tileHeight*4));

  		sprites.addElement(new Bouncer(tileSet, imageSet,
                5, tileWidth*97 - (tileWidth/2), tileHeight*6));

        // Every blossom in this stage sits on row 10.
        sprites.addElement(new Blossom(tileSet, imageSet, tileWidth*13, tileHeight*10));
        sprites.addElement(new Blossom(tileSet, imageSet, tileWidth*13, tileHeight*10));
        sprites.addElement(new Blossom(tileSet, imageSet, tileWidth*20, tileHeight*10));
        sprites.addElement(new Blossom(tileSet, imageSet, tileWidth*21, tileHeight*10));
        sprites.addElement(new Blossom(tileSet, imageSet, tileWidth*30, tileHeight*10));
        sprites.addElement(new Blossom(tileSet, imageSet, tileWidth*35, tileHeight*10));
        sprites.addElement(new Blossom(tileSet, imageSet, tileWidth*91, tileHeight*10));
        sprites.addElement(new Blossom(tileSet, imageSet, tileWidth*93, tileHeight*10));
        sprites.addElement(new Blossom(tileSet, imageSet, tileWidth*120, tileHeight*10));
        sprites.addElement(new Blossom(tileSet, imageSet, tileWidth*121, tileHeight*10));

        sprites.addElement(new MovingPlatform(src, 2, tileWidth*75, tileHeight*6));
        sprites.addElement(new MovingPlatform(src, 2, tileWidth*107, tileHeight*5));
        sprites.addElement(new MovingPlatform(src, 2, tileWidth*119, tileHeight*5));
        sprites.addElement(new MovingPlatform(src, 2, tileWidth*90, tileHeight*6));

        // items: column, row, kind, 4
        items.addElement(new Rect2(16, 3, 5, 4));
        // Rect2 takes raw tile indices, not pixels, unlike the sprite positions above.
        items.addElement(new Rect2(17, 3, 5, 4));

    	items.addElement(new Rect2(64, 3, 5, 4));
    	items.addElement(new Rect2(66, 3, 5, 4));

        items.addElement(new Rect2(82, 3, 5, 4));
        items.addElement(new Rect2(86, 3, 5, 4));

        items.addElement(new Rect2(101, 3, 5, 4));
        items.addElement(new Rect2(99, 3, 5, 4));

    	items.addElement(new Rect2(84, 3, 5, 4));
    	// Column 65 lies between the kind-5 items at columns 64 and 66 on the same row.
    	items.addElement(new Rect2(65, 3, 2, 4));
    }

}
