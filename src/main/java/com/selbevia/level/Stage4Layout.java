package com.selbevia.level;

import app.level.Animator;
import app.tilemap.render.Backdrop;
import com.selbevia.actor.enemy.Guard;
import com.selbevia.actor.enemy.Hopper;
import com.selbevia.actor.enemy.Sentry;
import com.selbevia.andrio.GameView;
import com.selbevia.entity.Bouncer;
import com.selbevia.entity.Rect2;
import com.selbevia.entity.RisingCoinBlock;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;
import java.util.Vector;

/**
 * Places the enemies, blocks, items and scenery of stage 4 into the
 * game view's lists.
 */
public class Stage4Layout {

    private Vector                      sprites;
    private Vector                      effects;
    private Vector                      items;
    public  Vector                      hotspots;

    private SpriteAssets            imageSet;
    private Backdrop                tileSet;
    private int tileWidth = 0;
    private int tileHeight = 0;

    /**
     * Reads the view's lists, assets and tile size once, so src must have them set before this
     * runs. If populate throws, everything added before the failure stays in the view's lists.
     */
    public Stage4Layout(GameView src) throws IOException
    {
        // These alias the view's Vectors rather than copy them, so the adds below fill
        // src.enemies, src.pendingEffects and src.activeActors directly.
        sprites = src.enemies;
        effects = src.effects;
        items = src.pendingEffects;
        hotspots = src.activeActors;

        imageSet = src.assetLoader;
        tileSet = src.levelTiles;

        // Captured at construction; positions computed below do not follow later changes to src.
        tileWidth = src.tileWidth;
        tileHeight = src.tileHeight;

        populate(src);
    }

    private void populate(GameView src) throws IOException
    {
        // ---- hoppers ----
        sprites.addElement(new Hopper(src, 1, tileWidth*19, tileHeight*11));
        // Pixel positions are column or row times the tile size. Column 58 with 16-pixel tiles
        // gives x = 928.
        sprites.addElement(new Hopper(src, 1, tileWidth*58, tileHeight*7));
        sprites.addElement(new Hopper(src, 1, tileWidth*70, tileHeight*1));
        sprites.addElement(new Hopper(src, 1, tileWidth*119, tileHeight*11));

        // ---- guards ----
        sprites.addElement(new Guard(src, 1, tileWidth*86, tileHeight*7));
        sprites.addElement(new Guard(src, 1, tileWidth*98, tileHeight*11));

        // ---- bumpers ----
        sprites.addElement(new Bouncer(tileSet, imageSet,
                5, tileWidth*55 - (tileWidth/2), tileHeight*8));

        // Half a tile left of column 102. With 16-pixel tiles, 102*16 - 8 = 1624.
        sprites.addElement(new Bouncer(tileSet, imageSet,
                5, tileWidth*102 - (tileWidth/2), tileHeight*11));

        sprites.addElement(new Bouncer(tileSet, imageSet,
                5, tileWidth*110 - (tileWidth/2), tileHeight*11));

        sprites.addElement(new Bouncer(tileSet, imageSet,
                5, tileWidth*106 - (tileWidth/2), tileHeight*9));

        // ---- sentries ----
        sprites.addElement(new Sentry(src, 2, tileWidth*34, tileHeight*10));
        sprites.addElement(new Sentry(src, 2, tileWidth*44, tileHeight*6));
        sprites.addElement(new Sentry(src, 2, tileWidth*72, tileHeight*7));

        // ---- rising coin blocks ----
        sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*61, tileHeight*3, 0));
        // These three blocks sit in one row, columns 61-63 at row 3.
        sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*62, tileHeight*3, 0));
        sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*63, tileHeight*3, 0));

        // Six blocks form a 3x2 group over columns 74-76 and rows 8-9.
        sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*74, tileHeight*9, 0));
        sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*75, tileHeight*9, 0));
        sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*76, tileHeight*9, 0));
        sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*74, tileHeight*8, 0));
        sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*75, tileHeight*8, 0));
        sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*76, tileHeight*8, 0));

        // Four blocks form a 2x2 group over columns 131-132 and rows 9-10.
        sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*131, tileHeight*9, 0));
        sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*132, tileHeight*9, 0));
        sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*131, tileHeight*10, 0));
        sprites.addElement(new RisingCoinBlock(tileSet, imageSet, tileWidth*132, tileHeight*10, 0));

        // ---- items: column, row, kind, 4 ----
        items.addElement(new Rect2(19, 4, 1, 4));
        // Rect2 takes tile indices, not pixels. The three row 6 items at columns 74, 75 and 76
        // share their columns with the block group at rows 8-9.
        items.addElement(new Rect2(75, 6, 1, 4));
        items.addElement(new Rect2(44, 8, 3, 4));
        items.addElement(new Rect2(16, 4, 5, 4));
        items.addElement(new Rect2(17, 4, 5, 4));
        items.addElement(new Rect2(18, 4, 5, 4));
        items.addElement(new Rect2(74, 6, 5, 4));
        items.addElement(new Rect2(76, 6, 5, 4));


        // ---- scenery ----
        hotspots.addElement(new Animator(src, imageSet.getGrassMap(),  tileWidth*1, tileHeight*12, 1, 2, 3));
        // Grass tiles repeat every two columns along row 12: columns 1, 3 and 5.
        hotspots.addElement(new Animator(src, imageSet.getGrassMap(),  tileWidth*3, tileHeight*12, 1, 2, 3));
        hotspots.addElement(new Animator(src, imageSet.getGrassMap(),  tileWidth*5, tileHeight*12, 1, 2, 3));

        hotspots.addElement(new Animator(src, imageSet.getCloudTile(), tileWidth*31, tileHeight*3, 1, 2, 3));
        hotspots.addElement(new Animator(src, imageSet.getGrassMap(),  tileWidth*36, tileHeight*12, 1, 2, 3));

        hotspots.addElement(new Animator(src, imageSet.getCloudTile(), tileWidth*97, tileHeight*3, 1, 2, 3));
        hotspots.addElement(new Animator(src, imageSet.getCloudTile(), tileWidth*101, tileHeight*3, 1, 2, 3));

    }
}
