/*
 * Drives a power-up item through a rise, a walk phase and collection, with one update call per
 * tick. The rise moves the sprite up over eight updates and inserts it into stage.scene at index 0
 * on the last one. After that, each update checks for the player's touch and then walks through
 * moveForward or moveBackward, chosen by movingRight. Those overrides swap movingRight and
 * movingLeft when blocked, so the next update walks the other way. updateAi runs after every walk
 * step.
 */
package com.selbevia.actor.enemy;

import app.tilemap.render.Backdrop;
import app.tilemap.render.Sprite;
import com.selbevia.actor.MapActor;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.FrameCounter;
import com.selbevia.game.Stage;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;

public class Fireball extends MapActor {
    // Power-up item: rises out of its block, then moves along the ground;
    // touching it scores 1000 and powers up the player

    private int riseTicks = 0;
    private int[] itemFrames;

    public Fireball(SpriteAssets assets, int tx, int ty) throws IOException {
        this.body = new Sprite(assets.getItem0Bitmap(),
                LayoutConfig.itemWidth, LayoutConfig.itemHeight);
        body.defineReferencePixel(body.getWidth() / 2, body.getHeight() / 2);
        body.setFrameSequence(assets.fireballFrames);
        this.itemFrames = assets.fireballFrames;
        this.movingRight = 1;
        setStartPosition(tx, ty);
        // For one value of playerData[0] % 16, both scan steps take LayoutConfig.playerStep, which
        // sets how far each moveForward or moveBackward call moves the sprite.
        if (LayoutConfig.playerData[0] % 16 == 14) {
            scanMax = LayoutConfig.playerStep;
            scanMin = LayoutConfig.playerStep;
        }
    }

    @Override
    public void update(Stage stage) {
        // A finished item is hidden again on every later update rather than removed here.
        if (finishedFlag == 1) {
            body.setVisible(false);
            return;
        }

        if (stage.counters[4] <= 0) return;

        // Tests the sprite's bottom edge, so the item ends as soon as its feet reach bottomBound,
        // even during the rise.
        if (body.getY() + body.getHeight() >= bottomBound) {
            finishedFlag = 1;
            return;
        }
        // phase 1: rise out of the block
        if (riseTicks < 8) {
            riseTicks++;
            // Integer division sets the per-tick step. With tileHeight 16 it moves 2 pixels, 16 in
            // all. With tileHeight 20 it still moves 2, so the total stays 16.
            body.move(0, -LayoutConfig.tileHeight / 8);
            // body goes to stage.scene once, on the eighth tick.
            if (riseTicks == 8) {
                stage.scene.insert(body, 0);
            }
            return;
        }

        // phase 2: move along, or get collected by the player
        if (body.collidesWith(stage.getBody(), true)) {
            stage.getEffects().addElement(
                    new FrameCounter(body.getX(), body.getY(), "1000", -1));
            stage.addScore(1000);
            stage.powerUp();
            finishedFlag = 1;
            return;
        }

        if (state == stateWalking) {
            if (movingRight == 1) moveForward(itemFrames);
            else moveBackward(itemFrames);
        } else if (state == stateTurning) {
            step(itemFrames, itemFrames);
        }
        updateAi(itemFrames);
    }

    @Override
    public void addBody(Backdrop backdrop) {
        backdrop.append(body);
    }

    @Override
    public void setStartPosition(int tx, int ty) {
        this.startX = tx;
        this.startY = ty;
        body.setPosition(startX, startY - body.getHeight());
    }

    @Override
    public int moveForward(int[] newFrames) {
        int moved = 1;
        // setTransform gets facing - 1 (0 here, 2 in moveBackward) only when the direction changes.
        if (facing != 1) {
            facing = 1;
            if (newFrames != null) body.setFrameSequence(newFrames);
            body.setTransform(facing - 1);
        }
        // When blocked it still advances the frame but reverses direction and returns 0, so the
        // next update calls moveBackward.
        if (this.canMoveRight(body.getX(), body.getY())) {
            body.move(scanMax, 0);
            body.nextFrame();
        } else {
            movingRight = 0;
            movingLeft = 1;
            body.nextFrame();
            moved = 0;
        }
        return moved;
    }

    @Override
    public int moveBackward(int[] newFrames) {
        int moved = 1;
        if (facing != 3) {
            facing = 3;
            if (newFrames != null) body.setFrameSequence(newFrames);
            body.setTransform(facing - 1);
        }
        // Steps by -scanMax while canMoveLeft holds. Otherwise it flips back to moveForward and
        // returns 0.
        if (this.canMoveLeft(body.getX(), body.getY())) {
            body.move(-scanMax, 0);
            body.nextFrame();
        } else {
            movingRight = 1;
            movingLeft = 0;
            body.nextFrame();
            moved = 0;
        }
        return moved;
    }
}
