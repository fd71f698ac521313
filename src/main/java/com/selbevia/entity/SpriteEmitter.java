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
  private int viewWidth;
  int viewHeight;
  int mode;
  private int tickCounter;

  public SpriteEmitter(AssetManager a, int width, int height, int m) throws IOException {
      mode = m;

      try (InputStream in = a.open(LayoutConfig.assetFolder+"item_3.png")) {
        particleImage = BitmapFactory.decodeStream(in);
      }

      viewWidth = width;
      viewHeight = height;

  }


  /**
   * x and y are the start of each new particle. scrollX shifts where particles are drawn.
   */
  public void render(GraphicsContext g, int x, int y, int scrollX, int scrollY) {

    for(int i = 0; i < particles.size(); i++) {

      Particle particle = (Particle)particles.elementAt(i);

      particle.update(g, scrollX, scrollY);

      // Finished particles are dropped from the list; the index steps back so the next one is not skipped.
      if (particle.finished == 1) {
        particles.removeElementAt(i);
        i--;
      }

    }

    // emit a new particle every fifth frame
    tickCounter++;
    if( tickCounter >= 5 ) {
        tickCounter = 0;
        particles.addElement(new Particle(this, x, y));
    }

  }

}
