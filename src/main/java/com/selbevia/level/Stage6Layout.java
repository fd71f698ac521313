package com.selbevia.level;

import app.level.Animator;
import app.tilemap.render.Backdrop;
import com.selbevia.actor.enemy.Guard;
import com.selbevia.actor.enemy.Hopper;
import com.selbevia.actor.enemy.Sentry;
import com.selbevia.andrio.GameView;
import com.selbevia.entity.Bouncer;
import com.selbevia.entity.MovingPlatform;
import com.selbevia.entity.Rect2;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;
import java.util.Vector;

/**
 * Places the enemies, platforms, items and scenery of stage 6 into the
 * game view's lists.
 */
public class Stage6Layout {

    private Vector              sprites;
    private Vector              effects;
    private Vector              items;
    public  Vector              hotspots;

    private SpriteAssets        imageSet;
    private Backdrop       tileSet;
    private int tileWidth = 0;
    private int tileHeight = 0;

    /**
     * Reads the view's lists, assets and tile size once, so src must have them set before this
     * runs. If populate throws, the elements added before the failure stay in the view's lists.
     */
    public Stage6Layout(GameView src) throws IOException
    {
        // These alias the view's Vectors, not copies, so the adds below fill src's lists directly.
        sprites = src.enemies;
        effects = src.effects;
        items = src.pendingEffects;
        hotspots = src.activeActors;

        imageSet = src.assetLoader;
        tileSet = src.levelTiles;

        tileWidth = src.tileWidth;
        tileHeight = src.tileHeight;

        populate(src);
    }

    private void populate(GameView src) throws IOException
    {
        // Passes 6 where the other stages pass 5. The position is half a tile left of column 58:
        // with 16-pixel tiles, 58*16 - 8 = 920.
        sprites.addElement(new Bouncer(tileSet, imageSet,
                6, tileWidth*58 - (tileWidth/2), tileHeight*5));
        // Pixel positions are column or row times the tile size. Column 94 with 16-pixel tiles
        // gives x = 1504.
        sprites.addElement(new Guard(src, 1, tileWidth*94, tileHeight*7));
        sprites.addElement(new Guard(src, 1, tileWidth*104, tileHeight*3));

        sprites.addElement(new Sentry(src, 1, tileWidth*109, tileHeight*3));
        sprites.addElement(new Sentry(src, 1, tileWidth*123, tileHeight*5));

        sprites.addElement(new Sentry(src, 1, tileWidth*45, tileHeight*4));
        sprites.addElement(new Sentry(src, 1, tileWidth*55, tileHeight*4));
        sprites.addElement(new Hopper(src, 3, tileWidth*131, tileHeight*6));
        sprites.addElement(new Hopper(src, 3, tileWidth*118, tileHeight*3));

        sprites.addElement(new Hopper(src, 3, tileWidth*66, tileHeight*5));
        sprites.addElement(new Hopper(src, 3, tileWidth*39, tileHeight*3));

        // moving platforms
        sprites.addElement(new MovingPlatform(src, 2, tileWidth*17, tileHeight*7));
        sprites.addElement(new MovingPlatform(src, 1, tileWidth*22, tileHeight*6));

        sprites.addElement(new MovingPlatform(src, 2, tileWidth*27, tileHeight*5));
        sprites.addElement(new MovingPlatform(src, 4, tileWidth*50, tileHeight*5));
        sprites.addElement(new MovingPlatform(src, 1, tileWidth*72, tileHeight*5));
        sprites.addElement(new MovingPlatform(src, 1, tileWidth*78, tileHeight*6));

        sprites.addElement(new MovingPlatform(src, 2, tileWidth*84, tileHeight*6));

        // items: column, row, kind, 4
        items.addElement(new Rect2(61, 2, 5, 4));
        // Rect2 takes raw tile indices, not pixels. Columns 61-63 on row 2 form one run.
        items.addElement(new Rect2(62, 2, 5, 4));
        items.addElement(new Rect2(63, 2, 1, 4));

        items.addElement(new Rect2(90, 4, 5, 4));

        // ---- scenery ----
        hotspots.addElement(new Animator(src, imageSet.getTreeMapSmall(),  tileWidth*0,  tileHeight*6, 0, 2, 0));
        // Scenery goes into the view's activeActors list. Column 0 above places that tree at x =
        // 0.
        hotspots.addElement(new Animator(src, imageSet.getTreeMapTall(),   tileWidth*33, tileHeight*4, 0, 2, 0));

        hotspots.addElement(new Animator(src, imageSet.getCastleMap(),     tileWidth*59, tileHeight*6, 0, 2, 0));

        hotspots.addElement(new Animator(src, imageSet.getCloudTile(),     tileWidth*75, tileHeight*0, 1, 2, 3));
        hotspots.addElement(new Animator(src, imageSet.getCloudTile(),     tileWidth*78, tileHeight*1, 1, 2, 3));

        hotspots.addElement(new Animator(src, imageSet.getFloorStrip(), tileWidth*99 , tileHeight*4, 0, 2, 0));
    }
}
