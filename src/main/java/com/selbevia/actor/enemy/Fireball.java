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

    private int ticks = 0;
    private int[] frames2;

    public Fireball(SpriteAssets gs, int tx, int ty) throws IOException {
        this.body = new Sprite(gs.getItem0Bitmap(),
                LayoutConfig.panelHeight, LayoutConfig.panelWidth);
        body.defineReferencePixel(body.getWidth() / 2, body.getHeight() / 2);
        body.setFrameSequence(gs.frameSetD);
        this.frames2 = gs.frameSetD;
        this.leftPhase = 1;
        setStartPosition(tx, ty);
        // Otherwise scanMax keeps its inherited value. This class moves by +scanMax and -scanMax
        // and never reads scanMin.
        if (LayoutConfig.scaleTable[0] % 16 == 14) {
            scanMax = LayoutConfig.buttonCols;
            scanMin = LayoutConfig.buttonCols;
        }
    }

    @Override
    public void update(Stage stage) {
        if (finishedFlag == 1) {
            body.setVisible(false);
            return;
        }

        if (stage.counters[4] <= 0) return;

        if (body.getY() + body.getHeight() >= bottomBound) {
            finishedFlag = 1;
            return;
        }
        // phase 1: rise out of the block
        if (ticks < 8) {
            ticks++;
            body.move(0, -LayoutConfig.iconSizeA / 8);
            // body goes to stage.renderer once, on the eighth tick.
            if (ticks == 8) {
                stage.renderer.insert(body, 0);
            }
            return;
        }

        // phase 2: move along, or get collected by the player
        if (body.collidesWith(stage.getBody(), true)) {
            stage.getSprites().addElement(
                    new FrameCounter(body.getX(), body.getY(), "1000", -1));
            stage.addScore(1000);
            stage.powerUp();
            finishedFlag = 1;
            return;
        }

        if (state == stateWalking) {
            if (leftPhase == 1) moveForward(frames2);
            else moveBackward(frames2);
        } else if (state == stateTurning) {
            step(frames2, frames2);
        }
        updateAi(frames2);
    }

    @Override
    public void drawOverlay(Backdrop backdrop) {
        backdrop.append(body);
    }

    @Override
    public void setStartPosition(int tx, int ty) {
        this.startX = tx;
        this.startY = ty;
        body.setPosition(startX, startY - body.getHeight());
    }

    @Override
    public int moveForward(int[] frames2) {
        // Returns 1 after a step. With no ground behind, it only flips phases so the next update
        // calls moveBackward, and returns 0.
        int blocked = 1;
        // setTransform gets mode - 1 (0 here, 2 in moveBackward) only when the direction changes.
        if (mode != 1) {
            mode = 1;
            if (frames2 != null) body.setFrameSequence(frames2);
            body.setTransform(mode - 1);
        }
        if (this.canMoveRight(body.getX(), body.getY())) {
            body.move(scanMax, 0);
            body.nextFrame();
        } else {
            leftPhase = 0;
            rightPhase = 1;
            body.nextFrame();
            blocked = 0;
        }
        return blocked;
    }

    @Override
    public int moveBackward(int[] frames2) {
        int blocked = 1;
        if (mode != 3) {
            mode = 3;
            if (frames2 != null) body.setFrameSequence(frames2);
            body.setTransform(mode - 1);
        }
        // Steps by -scanMax while canMoveLeft holds. Otherwise it flips back to moveForward and
        // returns 0.
        if (this.canMoveLeft(body.getX(), body.getY())) {
            body.move(-scanMax, 0);
            body.nextFrame();
        } else {
            leftPhase = 1;
            rightPhase = 0;
            body.nextFrame();
            blocked = 0;
        }
        return blocked;
    }
}
