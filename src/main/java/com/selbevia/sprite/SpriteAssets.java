/*
 * Loads game images on first request and keeps them for reuse, and builds small tile grids from
 * some of those images. It also holds public int arrays that the constructor and field
 * initializers fill. Each getter checks its own field. If the field is null, the getter loads the
 * bitmap through the stored AssetManager, or builds the TileLayer, and stores it, so later calls
 * return the same object. The layer getters call the bitmap getters themselves, so a shared image
 * such as tree.png is read once, by whichever layer asks first. The constructor only stores values
 * and does no I/O, so any file error shows up on a getter's first call.
 */
package com.selbevia.sprite;

import app.tilemap.render.TileLayer;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selbevia.andrio.LayoutConfig;

import java.io.IOException;
import java.io.InputStream;

/**
 * A null field means the item has not been loaded yet. No getter clears a field once it is set, so
 * each item is loaded at most once per instance unless decoding returned null.
 */
public class SpriteAssets {
   /**
    * Single-cell layers, built by getWaterTile and getCloudTile on first use.
    */
   private TileLayer waterTile;
   private TileLayer cloudTile;

   /**
    * All bitmap fields start null and are set only by their own getter. A field stays null when
    * decoding produced nothing.
    */
   private Bitmap shield0Bitmap;
   private Bitmap shield1Bitmap;
   private Bitmap treeBitmap;
   /**
    * Set once by the constructor and never reassigned. Every file-based getter opens its file
    * through assets, and only getGameOverBitmap uses resources.
    */
   private AssetManager assets;
   private Resources resources;

   /**
    * Both tree layers take cells from the same treeBitmap instance, which getTreeBitmap supplies.
    */
   private TileLayer treeMapSmall;
   private TileLayer treeMapTall;

   private Bitmap waterFloorBitmap;
   private Bitmap waterGrassBitmap;
   private Bitmap waveBitmap;
   private Bitmap nextStageBitmap;
   private Bitmap cloudBitmap;
   private Bitmap bigMarioBitmap;
   private Bitmap bossBitmap;
   private Bitmap bulletBitmap;
   private Bitmap bulletDestroyBitmap;
   private Bitmap fireMarioBitmap;
   private Bitmap fishBitmap;
   private Bitmap flame1Bitmap;
   private Bitmap flame2Bitmap;

   private Bitmap gameOverBitmap;
   private Bitmap grassBitmap;
   private Bitmap item0Bitmap;
   private Bitmap item1Bitmap;
   private Bitmap item2Bitmap;
   private Bitmap youDieBitmap;
   private Bitmap mapBitmap;
   private Bitmap marioBitmap;
   private Bitmap normalEnemy4Bitmap;
   private Bitmap normalEnemy1Bitmap;
   private Bitmap normalEnemy2Bitmap;
   private Bitmap normalEnemy3Bitmap;
   private Bitmap princessBitmap;
   /**
    * These three arrays and stageDuration get their values at declaration, before the constructor
    * body runs. The other arrays are filled in the constructor. All are public and mutable, so any
    * holder of this object can change their contents.
    */
   public   int[] livesFrames = { 3, 5, 4 };
   public int[] enemy1DeadFrames = { 2 };
   public  int   stageDuration = 200;
   /**
    * A one-element array holding zero.
    */
   public int[] s_objectScratch = new int[1];
   public int[] s_shipStates = { 6, 7, 8 };
   public int[] coinFrames;
   public int[] s_healthPerObject;
   public int[] coinRiseFrames;
   public int[] coinSpinFrames;
   public int[] fireballFrames;
   public int[] s_armorPerWeapon;
   public int[] bubbleItemFrames;
   public int[] s_damagePerWeapon;
   public int[] s_gravityPerObject;
   public int[] enemy4DeadFrames;
   public int[] s_moveScratch;
   public int stageTimer;
   public int[] bossWalkFrames;
   public int[] s_twoPropertiesPerObject;
   public int[] s_threePropertiesPerObject;
   public int[] s_spritePosition;
   public int[] frontFrames;
   public int[] idleFrames;
   public int[] hurtFrames;
   public int[] s_ammoPerWeapon;
   public int[] s_stateTunnel3;
   public int[] enemy1WalkFrames;
   public int[] s_twoPropertiesPerWeapon;
   public int[] s_spriteScratch2;
   public int[] enemy4WalkFrames;
   public int[] s_propertyFlags2;
   public int[] s_propertyFlags3;
   public int[] fishType1Frames;
   public int[] fishType2Frames;
   public int[] s_tempWeaponScratch;
   public int[] s_weaponSlots;
   public int[] flowerEaterType5Frames;
   public int[] flowerEaterType6Frames;
   public int[] s_objectSlots;
   public int[] fishType3Frames;
   public int[] bossThrowFrames;
   public int[] s_weaponPositions;
   public int[] s_objectPositions;

   /**
    * Only fills arrays and stores the two handles, so it cannot throw IOException. If assets is
    * null, the failure comes later, at the first getter that calls getAssets().open.
    */
   public SpriteAssets(AssetManager assets, Resources res) {
	  coinFrames = new int[]{0, 1};
	  s_healthPerObject = new int[]{2, 3, 4};
	  coinRiseFrames = new int[]{5, 6, 7};
	  coinSpinFrames = new int[]{9, 10, 11};
	  fireballFrames = new int[]{8};
	  s_armorPerWeapon = new int[]{12, 13, 14};
	  bubbleItemFrames = new int[]{15};
	  // Holds one value, unlike the three-element arrays around it.
	  s_damagePerWeapon = new int[]{9};
	   s_gravityPerObject = new int[]{0, 1, 2, 3};
	   // A new int array is zero-filled by Java, so this holds a single 0.
	   enemy4DeadFrames = new int[1];
	   s_moveScratch = new int[1];
	   // Starts at 200, the same value as stageDuration's initializer.
	   stageTimer = 200;
	   bossWalkFrames = new int[]{1, 2};
	   // Each five-slot array created here starts as all zeros. The shown code writes nothing into
	   // them later.
	   s_twoPropertiesPerObject = new int[5];
	   s_threePropertiesPerObject = new int[5];
	   s_spritePosition = new int[5];
	   frontFrames = new int[]{0, 1};
	   idleFrames = new int[]{5, 6};
	   hurtFrames = new int[]{2, 3, 4};
	   s_ammoPerWeapon = new int[]{2, 1};
	   s_stateTunnel3 = new int[]{2, 3};
	   enemy1WalkFrames = new int[]{0, 1};
	   s_twoPropertiesPerWeapon = new int[5];
	   s_spriteScratch2 = new int[1];
	   enemy4WalkFrames = new int[]{0, 1};
	   s_propertyFlags2 = new int[5];
	   s_propertyFlags3 = new int[5];
	   fishType1Frames = new int[]{0, 1};
	   fishType2Frames = new int[]{4, 5};
	   s_tempWeaponScratch = new int[]{2, 3};
	   s_weaponSlots = new int[5];
	   flowerEaterType5Frames = new int[]{0, 1, 2};
	   flowerEaterType6Frames = new int[]{0, 1, 2};
	   s_objectSlots = new int[5];
	   fishType3Frames = new int[]{2, 3};
	   // Six entries: three 1s followed by three 0s.
	   bossThrowFrames = new int[]{1, 1, 1, 0, 0, 0};
	   s_weaponPositions = new int[5];
	   s_objectPositions = new int[5];
	   // Stored last. Nothing earlier in the constructor reads these fields, so the order does not
	   // matter for the array setup.
	   this.assets = assets;
	   this.resources = res;
   }

   /**
    * Same pattern as every asset getter. The file name is appended to LayoutConfig.assetFolder
    * with no separator, so a folder prefix must end with its own slash. AssetManager.open throws
    * IOException if the file is missing. If BitmapFactory.decodeStream cannot decode the data it
    * returns null, nothing is cached, and the next call opens the file again. The stream is closed
    * once decoded.
    */
   public Bitmap getShield0Bitmap() throws IOException {
      if (shield0Bitmap == null) {
         InputStream shield0pngStream = getAssets().open(LayoutConfig.assetFolder + "shield_0.png");
         shield0Bitmap = BitmapFactory.decodeStream(shield0pngStream);
         shield0pngStream.close();
      }
      return shield0Bitmap;
   }

   public Bitmap getShield1Bitmap() throws IOException {
      if (shield1Bitmap == null) {
         InputStream shield1pngStream = getAssets().open(LayoutConfig.assetFolder + "shield_1.png");
         shield1Bitmap = BitmapFactory.decodeStream(shield1pngStream);
         shield1pngStream.close();
      }
      return shield1Bitmap;
   }

   /**
    * Builds a 7-column by 3-row layer on first call and returns the same instance afterwards.
    * Changes a caller makes through setCell therefore persist across calls.
    */
   public TileLayer getTreeMapSmall() throws IOException {
      if (treeMapSmall == null) {
         treeMapSmall = new TileLayer(7, 3, getTreeBitmap(), LayoutConfig.treeTileWidth, LayoutConfig.treeTileHeight);
         // Rows are listed top to bottom, and tiles[y][x] goes to column x of row y. For example,
         // tiles[2][1], which is 6, lands in cell (1, 2).
         int[][] tiles = {
            { 2, 0, 0, 0, 0, 0, 2 },
            { 1, 0, 0, 2, 0, 0, 1 },
            { 1, 6, 7, 1, 6, 7, 1 }};
         // The loop bounds come from the literal array, so its shape must match the 7 by 3 size
         // passed to the constructor above. A row longer than 7 would hand setCell a column past
         // the layer's width.
         for (int y = 0; y < tiles.length; y++) {
            for (int x = 0; x < tiles[y].length; x++) {
               treeMapSmall.setCell(x, y, tiles[y][x]);
            }
         }
      }
      return treeMapSmall;
   }

   /**
    * Same build as the small tree layer, with 4 rows. Columns 0, 2, 4 and 6 stack tile indices 5,
    * 4, 3 and 1 from top to bottom.
    */
   public TileLayer getTreeMapTall() throws IOException {
      if (treeMapTall == null) {
         treeMapTall = new TileLayer(7, 4, getTreeBitmap(), LayoutConfig.treeTileWidth, LayoutConfig.treeTileHeight);
         int[][] tiles = {
                 { 5, 0, 5, 0, 5, 0, 5 },
                 { 4, 0, 4, 0, 4, 0, 4 },
                 { 3, 0, 3, 0, 3, 0, 3 },
                 { 1, 6, 1, 6, 1, 6, 1 }};
         for (int y = 0; y < tiles.length; y++) {
            for (int x = 0; x < tiles[y].length; x++) {
               treeMapTall.setCell(x, y, tiles[y][x]);
            }
         }
      }
      return treeMapTall;
   }


   private TileLayer castleMap;
   /**
    * A 9 by 8 layer from the tree image. Columns 2 and 6 use index 5 on top, then 4 three times,
    * 3, and then 1. Columns 0, 4 and 8 start with index 2 at row 5, row 4 and row 5 respectively.
    */
   public TileLayer getCastleMap() throws IOException {
      if (castleMap == null) {
    	  castleMap = new TileLayer(9, 8, getTreeBitmap(), LayoutConfig.treeTileWidth, LayoutConfig.treeTileHeight);
         int[][] tiles = {
                 { 0, 0, 5, 0, 0, 0, 5, 0, 0 },
                 { 0, 0, 4, 0, 0, 0, 4, 0, 0 },
                 { 0, 0, 4, 0, 0, 0, 4, 0, 0 },
                 { 0, 0, 4, 0, 0, 0, 4, 0, 0 },
                 { 0, 0, 3, 0, 2, 0, 3, 0, 0 },
                 { 2, 0, 1, 0, 1, 0, 1, 0, 2 },
                 { 1, 0, 1, 0, 1, 0, 1, 0, 1 },
                 { 1, 0, 1, 0, 1, 0, 1, 0, 1 }};
         for (int y = 0; y < tiles.length; y++) {
            for (int x = 0; x < tiles[y].length; x++) {
            	castleMap.setCell(x, y, tiles[y][x]);
            }
         }
      }
      return castleMap;
   }


   private TileLayer floorStrip;
   /**
    * A single row of 8 cells repeating the pattern 6, 7, 0.
    */
   public TileLayer getFloorStrip() throws IOException {
      if (floorStrip == null) {
    	  floorStrip = new TileLayer(8, 1, getTreeBitmap(), LayoutConfig.treeTileWidth, LayoutConfig.treeTileHeight);
         int[][] tiles = {
                { 6, 7, 0, 6, 7, 0, 6, 7 }};
         for (int y = 0; y < tiles.length; y++) {
            for (int x = 0; x < tiles[y].length; x++) {
            	floorStrip.setCell(x, y, tiles[y][x]);
            }
         }
      }
      return floorStrip;
   }
   private TileLayer hillStrip;
   /**
    * A single row of 6 cells that alternates tile indices 8 and 9.
    */
   public TileLayer getHillStrip() throws IOException {
      if ( hillStrip == null) {
    	  hillStrip = new TileLayer(6, 1, getTreeBitmap(), LayoutConfig.treeTileWidth, LayoutConfig.treeTileHeight);
         int[][] tiles = {
                { 8, 9, 8, 9, 8, 9 }};
         for (int y = 0; y < tiles.length; y++) {
            for (int x = 0; x < tiles[y].length; x++) {
            	hillStrip.setCell(x, y, tiles[y][x]);
            }
         }
      }
      return hillStrip;
   }

   /**
    * Shared by five layer getters. The first of them to run triggers the file read, and the rest
    * reuse the cached bitmap.
    */
   public Bitmap getTreeBitmap() throws IOException {
      if ( treeBitmap == null) {
         InputStream treepngStream = getAssets().open(LayoutConfig.assetFolder + "tree.png");
         treeBitmap = BitmapFactory.decodeStream(treepngStream);
         treepngStream.close();
      }
      return treeBitmap;
   }
   private TileLayer waterMapSmall;
   /**
    * The three water layers index into waterFloor.png without overlapping. Small uses 1–6, medium
    * uses 7–14 and large uses 15–23. Tile size comes from waterFloorTileWidth and waterFloorTileHeight
    * rather than the tile sizes used by the tree layers.
    */
   public TileLayer getWaterMapSmall() throws IOException {
      if (waterMapSmall == null) {
         // 3 columns by 2 rows. The top row gets 4 to 6 and the bottom row 1 to 3, so the higher
         // indices sit above.
         waterMapSmall = new TileLayer(3, 2, getWaterFloorBitmap(), LayoutConfig.waterFloorTileWidth, LayoutConfig.waterFloorTileHeight);
         int[][] tiles = {
                 { 4, 5, 6 },
                 { 1, 2, 3 }};
         for (int y = 0; y < tiles.length; y++) {
            for (int x = 0; x < tiles[y].length; x++) {
            	waterMapSmall.setCell(x, y, tiles[y][x]);
            }
         }
      }
      return waterMapSmall;
   }
   private TileLayer waterMapMedium;
   public TileLayer getWaterMapMedium() throws IOException {
      if ( waterMapMedium == null) {
         // 4 by 2. Indices 11 to 14 fill the top row and 7 to 10 the bottom row.
         waterMapMedium = new TileLayer(4, 2, getWaterFloorBitmap(), LayoutConfig.waterFloorTileWidth, LayoutConfig.waterFloorTileHeight);
         int[][] tiles = {
                 { 11, 12, 13, 14 },
                 { 7, 8, 9, 10 }};
         for (int y = 0; y < tiles.length; y++) {
            for (int x = 0; x < tiles[y].length; x++) {
            	waterMapMedium.setCell(x, y, tiles[y][x]);
            }
         }
      }
      return waterMapMedium;
   }
   private TileLayer waterMapLarge;
   public TileLayer getWaterMapLarge() throws IOException {
      if ( waterMapLarge == null) {
         // 5 by 2. The bottom row uses 15 to 19, and the top row uses 20 to 23 with its last cell
         // set to 0. That gives nine indices across ten cells.
         waterMapLarge = new TileLayer(5, 2, getWaterFloorBitmap(), LayoutConfig.waterFloorTileWidth, LayoutConfig.waterFloorTileHeight);
         int[][] tiles = {
                 { 20, 21, 22, 23, 0 },
                 { 15, 16, 17, 18, 19 }};
         for (int y = 0; y < tiles.length; y++) {
            for (int x = 0; x < tiles[y].length; x++) {
            	waterMapLarge.setCell(x, y, tiles[y][x]);
            }
         }
      }
      return waterMapLarge;
   }

   /**
    * Read once and shared by all three water layers.
    */
   public Bitmap getWaterFloorBitmap() throws IOException {
      if ( waterFloorBitmap == null) {
         InputStream waterFloorpngStream = getAssets().open(LayoutConfig.assetFolder + "waterFloor.png");
         waterFloorBitmap = BitmapFactory.decodeStream(waterFloorpngStream);
         waterFloorpngStream.close();
      }
      return waterFloorBitmap;
   }
   /**
    * A single cell sized LayoutConfig.grassTileWidth by LayoutConfig.grassTileHeight, drawn from waterGrass.png.
    */
   public TileLayer getWaterTile() throws IOException {
      if (waterTile == null) {
         // Builds a one-by-one layer whose only cell is set to index 1.
         waterTile = new TileLayer(1, 1, getWaterGrassBitmap(),
                LayoutConfig.grassTileWidth, LayoutConfig.grassTileHeight);
         int[][] tiles = {{1}};
         for (int y = 0; y < tiles.length; y++) {
            for (int x = 0; x < tiles[y].length; x++) {
               waterTile.setCell(x, y, tiles[y][x]);
            }
         }
      }
      return waterTile;
   }

   public Bitmap getWaterGrassBitmap() throws IOException {
      if (waterGrassBitmap == null) {
         InputStream waterGrasspngStream = getAssets().open(LayoutConfig.assetFolder + "waterGrass.png");
         waterGrassBitmap = BitmapFactory.decodeStream(waterGrasspngStream);
         waterGrasspngStream.close();
      }
      return waterGrassBitmap;
   }

   public Bitmap getWaveBitmap() throws IOException {
      if (waveBitmap == null) {
         InputStream wavepngStream = getAssets().open(LayoutConfig.assetFolder + "wave.png");
         waveBitmap = BitmapFactory.decodeStream(wavepngStream);
         wavepngStream.close();
      }
      return waveBitmap;
   }

   public Bitmap getNextStageBitmap() throws IOException {
      if ( nextStageBitmap == null) {
         InputStream nextstagepngStream = getAssets().open(LayoutConfig.assetFolder + "nextstage.png");
         nextStageBitmap = BitmapFactory.decodeStream(nextstagepngStream);
         nextstagepngStream.close();
      }
      return nextStageBitmap;
   }

   public TileLayer getCloudTile() throws IOException {
      if ( cloudTile == null) {
    	  // A single cell four tileWidth units wide and three tileHeight units high.
    	  cloudTile = new TileLayer(1, 1, getCloudBitmap(), LayoutConfig.tileWidth*4, LayoutConfig.tileHeight*3);
         int[][] tiles = {{1}};
         for (int y = 0; y < tiles.length; y++) {
            for (int x = 0; x < tiles[y].length; x++) {
            	cloudTile.setCell(x, y, tiles[y][x]);
            }
         }
      }
      return  cloudTile;
   }

   public Bitmap getCloudBitmap() throws IOException {
      if (cloudBitmap == null) {
         // The asset file is cloud0.png.
         InputStream cloudpngStream = getAssets().open(LayoutConfig.assetFolder + "cloud0.png");
         cloudBitmap = BitmapFactory.decodeStream(cloudpngStream);
         cloudpngStream.close();
      }
      return cloudBitmap;
   }

   /**
    * Returns the manager given to the constructor. Every file getter calls this rather than
    * reading the field directly.
    */
   public AssetManager getAssets() {
      return assets;
   }

   private TileLayer grassMap;
   /**
    * The grassMap field above is built by getGrassMap, not by this method.
    */
   public Bitmap getBigMarioBitmap() throws IOException {
      if (bigMarioBitmap == null) {
         InputStream bigmariopngStream = getAssets().open(LayoutConfig.assetFolder + "bigmario.png");
         bigMarioBitmap = BitmapFactory.decodeStream(bigmariopngStream);
         bigmariopngStream.close();
      }
      return bigMarioBitmap;
   }

   public Bitmap getBossBitmap() throws IOException {
      if (bossBitmap == null) {
         // Reads boss_1.png.
         InputStream bosspngStream = getAssets().open(LayoutConfig.assetFolder + "boss_1.png");
         bossBitmap = BitmapFactory.decodeStream(bosspngStream);
         bosspngStream.close();
      }
      return bossBitmap;
   }

   public Bitmap getBulletBitmap() throws IOException {
      if (bulletBitmap == null) {
         InputStream bulletpngStream = getAssets().open(LayoutConfig.assetFolder + "bullet.png");
         bulletBitmap = BitmapFactory.decodeStream(bulletpngStream);
         bulletpngStream.close();
      }
      return bulletBitmap;
   }

   public Bitmap getBulletDestroyBitmap() throws IOException {
      if (bulletDestroyBitmap == null) {
         InputStream bulletdestroypngStream = getAssets().open(LayoutConfig.assetFolder + "bulletdestroy.png");
         bulletDestroyBitmap = BitmapFactory.decodeStream(bulletdestroypngStream);
         bulletdestroypngStream.close();
      }
      return bulletDestroyBitmap;
   }

   public Bitmap getFireMarioBitmap() throws IOException {
      if (fireMarioBitmap == null) {
         InputStream fireMariopngStream = getAssets().open(LayoutConfig.assetFolder + "firemario.png");
         fireMarioBitmap = BitmapFactory.decodeStream(fireMariopngStream);
         fireMariopngStream.close();
      }
      return fireMarioBitmap;
   }

   public Bitmap getFishBitmap() throws IOException {
      if (fishBitmap == null) {
         InputStream fishpngStream = getAssets().open(LayoutConfig.assetFolder + "fish.png");
         fishBitmap = BitmapFactory.decodeStream(fishpngStream);
         fishpngStream.close();
      }
      return fishBitmap;
   }

   public Bitmap getFlame1Bitmap() throws IOException {
      if (flame1Bitmap == null) {
         InputStream flame1pngStream = getAssets().open(LayoutConfig.assetFolder + "flame_1.png");
         flame1Bitmap = BitmapFactory.decodeStream(flame1pngStream);
         flame1pngStream.close();
      }
      return flame1Bitmap;
   }

   public Bitmap getFlame2Bitmap() throws IOException {
      if (flame2Bitmap == null) {
         InputStream flame2pngStream = getAssets().open(LayoutConfig.assetFolder + "flame_2.png");
         flame2Bitmap = BitmapFactory.decodeStream(flame2pngStream);
         flame2pngStream.close();
      }
      return flame2Bitmap;
   }

   private Bitmap flowerEaterBitmap;
   /**
    * Follows the same load-once pattern as the other bitmap getters.
    */
   public Bitmap getFlowerEaterBitmap() throws IOException {
      if (flowerEaterBitmap == null) {
         InputStream flowerEaterpngStream = getAssets().open(LayoutConfig.assetFolder + "flowerEater.png");
         flowerEaterBitmap = BitmapFactory.decodeStream(flowerEaterpngStream);
         flowerEaterpngStream.close();
      }
      return flowerEaterBitmap;
   }

   /**
    * A single cell sized LayoutConfig.grassTileWidth by LayoutConfig.grassTileHeight, like getWaterTile, but drawn from
    * grass.png.
    */
   public TileLayer getGrassMap() throws IOException {
      if (grassMap == null) {
    	  // Layer size and cell value match getWaterTile. Only the source bitmap differs.
    	  grassMap = new TileLayer(1, 1, getGrassBitmap(),
                 LayoutConfig.grassTileWidth, LayoutConfig.grassTileHeight);
         int[][] tiles = {
                 {1}};
         for (int y = 0; y < tiles.length; y++) {
            for (int x = 0; x < tiles[y].length; x++) {
            	grassMap.setCell(x, y, tiles[y][x]);
            }
         }
      }
      return grassMap;
   }

   /**
    * Returns the Resources given to the constructor. Only getGameOverBitmap calls it.
    */
   public Resources getResources() {
      return resources;
   }

   /**
    * Unlike the other bitmap getters, this one decodes a drawable from the app's resources, not
    * from a file under assetFolder. Because no stream is opened, it declares no IOException.
    */
   public Bitmap getGameOverBitmap() {
	      if (gameOverBitmap == null) {
	         // The resource id comes from the R class of another package. If decodeResource
	         // returns null, the field stays null and the next call decodes again.
	         gameOverBitmap = BitmapFactory.decodeResource(getResources(), com.selbevia.angryboy.R.drawable.noigameoverha);
	      }
	      return gameOverBitmap;
   }

   public Bitmap getGrassBitmap() throws IOException {
      if (grassBitmap == null) {
         InputStream grasspngStream = getAssets().open(LayoutConfig.assetFolder + "grass.png");
         grassBitmap = BitmapFactory.decodeStream(grasspngStream);
         grasspngStream.close();
      }
      return grassBitmap;
   }

   public Bitmap getItem0Bitmap() throws IOException {
      if (item0Bitmap == null) {
         InputStream item0pngStream = getAssets().open(LayoutConfig.assetFolder + "item_0.png");
         item0Bitmap = BitmapFactory.decodeStream(item0pngStream);
         item0pngStream.close();
      }
      return item0Bitmap;
   }

   public Bitmap getItem1Bitmap() throws IOException {
      if (item1Bitmap == null) {
         InputStream item1pngStream = getAssets().open(LayoutConfig.assetFolder + "item_1.png");
         item1Bitmap = BitmapFactory.decodeStream(item1pngStream);
         item1pngStream.close();
      }
      return item1Bitmap;
   }

   public Bitmap getItem2Bitmap() throws IOException {
      if (item2Bitmap == null) {
         InputStream item2pngStream = getAssets().open(LayoutConfig.assetFolder + "item_2.png");
         item2Bitmap = BitmapFactory.decodeStream(item2pngStream);
         item2pngStream.close();
      }
      return item2Bitmap;
   }

   /**
    * Reads youdie.png and follows the same pattern as the other file getters.
    */
   public Bitmap getYouDieBitmap() throws IOException {
      if ( youDieBitmap == null) {
         InputStream youdiepngStream = getAssets().open(LayoutConfig.assetFolder + "youdie.png");
         youDieBitmap = BitmapFactory.decodeStream(youdiepngStream);
         youdiepngStream.close();
      }
      return youDieBitmap;
   }

   public Bitmap getMapBitmap() throws IOException {
      if (mapBitmap == null) {
         InputStream mappngStream = getAssets().open(LayoutConfig.assetFolder + "map.png");
         mapBitmap = BitmapFactory.decodeStream(mappngStream);
         mappngStream.close();
      }
      return mapBitmap;
   }


   public Bitmap getMarioBitmap() throws IOException {
      if (marioBitmap == null) {
         InputStream mariopngStream = getAssets().open(LayoutConfig.assetFolder + "mario.png");
         marioBitmap = BitmapFactory.decodeStream(mariopngStream);
         mariopngStream.close();
      }
      return marioBitmap;
   }

   /**
    * The four enemy getters each read their own numbered file. The order of the getters does not
    * follow the file numbers.
    */
   public Bitmap getNormalEnemy4Bitmap() throws IOException {
      if (normalEnemy4Bitmap == null) {
         InputStream normalenemy4pngStream = getAssets().open(LayoutConfig.assetFolder + "normalenemy4.png");
         normalEnemy4Bitmap = BitmapFactory.decodeStream(normalenemy4pngStream);
         normalenemy4pngStream.close();
      }
      return normalEnemy4Bitmap;
   }

   public Bitmap getNormalEnemy1Bitmap() throws IOException {
      if (normalEnemy1Bitmap == null) {
         InputStream normalenemy1pngStream = getAssets().open(LayoutConfig.assetFolder + "normalenemy1.png");
         normalEnemy1Bitmap = BitmapFactory.decodeStream(normalenemy1pngStream);
         normalenemy1pngStream.close();
      }
      return normalEnemy1Bitmap;
   }

   public Bitmap getNormalEnemy2Bitmap() throws IOException {
      if (normalEnemy2Bitmap == null) {
         InputStream normalenemy2pngStream = getAssets().open(LayoutConfig.assetFolder + "normalenemy2.png");
         normalEnemy2Bitmap = BitmapFactory.decodeStream(normalenemy2pngStream);
         normalenemy2pngStream.close();
      }
      return normalEnemy2Bitmap;
   }

   public Bitmap getNormalEnemy3Bitmap() throws IOException {
      if (normalEnemy3Bitmap == null) {
         InputStream normalenemy3pngStream = getAssets().open(LayoutConfig.assetFolder + "normalenemy3.png");
         normalEnemy3Bitmap = BitmapFactory.decodeStream(normalenemy3pngStream);
         normalenemy3pngStream.close();
      }
      return normalEnemy3Bitmap;
   }

   /**
    * Last getter, reading princess.png. Like the rest, it keeps the decoded bitmap for the
    * lifetime of this object.
    */
   public Bitmap getPrincessBitmap() throws IOException {
      if (princessBitmap == null) {
         InputStream princesspngStream = getAssets().open(LayoutConfig.assetFolder + "princess.png");
         princessBitmap = BitmapFactory.decodeStream(princesspngStream);
         princesspngStream.close();
      }
      return princessBitmap;
   }

}
