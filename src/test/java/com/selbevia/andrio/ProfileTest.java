/*
 * Checks that the menu picks the asset folder and screen size that match the device qualifiers. It
 * then loads stage 14 in that profile and verifies that every sprite sheet holds enough frames for
 * what the game asks of it. The frame needs come from the animation sequences (most) and tile
 * layers (cells), the available frames come from Sprite's own frame split, and sheet compares the
 * two. Finally, one map cell painted through TileLayer is compared pixel for pixel with the same
 * tile cut out of map.png.
 */
package com.selbevia.andrio;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.selbevia.game.Stage;
import com.selbevia.sprite.SpriteAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.tilemap.render.GraphicsContext;
import app.tilemap.render.Sprite;
import app.tilemap.render.TileLayer;
import phone.Phone;

import static com.selbevia.andrio.LayoutConfig.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.Surface.class)
public class ProfileTest extends Play {
    @Test
    public void screen480x320KeepsTheDefaultProfile() throws Exception {
        profile("w480dp-h320dp-land", "320x480/", 480, 320);
    }

    @Test
    public void screen800x480TakesTheSmallProfile() throws Exception {
        profile("w800dp-h480dp-land", "480x800/", 800, 480);
    }

    @Test
    public void screen1920x1080TakesTheLargeProfile() throws Exception {
        // xxhdpi scales dp by 3, so 640x360 dp gives the 1920x1080 pixels expected.
        profile("w640dp-h360dp-land-xxhdpi", "1080x1920/", 1920, 1080);
    }

    /** The menu picks the profile; its assets are complete and the underwater stage loads and draws. */
    void profile(String qualifiers, String folder, int width, int height) throws Exception {
        // Set before phone.start so the menu reads these qualifiers instead of the default set in
        // Play.keepStatics.
        RuntimeEnvironment.setQualifiers(qualifiers);
        phone.start();
        // assetFolder, screenWidth and screenHeight are LayoutConfig statics, imported statically
        // and set once the menu has started.
        assertEquals(folder, assetFolder);
        assertEquals(width, screenWidth);
        assertEquals(height, screenHeight);
        // Stage 14 also opens castle.png, map.png, item_3.png and wave.png (level class, emitter, waves).
        World world = new World(14);
        SpriteAssets a = world.view.assets;
        Stage s = world.view.stage;
        // hero is the frame count all player sequences need; it applies to the small, big and fire
        // sheets, and the small sheet must also hold the lives icon frames.
        int hero = most(s.runAnimation, s.jumpAnimation, s.spinAnimation, s.spareAnimation, s.flashFrames,
                s.deathAnimation, s.swimAnimation, s.fallAnimation);
        sheet("mario", a.getMarioBitmap(), smallPlayerWidth, smallPlayerHeight, Math.max(hero, most(a.livesFrames)));
        sheet("bigmario", a.getBigMarioBitmap(), bigPlayerWidth, bigPlayerHeight, hero);
        sheet("firemario", a.getFireMarioBitmap(), firePlayerWidth, firePlayerHeight, hero);
        sheet("shield_0", a.getShield0Bitmap(), shield0Width, shield0Height, 1);
        sheet("shield_1", a.getShield1Bitmap(), shield1Width, shield1Height, 1);
        sheet("bullet", a.getBulletBitmap(), bulletWidth, bulletHeight, 1);
        sheet("boss_1", a.getBossBitmap(), bossWidth, bossHeight, most(a.bossThrowFrames, a.bossWalkFrames));
        sheet("normalenemy1", a.getNormalEnemy1Bitmap(), enemy1FrameWidth, enemy1FrameHeight, most(a.enemy1WalkFrames, a.enemy1DeadFrames));
        sheet("normalenemy4", a.getNormalEnemy4Bitmap(), enemy4FrameWidth, enemy4FrameHeight, most(a.enemy4WalkFrames, a.enemy4DeadFrames));
        sheet("normalenemy2", a.getNormalEnemy2Bitmap(), enemy2FrameWidth, enemy2FrameHeight, most(a.frontFrames, a.idleFrames, a.hurtFrames));
        sheet("normalenemy3", a.getNormalEnemy3Bitmap(), enemy3FrameWidth, enemy3FrameHeight, most(a.frontFrames, a.idleFrames, a.hurtFrames));
        sheet("item_0", a.getItem0Bitmap(), itemWidth, itemHeight, most(a.coinFrames, a.coinRiseFrames, a.fireballFrames, a.coinSpinFrames, a.bubbleItemFrames));
        sheet("item_1", a.getItem1Bitmap(), debrisWidth, debrisHeight, 1);
        sheet("fish", a.getFishBitmap(), fishWidth, fishHeight, most(a.fishType1Frames, a.fishType2Frames, a.fishType3Frames));
        sheet("flame_1", a.getFlame1Bitmap(), flame1Width, flame1Height, 1);
        sheet("flame_2", a.getFlame2Bitmap(), flame2Width, flame2Height, 1);
        sheet("flowerEater", a.getFlowerEaterBitmap(), flowerEaterWidth, flowerEaterHeight, most(a.flowerEaterType5Frames, a.flowerEaterType6Frames));
        sheet("nextstage", a.getNextStageBitmap(), bannerWidth, bannerHeight, 1);
        sheet("youdie", a.getYouDieBitmap(), bannerWidth, bannerHeight, 1);
        // For tile sheets the need is the highest tile number used, since cell n draws tile n - 1,
        // as the pixel check below relies on.
        sheet("map", a.getMapBitmap(), tileWidth, tileHeight, cells(s.map));
        sheet("tree", a.getTreeBitmap(), treeTileWidth, treeTileHeight, cells(a.getTreeMapSmall(), a.getTreeMapTall(),
                a.getCastleMap(), a.getFloorStrip(), a.getHillStrip()));
        sheet("waterFloor", a.getWaterFloorBitmap(), waterFloorTileWidth, waterFloorTileHeight,
                cells(a.getWaterMapSmall(), a.getWaterMapMedium(), a.getWaterMapLarge()));
        // The level classes' Animators cycle these single cells through 1..3; GameView's waves use 32x16 tiles 1..3.
        sheet("grass", a.getGrassBitmap(), grassTileWidth, grassTileHeight, 3);
        sheet("waterGrass", a.getWaterGrassBitmap(), grassTileWidth, grassTileHeight, 3);
        // A cloud frame spans a block of 4 by 3 map tiles.
        sheet("cloud0", a.getCloudBitmap(), tileWidth * 4, tileHeight * 3, 3);
        sheet("wave", a.getWaveBitmap(), 32, 16, 3);
        // These three images are only required to load; their frame sizes are not checked.
        for (Bitmap whole : new Bitmap[]{a.getBulletDestroyBitmap(), a.getItem2Bitmap(), a.getPrincessBitmap()}) assertNotNull(whole);

        // A map cell draws as its tile of this profile's map.png.
        TileLayer map = s.map;
        int c = 0, r = 0;
        // Scans down each column, then moves right, to the first filled cell; e.g. when column 0
        // is empty, r wraps to 0 and c becomes 1. The map must contain at least one filled cell.
        while (map.getCell(c, r) <= 0) if (++r == map.getRows()) { r = 0; c++; }
        // Cell values are 1-based tile numbers, so t is the 0-based index into map.png.
        int t = map.getCell(c, r) - 1, tw = map.getCellWidth(), th = map.getCellHeight();
        Bitmap drawn = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawn);
        // The shift by the layer's position and the cell's offset puts that one cell at the
        // bitmap's origin; the rest of the layer falls outside the tw x th bitmap.
        canvas.translate(-map.getX() - c * tw, -map.getY() - r * th);
        map.paint(new GraphicsContext(canvas));
        Bitmap tiles = a.getMapBitmap();
        // Tiles are numbered row by row across the sheet; e.g. with perRow 10 and t 13, the tile
        // sits in column 3 of row 1.
        int perRow = tiles.getWidth() / tw;
        assertTrue(folder + " tile " + (t + 1), drawn.sameAs(Bitmap.createBitmap(tiles, t % perRow * tw, t / perRow * th, tw, th)));
    }

    /** The number of frames the given sequences need (the highest frame number plus one). */
    static int most(int[]... sequences) {
        // Starts at 1, so empty sequences still need one frame; frame numbers are 0-based, hence f
        // + 1: the sequence {0, 2, 1} needs 3 frames.
        int n = 1;
        for (int[] seq : sequences) for (int f : seq) n = Math.max(n, f + 1);
        return n;
    }

    /** The highest tile number that the given layers' cells use. */
    static int cells(TileLayer... layers) {
        // Also starts at 1, but without the + 1 that most adds, because cell values are already
        // 1-based tile numbers.
        int n = 1;
        for (TileLayer l : layers)
            for (int r = 0; r < l.getRows(); r++) for (int c = 0; c < l.getColumns(); c++) n = Math.max(n, l.getCell(c, r));
        return n;
    }

    /**
     * Cuts the image into frameWidth x frameHeight frames through Sprite and asserts it yields at
     * least the frames needed. The message names the profile folder, file and sizes.
     */
    static void sheet(String name, Bitmap image, int frameWidth, int frameHeight, int frames) {
        int cut = new Sprite(image, frameWidth, frameHeight).getFrameSequenceLength();
        assertTrue(assetFolder + name + ".png " + image.getWidth() + "x" + image.getHeight() + " holds " + cut + " of "
                + frames + " frames of " + frameWidth + "x" + frameHeight, cut >= frames);
    }
}
