/*
 * An enemy that leaps up from its start point, slowing as it rises, falls back while speeding up,
 * and then rests two seconds before the next leap. jumpTicks is the shared counter: rise counts it
 * down to 0, fall counts it back up to jumpDuration, and auxValue picks which of the two update
 * calls. Each tick that isn't resting first checks contact with the player.
 */
package com.selbevia.entity;

import app.tilemap.render.Backdrop;
import app.tilemap.render.Sprite;
import com.selbevia.actor.MapActor;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Stage;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;
import java.util.Random;

public class Blossom extends MapActor {


    /**
     * Clock time in milliseconds when the last fall ended; it stays 0 until the first landing, so
     * update skips the rest before then.
     */
    private long restStartTime;

    public Blossom(Backdrop v, SpriteAssets s, int aX, int aY) throws IOException {
        this.active = 2;
        this.health = 7;

        LayoutConfig.lastSerialNumber++;
        this.serialNumber = LayoutConfig.lastSerialNumber;

        body = new Sprite(s.getFlame1Bitmap(), LayoutConfig.flame1Width, LayoutConfig.flame1Height);

        body.defineReferencePixel(body.getWidth() / 2, body.getHeight() / 2);

        Random r = new Random();
        // Random gives 0 to 7, so each rise and each fall lasts 12 to 19 ticks.
        jumpDuration = r.nextInt( 8 ) + 12;

        setStartPosition(aX, aY);
        addBody(v);

        auxValue = 1;
        // Starts at jumpDuration with auxValue 1, so the first calls rise.
        jumpTicks = jumpDuration;


    }

    /**
     * The bubble check comes first, so a blossom touching both the bubble and the player dies
     * without hurting the player.
     */
    private void checkPlayerContact(Stage s){
        if( s.counters[4] > 0 ) {

            if( s.bubble.collidesWith(body, false) ){
                die();
            }else if( s.getBlinkTimer() <= 0 && s.getBody().collidesWith(body, true) ){

                s.powerDown();

            }

        }
    }



    public int fall() {

        // Landing resets the pose and starts the rest timer; jumpTicks is clamped so that rise
        // counts down from exactly jumpDuration.
        if( jumpTicks >= jumpDuration ){
            jumpTicks = jumpDuration;
            offsetX = 0;
            auxValue = 1;
            restStartTime = System.currentTimeMillis();
            body.setTransform( 0 );
            body.setPosition(startX, startY);
        }else {

            jumpTicks++;
            if( jumpTicks > 8 ){
                // Step is 2 * jumpTicks, capped at 16 px. With 12 ticks, fall covers 136 px and
                // rise 120. The snap to start when fall ends hides the mismatch.
                body.move(0, 8 * 2);
            }else{
                body.move(0, jumpTicks * 2);
            }
            body.nextFrame();
        }

        return 1;
    }
    public int rise(){

        if( jumpTicks <= 0 ){
            jumpTicks = 0;
            auxValue = 0;
            offsetX = 1;
            body.setTransform( 3 );
        }else {

            jumpTicks--;
            if( jumpTicks > 8 ){
                body.move(0, 8 * -2);
            }else{
                body.move(0, jumpTicks * -2);
            }
            body.nextFrame();
        }

        return 1;

    }

    public void addBody(Backdrop v) {
        v.append(body);
    }

    public void update(Stage s) {
        if( finishedFlag > 0 ) return;

        // rest for two seconds after returning to the start position
        if( restStartTime > 0 && System.currentTimeMillis() - restStartTime < 2000 ){

            if( System.currentTimeMillis() - restStartTime >= 2000 ){
                restStartTime = 0;
            }

        }else {

            checkPlayerContact(s);

            if( auxValue == 1 ){
                rise();
            }else {
                    fall();
            }

        }

    }

    public void setStartPosition(int aX, int aY) {
        startX = aX;
        startY = aY;
        body.setPosition(aX, aY);
    }

}
