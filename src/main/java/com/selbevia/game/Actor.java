package com.selbevia.game;

import app.tilemap.render.Backdrop;
import app.tilemap.render.TileLayer;

import com.selbevia.andrio.LayoutConfig;

import android.graphics.Bitmap;

public class Actor {

   protected byte[][] tiles;
   protected TileLayer body;
   protected Bitmap texture;
   protected Bitmap altTexture;
   protected TileLayer shadow;

   public int getRight() {
      return this.body.getX() + this.body.getWidth();
   }

   public void draw(Backdrop renderer) {
      renderer.append(this.body);
      if (this.shadow != null) {
         int tileWidth = this.body.getCellWidth();
         int tileHeight = this.body.getCellHeight();
         // The shadow sits at the fixed column goalColumn + 2, with its bottom three tiles above
         // the body's bottom edge.
         this.shadow.setPosition((LayoutConfig.goalColumn + 2) * tileWidth, this.body.getY() + this.body.getHeight() - tileHeight * 3 - this.shadow.getHeight());
         renderer.append(this.shadow);
      }

   }

   public int getBottom() {
      return this.body.getY() + this.body.getHeight();
   }

   public byte[][] getTiles() {
      return this.tiles;
   }

   public int getX() {
      return this.body.getX();
   }

   public int getY() {
      return this.body.getY();
   }

   public TileLayer getBody() {
      return this.body;
   }

   /**
    * This returns the body's cell height; getTileWidth likewise returns the cell width.
    */
   public int getTileHeight() {
      return this.body.getCellHeight();
   }

   public int getTileWidth() {
      return this.body.getCellWidth();
   }
}
