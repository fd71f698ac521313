/*
 * An enemy that moves up and down past its start point, pausing two seconds at the bottom of each
 * pass. Type 5 or 6 picks the frames and the per-tick speed. update moves it only while state
 * equals stateWalking, calling ascend when auxValue is 1, otherwise descend when offsetX is 1;
 * each method swaps those two flags at its turning point.
 */
package com.selbevia.entity;

import app.tilemap.render.Backdrop;
import app.tilemap.render.Sprite;
import com.selbevia.actor.MapActor;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Stage;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;

public class Bouncer extends MapActor {

  private long pauseStartTime;

  private int[] frames;

  public Bouncer(Backdrop v, SpriteAssets s, int aType, int aX, int aY) throws IOException {
    this.active = 1;
    this.health = 5;
    this.kind = aType;

      LayoutConfig.lastSerialNumber++;
    this.serialNumber = LayoutConfig.lastSerialNumber;



      body = new Sprite(s.getFlowerEaterBitmap(), LayoutConfig.flowerEaterWidth, LayoutConfig.flowerEaterHeight );
    body.defineReferencePixel(body.getWidth() / 2, body.getHeight() / 2);
      if( aType == 5 ){
          frames = s.flowerEaterType5Frames;
          jumpSpeed = LayoutConfig.flowerEaterType5Speed;
      }else if( aType == 6 ){
          frames = s.flowerEaterType6Frames;
          jumpSpeed = LayoutConfig.flowerEaterType6Speed;
      }
      body.setFrameSequence(frames);

    setStartPosition(aX, aY);
    // ascend stops only while range is positive.
    range = body.getHeight();
    addBody(v);

    // offsetX 1 lets update begin with descend.
    offsetX = 1;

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

  public int descend(){

    // Turns at one sprite height below startY. With height 32 and jumpSpeed 4, the first descent
    // from startY takes 8 moves; later ones start a height above startY and take 16.
    if( body.getY() - startY >= (body.getHeight()) ){
        offsetX = 0;
        auxValue = 1;
      pauseStartTime = System.currentTimeMillis();
    }else {

        body.move(0, jumpSpeed);

        body.nextFrame();
    }

    return 1;
  }
  public int ascend(){

    // True once the sprite's bottom edge is at or above startY, that is, y is no more than startY
    // minus height.
    if( startY - body.getY() - body.getHeight() >= 0 && range > 0  ){
        auxValue = 0;
        offsetX = 1;
    }else {
        body.move(0, -jumpSpeed);

        body.nextFrame();
    }

    return 1;

  }

  public void addBody(Backdrop v) {
    v.append(body);
  }

  public void update(Stage s) {
    if( finishedFlag > 0 ) return;

    // pause for two seconds after each full cycle
    if( pauseStartTime > 0 && System.currentTimeMillis() - pauseStartTime < 2000 ){

      if( System.currentTimeMillis() - pauseStartTime >= 2000 ){
        pauseStartTime = 0;
      }

    }else {

        checkPlayerContact(s);

      if( state == stateWalking ){
        if( auxValue == 1 ){
          ascend();
        }else {
          if (offsetX == 1) {
              descend();
          }
        }
      }

    }

  }

  public void setStartPosition(int aX, int aY) {
    startX = aX;
    startY = aY;
    body.setPosition(aX, aY);
  }



  public void die() {
    finishedFlag = 1;
    body.setVisible(false);
  }

  /**
   * Each hit lowers remainingHits by one; the hit that takes it to 0 or below calls die, which
   * hides the sprite and stops update.
   */
  public void takeHit() {
    this.remainingHits -= 1;
    if( remainingHits <= 0 ){
        this.die();
    }
  }

}
