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
 * hitsLeft 2 is patrolling, 1 is walking, and 0 is stunned if stunStartTime is set or kicked if
 * not. Stun expiry returns to 1 while range stays 0, so a sentry never patrols again.
 */
public class Sentry extends MapActor {
    // Patrolling enemy: paces within a range of its start until the first
    // stomp, then walks freely; the second stomp stuns it for a while and a
    // stunned one can be kicked, sliding into other actors.
    // bubble hit kills instantly

    private int pauseTicks = 0;
    private int fallTimer = 0;           // death fall animation
    private int hitsLeft = 2;            // 2 = patrolling, 1 = walking, 0 = stunned or kicked
    private int idleTicks;
    private int frameCount = 0;
    private long stunStartTime = 0;      // when the stun began (0 = not stunned)
    private int speed;
    private int[] frontFrames;           // walking frames
    private int[] idleFrames;            // frames while patrolling
    private int[] hurtFrames;            // stunned and dying frames
    private int[] currentFrames;         // active frame set

    private Vector others; // other actors; brick debris is added here too

    public Sentry(GameView gv, int kind, int tx, int ty) throws IOException {
        this.active = 1;
        this.health = 3;
        this.kind = kind;
        // Pre-increments the shared counter so each actor gets its own serial number, which
        // alertNeighbors uses to skip itself.
        com.selbevia.andrio.LayoutConfig.lastSerialNumber++;
        this.serialNumber = com.selbevia.andrio.LayoutConfig.lastSerialNumber;
        // The probes measure the patrol range from startX.
        this.startX = tx;
        this.startY = ty;

        if (kind == 1) {
            this.body = new Sprite(gv.assets.getNormalEnemy2Bitmap(),
                    LayoutConfig.enemy2FrameWidth, LayoutConfig.enemy2FrameHeight);
            this.movingLeft = 1;
            this.speed = LayoutConfig.sentryEnemy2Speed;
            probeMinY = -2;
            probeMaxY = 2;
        } else if (kind == 2) {
            this.body = new Sprite(gv.assets.getNormalEnemy3Bitmap(),
                    LayoutConfig.enemy3FrameWidth, LayoutConfig.enemy3FrameHeight);
            this.movingLeft = 1;
            this.speed = LayoutConfig.sentryEnemy3Speed;
            probeMinY = -2;
            probeMaxY = 2;
        }

        this.scanMax = this.speed;
        this.scanMin = -this.speed;
        this.frontFrames = gv.assets.frontFrames;
        this.idleFrames = gv.assets.idleFrames;
        this.hurtFrames = gv.assets.hurtFrames;
        currentFrames = idleFrames;

        body.defineReferencePixel(body.getWidth() / 2, body.getHeight() / 2);
        body.setFrameSequence(idleFrames);

        // Patrol turns back once body.getRefPixelX() is 48 or more from startX on either side.
        // A range of 0 disables this limit.
        this.range = 48;
        setStartPosition(tx, ty);
        this.addBody(gv.scene);
        this.setTileMap(gv.tileData,
                gv.levelStartX,
                gv.levelStartY,
                gv.levelRight,
                gv.levelBottom,
                gv.tileWidth,
                gv.tileHeight);
        // This replaces the list set above, so alertNeighbors scans gv.enemies and debris is
        // appended to it.
        this.setOthers(gv.enemies);
    }

    public void setOthers(Vector others) {
        this.others = others;
    }

    private void alertNeighbors() {
        if (hitsLeft > 0 || stunStartTime > 0) return; // only a kicked (sliding) one knocks out neighbors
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

        // A stomp sets pauseTicks to 1, and the next three calls skip all checks before it
        // returns to 0.
        if (pauseTicks > 0) {
            pauseTicks++;
            if (pauseTicks > 3) pauseTicks = 0;
            return;
        }

        if (stage.counters[4] <= 0) return;

        // bubble hit - kill immediately
        if (stage.bubble.collidesWith(body, false)) {
            SoundManager.playSound(SoundManager.stepSound, R.raw.hastepnoi, 2);
            die();
            return;
        }

        // blink protection for player
        if (stage.getBlinkTimer() > 0) return;
        if (!stage.getBody().collidesWith(body, false)) return;

        if (stage.getEdgeFlag() == 1) {
            int feetDist = Math.abs(
                    (stage.getBody().getY() + stage.getBody().getHeight())
                            - body.getY());
            int fallDepth = jumpActive * jumpSpeed;

            // The wider window applies only while patrolling. With jumpActive 1 and jumpSpeed 4,
            // feetDist may then reach body.getHeight() + 4.
            if (feetDist <= body.getHeight()
                    || (feetDist <= body.getHeight() + fallDepth && hitsLeft == 2)) {
                // This kick also needs the stricter overlap test. If it fails, a stunned sentry
                // takes the branch below and its stun restarts. idleTicks is left unchanged.
                if (stunStartTime > 0 && stage.getBody().collidesWith(body, true)) {
                    // stomping a stunned one kicks it away from the player
                    stunStartTime = 0;
                    currentFrames = hurtFrames;
                    scanMin = -LayoutConfig.sentryKickSpeed;
                    scanMax = LayoutConfig.sentryKickSpeed;
                    if (stage.getBody().getRefPixelX() - body.getRefPixelX() > 0) {
                        movingRight = 0;
                        movingLeft = 1;
                    } else {
                        movingRight = 1;
                        movingLeft = 0;
                    }
                } else {
                    // stomp - lose a hit and stop patrolling within range
                    hitsLeft--;
                    // Set to 0 on the first stomp, which ends patrolling for good.
                    range = 0;
                    if (hitsLeft == 1) {
                        // starts walking
                        currentFrames = frontFrames;
                        body.setFrameSequence(currentFrames);
                    }
                    if (hitsLeft <= 0) {
                        // stunned: start the timer
                        hitsLeft = 0;
                        stunStartTime = System.currentTimeMillis();
                        currentFrames = hurtFrames;
                        body.setFrameSequence(hurtFrames);
                    }
                }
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
                // Unlike the stomp path, this side kick needs only the looser overlap already
                // tested above.
                if (stunStartTime > 0) {
                    // touching a stunned one kicks it away from the player
                    stunStartTime = 0;
                    currentFrames = hurtFrames;
                    scanMin = -LayoutConfig.sentryKickSpeed;
                    scanMax = LayoutConfig.sentryKickSpeed;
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
                        // idleTicks counts side-overlap calls, so the third overlapping call after
                        // a kick is the first that can power the player down.
                        if (idleTicks > 1) {
                            stage.powerDown(); // touching a sliding one hurts the player
                        }
                    }
                    idleTicks++;
                }
            } else if (hitsLeft == 1) {
                // walking - touching hurts the player
                if (stage.getBody().collidesWith(body, true)) {
                    stage.powerDown();
                }
            } else {
                // patrolling - touching hurts the player
                if (stage.getBody().collidesWith(body, true)) {
                    stage.powerDown();
                }
            }
        }
    }

    @Override
    public void die() {
        // Any positive fallTimer sends update into the fall branch, and jumpTicks restarts the
        // arc.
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
     * Past the range on this side, the sentry only flips phases and returns 1, so update
     * spawns no debris. With startX 100 this happens once body.getRefPixelX() is 52 or less.
     */
    public int probeLeft() {
        int result = 1;
        if (startX - body.getRefPixelX() >= range && range > 0) {
            movingRight = 1;
            movingLeft = 0;
        } else if (state == stateWalking && hitsLeft > 0 && hitsLeft < 2
                && this.canMoveDown(
                body.getX() - 8 + scanMin, body.getY())) {
            movingRight = 1;
            movingLeft = 0;
            result = 0;
        } else if (this.moveBackward(currentFrames) == 0) {
            result = 0;
            movingRight = 1;
            movingLeft = 0;
        }
        return result;
    }

    public int probeRight() {
        int result = 1;
        // With startX 100 this flip happens once body.getRefPixelX() is 148 or more. The return
        // is 0 only after a ground-ahead turn or a successful moveForward.
        if (body.getRefPixelX() - startX >= range && range > 0) {
            movingRight = 0;
            movingLeft = 1;
        } else if (state == stateWalking && hitsLeft > 0 && hitsLeft < 2
                && this.canMoveDown(
                body.getX() + body.getWidth() + scanMax, body.getY())) {
            movingRight = 0;
            movingLeft = 1;
            result = 0;
        } else if (this.moveForward(currentFrames) == 0) {
            movingRight = 0;
            movingLeft = 1;
            result = 0;
        }
        return result;
    }

    @Override
    public void takeHit() {
        // Counts down remainingHits, which is separate from hitsLeft and health. Each further call
        // at zero or below calls die() again.
        remainingHits--;
        if (remainingHits <= 0) {
            die();
        }
    }

    public void trySpawnHazard(Stage stage, int px, int py) throws IOException {
        // Only a kicked sentry reaches the tile check. Positive px and py keep the row and column
        // indices non-negative.
        if (hitsLeft > 0 || px <= 0 || py <= 0
                || py >= bottomBound - topBound
                || px >= rightBound - leftBound) {
            return;
        }
        int row = py / tileHeight;
        int column = px / tileWidth;
        if (tiles[row][column] == 1
                || tiles[row][column] == 45) {
            others.addElement(new BrickDebris(stage, row, column));
        }
    }

    @Override
    public void update(Stage stage) {
        if (fallTimer > 0) {
            // death fall animation
            if (jumpTicks > -8) jumpTicks--;
            // jumpTicks stops at -8, so the offset grows by jumpSpeed per tick and then holds at 8
            // * jumpSpeed.
            body.move(0, -jumpSpeed * jumpTicks);
            // Reached once, and only if jumpDuration is 8 or more.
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

        // Runs before checkAttack, so a kick made in this update takes effect on the next.
        alertNeighbors();

        checkAttack(stage);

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
        if (hitsLeft != 2) {
            if (state == stateTurning) {
                step(currentFrames, currentFrames);
            }
            updateAi(currentFrames);
        }
    }
}
