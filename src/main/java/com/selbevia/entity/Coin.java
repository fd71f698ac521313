/*
 * A coin that rises out of a brick and then animates until the player touches it; touching it
 * finishes the coin, adds a "5000" FrameCounter to the stage's effects and calls powerUp.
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

public class Coin extends Entity {

  /**
   * Rise frames done, 0 to 8; it stays at 8 afterwards, which switches update to the collect
   * check.
   */
  private int frame = 0;

  public Coin(SpriteAssets s, int aX, int aY) throws IOException {

    body = new Sprite(s.getItem0Bitmap(), LayoutConfig.itemWidth, LayoutConfig.itemHeight );
    body.defineReferencePixel( body.getWidth() / 2, body.getHeight() / 2 );
    body.setFrameSequence(s.coinFrames);

    setStartPosition(aX, aY);

  }


  public void addBody(Backdrop v) {

    v.append(body);
  }

  public void update(Stage s) {
    if( finishedFlag > 0 ) return;

    // rise out of the brick over eight frames before it can be collected
    if( frame < 8 ){
        frame++;
        // Integer step: tileHeight 32 gives 4 px per frame, 32 px in all.
        body.move( 0, -(LayoutConfig.tileHeight / 8) );
        if( frame == 8 ){
            // On the eighth frame the sprite is also inserted at index 0 of the scene.
            s.scene.insert(body,0);
        }
    }else {

        if( body.collidesWith(s.getBody(), true) ){

          finishedFlag = 1;
          s.getEffects().addElement(new FrameCounter(body.getX(), body.getY(), "5000", -1));
          s.powerUp();
        }else{
          body.nextFrame();
        }

    }

  }
}
