/*
 * A flame shot that flies left by scanMin px per tick, calls powerDown when it touches the player
 * while the blink timer has run out, and finishes once it trails more than a screen width behind
 * the player.
 */
package com.selbevia.entity;

import app.tilemap.render.Backdrop;
import app.tilemap.render.Sprite;
import com.selbevia.actor.Entity;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Stage;
import com.selbevia.sprite.SpriteAssets;

import java.io.IOException;

public class Projectile extends Entity {

  public Projectile(Backdrop v, SpriteAssets s, int aX, int aY) throws IOException {
    this.active = 2;
    this.health = 8;


    body = new Sprite(s.getFlame2Bitmap(), LayoutConfig.flame2Width, LayoutConfig.flame2Height);


    // Integer division: projectileSpeed 5 gives -15 / 2 = -7.
    scanMin = -LayoutConfig.projectileSpeed * 3 / 2;

    setStartPosition(aX, aY);
    addBody(v);

    auxValue = 1;

  }

  private void checkPlayerContact(Stage s){

    if( s.counters[4] > 0 ) {

          if (s.bubble.collidesWith(body, false)) {
            // the bubble shields the player
          } else if (s.getBlinkTimer() <= 0 && s.getBody().collidesWith(body, true)) {

            s.powerDown();

          }

    }

  }

  public int fly(){

    // Moves only horizontally; nothing here changes its height.
    body.move(scanMin, 0);

    body.nextFrame();
    return 1;
  }

  public void addBody(Backdrop v) {
    v.insert(body, 0);
  }

  public void update(Stage s) {
    if( finishedFlag > 0 ) return;

   // Compared at reference pixels: with the player's at x 1000 and screenWidth 480, it finishes
   // once its own is below 520.
   if( body.getRefPixelX() < s.getBody().getRefPixelX() - LayoutConfig.screenWidth ){

     finishedFlag = 1;

   }else {

     checkPlayerContact(s);

     fly();

   }

  }

  public void setStartPosition(int aX, int aY) {
    startX = aX;
    startY = aY;

    body.setPosition(aX, aY);
  }

}
