package com.selbevia.entity;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.tilemap.render.GraphicsContext;
import com.selbevia.andrio.LayoutConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

/**
 * Emits item_3.png particles, adding one every fifth render call. Each particle is updated and
 * drawn from render.
 */
public class SpriteEmitter {

  Bitmap particleImage;
  Vector particles = new Vector();
  Random random = new Random();
  private int spawnX;
  int spawnY;
  int mode;
  private int tickCounter;

  public SpriteEmitter(AssetManager a, int x, int y, int m) throws IOException {
      mode = m;

      try (InputStream in = a.open(LayoutConfig.assetFolder+"item_3.png")) {
        particleImage = BitmapFactory.decodeStream(in);
      }

      spawnX = x;
      spawnY = y;

  }


  /**
   * pX and aX are the start of each new particle. vX shifts where particles are drawn.
   */
  public void render(GraphicsContext g, int pX, int aX, int vX, int aY) {

    for(int i = 0; i < particles.size(); i++) {

      Particle s = (Particle)particles.elementAt(i);

      s.update(g, vX, aY);

      // Finished particles are dropped from the list; the index steps back so the next one is not skipped.
      if (s.finished == 1) {
        particles.removeElementAt(i);
        i--;
      }

    }

    // emit a new particle every fifth frame
    tickCounter++;
    if( tickCounter >= 5 ) {
        tickCounter = 0;
        particles.addElement(new Particle(this, pX, aX));
    }

  }

}
