/*
 * Breaks a brick cell into four sprite pieces that burst apart and fall. The constructor clears
 * the cell in the stage's grid and tile layer and lays the pieces in a 2x2 block; each update
 * moves left-column pieces 4 px left and right-column pieces 4 px right.
 */
package com.selbevia.entity;

import app.tilemap.render.Sprite;
import com.selbevia.actor.Entity;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Stage;

import java.io.IOException;

public class BrickDebris extends Entity {

  Sprite[] pieces;

  public BrickDebris(Stage s, int aRow, int aCol) throws IOException {
    active = 2;

      s.getTiles()[aRow][aCol] = 0;
      s.map.setCell(aCol, aRow, 0);

      bottomBound = s.getBottomBound();
    startX = s.map.getCellWidth() * aCol;
      startY = s.map.getCellHeight() * aRow;

    // four pieces laid out as a 2x2 grid over the brick
    pieces = new Sprite[4];
    for( int i = 0; i < 4; i++ ) {
      pieces[i] = new Sprite(s.assets.getItem1Bitmap(), LayoutConfig.debrisWidth, LayoutConfig.debrisHeight );
        pieces[i].setPosition(startX + (i % 2) * pieces[i].getWidth(), startY + (i / 2) * pieces[i].getHeight());
        s.scene.insert(pieces[i],0);
    }

    // edgeFlag drives the vertical step -jumpSpeed * edgeFlag: up while positive, then down,
    // dropping by one per tick to a floor of -8.
    edgeFlag = jumpDuration;
  }

  private void animate() {
    if( finishedFlag != 1) {

      if (edgeFlag > -8) {
        edgeFlag--;
      }

      for( int i = 0; i < pieces.length; i++ ) {
        if( i == 0 || i == 2 ) {
            pieces[i].move(-4, -jumpSpeed * edgeFlag);
        }else {
            pieces[i].move(4, -jumpSpeed * edgeFlag);
        }
          pieces[i].nextFrame();
      }

      if ( pieces[0].getY() > bottomBound ) {
        finishedFlag = 1;
      }


	}
  }

  public void update(Stage s) {
    animate();
  }
}
