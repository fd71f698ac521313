/*
 * Draws the intro screen between levels: stage label, score and lives count on black, while the
 * lives and coin sprites slide in from the left. The constructor lays out the text rows from
 * measured text heights, and render is then called once per frame. When the slide ends, drawFrame
 * shows "Ready!" and starts a StageWaiter thread that runs startGame and clears loading. render
 * keeps drawing for at least two seconds and until the death music stops, then switches the view
 * to its playing state. Text and values pass through GameView's playerData, statusText, paint and
 * textBounds.
 */
package com.selbevia.andrio;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import app.tilemap.render.Backdrop;
import app.tilemap.render.GraphicsContext;
import app.tilemap.render.Font;
import app.tilemap.render.Sprite;

import com.selbevia.angryboy.R;

import java.io.IOException;

class StageScreen {
   Sprite coinIcon;
   Sprite coins;
   Sprite lifeIcon;
   Sprite lives;
   Backdrop backdrop;
   Font font;
   int coinY;
   int livesTextY;
   int valueTextY;
   /**
    * Horizontal travel of the slide, which is the view width capped at 240; scrollOffset stops
    * growing once it passes this value less 30.
    */
   private int slideDistance;
   int scrollOffset;
   /**
    * Set true when the loader thread starts and cleared by StageWaiter after startGame returns; if
    * startGame throws, it stays true and render never leaves this screen.
    */
   boolean loading;
   boolean isShowing;
   int stage;
   int textY;
   int stageTextY;
   /**
    * Time the Ready! prompt first appeared, which render uses to measure the two-second minimum.
    */
   long startMs;
   final GameView view;

   public StageScreen(GameView gameView) throws IOException {
      this.view = gameView;
      this.backdrop = new Backdrop();
      this.font = LayoutConfig.font;
      this.loading = false;
      this.isShowing = false;
      this.slideDistance = 0;
      this.lifeIcon = new Sprite(BitmapFactory.decodeResource(gameView.getResources(), R.drawable.noimangha));
      this.coinIcon = new Sprite(BitmapFactory.decodeResource(gameView.getResources(), R.drawable.noicoinha));
      this.lives = new Sprite(gameView.assets.getMarioBitmap(), LayoutConfig.smallPlayerWidth, LayoutConfig.smallPlayerHeight);
      this.lives.setFrameSequence(gameView.assets.livesFrames);
      this.coins = new Sprite(gameView.assets.getItem0Bitmap(), LayoutConfig.itemWidth, LayoutConfig.itemHeight);
      this.coins.setFrameSequence(gameView.assets.coinSpinFrames);
      this.backdrop.append(this.lives);
      this.backdrop.append(this.coins);
      this.slideDistance = Math.min(gameView.getWidth(), 240);
      this.textY = gameView.getHeight() / 4;
      gameView.paint.getTextBounds("Stage", 0, "Stage".length(), gameView.textBounds);
      // Each row sits 15 pixels plus one text height below the previous one; the later rows reuse
      // the Score height measured next, so they step evenly.
      this.stageTextY = this.textY + 15 + gameView.textBounds.height();
      gameView.paint.getTextBounds("Score", 0, "Score".length(), gameView.textBounds);
      this.valueTextY = this.stageTextY + 15 + gameView.textBounds.height();
      this.livesTextY = this.valueTextY + 15 + gameView.textBounds.height();
      this.coinY = this.livesTextY + 15 + gameView.textBounds.height();
      // Each icon's right edge sits 10 pixels left of centre, on the lives and coin rows.
      this.lifeIcon.setPosition(gameView.getWidth() / 2 - this.lifeIcon.getWidth() - 10, this.livesTextY);
      this.coinIcon.setPosition(gameView.getWidth() / 2 - this.coinIcon.getWidth() - 10, this.coinY);
      this.updateStage();
   }

   private void drawFrame(GraphicsContext graphics) {
      graphics.setColor(Color.BLACK);
      graphics.fillRect(0, 0, this.view.getWidth(), this.view.getHeight());
      graphics.setColor(Color.BLUE);
      this.backdrop.render(graphics, 0, 0);
      this.view.paint.setColor(Color.RED);
      // Stage 4 omits the +1 because the counter has reached the next multiple of four: a counter
      // of 8 shows Stage 2-4, while 5 gives 5/4+1 and shows Stage 2-1.
      if(this.stage != 4) {
         this.view.statusText = "Stage " + (this.view.playerData[0] / 4 + 1) + "-" + this.stage;
         this.view.paint.getTextBounds(this.view.statusText, 0, this.view.statusText.length(), this.view.textBounds);
         graphics.getCanvas().drawText(this.view.statusText, this.view.getWidth() / 2 - this.view.textBounds.width() / 2, this.textY, this.view.paint);
      } else {
         this.view.statusText = "Stage " + this.view.playerData[0] / 4 + "-" + this.stage;
         this.view.paint.getTextBounds(this.view.statusText, 0, this.view.statusText.length(), this.view.textBounds);
         graphics.getCanvas().drawText(this.view.statusText, this.view.getWidth() / 2 - this.view.textBounds.width() / 2, this.textY, this.view.paint);
      }

      this.view.paint.getTextBounds("Score", 0, "Score".length(), this.view.textBounds);
      graphics.getCanvas().drawText("Score", this.view.getWidth() / 2 - this.view.textBounds.width() / 2, this.stageTextY, this.view.paint);
      // The score comes from playerData[3] and the lives count from playerData[1], each centred by
      // its own measured width.
      this.view.statusText = "" + this.view.playerData[3];
      this.view.paint.getTextBounds(this.view.statusText, 0, this.view.statusText.length(), this.view.textBounds);
      this.view.paint.setColor(Color.GREEN);
      graphics.getCanvas().drawText(this.view.statusText, this.view.getWidth() / 2 - this.view.textBounds.width() / 2, this.valueTextY, this.view.paint);
      this.view.statusText = "x " + this.view.playerData[1];
      this.view.paint.getTextBounds(this.view.statusText, 0, this.view.statusText.length(), this.view.textBounds);
      this.view.paint.setColor(Color.WHITE);
      graphics.getCanvas().drawText(this.view.statusText, this.view.getWidth() / 2 - this.view.textBounds.width() / 2, this.livesTextY, this.view.paint);
      // Slide both sprites in from the left; the coins sprite sits bottom-aligned just behind the lives sprite
      this.lives.setPosition(this.coins.getWidth() + (this.view.getWidth() - this.slideDistance + 30) / 2 + this.scrollOffset, this.coinY);
      this.coins.setPosition((this.view.getWidth() - this.slideDistance + 30) / 2 + this.scrollOffset, this.lives.getY() + this.lives.getHeight() - this.coins.getHeight());
      // Moves 20 pixels per frame until past slideDistance-30; with 240 the offset stops at 220 after
      // 11 steps.
      if(this.scrollOffset <= this.slideDistance - 30) {
         this.scrollOffset += 20;
      } else {
         this.view.paint.getTextBounds("Ready! ", 0, "Ready! ".length(), this.view.textBounds);
         this.view.paint.setColor(Color.RED);
         graphics.getCanvas().drawText("Ready! ", this.view.getWidth() / 2 - this.view.textBounds.width() / 2, this.lives.getY() + this.lives.getHeight(), this.view.paint);
         // isShowing stays true until render resets it, so only one loader thread starts per
         // showing, even though this branch runs on every frame after the slide.
         if(!this.isShowing) {
            this.isShowing = true;
            this.startMs = System.currentTimeMillis();
            this.loading = true;
            (new Thread(new StageWaiter(this))).start();
         }
      }

   }

   /**
    * Maps the level counter to a stage from 1 to 4: 5 gives 1, 7 gives 3, and 8 gives 0, which
    * becomes 4.
    */
   public void updateStage() {
      this.stage = this.view.playerData[0] % 4;
      if(this.stage == 0) {
         this.stage = 4;
      }

   }

   public void render(GraphicsContext graphics) {
      // Leave once the intro has shown for two seconds and no sound is playing, but only after the stage has loaded
      if(this.isShowing && (this.startMs <= 0L || System.currentTimeMillis() - this.startMs > 2000L) && (SoundManager.dieMusic == null || !SoundManager.dieMusic.isPlaying())) {
         // loading is cleared by the loader thread, so this waits for loading to finish.
         if(!this.loading) {
            // Reset so the next outcome counts once again and the next showing slides in from the
            // start.
            this.view.stageStatus = 0;
            this.isShowing = false;
            this.scrollOffset = 0;
            this.startMs = 0L;
            // After this, later frames go to the playing state object instead of this screen.
            this.view.gameState = this.view.playingState;
         }
      } else {
         // Until the exit conditions hold, each call draws one frame; once the delay has passed
         // but loading is still true, the call draws nothing.
         this.drawFrame(graphics);

         try {
            // This sleep sets the slide speed to 20 pixels per frameDelayMs.
            Thread.sleep(this.view.frameDelayMs);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

   }
}
