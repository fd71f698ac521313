package com.selbevia.actor.enemy;

import app.tilemap.render.Backdrop;
import app.tilemap.render.Sprite;
import com.selbevia.actor.Entity;
import com.selbevia.actor.MapActor;
import com.selbevia.entity.BrickDebris;
import com.selbevia.andrio.GameView;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.andrio.SoundManager;
import com.selbevia.angryboy.R;
import com.selbevia.game.FrameCounter;
import com.selbevia.game.Stage;

import java.io.IOException;
import java.util.Vector;

/**
 * State lives in hitsLeft plus stunStartTime: hitsLeft 1 is walking, hitsLeft 0 with stunStartTime
 * set is stunned, and hitsLeft 0 with stunStartTime 0 is kicked and sliding.
 */
public class Guard extends MapActor {
    // Walking enemy: a stomp stuns it for a while; a stunned one can be
    // kicked and then slides, knocking out other actors it touches.

    private int pauseTicks = 0;
    private int fallTimer = 0;           // death fall animation
    private int hitsLeft = 1;            // 1 = walking, 0 = stunned or kicked
    private int idleTicks = 0;           // ticks since being kicked, gives the player a short grace period
    private int frameCount = 0;
    private long stunStartTime = 0;      // when the stun began (0 = not stunned)
    private int speed;
    private int[] frontFrames;           // walking frames
    private int[] hurtFrames;            // stunned and dying frames
    private int[] currentFrames;         // active frame set

    private Vector others; // other actors; brick debris is added here too

    public Guard(GameView gv, int kind, int tx, int ty) throws IOException {
        this.active = 1;
        this.health = 2;
        this.kind = kind;
        // Pre-increments the shared counter, so each new actor gets a serial number one above the
        // last. alertNeighbors uses this number to skip this guard.
        com.selbevia.andrio.LayoutConfig.lastSerialNumber++;
        this.serialNumber = com.selbevia.andrio.LayoutConfig.lastSerialNumber;

        if (kind == 1) {
            this.body = new Sprite(gv.assets.getNormalEnemy2Bitmap(),
                    LayoutConfig.enemy2FrameWidth, LayoutConfig.enemy2FrameHeight);
            this.frontFrames = gv.assets.frontFrames;
            this.hurtFrames = gv.assets.hurtFrames;
            this.movingLeft = 1;
            this.speed = LayoutConfig.guardEnemy2Speed;
            probeMinY = -2;
            probeMaxY = 2;
        } else if (kind == 2) {
            this.body = new Sprite(gv.assets.getNormalEnemy3Bitmap(),
                    LayoutConfig.enemy3FrameWidth, LayoutConfig.enemy3FrameHeight);
            this.frontFrames = gv.assets.frontFrames;
            this.hurtFrames = gv.assets.hurtFrames;
            this.movingLeft = 1;
            this.speed = LayoutConfig.guardEnemy3Speed;
            probeMinY = -2;
            probeMaxY = 2;
        }

        this.scanMax = this.speed;
        this.scanMin = -this.speed;

        body.defineReferencePixel(body.getWidth() / 2, body.getHeight() / 2);
        currentFrames = frontFrames;
        setStartPosition(tx, ty);
        this.addBody(gv.scene);
        this.setTileMap(gv.tileData,
                gv.levelStartX,
                gv.levelStartY,
                gv.levelRight,
                gv.levelBottom,
                gv.tileWidth,
                gv.tileHeight);
        // This replaces the list set above, so from here on alertNeighbors scans gv.enemies and
        // trySpawnHazard appends debris to it.
        this.setOthers(gv.enemies);
    }

    public void setOthers(Vector others) {
        this.others = others;
    }

    // a kicked (sliding) guard knocks out the actors it touches
    private void alertNeighbors() {
        // Runs only in the kicked state: hitsLeft 0 and no stun running.
        if (hitsLeft > 0 || stunStartTime > 0) return;
        for (int i = 0; i < others.size(); i++) {
            Entity other = (Entity) others.elementAt(i);
            if (other.serialNumber != this.serialNumber
                    && other.active == 1
                    && other.getBody().collidesWith(body, true)) {
                other.die();
            }
        }
    }

    private void checkAttack(Stage stage) {
        if (fallTimer > 0) return;

        // A stomp sets pauseTicks to 1. The next three calls count it to 2, 3, then 4 and back to
        // 0, skipping every check, so the overlap right after a stomp is not counted again.
        if (pauseTicks > 0) {
            pauseTicks++;
            if (pauseTicks > 3) pauseTicks = 0;
            return;
        }

        if (stage.counters[4] <= 0) return;

        // bubble hit?
        if (stage.bubble.collidesWith(body, false)) {
            // Tested before the blink check, so the bubble kills even while the player is
            // blinking.
            SoundManager.playSound(SoundManager.stepSound, R.raw.hastepnoi, 2);
            die(); // bubble kills in one hit
            return;
        }

        // blink protection for player
        if (stage.getBlinkTimer() > 0) return;

        if (!stage.getBody().collidesWith(body, false)) return;

        if (stage.getEdgeFlag() == 1) {
            // player comes down on the guard - stomp
            int feetDist = Math.abs(
                    (stage.getBody().getY() + stage.getBody().getHeight())
                            - body.getY());
            // Widens the stomp window while jumpActive is set. With jumpActive 1 and jumpSpeed 4,
            // feetDist may reach body.getHeight() + 4.
            int fallDepth = jumpActive * jumpSpeed;

            if (feetDist <= body.getHeight()
                    || (feetDist <= body.getHeight() + fallDepth && jumpActive > 0)) {
                // This kick by stomp leaves idleTicks unchanged, unlike the side kick.
                if (stunStartTime > 0) {
                    // stomping a stunned guard kicks it away from the player
                    stunStartTime = 0;
                    currentFrames = hurtFrames;
                    scanMin = -LayoutConfig.guardKickSpeed;
                    scanMax = LayoutConfig.guardKickSpeed;
                    // The phase set here picks the next probe: movingLeft 1 makes update call
                    // probeLeft, and movingRight 1 makes it call probeRight.
                    if (stage.getBody().getRefPixelX() - body.getRefPixelX() > 0) {
                        movingRight = 0;
                        movingLeft = 1;
                    } else {
                        movingRight = 1;
                        movingLeft = 0;
                    }
                } else {
                    // A kicked guard also lands here: hitsLeft drops to -1, is clamped to 0 below,
                    // and the stun timer restarts.
                    hitsLeft--;
                    if (hitsLeft == 1) {
                        // back to the walking frames
                        currentFrames = frontFrames;
                        body.setFrameSequence(currentFrames);
                    }
                    if (hitsLeft <= 0) {
                        // stunned: start the timer
                        hitsLeft = 0;
                        // Uses wall-clock time, so update ends the stun 8000 ms later even if
                        // checkAttack returns early in between.
                        stunStartTime = System.currentTimeMillis();
                        currentFrames = hurtFrames;
                        body.setFrameSequence(hurtFrames);
                    }
                }
                // Every stomp, including one that kicks, scores 200.
                SoundManager.playSound(SoundManager.stepSound, R.raw.hastepnoi, 2);
                stage.getEffects().addElement(
                        new FrameCounter(body.getX(), body.getY(), "200", -1));
                stage.addScore(200);
                body.setFrameSequence(currentFrames);
                stage.startBounce(6);
                pauseTicks++;
            }
        } else {
            // side collision
            if (hitsLeft == 0) {
                if (stunStartTime > 0 && stage.getBody().collidesWith(body, true)) {
                    // touching a stunned guard kicks it away from the player
                    stunStartTime = 0;
                    currentFrames = hurtFrames;
                    scanMin = -LayoutConfig.guardKickSpeed;
                    scanMax = LayoutConfig.guardKickSpeed;
                    if (stage.getBody().getRefPixelX() - body.getRefPixelX() > 0) {
                        movingRight = 0;
                        movingLeft = 1;
                    } else {
                        movingRight = 1;
                        movingLeft = 0;
                    }
                    idleTicks = 0;
                } else {
                    if (stage.getBody().collidesWith(body, true)) {
                        // idleTicks counts side-overlap calls, not time. After a kick it goes 0,
                        // 1, 2 without harm, and the third overlapping call can power the player
                        // down.
                        if (idleTicks > 1) {
                            stage.powerDown(); // touching a sliding guard hurts the player
                        }
                    }
                    idleTicks++;
                }
            } else {
                // walking guard - touching it hurts the player
                if (stage.getBody().collidesWith(body, true)) {
                    stage.powerDown();
                }
            }
        }
    }

    @Override
    public void die() {
        // Any positive fallTimer sends update into the fall branch. Resetting jumpTicks restarts
        // the arc, and this also happens on a repeated call.
        fallTimer = 2;
        body.setFrameSequence(hurtFrames);
        body.setTransform(3);
        jumpTicks = this.jumpDuration;
    }

    @Override
    public void addBody(Backdrop backdrop) {
        backdrop.insert(body, 0);
    }

    /**
     * Returns 1 only when moveBackward reports nonzero. A walking guard with ground ahead changes
     * phases without calling moveBackward. With speed 4 the ground test point is body.getX() - 12.
     */
    public int probeLeft() {
        int result = 0;
        if (state == stateWalking && hitsLeft > 0 && hitsLeft < 2
                && this.canMoveDown(
                body.getX() - 8 + scanMin, body.getY())) {
            movingRight = 1;
            movingLeft = 0;
        } else if (this.moveBackward(currentFrames) == 0) {
            movingRight = 1;
            movingLeft = 0;
        } else {
            result = 1;
        }
        return result;
    }

    public int probeRight() {
        int result = 0;
        if (state == stateWalking && hitsLeft > 0 && hitsLeft < 2
                && this.canMoveDown(
                body.getX() + body.getWidth() + scanMax, body.getY())) {
            movingRight = 0;
            movingLeft = 1;
        } else if (this.moveForward(currentFrames) == 0) {
            movingRight = 0;
            movingLeft = 1;
        } else {
            result = 1;
        }
        return result;
    }

    @Override
    public void takeHit() {
        // Counts down the inherited remainingHits, which is separate from hitsLeft and health.
        // Each further call at zero or below calls die() again.
        remainingHits--;
        if (remainingHits <= 0) {
            die();
        }
    }

    public void trySpawnHazard(Stage stage, int px, int py) throws IOException {
        // Only a kicked guard gets past this check, because a stunned one skips the probes in
        // update. Requiring px and py to be positive keeps the tile indices non-negative.
        if (hitsLeft > 0 || px <= 0 || py <= 0
                || py >= bottomBound - topBound
                || px >= rightBound - leftBound) {
            return;
        }
        // tiles is indexed row first. With tileHeight 16, py 40 gives row 2.
        int row = py / tileHeight;
        int column = px / tileWidth;
        if (tiles[row][column] == 1
                || tiles[row][column] == 45) {
            // An IOException here propagates to update, which prints it and carries on without
            // this debris.
            others.addElement(new BrickDebris(stage, row, column));
        }
    }

    @Override
    public void update(Stage stage) {
        if (fallTimer > 0) {
            // death fall animation
            if (jumpTicks > -8) jumpTicks--;
            body.move(0, -jumpSpeed * jumpTicks);
            // Reached only once, and only if jumpDuration is 8 or more, since jumpTicks is
            // decremented before this test. Starting from 10, it fires on the third tick.
            if (jumpTicks == 7) {
                stage.getEffects().addElement(
                        new FrameCounter(body.getX(), body.getY(), "200", -1));
                stage.addScore(200);
            }
            if (body.getY() >= bottomBound) {
                body.setVisible(false);
                fallTimer = 0;
                finishedFlag = 1;
            }
            return;
        }

        if (!body.isVisible()) return;

        if (body.getRefPixelY() >= bottomBound) {
            body.setVisible(false);
            return;
        }

        // Runs before checkAttack, so a guard kicked during this update only starts knocking out
        // neighbours on the next one.
        alertNeighbors();

        checkAttack(stage);

        // Expiry returns the guard to walking with its normal scan range. A kicked guard has
        // stunStartTime 0, so it never passes through here.
        if (stunStartTime != 0) {
            if (System.currentTimeMillis() - stunStartTime >= 8000) {
                stunStartTime = 0;
                currentFrames = frontFrames;
                body.setFrameSequence(currentFrames);
                scanMax = speed;
                scanMin = -speed;
                probeMaxY = 2;
                hitsLeft = 1;
            }
        } else {
            if (state == stateWalking) {
                // movingLeft is read after probeRight may have set it, so one update can run both
                // probes. Only an unblocked probe tries to spawn debris.
                if (movingRight == 1) {
                    if (this.probeRight() == 0) {
                        try {
                            trySpawnHazard(stage,
                                    body.getX() + body.getWidth(), body.getRefPixelY());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (movingLeft == 1) {
                    if (this.probeLeft() == 0) {
                        try {
                            trySpawnHazard(stage,
                                    body.getX(), body.getRefPixelY());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // state machine
        if (state == stateTurning) {
            step(currentFrames, currentFrames);
        }

        updateAi(currentFrames);
    }
}
