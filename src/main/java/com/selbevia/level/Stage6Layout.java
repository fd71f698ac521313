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

    private Vector              enemies;
    private Vector              effects;
    private Vector              items;
    public  Vector              animations;

    private SpriteAssets        assets;
    private Backdrop       scene;
    private int unitWidth = 0;
    private int unitHeight = 0;

    /**
     * Reads the view's lists, assets and tile size once, so the view must have them set before this
     * runs. If populate throws, the elements added before the failure stay in the view's lists.
     */
    public Stage6Layout(GameView view) throws IOException
    {
        // These alias the view's Vectors, not copies, so the adds below fill the view's lists directly.
        enemies = view.enemies;
        effects = view.effects;
        items = view.items;
        animations = view.animations;

        assets = view.assets;
        scene = view.scene;

        unitWidth = view.tileWidth;
        unitHeight = view.tileHeight;

        populate(view);
    }

    private void populate(GameView view) throws IOException
    {
        // Passes 6 where the other stages pass 5. The position is half a tile left of column 58:
        // with 16-pixel tiles, 58*16 - 8 = 920.
        enemies.addElement(new Bouncer(scene, assets,
                6, unitWidth*58 - (unitWidth/2), unitHeight*5));
        // Pixel positions are column or row times the tile size. Column 94 with 16-pixel tiles
        // gives x = 1504.
        enemies.addElement(new Guard(view, 1, unitWidth*94, unitHeight*7));
        enemies.addElement(new Guard(view, 1, unitWidth*104, unitHeight*3));

        enemies.addElement(new Sentry(view, 1, unitWidth*109, unitHeight*3));
        enemies.addElement(new Sentry(view, 1, unitWidth*123, unitHeight*5));

        enemies.addElement(new Sentry(view, 1, unitWidth*45, unitHeight*4));
        enemies.addElement(new Sentry(view, 1, unitWidth*55, unitHeight*4));
        enemies.addElement(new Hopper(view, 3, unitWidth*131, unitHeight*6));
        enemies.addElement(new Hopper(view, 3, unitWidth*118, unitHeight*3));

        enemies.addElement(new Hopper(view, 3, unitWidth*66, unitHeight*5));
        enemies.addElement(new Hopper(view, 3, unitWidth*39, unitHeight*3));

        // moving platforms
        enemies.addElement(new MovingPlatform(view, 2, unitWidth*17, unitHeight*7));
        enemies.addElement(new MovingPlatform(view, 1, unitWidth*22, unitHeight*6));

        enemies.addElement(new MovingPlatform(view, 2, unitWidth*27, unitHeight*5));
        enemies.addElement(new MovingPlatform(view, 4, unitWidth*50, unitHeight*5));
        enemies.addElement(new MovingPlatform(view, 1, unitWidth*72, unitHeight*5));
        enemies.addElement(new MovingPlatform(view, 1, unitWidth*78, unitHeight*6));

        enemies.addElement(new MovingPlatform(view, 2, unitWidth*84, unitHeight*6));

        // items: column, row, kind, 4
        items.addElement(new Rect2(61, 2, 5, 4));
        // Rect2 takes raw tile indices, not pixels. Columns 61-63 on row 2 form one run.
        items.addElement(new Rect2(62, 2, 5, 4));
        items.addElement(new Rect2(63, 2, 1, 4));

        items.addElement(new Rect2(90, 4, 5, 4));

        // ---- scenery ----
        animations.addElement(new Animator(view, assets.getTreeMapSmall(),  unitWidth*0,  unitHeight*6, 0, 2, 0));
        // Scenery goes into the view's animations list. Column 0 above places that tree at x =
        // 0.
        animations.addElement(new Animator(view, assets.getTreeMapTall(),   unitWidth*33, unitHeight*4, 0, 2, 0));

        animations.addElement(new Animator(view, assets.getCastleMap(),     unitWidth*59, unitHeight*6, 0, 2, 0));

        animations.addElement(new Animator(view, assets.getCloudTile(),     unitWidth*75, unitHeight*0, 1, 2, 3));
        animations.addElement(new Animator(view, assets.getCloudTile(),     unitWidth*78, unitHeight*1, 1, 2, 3));

        animations.addElement(new Animator(view, assets.getFloorStrip(), unitWidth*99 , unitHeight*4, 0, 2, 0));
    }
}
