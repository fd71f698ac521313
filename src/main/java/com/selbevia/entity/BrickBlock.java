/*
 * A brick struck at a grid cell: it either breaks into BrickDebris or bumps upward and settles
 * back, and it can release an item. The constructor clears the cell, then either plays the break
 * sound and adds debris to the stage's enemies or adds its own sprite to the scene, and always
 * calls spawnItem. Each update runs bump, which knocks out touching enemies, lifts the sprite for
 * four ticks, then hides it and restores the cell unless the brick broke.
 */
package com.selbevia.entity;

import app.tilemap.render.Backdrop;
import app.tilemap.render.Sprite;
import app.tilemap.render.TileLayer;
import com.selbevia.actor.Entity;
import com.selbevia.actor.enemy.Bouncer;
import com.selbevia.actor.enemy.Fireball;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.andrio.SoundManager;
import com.selbevia.angryboy.R;
import com.selbevia.game.Stage;

import java.io.IOException;
import java.util.Vector;

public class BrickBlock extends Entity {

    private int column = 0;
    private int hitsLeft = 0;
    private int broken = 0;
    /**
     * Bump tick count, 0 to 4; enemies touching the brick die only during the first two ticks.
     */
    private int bumpFrames = 0;
    private int row = 0;
    private int contents;

    private Vector enemies;

    byte[][] grid;
    TileLayer tileMap;

    public BrickBlock(Stage s, int aRow, int aCol, int aPower, int aYield, int aContents) throws IOException {
        active = 2;
        row = aRow;
        column = aCol;
        contents = aContents;
        enemies = s.getEnemies();
        grid = s.getTiles();
        tileMap = s.map;

        leftBound = s.getLeftBound();
        topBound = s.getTopBound();
        rightBound = s.getRightBound();
        bottomBound = s.getBottomBound();

        tileWidth = tileMap.getCellWidth();
        tileHeight = tileMap.getCellHeight();

        // The cell stays cleared in both the byte grid and the tile layer while the brick
        // animates; bump writes it back when the animation ends.
        grid[aRow][aCol] = 0;
        // The old tile value, read after only the byte grid was cleared, becomes hitsLeft and
        // picks the sprite frame.
        hitsLeft = tileMap.getCell(aCol,aRow);
        tileMap.setCell(aCol, aRow, 0);
        startX = tileWidth * aCol;
        startY = tileHeight * aRow;

        body = new Sprite(s.assets.getMapBitmap(), LayoutConfig.tileWidth, LayoutConfig.tileHeight);
        body.setPosition(tileWidth * aCol, tileHeight * aRow);
        if( aPower > 1 && aContents == 0){
            // a strong hit on an empty brick breaks it into debris
            SoundManager.playSound(SoundManager.breakBrickSound, R.raw.habreak_bricknoi,2);
            broken = 1;
            enemies.addElement(new BrickDebris(s, aRow, aCol));
        }else{
            // With contents, the count drops by one but not below 2: tile value 5 and contents 3
            // give hitsLeft 4 and frame 3; after the bump the grid gets 4 and the tile layer gets
            // 3.
            if( aContents > 0 ){ hitsLeft = Math.max(2, hitsLeft - 1); }
            body.setFrame(hitsLeft - 1);
            addBody(s.scene);
        }

        spawnItem(s, aYield);


    }

    private void bump(){

        if( finishedFlag != 1 ){
            for (int i = 0; i < enemies.size(); i++) {

                Entity act = (Entity) enemies.elementAt(i);
                if( act.getBody() != null){

                        // Only entities whose active is 1 or whose health is 4 can be knocked out.
                        if ((act.active == 1 || act.health == 4)
                                && act.getBody().collidesWith(body, true)) {

                            if (bumpFrames < 2) {
                                act.die();
                            }
                        }

                }

            }

            if (bumpFrames < 4) {
                bumpFrames++;
                body.move(0, -jumpSpeed);
            } else {
                body.setVisible(false);
                finishedFlag = 1;
                if (broken == 0) {

                    grid[row][column] = (byte) hitsLeft;

                    if( contents > 0 ){ hitsLeft = contents; }
                    tileMap.setCell(column, row, hitsLeft );

                }
            }


        }

    }

    private void spawnItem(Stage s, int itemType) throws IOException {

        // -1 only plays the push sound; 1, 2, 3 and 5 spawn a Fireball, Coin, Bouncer or
        // RisingBlock at the brick's x, one sprite height below its top, and add it to the scene
        // and to enemies; other values do nothing.
        switch (itemType) {
            case -1:
                SoundManager.playSound(SoundManager.pushBrickSound,R.raw.hapush_bricknoi,2);

                break;
            case 1:
                SoundManager.playSound(SoundManager.itemAppearSound,R.raw.haapearitemnoi,3);

                Fireball fireball = new Fireball(s.assets, startX, startY + body.getHeight());
                // Only Fireball and Bouncer receive the grid and bounds, so only they can
                // collide with tiles.
                fireball.setTileMap(grid, leftBound, topBound, rightBound, bottomBound, tileWidth, tileHeight);
                fireball.addBody(s.scene);
                enemies.addElement(fireball);

                break;
            case 2:
                SoundManager.playSound(SoundManager.itemAppearSound,R.raw.haapearitemnoi,3);

                Coin coin = new Coin(s.assets, startX, startY + body.getHeight());
                coin.addBody(s.scene);
                enemies.addElement(coin);

                break;
            case 3:

                SoundManager.playSound(SoundManager.itemAppearSound,R.raw.haapearitemnoi,3);

                Bouncer bnc = new Bouncer(s.assets, startX, startY + body.getHeight());
                bnc.setTileMap(grid, leftBound, topBound, rightBound, bottomBound, tileWidth, tileHeight);
                bnc.addBody(s.scene);
                enemies.addElement(bnc);

                break;
            case 5:

                SoundManager.playSound(SoundManager.pushCoinSound,R.raw.hapush_coinnoi,3);

                RisingBlock blk = new RisingBlock(s.assets, startX, startY + body.getHeight());
                blk.addBody(s.scene);
                enemies.addElement(blk);
                break;

            default:
                break;
        }
    }

    public void addBody(Backdrop v) {
        v.insert(body,0);
    }
    public void update(Stage s) {
        bump();
    }




}
