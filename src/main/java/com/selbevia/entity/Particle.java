package com.selbevia.entity;

import app.tilemap.render.GraphicsContext;
import app.tilemap.render.Sprite;

/**
 * Rises drift px per update while swinging by speed around startX, and finishes after rising
 * lifetime pixels.
 */
class Particle {


  final SpriteEmitter emitter;
  Sprite sprite;
  int lifetime;
  int speed;

  int startX;
  int startY;
  int direction;
  int drift;

  int finished;

  public Particle(SpriteEmitter e, int x, int y) {
    this.emitter = e;

    speed = 0;
    startX = x;
    startY = y;
    sprite = new Sprite(e.particleImage);


    sprite.setPosition(x, y);
    if( e.mode == 0 ) {
        speed = 1;
        // Mode 0 gives lifetime 48 to 128 px in steps of 16 and drift 2 to 5.
        lifetime = (emitter.random.nextInt(6) + 3) * 16;
        drift = emitter.random.nextInt(4) + 2;
    }else {
        // Other modes rise as far as the emitter's viewHeight, at a fixed drift and speed of 4.
        lifetime = e.viewHeight;
        drift = 4;
        speed = 4;
    }

  }

  public void update(GraphicsContext g, int scrollX, int scrollY) {

    // startY minus the reference pixel's y is the height risen so far.
    if( startY - sprite.getRefPixelY() < lifetime ) {

        // rise while swaying left and right around the start column
        if( direction == 1) {
            sprite.setPosition(startX + speed - scrollX, (sprite.getY() - drift));
            if ((sprite.getRefPixelX() - startX) > speed * 2) {
                direction = 0;
            }
        }else{
            sprite.setPosition(startX - speed - scrollX, (sprite.getY() - drift));
            if ((startX - sprite.getRefPixelX()) > speed * 2) {
                direction = 1;
            }

        }

      sprite.paint(g);
    }else{
        finished = 1;
    }

  }


}
