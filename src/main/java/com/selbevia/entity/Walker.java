/*
 * An enemy that moves left each tick at a speed set by its type while bobbing up to 8 px above and
 * below startY. Touching the stage's bubble calls die, which starts a death arc: jumpTicks counts
 * down from jumpDuration to -8 and the sprite moves by -jumpSpeed * jumpTicks, rising then
 * dropping, until it falls past the stage's bottom bound. A walker that trails more than a screen
 * width behind the player finishes without that arc.
 */
package com.selbevia.entity;

import app.tilemap.render.Backdrop;
import app.tilemap.render.Sprite;
import com.selbevia.actor.Entity;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.FrameCounter;
import com.selbevia.game.Stage;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;

public class Walker extends Entity {

    /**
     * Set by die; while positive, update plays the death arc and skips walking and contact checks.
     */
    private int dying = 0;

    public Walker(Backdrop v, SpriteAssets s, int aType, int aX, int aY) throws IOException {
        this.active = 1;
        this.health = 6;
        this.kind = aType;


            body = new Sprite(s.getFishBitmap(), LayoutConfig.fishWidth, LayoutConfig.fishHeight);

        if( aType == 1 ) {
            body.setFrameSequence(s.fishType1Frames );
            // Types 1, 3 and others step by -playerStep, one more and two more pixels.
            scanMin = -LayoutConfig.playerStep;
        }else if( aType == 3 ) {
            body.setFrameSequence(s.fishType3Frames );
            scanMin = -LayoutConfig.playerStep - 1;
        }else{
            body.setFrameSequence(s.fishType2Frames );
            scanMin = -LayoutConfig.playerStep - 2;
        }
        // Every type gets transform 2; die replaces it with 3.
        body.setTransform(2);
        body.defineReferencePixel(body.getWidth() / 2, body.getHeight() / 2);


        setStartPosition(aX, aY);
        addBody(v);

        auxValue = 1;

    }

    private void checkPlayerContact(Stage s){
        if( s.counters[4] > 0 ) {

            if( s.bubble.collidesWith(body, false) ){
                die();
            }else if( s.getBlinkTimer() <= 0 && s.getBody().collidesWith(body, true) ){

                s.powerDown();

            }

        }
    }

    public int walk() {



        // move left while bobbing up and down by up to 8 pixels
        if (auxValue == 1) {
            body.move(scanMin, -1);
            // The bob reverses 8 px above or below startY, measured at the reference pixel.
            if( startY - body.getRefPixelY() >= 8 ){
               auxValue = 0;
            }
        } else {
            body.move(scanMin, 1);
            if(body.getRefPixelY() - startY >= 8 ){
                auxValue = 1;
            }
        }

        body.nextFrame();

        return 1;
    }

    public void addBody(Backdrop v) {
        v.insert(body, 0);
    }

    public void update(Stage s) {
        if( finishedFlag > 0 ) return;

        if( dying > 0 ){
            if( jumpTicks > -8 ){ jumpTicks--; }
            body.move(0, -jumpSpeed * jumpTicks);

            // Awards 200 points on one tick only, since jumpTicks only decreases; this needs die
            // to have started the count at 8 or more.
            if( jumpTicks == 7 ){
                s.getEffects().addElement(new FrameCounter(body.getX(), body.getY(), "200", -1));
                s.addScore(200);
            }

            // Finishing also clears dying and hides the sprite.
            if ( body.getY() >= s.getBottomBound() ) {
                finishedFlag = 1;
                body.setVisible(false);
                dying = 0;
            }


        }else{
            if( body.getRefPixelX() < s.getBody().getRefPixelX() - LayoutConfig.screenWidth ){
                finishedFlag = 1;
            }else {

                checkPlayerContact(s);

                walk();
            }
        }

    }

    public void setStartPosition(int aX, int aY) {
        startX = aX;
        startY = aY;

        body.setPosition(aX, aY);
    }

    /**
     * Does not finish the entity. It switches to transform 3 and starts the falling animation in
     * update.
     */
    public void die() {

        dying = 1;

        body.setTransform(3);
        jumpTicks = jumpDuration;
    }

    /**
     * Each hit lowers remainingHits by one; the hit that takes it to 0 or below starts the death
     * arc.
     */
    public void takeHit() {
        this.remainingHits -= 1;
        if( remainingHits <= 0 ){
            this.die();
        }
    }
}
