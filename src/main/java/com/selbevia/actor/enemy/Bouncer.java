/*
 * Drives a collectible item that slides up out of its block and then moves through the inherited
 * state machine until the player touches it or it leaves the level bounds. Each update first
 * checks the finished flag, stage.counters[4] and checkBounds, so a finished or out-of-range item
 * does nothing more. Collecting it scores 1000, adds a floating counter and calls
 * stage.showBubble.
 */
package com.selbevia.actor.enemy;

import app.tilemap.render.Backdrop;
import app.tilemap.render.Sprite;
import com.selbevia.actor.MapActor;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.andrio.SoundManager;
import com.selbevia.angryboy.R;
import com.selbevia.game.FrameCounter;
import com.selbevia.game.Stage;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;

public class Bouncer extends MapActor {
    private boolean charged = false;
    /**
     * Counts rise updates up to 8. At 2 pixels each, the item climbs 16 pixels before it can be
     * collected.
     */
    private int riseTicks = 0;
    private int[] itemFrames;

    public Bouncer(SpriteAssets assets, int tx, int ty) throws IOException {
        this.body = new Sprite(assets.getItem0Bitmap(),
                LayoutConfig.itemWidth, LayoutConfig.itemHeight);
        // A centred reference pixel makes checkBounds test the middle of the sprite, not its
        // corner, against each bound.
        body.defineReferencePixel(body.getWidth() / 2, body.getHeight() / 2);
        this.itemFrames = assets.bubbleItemFrames;
        body.setFrameSequence(itemFrames);
        this.movingRight = 1;
        this.state = stateTurning;
        this.jumpDuration = LayoutConfig.itemJumpTicks;
        this.maxFallTicks = LayoutConfig.labelWidth;
        setStartPosition(tx, ty);
    }

    @Override
    public void update(Stage stage) {
        if (finishedFlag == 1) return;
        // While stage.counters[4] is zero or less the item freezes, even partway through its rise.
        if (stage.counters[4] <= 0) return;
        if (checkBounds() == 1) return;

        // phase 1: rise out of the block
        if (riseTicks < 8) {
            riseTicks++;
            body.move(0, -2);
            return;
        }

        // phase 2: collected by the player
        if (body.collidesWith(stage.getBody(), true)) {
            SoundManager.playSound(SoundManager.changeStateSound, R.raw.hachangestatenoi, 2);
            stage.getEffects().addElement(
                    new FrameCounter(body.getX(), body.getY(), "1000", -1));
            stage.addScore(1000);
            stage.showBubble();
            finishedFlag = 1;
            return;
        }

        // movement
        if (state == stateWalking) {
            // Switching to stateJumping takes a whole update, and riseStep runs from the next one.
            state = stateJumping;
        } else if (state == stateJumping) {
            riseStep(itemFrames, itemFrames);
        } else if (state == stateTurning) {
            step(itemFrames, itemFrames);
        }
        updateAi(itemFrames);
    }

    private int checkBounds() {
        // Each test is inclusive and sets finishedFlag before returning it, so touching any bound
        // ends the item for good. The method also keeps returning 1 once the item is finished.
        if (body.getRefPixelY() >= bottomBound) {
            finishedFlag = 1;
            return finishedFlag;
        }
        if (body.getRefPixelX() <= leftBound) {
            finishedFlag = 1;
            return finishedFlag;
        }
        if (body.getRefPixelX() >= rightBound) {
            finishedFlag = 1;
            return finishedFlag;
        }
        return finishedFlag;
    }

    @Override
    public void addBody(Backdrop backdrop) {
        backdrop.append(body);
    }

    @Override
    public void setStartPosition(int tx, int ty) {
        this.startX = tx;
        this.startY = ty;
        // Subtracting the height puts the sprite's bottom edge at ty. With ty 160 and height 16,
        // the top sits at 144.
        body.setPosition(startX, startY - body.getHeight());
    }
}
