/*
 * Fills a GameView's shared lists with the fixed placements of one stage: hoppers, guards,
 * bouncers, sentries and coin blocks go to the enemy list, item markers to the item list and
 * scenery to the animation list. The constructor takes references to the view's Vectors, assets
 * and backdrop plus the tile size, then calls populate, which appends each element in source order
 * after whatever the lists already held. Sprite and scenery positions are tile indices times the
 * tile width and height, while item markers use plain tile numbers. Rows here reach 12, lower than
 * in the stage that places scenery on row 8.
 */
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

    private Vector                      enemies;
    private Vector                      effects;
    private Vector                      items;
    /**
     * Public, so code holding this object can reach the same Vector the view uses for scenery.
     */
    public  Vector                      animations;

    private SpriteAssets            assets;
    private Backdrop                scene;
    private int unitWidth = 0;
    /**
     * Both start at 0 and are overwritten in the constructor before populate reads them.
     */
    private int unitHeight = 0;

    /**
     * Reads the view's lists, assets and tile size once, so the view must have them set before this
     * runs. If populate throws, everything added before the failure stays in the view's lists.
     */
    public Stage4Layout(GameView view) throws IOException
    {
        // These alias the view's Vectors rather than copy them, so the adds below fill
        // view.enemies, view.items and view.animations directly.
        enemies = view.enemies;
        effects = view.effects;
        items = view.items;
        animations = view.animations;

        assets = view.assets;
        scene = view.scene;

        // Captured at construction; positions computed below do not follow later changes to the view.
        unitWidth = view.tileWidth;
        unitHeight = view.tileHeight;

        // Called last, since every placement reads the tile size, assets and scene set just above.
        populate(view);
    }

    private void populate(GameView view) throws IOException
    {
        // ---- hoppers ----
        enemies.addElement(new Hopper(view, 1, unitWidth*19, unitHeight*11));
        enemies.addElement(new Hopper(view, 1, unitWidth*58, unitHeight*7));
        enemies.addElement(new Hopper(view, 1, unitWidth*70, unitHeight*1));
        enemies.addElement(new Hopper(view, 1, unitWidth*119, unitHeight*11));

        // ---- guards ----
        enemies.addElement(new Guard(view, 1, unitWidth*86, unitHeight*7));
        enemies.addElement(new Guard(view, 1, unitWidth*98, unitHeight*11));

        // ---- bumpers ----
        enemies.addElement(new Bouncer(scene, assets,
                5, unitWidth*55 - (unitWidth/2), unitHeight*8));

        // Each bouncer's x is shifted half a tile left of its column: column 102 with 16-pixel
        // tiles gives 1632 - 8 = 1624. unitWidth/2 is integer division, so an odd width such as 15
        // shifts by 7.
        enemies.addElement(new Bouncer(scene, assets,
                5, unitWidth*102 - (unitWidth/2), unitHeight*11));

        enemies.addElement(new Bouncer(scene, assets,
                5, unitWidth*110 - (unitWidth/2), unitHeight*11));

        // Column 106 lies midway between the bouncers at 102 and 110, two rows higher at row 9.
        enemies.addElement(new Bouncer(scene, assets,
                5, unitWidth*106 - (unitWidth/2), unitHeight*9));

        // ---- sentries ----
        enemies.addElement(new Sentry(view, 2, unitWidth*34, unitHeight*10));
        enemies.addElement(new Sentry(view, 2, unitWidth*44, unitHeight*6));
        enemies.addElement(new Sentry(view, 2, unitWidth*72, unitHeight*7));

        // ---- rising coin blocks ----
        enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*61, unitHeight*3, 0));
        // Columns 61 to 63 on row 3 form a single row of three blocks.
        enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*62, unitHeight*3, 0));
        enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*63, unitHeight*3, 0));

        enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*74, unitHeight*9, 0));
        enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*75, unitHeight*9, 0));
        enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*76, unitHeight*9, 0));
        // Rows 9 and 8 at columns 74 to 76 stack into a two-by-three group; the items on row 6
        // over the same columns are added further down.
        enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*74, unitHeight*8, 0));
        enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*75, unitHeight*8, 0));
        enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*76, unitHeight*8, 0));

        // A two-by-two group at columns 131 and 132, rows 9 and 10; each block is its own list
        // element.
        enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*131, unitHeight*9, 0));
        enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*132, unitHeight*9, 0));
        enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*131, unitHeight*10, 0));
        enemies.addElement(new RisingCoinBlock(scene, assets, unitWidth*132, unitHeight*10, 0));

        // ---- items: column, row, kind, 4 ----
        items.addElement(new Rect2(19, 4, 1, 4));
        // Kind 1 at column 75 sits between the kind 5 items at 74 and 76, which are added later,
        // so list order does not follow column order.
        items.addElement(new Rect2(75, 6, 1, 4));
        items.addElement(new Rect2(44, 8, 3, 4));
        items.addElement(new Rect2(16, 4, 5, 4));
        items.addElement(new Rect2(17, 4, 5, 4));
        items.addElement(new Rect2(18, 4, 5, 4));
        items.addElement(new Rect2(74, 6, 5, 4));
        items.addElement(new Rect2(76, 6, 5, 4));


        // ---- scenery ----
        animations.addElement(new Animator(view, assets.getGrassMap(),  unitWidth*1, unitHeight*12, 1, 2, 3));
        // Grass patches at columns 1, 3 and 5 on row 12 sit two columns apart, e.g. x = 16, 48 and
        // 80 with 16-pixel tiles.
        animations.addElement(new Animator(view, assets.getGrassMap(),  unitWidth*3, unitHeight*12, 1, 2, 3));
        animations.addElement(new Animator(view, assets.getGrassMap(),  unitWidth*5, unitHeight*12, 1, 2, 3));

        // These clouds use row 3 rather than a negative row, so y = 3*unitHeight stays positive.
        animations.addElement(new Animator(view, assets.getCloudTile(), unitWidth*31, unitHeight*3, 1, 2, 3));
        animations.addElement(new Animator(view, assets.getGrassMap(),  unitWidth*36, unitHeight*12, 1, 2, 3));

        animations.addElement(new Animator(view, assets.getCloudTile(), unitWidth*97, unitHeight*3, 1, 2, 3));
        animations.addElement(new Animator(view, assets.getCloudTile(), unitWidth*101, unitHeight*3, 1, 2, 3));

    }
}
