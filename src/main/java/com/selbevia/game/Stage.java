/*
 * Runs the player character on a tile map: the constructor picks one of three body images from
 * counters[4], and update() is called once per tick to move the camera and then advance the body.
 * update() checks its cases in order. A finished level walks the body off to the right, and a
 * sinking or rising body is carried back to the checkpoint. A running death arc blocks everything
 * else, and crossing the goal ends the level. Otherwise one of two movement modes runs, chosen by
 * counters[0] % 16. The counters array is the caller's own array, so every change to it here is
 * seen outside. addBody must supply the scene, and setMap, setItems and setEnemies must be called,
 * before update, scrolling or the tile checks use them.
 */
package com.selbevia.game;

import app.tilemap.render.Backdrop;
import app.tilemap.render.Sprite;
import app.tilemap.render.TileLayer;

import com.selbevia.actor.MapActor;
import com.selbevia.actor.enemy.BitmapSprite;
import com.selbevia.entity.BrickBlock;
import com.selbevia.entity.Rect2;
import com.selbevia.andrio.GameView;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.andrio.SoundManager;
import com.selbevia.angryboy.R;
import com.selbevia.sprite.SpriteAssets;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.util.Vector;

/**
 * Inherits its tile-probe movement helpers and shared motion fields from MapActor, and overrides
 * step, riseStep, canMoveUp, addBody, setStartPosition, die and startJump.
 */
public class Stage extends MapActor {

   /**
    * Read only for its row and column counts, which bound the tile indices before tiles is
    * indexed.
    */
   public TileLayer map;
   /**
    * Set by addBody; receives the body, the bubble and the viewport, and loses finished
    * projectiles.
    */
   public Backdrop scene;

   /**
    * Frame-index arrays passed to setFrameSequence. onShoot restores the passed array once the
    * shot flash ends, so each caller passes the frames of its current state.
    */
   public int[] runAnimation;
   public int[] jumpAnimation;
   public int[] spinAnimation;
   public int[] spareAnimation;
   public int[] flashFrames;
   public int[] deathAnimation;
   public int[] emptyFrame;
   public int[] swimAnimation;
   public int[] fallAnimation;

   public final int standFrame;
   public final int jumpFrame;
   public final int runFrameCount;
   private final int runFrameMax;
   private final int crouchFrame;

   // which bubble image is currently loaded: 0 for the small form, 1 for the larger ones
   private int displayMode;
   /**
    * Set to 1 by showBubble; updateBubble resets it to 0 when the bubble expires.
    */
   public int bubbleState;
   /**
    * Zero means the bubble has not been shown yet for the current request; otherwise it holds the
    * millisecond time it appeared.
    */
   public long bubbleStartTime;

   public final int leftEdgeOffset;
   public final int rightEdgeOffset;
   public final int bottomOffset;
   public final int topOffset;
   public final int stompHeight;
   public final int stompFrame;
   public final int hitFrame;
   public final int spawnFrame;
   public final int hurtFrame;
   /**
    * Live shots; update calls each one every tick and drops those whose body is no longer visible.
    */
   public Vector projectiles;
   /**
    * Zero when idle; from 1 to 5 while the shot flash plays, and no new shot fires until it is
    * back to 0.
    */
   public int flashCounter;
   /**
    * Set to 1 to start the death arc, after which update only calls die(); reset clears it.
    */
   private int deathState;
   /**
    * 0 during play, 1 once the end walk is done, 3 once the death arc is done; update only moves
    * the camera in phases 1 and 3.
    */
   private int phase;
   /**
    * Set to 1 when the goal is crossed; update then runs the end walk instead of normal play.
    */
   private int finished;
   public int groundY;
   public int checkpointX;
   public int spawnCount;
   public int pauseCount;
   /**
    * Upper bound, in pixels per tick, on the slide toward checkpointX while rising.
    */
   private int maxStep;
   /**
    * Rect2 entries whose x and y are tile column and row; a matching block hit turns the entry
    * into a BrickBlock using its width and height.
    */
   private Vector items;
   private boolean isSinking;
   private boolean isRising;
   private int sinkMode;
   /**
    * BrickBlocks made by block hits are appended here.
    */
   private Vector enemies;
   /**
    * Zero when not blinking; otherwise counts up to 15 while blink toggles visibility.
    */
   private int blinkTimer;
   private Vector effects;
   /**
    * Viewport origin in map pixels; written by updateCamera and scrollTo, zeroed by reset.
    */
   public int scrollX;
   public int scrollY;
   private int viewWidth, viewHeight;
   /**
    * While nonzero, updateAnimatedState skips updateAi.
    */
   public int platformSerial;
   /**
    * Indices used here: 4 is the power level 1 to 3, 2 rolls over into 1 at 100, 3 takes score,
    * and 5 is bumped by incrementCounter. When counters[0] % 16 is 14 the alternate movement rules
    * apply.
    */
   public int[] counters;
   public SpriteAssets assets;
   public Bitmap smallBitmap;
   public Bitmap bigBitmap;
   public Bitmap fireBitmap;
   public Bitmap bulletBitmap;
   public Bitmap bulletDestroyBitmap;
   public Bitmap bubbleBitmap;
   public Bitmap altBubbleBitmap;
   public Sprite bubble;

   /**
    * Loads every bitmap up front, so a later power change only swaps images. The bubble starts
    * hidden, and the body starts facing 1 in the walking state.
    */
   public Stage(SpriteAssets assets, int[] counters, int viewWidth, int viewHeight) throws IOException {
      this.standFrame = 2;
      this.runFrameCount = 3;
      this.runFrameMax = 3;
      this.jumpFrame = 1;
      this.crouchFrame = 1;
      this.displayMode = 0;
      this.bubbleState = 0;
      this.bubbleStartTime = 0L;

      this.runAnimation = new int[] {
            4, 3, 3, 5, 5
      };
      this.jumpAnimation = new int[] {
         2
      };
      this.spinAnimation = new int[] {
         2
      };
      this.spareAnimation = new int[] {
         2
      };
      this.flashFrames = new int[] {
            1, 2, 3, 4
      };
      this.deathAnimation = new int[] {
         1
      };
      this.emptyFrame = new int[1];
      this.swimAnimation = new int[] {
            6, 7, 8
      };
      this.fallAnimation = new int[] {
         2
      };
      this.flashCounter = 0;
      this.leftEdgeOffset = -4;
      this.rightEdgeOffset = -2;
      this.stompFrame = 2;
      this.stompHeight = 5;
      this.bottomOffset = -2;
      this.hitFrame = 2;
      this.hurtFrame = 3;
      this.topOffset = -2;
      this.spawnFrame = 2;
      this.projectiles = new Vector();
      this.deathState = 0;
      this.phase = 0;
      this.finished = 0;
      this.groundY = 0;
      this.checkpointX = 0;
      this.spawnCount = 0;
      this.pauseCount = 0;
      this.maxStep = 16;
      this.isSinking = false;
      this.isRising = false;
      this.sinkMode = 0;
      this.platformSerial = 0;
      this.viewWidth = viewWidth;
      this.viewHeight = viewHeight;
      this.assets = assets;
      this.counters = counters;
      this.smallBitmap = assets.getMarioBitmap();
      this.bigBitmap = assets.getBigMarioBitmap();
      this.fireBitmap = assets.getFireMarioBitmap();
      this.bulletBitmap = assets.getBulletBitmap();
      this.bulletDestroyBitmap = assets.getBulletDestroyBitmap();
      this.bubbleBitmap = assets.getShield0Bitmap();
      this.altBubbleBitmap = assets.getShield1Bitmap();
      // The bubble starts with the first image, which matches displayMode 0, so updateBubble skips
      // a reload for power level 1.
      this.bubble = new Sprite(this.bubbleBitmap, LayoutConfig.shield0Width, LayoutConfig.shield0Height);
      this.displayMode = 0;
      this.bubble.setVisible(false);
      // This reference pixel only holds until updateBubble recenters it on first show.
      this.bubble.defineReferencePixel(10, 10);

      // Power levels 1, 2 and 3 pick the small, big and fire image with their own frame sizes. The
      // probe set index is counters[4] - 1, so level 2 uses set 1 (probeOffsetY 5).
      if (counters[4] == 1) {
         this.body = new Sprite(this.smallBitmap, LayoutConfig.smallPlayerWidth, LayoutConfig.smallPlayerHeight);
      } else if (counters[4] == 2) {
         this.body = new Sprite(this.bigBitmap, LayoutConfig.bigPlayerWidth, LayoutConfig.bigPlayerHeight);
      } else if (counters[4] == 3) {
         this.body = new Sprite(this.fireBitmap, LayoutConfig.firePlayerWidth, LayoutConfig.firePlayerHeight);
      }

      // A centered reference pixel lets getRefPixelX give the body's middle column for tile
      // lookups and shot placement.
      this.body.defineReferencePixel(this.body.getWidth() / 2, this.body.getHeight() / 2);
      this.setProbeOffsets(counters[4] - 1);
      this.facing = 1;
      this.state = this.stateWalking;
   }

   /**
    * Called after every alternate-mode move, so it sees the position that move produced. A walking
    * body with free space below switches to stateEnd with the swim frames. A stateEnd body that
    * can no longer move down lands: it is snapped onto the tile boundary and returns to walking
    * with its jump flags cleared.
    */
   private void checkGroundState() {
      int bottom;
      if (this.state == this.stateWalking) {
         if (this.canMoveDown(this.body.getX(), this.body.getY())) {
            this.state = this.stateEnd;
            this.body.setFrameSequence(this.swimAnimation);
         } else if (this.movingRight == 0 && this.movingLeft == 0) {
            this.body.setFrameSequence(this.runAnimation);
         }
      } else if (this.state == this.stateEnd && !this.canMoveDown(this.body.getX(), this.body.getY())) {
         bottom = this.body.getY() + this.body.getHeight();
         // Depth is how far the bottom edge sits past the last tile boundary. For example,
         // tileHeight 16 and bottom 70 give 70 - 64 = 6, so the body moves up 6 and its bottom
         // rests at 64.
         int depth = bottom - bottom / this.tileHeight * this.tileHeight;
         this.body.move(0, -depth);
         this.edgeFlag = 0;
         this.jumpActive = 0;
         this.state = this.stateWalking;
         this.body.setFrameSequence(this.runAnimation);
         this.frames = this.runAnimation;
      }

   }

   /**
    * Alternate-mode rising tick. It moves the body through updateAirborne, scrolls by the distance
    * moved, then checks the tile just above the head. The first item entry on that tile wins and
    * is consumed. Otherwise a tile value of 1 or 45 spawns a plain BrickBlock with width -1 and
    * height 0. Unlike checkSpawnAndMove, it does not end the rise.
    */
   private void spawnObjectsAtTile() {
      int sy = this.body.getY();
      this.updateAirborne();
      // scrollTo receives the current scrollY plus the body's vertical change this tick, so the
      // view follows by the same amount.
      this.scrollTo(this.body.getY() - sy + this.scrollY);
      // The row is taken playerStep px above the top edge. The bounds check keeps both indices
      // inside tiles.
      int tileY = (this.body.getY() - LayoutConfig.playerStep) / this.tileHeight;
      int tileX = this.body.getRefPixelX() / this.tileWidth;
      if (tileY >= 0 && tileX >= 0 && tileY <= this.map.getRows() - 1 && tileX <= this.map.getColumns() - 1) {
         for(int i = 0; i < this.items.size(); ++i) {
            Rect2 item = (Rect2)this.items.elementAt(i);
            if (item.y == tileY && item.x == tileX) {
               try {
                  BrickBlock itemBlock = new BrickBlock(this, tileY, tileX, this.counters[4], item.width, item.height);
                  // Removing the entry keeps the same item from spawning twice; the method returns
                  // right after.
                  this.items.removeElementAt(i--);
                  this.enemies.addElement(itemBlock);
               } catch (IOException ex) {
                  ex.printStackTrace();
               }

               return;
            }
         }

         if (this.tiles[tileY][tileX] == 1 || this.tiles[tileY][tileX] == 45) {
            try {
               BrickBlock block = new BrickBlock(this, tileY, tileX, this.counters[4], -1, 0);
               this.enemies.addElement(block);
            } catch (IOException ex) {
               ex.printStackTrace();
            }
         }

      }
   }

   /**
    * Alternate-mode tick, run instead of updateAnimatedState when counters[0] % 16 is 14. Walking
    * applies horizontal input, and auxValue 1 switches to stateTurning. stateTurning rises through
    * spawnObjectsAtTile, and stateEnd drifts through updateMoving. checkGroundState runs last so
    * it judges the new position.
    */
   private void updateCharacter() {
      if (this.state == this.stateWalking) {
         if (this.movingRight == 1) {
            this.moveForward(this.runAnimation);
         }

         if (this.movingLeft == 1) {
            this.moveBackward(this.runAnimation);
         }

         if (this.auxValue == 1) {
            this.state = this.stateTurning;
            this.body.setFrameSequence(this.swimAnimation);
         }

         this.onShoot(this.swimAnimation);
      } else if (this.state == this.stateTurning) {
         this.spawnObjectsAtTile();
         this.onShoot(this.swimAnimation);
      } else if (this.state == this.stateEnd) {
         this.updateMoving();
         this.onShoot(this.swimAnimation);
      }

      this.checkGroundState();
   }

   /**
    * stateEnd movement. Horizontal input is applied first, then offsetX 1 pushes the body down by
    * the free distance, capped at playerStep. With auxValue 0 the body drifts 1 px toward its
    * facing and 2 px down each tick, and the view scrolls 2 px. With auxValue 1 the state changes
    * to stateTurning instead.
    */
   private void updateMoving() {
      int drop;
      if (this.movingRight == 1) {
         this.moveRight();
      }

      if (this.movingLeft == 1) {
         this.moveLeft();
      }

      if (this.offsetX == 1) {
         // This finds the first offset where canMoveDown fails, capped at playerStep, so one tick
         // never drops the body further than that.
         for (drop = 0; this.canMoveDown(this.body.getX(), this.body.getY() + drop);) {
            ++drop;
            if (drop >= LayoutConfig.playerStep) {
               drop = LayoutConfig.playerStep;
               break;
            }
         }

         this.body.move(0, drop);
         this.body.nextFrame();
         this.scrollTo(drop + this.scrollY);
      }

      if (this.auxValue == 0) {
         if (this.facing == 1) {
            // The diagonal move is tried first. If the side is blocked, only the 2 px drop is
            // tried, and the scroll of 2 still happens even if neither move did.
            if (this.canMoveRight(this.body.getX() + 1, this.body.getY() + 2)) {
               this.body.move(1, 2);
            } else if (this.canMoveDown(this.body.getX(), this.body.getY() + 2)) {
               this.body.move(0, 2);
            }

            this.scrollTo(this.scrollY + 2);
         } else {
            if (this.canMoveLeft(this.body.getX() - 1, this.body.getY() + 2)) {
               this.body.move(-1, 2);
            } else if (this.canMoveDown(this.body.getX(), this.body.getY() + 2)) {
               this.body.move(0, 2);
            }

            this.scrollTo(this.scrollY + 2);
         }

         // The frame advances here only when no input branch above has already advanced it this
         // tick.
         if (this.movingLeft == 0 && this.offsetX == 0 && this.movingRight == 0) {
            this.body.nextFrame();
         }
      } else {
         this.state = this.stateTurning;
      }

   }

   /**
    * Turning sets facing 3 and setTransform(facing - 1), which is 2. The return value is always 1.
    */
   private int moveLeft() {
      int i;
      if (this.facing != 3) {
         this.facing = 3;
         if (this.runAnimation != null) {
            this.body.setFrameSequence(this.swimAnimation);
            this.frames = this.swimAnimation;
         }

         this.body.setTransform(this.facing - 1);
      }

      // This counts the pixels of room to the left, capped at playerStep. The second test does not
      // depend on i, so when it fails the body does not move.
      for (i = 0; this.canMoveLeft(this.body.getX() - i, this.body.getY()) && this.canMoveLeft(this.body.getX(), this.body.getY() + 2);) {
         ++i;
         if (i >= LayoutConfig.playerStep) {
            break;
         }
      }

      this.body.move(-i, 0);
      this.body.nextFrame();
      return 1;
   }

   /**
    * Mirror of moveLeft. Facing 1 gives setTransform(0), and the same capped probe runs to the
    * right.
    */
   private int moveRight() {
      int i;
      if (this.facing != 1) {
         this.facing = 1;
         if (this.runAnimation != null) {
            this.body.setFrameSequence(this.swimAnimation);
            this.frames = this.swimAnimation;
         }

         this.body.setTransform(this.facing - 1);
      }

      for (i = 0; this.canMoveRight(this.body.getX() + i, this.body.getY()) && this.canMoveRight(this.body.getX(), this.body.getY() + 2);) {
         ++i;
         if (i >= LayoutConfig.playerStep) {
            break;
         }
      }

      this.body.move(i, 0);
      this.body.nextFrame();
      return 1;
   }

   /**
    * Alternate-mode rise step, used by spawnObjectsAtTile. With auxValue 1 the body shifts 1 px
    * toward its facing if free, then rises by the free distance up to playerStep. Horizontal input
    * and offsetX are applied after that.
    */
   private void updateAirborne() {
      int distance;
      if (this.auxValue == 1) {
         if (this.facing == 1) {
            if (this.canMoveRight(this.body.getX() + 1, this.body.getY())) {
               this.body.move(1, 0);
            }

            // This is the same capped probe upward, using canMoveUp.
            for (distance = 0; this.canMoveUp(this.body.getX(), this.body.getY() - distance);) {
               ++distance;
               if (distance >= LayoutConfig.playerStep) {
                  distance = LayoutConfig.playerStep;
                  break;
               }
            }

            this.body.move(0, -distance);
         } else {
            if (this.canMoveLeft(this.body.getX() - 1, this.body.getY())) {
               this.body.move(-1, 0);
            }

            for (distance = 0; this.canMoveUp(this.body.getX(), this.body.getY() - distance);) {
               ++distance;
               if (distance >= LayoutConfig.playerStep) {
                  distance = LayoutConfig.playerStep;
                  break;
               }
            }

            this.body.move(0, -distance);
         }

         if (this.movingRight == 0 && this.movingLeft == 0) {
            this.body.nextFrame();
         }
      }

      if (this.movingRight == 1) {
         this.moveRight();
      }

      if (this.movingLeft == 1) {
         this.moveLeft();
      }

      if (this.offsetX == 1) {
         for (distance = 0; this.canMoveDown(this.body.getX(), this.body.getY() + distance);) {
            ++distance;
            if (distance >= LayoutConfig.playerStep) {
               distance = LayoutConfig.playerStep;
               break;
            }
         }

         this.body.move(0, distance);
         this.body.nextFrame();
      }

      // Once every input is released, the rise ends and the body enters stateEnd, where
      // updateMoving takes over.
      if (this.movingRight == 0 && this.movingLeft == 0 && this.auxValue == 0) {
         this.state = this.stateEnd;
      }

   }

   /**
    * Moves scrollX toward a target by at most 10 px per tick. Facing 1 chases playerX - viewWidth
    * / 2, never passing it and never past rightBound - viewWidth. For example, viewWidth 320,
    * playerX 500 and scrollX 300 give target 340 and a new scrollX of 310. Facing 3 moves down
    * toward playerX - viewWidth / 2 + body width and stops at 0.
    */
   private void updateCamera() {
      int halfViewWidth = this.viewWidth / 2;
      int playerX = this.body.getX();
      if (this.facing == 1 && this.scrollX <= playerX - halfViewWidth) {
         this.scrollX += 10;
         if (this.scrollX >= playerX - halfViewWidth) {
            this.scrollX = playerX - halfViewWidth;
         }

         if (this.scrollX > this.rightBound - this.viewWidth) {
            this.scrollX = this.rightBound - this.viewWidth;
         }
      }

      if (this.facing == 3 && this.scrollX >= this.body.getWidth() + playerX - halfViewWidth) {
         this.scrollX -= 10;
         if (this.scrollX <= this.body.getWidth() + playerX - halfViewWidth) {
            this.scrollX = playerX - halfViewWidth + this.body.getWidth();
         }

         if (this.scrollX < 0) {
            this.scrollX = 0;
         }
      }

      // The viewport is pushed every tick, even when neither scroll value changed.
      this.scene.setViewport(this.scrollX, this.scrollY, this.viewWidth, this.viewHeight);
   }

   /**
    * Normal-mode tick. Walking applies input, and auxValue 1 starts a jump. stateJumping rises
    * through checkSpawnAndMove, and stateTurning falls. Each branch hands onShoot the frames to
    * restore after a shot flash. The bubble and then updateAi run after the state work.
    */
   private void updateAnimatedState() {
      if (this.state == this.stateWalking) {
         if (this.movingRight == 1) {
            this.moveForward(this.runAnimation);
         }

         if (this.movingLeft == 1) {
            this.moveBackward(this.runAnimation);
         }

         if (this.auxValue == 1) {
            this.startJump();
         }

         this.onShoot(this.runAnimation);
      } else if (this.state == this.stateJumping) {
         this.checkSpawnAndMove();
         this.onShoot(this.jumpAnimation);
      } else if (this.state == this.stateTurning) {
         this.fall();
         this.onShoot(this.fallAnimation);
      }

      this.updateBubble();
      // A nonzero platformSerial skips updateAi.
      if (this.platformSerial == 0) {
         this.updateAi(this.runAnimation);
      }

   }

   @Override
   public int step(int[] forwardFrames, int[] backFrames) {
      // Capping fallTicks stops the fall speed from growing past fallSpeed * maxFallTicks px per
      // tick. The method always returns 1.
      if (this.fallTicks < this.maxFallTicks) {
         ++this.fallTicks;
      }

      // Fall distance grows linearly with fallTicks until it reaches maxFallTicks. For example,
      // fallSpeed 2 and fallTicks 3 move the body down 6 px.
      this.body.move(0, this.fallSpeed * this.fallTicks);
      if (this.movingRight == 1) {
         this.stepForward(forwardFrames);
      }

      if (this.movingLeft == 1) {
         this.stepBackward(backFrames);
      }

      return 1;
   }

   /**
    * Per-tick entry point. The camera always updates first.
    */
   public void update() {
      this.updateCamera();
      if (this.phase != 1 && this.phase != 3) {
         if (this.finished == 1) {
            // When counters[0] % 16 is 14, the alternate movement rules used across this class
            // apply: updateCharacter, the top-bound check in canMoveUp, scrollTo and reset. For
            // example, counters[0] 30 qualifies. In that mode the end walk is skipped and the
            // phase ends at once.
            if (this.counters[0] % 16 != 14) {
               if (this.state == this.stateWalking) {
                  // The body walks right by scanMax px per tick until x reaches goalColumn + 5
                  // tiles, which sets phase 1.
                  this.body.move(this.scanMax, 0);
                  this.body.nextFrame();
                  if (this.body.getX() >= (LayoutConfig.goalColumn + 5) * this.tileWidth) {
                     this.phase = 1;
                  }
               } else {
                  // A finished body that is not walking is pushed down 2 * fallSpeed px and put in
                  // stateTurning, so updateAi can settle it before the walk starts.
                  this.body.move(0, this.fallSpeed * 2);
                  this.state = this.stateTurning;
                  this.updateAi(this.runAnimation);
               }
            } else {
               this.phase = 1;
            }
         } else {
            int i;
            // i-- after a removal keeps the next projectile from being skipped.
            for(i = 0; i < this.projectiles.size(); ++i) {
               BitmapSprite projectile = (BitmapSprite)this.projectiles.elementAt(i);
               projectile.update(this);
               if (!projectile.getBody().isVisible()) {
                  this.scene.remove(projectile.getBody());
                  this.projectiles.removeElementAt(i--);
               }
            }

            // The body first slides toward checkpointX at most maxStep px per tick; for example,
            // 40 px to the right with maxStep 16 takes 16, 16, then 8. If checkpointX is to the
            // left, the difference is negative and Math.min returns it, so the whole distance is
            // covered in one tick.
            if (this.isRising) {
               if (this.body.getX() != this.checkpointX) {
                  this.body.move(Math.min(this.maxStep, this.checkpointX - this.body.getX()), 0);
                  if (this.body.getX() == this.checkpointX) {
                     // On arrival the body is placed one tile below groundY, ready to rise.
                     this.body.setPosition(this.checkpointX, this.groundY + this.tileHeight);
                  }

                  return;
               }

               // The body rises 2 px per tick until its bottom is above groundY. It then gets its
               // walking frames and facing back and is inserted into the scene at index 0.
               this.body.move(0, -2);
               if (this.body.getY() + this.body.getHeight() < this.groundY) {
                  this.body.setFrameSequence(this.runAnimation);
                  this.body.setTransform(this.facing - 1);
                  this.isRising = false;
                  this.scene.insert(this.body, 0);
               }

               return;
            }

            // sinkMode 1 sinks 4 px per tick and stops once y reaches groundY. Any other mode
            // sinks until y passes bottomBound, then switches to rising.
            if (this.isSinking) {
               if (this.sinkMode == 1) {
                  this.body.move(0, 4);
                  if (this.body.getY() >= this.groundY) {
                     this.isSinking = false;
                     this.body.setTransform(this.facing - 1);
                  }

                  return;
               }

               this.body.move(0, 4);
               if (this.body.getY() > this.bottomBound) {
                  this.isSinking = false;
                  this.isRising = true;
                  if (this.body.getX() == this.checkpointX) {
                     this.body.setPosition(this.checkpointX, this.groundY + this.tileHeight);
                  }

                  return;
               }
            } else {
               // A nonzero deathState means the death sequence is running. die() advances it
               // every tick and nothing else is processed.
               if (this.deathState > 0) {
                  this.die();
                  return;
               }

               // Crossing goalColumn - 4 tiles ends the level. The finished branch above then
               // walks the body on to goalColumn + 5 tiles.
               if (this.body.getRefPixelX() > (LayoutConfig.goalColumn - 4) * this.tileWidth) {
                  SoundManager.stopMusic(GameView.stageMusic);
                  SoundManager.playMusic(SoundManager.WIN_MUSIC);
                  this.finished = 1;
                  return;
               }

               // Falling below bottomBound starts the death arc without the die music. A power
               // level of 0 or less starts it with the die music. Both paths set counters[4] to 1
               // and jumpTicks to 10 for die().
               if (this.body.getY() >= this.bottomBound) {
                  SoundManager.stopMusic(GameView.stageMusic);
                  this.counters[4] = 1;
                  this.deathState = 1;
                  this.jumpTicks = 10;
                  this.body.setFrameSequence(this.deathAnimation);
                  return;
               }

               if (this.counters[4] <= 0) {
                  SoundManager.stopMusic(GameView.stageMusic);
                  SoundManager.playMusic(SoundManager.DIE_MUSIC);
                  this.counters[4] = 1;
                  this.deathState = 1;
                  this.jumpTicks = 10;
                  this.body.setFrameSequence(this.deathAnimation);
                  return;
               }

               // blink only runs while a powerUp or powerDown has started it.
               if (this.blinkTimer > 0) {
                  this.blink();
               }

               if (this.counters[0] % 16 == 14) {
                  this.updateCharacter();
               } else {
                  this.updateAnimatedState();
               }
            }
         }
      }

   }

   /**
    * Starts a jump with a caller-chosen tick count, but only when no jump is active, so a second
    * call mid-jump is ignored.
    */
   public void startBounce(int jumpTicks) {
      if (this.jumpActive == 0) {
         this.edgeFlag = 0;
         this.jumpActive = 1;
         this.state = this.stateJumping;
         this.body.setFrameSequence(this.jumpAnimation);
         this.jumpTicks = jumpTicks;
      }

   }

   @Override
   public void addBody(Backdrop scene) {
      this.scene = scene;
      // The scene is kept for later sprite adds and removals, and vertical scroll is aligned to
      // the body.
      scene.insert(this.body, 0);
      this.scrollTo(this.body.getRefPixelY());
   }

   public void setMap(TileLayer map) {
      this.map = map;
   }

   public void setItems(Vector items) {
      this.items = items;
   }

   /**
    * The flash counter goes from 1 to 5 across calls. The firing call sets it to 1 and then 2, the
    * next three calls reach 3, 4 and 5, and the following call resets it to 0 and restores frames.
    * A new shot can only fire after that reset.
    */
   public void onShoot(int[] frames) {
      // only the third power level fires projectiles
      if (this.firePressed == 1 && this.counters[4] == 3 && this.flashCounter == 0) {
         this.flashCounter = 1;

         for(int i = 0; i < this.flashFrames.length; ++i) {
            Log.e("i: " + i, this.flashFrames[i] + "");
         }

         this.body.setFrameSequence(this.flashFrames);
         SoundManager.playSound(SoundManager.fireSound, R.raw.hashotfirenoi, 2);

         try {
            // The shot starts 8 px from the reference pixel. (2 - facing) * 8 gives +8 for facing 1
            // and -8 for facing 3.
            BitmapSprite shot = new BitmapSprite(this.assets, this.scene, this.body.getRefPixelX() + (2 - this.facing) * 8, this.body.getY() + 8, this.facing);
            // The shot gets the same tile grid, bounds and tile size as this actor.
            shot.setTileMap(this.tiles, this.leftBound, this.topBound, this.rightBound, this.bottomBound, this.tileWidth, this.tileHeight);
            this.projectiles.addElement(shot);
         } catch (IOException ex) {
            ex.printStackTrace();
         }
      }

      if (this.flashCounter > 0) {
         if (this.flashCounter < 5) {
            ++this.flashCounter;
         } else {
            this.flashCounter = 0;
            this.body.setFrameSequence(frames);
         }
      }

   }

   /**
    * In the alternate mode, any y at or above topBound is blocked before the inherited check runs;
    * otherwise the inherited result stands.
    */
   @Override
   protected boolean canMoveUp(int x, int y) {
      return this.counters[0] % 16 == 14 && y <= this.topBound ? false : super.canMoveUp(x, y);
   }

   /**
    * Normal-mode jump tick. The first call arms the jump with jumpDuration ticks. The body then
    * rises by the free distance, limited to jumpTicks * jumpSpeed. For example, jumpTicks 5 and
    * jumpSpeed 3 allow 15 px, but only 7 px are used if just 7 are free. Returns 1 when the free
    * branch ran, 0 when blocked.
    */
   @Override
   public int riseStep(int[] forwardFrames, int[] backFrames) {
      int result = 0;
      int dy;
      if (this.jumpActive == 0) {
         this.jumpActive = 1;
         this.jumpTicks = this.jumpDuration;
         this.body.setFrameSequence(forwardFrames);
      }

      if (this.movingRight == 1) {
         this.advance(forwardFrames);
      }

      if (this.movingLeft == 1) {
         this.retreat(backFrames);
      }

      if (this.canMoveUp(this.body.getX(), this.body.getY())) {
         for(dy = 0; this.canMoveUp(this.body.getX(), this.body.getY() - dy);) {
            ++dy;
            if (dy > this.jumpTicks * this.jumpSpeed) {
               break;
            }
         }

         if (dy < this.jumpTicks * this.jumpSpeed) {
            this.body.move(0, -dy);
         } else {
            this.body.move(0, -this.jumpSpeed * this.jumpTicks);
         }

         // Each tick uses up one jumpTick, so the rise slows. At zero, falling starts with fallTicks
         // reset, so gravity builds again from nothing.
         if (this.jumpTicks > 0) {
            --this.jumpTicks;
            result = 1;
         } else {
            this.jumpActive = 0;
            this.edgeFlag = 1;
            this.fallTicks = 0;
            this.state = this.stateTurning;
            result = 1;
         }
      } else {
         // When blocked, the body is raised by the remainder of (y - probeOffsetY) within a tile
         // row. For example, tileHeight 16, y 40 and probeOffsetY 5 give 35 % 16 = 3, so it moves
         // up 3. A remainder of 0 ends the jump and starts the fall.
         dy = this.body.getY() - this.probeOffsetY;
         int rowOffset = dy - dy / this.tileHeight * this.tileHeight;
         if (rowOffset > 0) {
            this.body.move(0, -rowOffset);
         } else {
            this.jumpActive = 0;
            this.edgeFlag = 1;
            this.fallTicks = 0;
            this.state = this.stateTurning;
         }
      }

      return result;
   }

   /**
    * Swaps the image for the current power level without keeping the bottom edge in place, unlike
    * powerUp and powerDown. The reference pixel is recentered for the new size.
    */
   public void updateBodyImage() {
      if (this.counters[4] == 2) {
         this.body.setImage(this.bigBitmap, LayoutConfig.bigPlayerWidth, LayoutConfig.bigPlayerHeight);
         this.setProbeOffsets(1);
      } else if (this.counters[4] == 1) {
         this.body.setImage(this.smallBitmap, LayoutConfig.smallPlayerWidth, LayoutConfig.smallPlayerHeight);
         this.setProbeOffsets( 0);
      } else if (this.counters[4] == 3) {
         this.body.setImage(this.fireBitmap, LayoutConfig.firePlayerWidth, LayoutConfig.firePlayerHeight);
         this.setProbeOffsets(2);
      }

      this.body.defineReferencePixel(this.body.getWidth() / 2, this.body.getHeight() / 2);
   }

   /**
    * The three sets differ only in probeOffsetY: -4, 5 and 3 for sets 0, 1 and 2. Any other value
    * leaves the offsets unchanged.
    */
   public void setProbeOffsets(int probeSet) {
      if (probeSet == 0) {
         this.probeOffsetY = -4;
         this.probeOffsetX = 2;
         this.probeOffsetZ = -2;
      } else if (probeSet == 1) {
         this.probeOffsetY = 5;
         this.probeOffsetX = 2;
         this.probeOffsetZ = -2;
      } else if (probeSet == 2) {
         this.probeOffsetY = 3;
         this.probeOffsetX = 2;
         this.probeOffsetZ = -2;
      }

   }

   /**
    * y is taken as the bottom edge. For example, y 200 and a body height of 32 put the top at 168.
    */
   @Override
   public void setStartPosition(int x, int y) {
      this.startX = x;
      this.startY = y;
      this.body.setPosition(this.startX, this.startY - this.body.getHeight());
   }

   public void setEffects(Vector effects) {
      this.effects = effects;
   }

   /**
    * Even counts hide the body and odd counts show it. At 14 it is hidden and at 15 shown, so the
    * body ends visible when the next call resets the timer to 0.
    */
   public void blink() {
      if (this.blinkTimer < 15) {
         ++this.blinkTimer;
         if (this.blinkTimer % 2 == 0) {
            this.body.setVisible(false);
         } else {
            this.body.setVisible(true);
         }
      } else {
         this.blinkTimer = 0;
      }

   }

   public void addScore(int amount) {
      this.counters[3] += amount;
   }

   public void setEnemies(Vector enemies) {
      this.enemies = enemies;
   }

   /**
    * Does nothing if a death arc is already running. Otherwise it starts one the same way as a
    * fall below bottomBound, without the die music.
    */
   public void startDeath() {
      if (this.deathState == 0) {
         SoundManager.stopMusic(GameView.stageMusic);
         this.counters[4] = 1;
         this.deathState = 1;
         this.jumpTicks = 10;
         this.body.setFrameSequence(this.deathAnimation);
      }
   }

   /**
    * Sets scrollY to y, capped at bottomBound - viewHeight, but only when the body's position
    * allows it. In normal mode, a jump needs the body's top above scrollY + 3 * scrollMargin. With
    * edgeFlag set, the bottom must be below scrollY + min(viewHeight / 2, y). For example, scrollY
    * 100 and scrollMargin 10 let a jumping body at y 120 scroll. The alternate mode applies the
    * same tests using stateTurning and stateEnd.
    */
   final void scrollTo(int y) {
      int sy = this.body.getY();
      int topBoundary = this.scrollY + LayoutConfig.scrollMargin * 3;
      int bottomBoundary = this.scrollY + Math.min(this.viewHeight / 2, this.body.getY());
      if (this.counters[0] % 16 == 14) {
         if ((this.state != this.stateTurning || sy < topBoundary) && (this.state != this.stateEnd || sy + this.body.getHeight() > bottomBoundary)) {
            if (y > this.bottomBound - this.viewHeight) {
               this.scrollY = this.bottomBound - this.viewHeight;
            } else {
               this.scrollY = y;
            }

            this.scene.setViewport(this.scrollX, this.scrollY, this.viewWidth, this.viewHeight);
         }
      } else if ((this.jumpActive <= 0 || sy < topBoundary) && (this.edgeFlag <= 0 || sy + this.body.getHeight() > bottomBoundary)) {
         if (y > this.bottomBound - this.viewHeight) {
            this.scrollY = this.bottomBound - this.viewHeight;
         } else {
            this.scrollY = y;
         }

         this.scene.setViewport(this.scrollX, this.scrollY, this.viewWidth, this.viewHeight);
      }

   }

   /**
    * Lowers the power level by one and starts the blink. The image swap keeps the bottom edge
    * fixed. When the level reaches 0 or below, only the death frames are set, and update starts
    * the death arc on its next tick.
    */
   public void powerDown() {
      --this.counters[4];
      ++this.blinkTimer;
      int bottom;
      if (this.counters[4] == 2) {
         SoundManager.playSound(SoundManager.downStateSound, R.raw.hadownstatenoi, 2);
         bottom = this.body.getY() + this.body.getHeight();
         this.body.setImage(this.bigBitmap, LayoutConfig.bigPlayerWidth, LayoutConfig.bigPlayerHeight);
         // Moving by bottom - y - newHeight puts the bottom back where it was. For example, an old
         // bottom of 200 and a new height of 16 put y at 184.
         this.body.move(0, bottom - this.body.getY() - this.body.getHeight());
         this.body.defineReferencePixel(this.body.getWidth() / 2, this.body.getHeight() / 2);
         this.body.setFrameSequence(this.frames);
         this.setProbeOffsets(1);
      }

      if (this.counters[4] <= 0) {
         this.jumpTicks = 12;
         this.blinkTimer = 0;
         this.body.setFrameSequence(this.deathAnimation);
      } else if (this.counters[4] == 1) {
         SoundManager.playSound(SoundManager.downStateSound, R.raw.hadownstatenoi, 2);
         bottom = this.body.getY() + this.body.getHeight();
         this.body.setImage(this.smallBitmap, LayoutConfig.smallPlayerWidth, LayoutConfig.smallPlayerHeight);
         this.body.move(0, bottom - this.body.getY() - this.body.getHeight());
         this.body.defineReferencePixel(this.body.getWidth() / 2, this.body.getHeight() / 2);
         this.setProbeOffsets( 0);
         this.body.setFrameSequence(this.frames);
      }

   }

   /**
    * One falling tick: gravity from step, then a scroll by the distance fallen.
    */
   public void fall() {
      int sy = this.body.getY();
      this.step(this.fallAnimation, this.fallAnimation);
      this.scrollTo(this.body.getY() - sy + this.scrollY);
   }

   public Vector getEffects() {
      return this.effects;
   }

   public byte[][] getTiles() {
      return this.tiles;
   }

   public Vector getEnemies() {
      return this.enemies;
   }

   public int getFinished() {
      return this.finished;
   }

   public int getBlinkTimer() {
      return this.blinkTimer;
   }

   /**
    * Normal-mode rising tick, checking the tile at the body's top row. A matching item spawns a
    * sized BrickBlock; otherwise a tile value of 1 or 45 spawns a plain one. Either hit calls
    * resetState so the body starts falling. If a BrickBlock constructor throws, the body keeps
    * rising.
    */
   public void checkSpawnAndMove() {
      int sy = this.body.getY();
      this.riseStep(this.jumpAnimation, this.jumpAnimation);
      this.scrollTo(this.body.getY() - sy + this.scrollY);
      int tileY = this.body.getY() / this.tileHeight;
      int tileX = this.body.getRefPixelX() / this.tileWidth;
      if (tileY >= 0 && tileX >= 0 && tileY <= this.map.getRows() - 1 && tileX <= this.map.getColumns() - 1) {
         for(int i = 0; i < this.items.size(); ++i) {
            Rect2 item = (Rect2)this.items.elementAt(i);
            if (item.y == tileY && item.x == tileX) {
               try {
                  BrickBlock itemBlock = new BrickBlock(this, tileY, tileX, this.counters[4], item.width, item.height);
                  this.items.removeElementAt(i--);
                  this.enemies.addElement(itemBlock);
               } catch (IOException ex) {
                  ex.printStackTrace();
               }

               this.resetState();
               return;
            }
         }

         if (this.tiles[tileY][tileX] != 1 && this.tiles[tileY][tileX] != 45) {
            return;
         }

         try {
            BrickBlock block = new BrickBlock(this, tileY, tileX, this.counters[4], -1, 0);
            this.enemies.addElement(block);
            this.resetState();
         } catch (IOException ex) {
            ex.printStackTrace();
         }
      }

   }

   /**
    * Ends the jump and starts the fall with fallTicks 0, so the fall speed builds up from zero.
    */
   public void resetState() {
      this.jumpActive = 0;
      this.edgeFlag = 1;
      this.fallTicks = 0;
      this.state = this.stateTurning;
   }

   /**
    * In phase 3, counters[4] was set to 1 when the death started, so the image is reloaded for
    * that level. The mode picks the starting state, and the scroll, phase and jump flags are
    * cleared. Position is not changed here.
    */
   public void reset() {
      if (this.phase == 3) {
         this.updateBodyImage();
      }

      if (this.counters[0] % 16 == 14) {
         this.state = this.stateEnd;
         this.body.setFrameSequence(this.swimAnimation);
      } else {
         this.state = this.stateWalking;
         this.body.setFrameSequence(this.runAnimation);
      }

      this.scrollX = 0;
      this.scrollY = 0;
      this.phase = 0;
      this.deathState = 0;
      this.finished = 0;
      this.jumpActive = 0;
      this.edgeFlag = 0;
      this.platformSerial = 0;
   }

   /**
    * Each tick decrements jumpTicks and moves by -jumpSpeed * jumpTicks: upward while positive,
    * downward after. Starting from 10, the ninth decrement moves 0 px, and the 27th reaches -17,
    * which sets phase 3.
    */
   @Override
   public void die() {
      --this.jumpTicks;
      this.body.move(0, -this.jumpSpeed * this.jumpTicks);
      if (this.jumpTicks < -16) {
         this.phase = 3;
      }

   }

   /**
    * Only flags the request; updateBubble does the showing on its next call.
    */
   public void showBubble() {
      this.bubbleState = 1;
   }

   /**
    * On the first tick of a request, picks image 0 for power level 1 and image 1 otherwise,
    * reloading only when displayMode differs. It records the start time and adds the bubble to the
    * scene. Every tick after that, the bubble is kept centered on the body.
    */
   public void updateBubble() {
      if (this.bubbleState == 1) {
         if (this.bubbleStartTime == 0L) {
            if (this.counters[4] == 1) {
               if (this.displayMode != 0) {
                  this.bubble.setImage(this.bubbleBitmap, LayoutConfig.shield0Width, LayoutConfig.shield0Height);
                  this.bubble.defineReferencePixel(this.bubble.getWidth() / 2, this.bubble.getHeight() / 2);
                  this.displayMode = 0;
               }
            } else if (this.displayMode != 1) {
               this.bubble.setImage(this.altBubbleBitmap, LayoutConfig.shield1Width, LayoutConfig.shield1Height);
               this.bubble.defineReferencePixel(this.bubble.getWidth() / 2, this.bubble.getHeight() / 2);
               this.displayMode = 1;
            }

            this.bubbleStartTime = System.currentTimeMillis();
            this.bubble.setRefPixelPosition(this.body.getRefPixelX(), this.body.getRefPixelY());
            this.bubble.setVisible(true);
            this.scene.insert(this.bubble, 0);
         }

         // Centers by offsetting half of each size; for example, a body at x 100 with width 16 and
         // a bubble width of 24 give 100 + 8 - 12 = 96.
         this.bubble.setPosition(this.body.getX() + this.body.getWidth() / 2 - this.bubble.getWidth() / 2, this.body.getY() + this.body.getHeight() / 2 - this.bubble.getHeight() / 2);
         this.bubble.nextFrame();
         // the bubble is removed after ten seconds
         if (System.currentTimeMillis() - this.bubbleStartTime >= 10000L) {
            this.bubbleStartTime = 0L;
            this.bubbleState = 0;
            this.scene.remove(this.bubble);
            this.bubble.setVisible(false);
         }
      }

   }

   /**
    * Only plays the sound and sets the state; riseStep arms jumpActive and jumpTicks on its first
    * call.
    */
   @Override
   public void startJump() {
      SoundManager.playSound(SoundManager.jumpSound, R.raw.hajumpnoi, 2);
      this.state = this.stateJumping;
   }

   /**
    * Clears every jump and fall counter and returns to walking with the run frames.
    */
   public void resetMovement() {
      this.edgeFlag = 0;
      this.jumpActive = 0;
      this.fallTicks = 0;
      this.jumpTicks = 0;
      this.state = this.stateWalking;
      this.body.setFrameSequence(this.runAnimation);
      this.frames = this.runAnimation;
   }

   /**
    * Rolls over at 100; for example, counters[2] at 99 becomes 0 and counters[1] goes up by 1.
    */
   public void addCoin() {
      ++this.counters[2];
      if (this.counters[2] >= 100) {
         this.counters[2] = 0;
         ++this.counters[1];
      }

   }

   public void incrementCounter() {
      ++this.counters[5];
   }

   /**
    * Raises the power level, starts the blink and keeps the bottom edge fixed on an image swap. At
    * level 3 a further call reaches 4 and is clamped back to 3, so only the sound and the blink
    * happen.
    */
   public void powerUp() {
      ++this.counters[4];
      ++this.blinkTimer;
      SoundManager.playSound(SoundManager.changeStateSound, R.raw.hachangestatenoi, 2);
      int bottom;
      if (this.counters[4] == 2) {
         bottom = this.body.getY() + this.body.getHeight();
         this.body.setImage(this.bigBitmap, LayoutConfig.bigPlayerWidth, LayoutConfig.bigPlayerHeight);
         this.body.move(0, bottom - this.body.getY() - this.body.getHeight());
         this.body.defineReferencePixel(this.body.getWidth() / 2, this.body.getHeight() / 2);
         this.setProbeOffsets(1);
         this.body.setFrameSequence(this.frames);
      }

      if (this.counters[4] > 3) {
         this.counters[4] = 3;
      } else if (this.counters[4] == 3) {
         bottom = this.body.getY() + this.body.getHeight();
         this.body.setImage(this.fireBitmap, LayoutConfig.firePlayerWidth, LayoutConfig.firePlayerHeight);
         this.body.move(0, bottom - this.body.getY() - this.body.getHeight());
         this.body.defineReferencePixel(this.body.getWidth() / 2, this.body.getHeight() / 2);
         this.setProbeOffsets(2);
         this.body.setFrameSequence(this.frames);
      }

   }

   /**
    * 0 during play, 1 after the end walk, 3 after the death arc.
    */
   public int getPhase() {
      return this.phase;
   }
}
