/*
 * A platform whose kind picks its motion: 1 sinks and speeds up while the player stands on it, 2
 * moves up and down within margin of startY, and 4 moves left and right within margin of startX;
 * update does nothing for other kinds. Kinds 2 and 4 flip auxValue between 1 (toward smaller
 * coordinates) and 3 (toward larger) at each end, and on every other step they call carryPlayer.
 * carryPlayer claims the stage's platformSerial, snaps the player onto the top and moves it along
 * until it steps off.
 */
package com.selbevia.entity;

import app.tilemap.render.Sprite;
import com.selbevia.actor.Entity;
import com.selbevia.andrio.GameView;
import com.selbevia.andrio.LayoutConfig;
import com.selbevia.game.Stage;

import java.io.IOException;

public class MovingPlatform extends Entity {

  /**
   * Kinds 2 and 4 turn once they are 48 px from their start, so each covers about 96 px.
   */
  private int margin = 48;

  public MovingPlatform(GameView v, int aType, int aX, int aY) throws IOException {

    active = 2;
    this.health = 8;

      LayoutConfig.lastSerialNumber++;
    this.serialNumber = LayoutConfig.lastSerialNumber;
    this.startX = aX;
    this.startY = aY;


      body = new Sprite(v.assets.getItem2Bitmap());
    this.leftBound = v.levelStartX;
    this.topBound = v.levelStartY;
    this.rightBound = v.levelRight;
    this.bottomBound = v.levelBottom;
    this.tileWidth = v.tileWidth;
    this.tileHeight = v.tileHeight;

    setStartPosition(aX, aY);
      kind = aType;
    if( kind == 1 )
    {
      this.fallSpeed = 0;
    }else if( kind == 2 )
    {
      this.scanMax = 0;
      this.fallSpeed = 4;
    }else if( kind == 4 )
    {
      this.scanMax = 2;
      this.fallSpeed = 0;
      // it starts toward larger x, so the carry step (auxValue - 2) * scanMax matches it
      this.auxValue = 3;
    }

    v.scene.insert(body,0);

  }

    /**
     * Strict comparisons: boxes that only share an edge do not overlap.
     */
    private boolean overlaps(int left1, int top1, int right1, int bottom1, int left2, int top2, int right2, int bottom2) {
        return left2 < right1 && top2 < bottom1 && right2 > left1 && bottom2 > top1;
      }


      public final boolean isStanding(Sprite a) {
        int ax1 = a.getX();
        int ay1 = a.getY();
        int ax2 = ax1 + a.getWidth();
        int ay2 = ay1 + a.getHeight();
        int bx1 = body.getX();
        int by1 = body.getY();
        int bx2 = bx1 + body.getWidth();
        int by2 = by1 + body.getHeight();

        return overlaps(ax1, ay1, ax2, ay2, bx1, by1, bx2, by2);

      }


    private void moveVertical(Stage s){
            Sprite playerBody = s.getBody();

        if( body.getY() >= bottomBound ) {
            body.setVisible(false);
        }else {


            body.move(0, fallSpeed);

            if (isStanding(playerBody) &&
                    playerBody.getY() + playerBody.getHeight() / 2 <= body.getY() + body.getHeight() + LayoutConfig.reachScale * LayoutConfig.labelWidth) {

                    s.resetMovement();

                    // Puts the player's bottom fallSpeed px below the platform top, so the boxes
                    // still overlap; for example, platform y 200 and fallSpeed 4 put it at 204.
                    playerBody.move(0, body.getY() - (playerBody.getY() + playerBody.getHeight()) + fallSpeed);

                // the platform speeds up while carrying the player
                if (fallSpeed < 8) {
                    fallSpeed += 2;
                }
            }
        }

    }

    private void moveBetweenHeights(Stage s){


        if( auxValue == 1 ) {
            body.move(0, -fallSpeed);
            if (body.getY() <= startY - margin) {
                auxValue = 3;
                return;
            }

        }else{
            body.move(0, fallSpeed);
            if( body.getY() >= startY + margin ){
                auxValue = 1;
                return;
            }
        }

        carryPlayer(s);

    }

    private void moveHorizontal(Stage s){

        if( auxValue == 1 ) {
            body.move(-scanMax, 0);
            if (body.getX() <= startX - margin) {
                auxValue = 3;
                return;
            }

        }else{
            body.move(scanMax, 0);
            if( body.getX() > startX + margin ){
                auxValue = 1;
                return;
            }
        }

        carryPlayer(s);

    }

    private void carryPlayer(Stage s){

        // Only one platform carries the player at a time. platformSerial is 0 when free or holds the
        // carrying platform's serial.
        if( s.counters[4] > 0 && (s.platformSerial <= 0 || s.platformSerial == serialNumber ) ) {

            Sprite playerBody = s.getBody();
            if( playerBody.getY() + playerBody.getHeight() / 2 <= body.getY() + body.getHeight() + LayoutConfig.reachScale * LayoutConfig.labelWidth
            && isStanding(playerBody) ) {

                // Only the first contact claims the platform; it resets the player's movement and
                // sets the player's bottom exactly on the platform top.
                if( s.platformSerial == 0 ) {
                    s.platformSerial = serialNumber;
                    s.resetMovement();
                    playerBody.move(0, body.getY() - playerBody.getHeight() - playerBody.getY());
                }

            }
            // Given the outer check, a positive serial here is this platform's own.
            if( s.platformSerial != 0 ) {

                // A player reference x left of the platform gives toLeft below 0, and one right of
                // it gives toRight above 0; toTop is the gap between the player's bottom and the
                // platform top, and toBottom is the vertical shift that closes it.
                int toLeft = s.getBody().getRefPixelX() - body.getX();
                int toRight = s.getBody().getRefPixelX() - body.getX() - body.getWidth();
                int toTop = Math.abs((s.getBody().getY() + s.getBody().getHeight()) - body.getY());
                int toBottom = body.getY() - playerBody.getHeight() - playerBody.getY();

                    // Kind 2 only moves vertically, so the player gets just the vertical shift.
                    if(kind == 2) {
                        playerBody.move(0, toBottom);
                    }else{
                        playerBody.move( (auxValue - 2) * scanMax, toBottom);
                    }

                // release the player once it leaves the platform
                if (toLeft < 0 || toRight > 0 || toTop > 4) {
                    s.platformSerial = 0;
                }

            }

        }

    }

  public void update(Stage s) {

      if( kind == 1 ) {
          moveVertical(s);
      }else if( kind == 2 ) {
          moveBetweenHeights(s);
      }else if( kind == 4 ) {
          moveHorizontal(s);
      }

  }


}
