/*
 * Keeps the game's sizes, speeds, font and asset folder as public static mutable fields. The
 * initializers give the 320x480 set, and useSmallProfile and useLargeProfile overwrite most fields
 * in place with the 480x800 and 1080x1920 sets. Nothing resets the fields, so values read before a
 * profile call keep the old numbers. After two calls, each field holds what the later call
 * assigned, or what the earlier one assigned if only that call touched it.
 */
package com.selbevia.andrio;

import app.tilemap.render.Font;

public class LayoutConfig {

    //==========================================================================
    // Kích thước cần điều chỉnh
    //==========================================================================
    public static int[] playerData;
    /**
     * Defaults for the 320x480 set; lastSerialNumber starts at 0 and no method here changes it.
     */
    public static int bossHeight = 45, bossWidth = 60, debrisHeight = 12, debrisWidth = 12,
            bulletHeight = 15, bulletWidth= 20, flowerEaterType5Speed = 4, flowerEaterType6Speed = 6, enemy1Speed = 3, enemy4Speed = 6,
            guardEnemy2Speed = 3, guardEnemy3Speed = 6, guardKickSpeed = 12, sentryEnemy2Speed = 3, sentryEnemy3Speed = 6, sentryKickSpeed = 12, comboWidthD = 3,
            comboHeightD = 6, comboSpanC = 12,
            fishHeight = 24, fishWidth = 30, flame1Height = 24, flame1Width = 30, flame2Height = 24, flame2Width = 30,
            flowerEaterHeight = 36, flowerEaterWidth = 30, stickGapB = 30, stickSpacing = 60, knobWidth = 16, knobHeight = 16,
            lastSerialNumber = 0;
    public static boolean soundEnabled = true;

    public static int shield1Height = 44;
    public static int shield1Width = 44;
    public static int shield0Height = 30;
    public static int shield0Width = 30;

    /**
     * Each of the three folder values ends in a slash and names the matching resolution set.
     */
    public static String assetFolder = "320x480/";  // thư mục chứa các asset
    public static int tileHeight = 24;
    public static int tileWidth = 24;
    public static int treeTileHeight = 24;
    public static int treeTileWidth = 24;

    /**
     * screenHeight and screenWidth start at 0 and neither profile sets them, so they stay 0 until
     * assigned from outside.
     */
    public static int bigPlayerHeight = 45, bigPlayerWidth = 40, firePlayerHeight = 45, firePlayerWidth = 40, hudPadding = 2, smallPlayerHeight = 30, smallPlayerWidth = 30, projectileSpeed = 8, playerStep = 4, menuWidth = 30, menuHeight = 40, enemy2FrameHeight = 36, enemy2FrameWidth = 50, enemy3FrameHeight = 36, enemy3FrameWidth = 50, waterFloorTileWidth = 24, waterFloorTileHeight = 24, screenHeight = 0, screenWidth = 0;

    /**
     * goalColumn keeps 139 in every set, while itemJumpTicks and labelWidth become 11 under either
     * profile.
     */
    public static int itemHeight = 24, itemWidth = 24, labelWidth = 10,
            itemJumpTicks = 10, goalColumn = 139;
    /**
     * reachScale is never reassigned here and stays 1. grassTileWidth is twice tileWidth in every
     * set: 48 and 24 here, 60 and 30 in the small set, 192 and 96 in the large set.
     */
    public static int moveStep = 4, gravity = 2, airTicks = 10, scrollMargin = 24, reachScale = 1, grassTileWidth = 48, grassTileHeight = 24,
            enemy1FrameWidth = 30, enemy1FrameHeight = 30, enemy4FrameWidth = 30, enemy4FrameHeight = 30;

    /**
     * useLargeProfile quadruples both: 500 to 2000 and 74 to 296.
     */
    public static int bannerHeight = 74;
    public static int bannerWidth = 500;
    /**
     * Built when the class initializes; useSmallProfile is the only method here that replaces it.
     */
    public static Font font = Font.create(64, 1, 16);
    public static int textSize = 25;

    //==========================================================================
    // Chuyển sang bộ kích thước 480x800
    //==========================================================================
    public static void useSmallProfile() {
        // Switches to the 480x800 set. Fields not assigned here keep their current values, e.g.
        // playerData, soundEnabled, goalColumn, screenHeight and screenWidth. projectileSpeed is set to 6 and
        // later to 10, so it ends at 10.
        textSize = 35;
        // Only the third argument differs from the default font: 24 instead of 16.
        font = Font.create(64, 1, 24);
        assetFolder = "480x800/";
        projectileSpeed = 6;
        itemJumpTicks = labelWidth = 11;
        // Banner, stick, knob, menu and HUD sizes are rewritten with their default values, so
        // calling this after useLargeProfile brings them back, e.g. bannerWidth from 2000 to 500.
        bannerWidth = 500;
        bannerHeight = 74;
        smallPlayerWidth = 40; smallPlayerHeight = 45;
        bigPlayerWidth = firePlayerWidth = 45;
        bigPlayerHeight = firePlayerHeight = 55;
        shield1Height = shield1Width = 55;
        shield0Height = shield0Width = 40;
        bossWidth = 140;
        bossHeight = 90; bulletWidth = 20;
        fishWidth = fishHeight = tileHeight = tileWidth = 30;
        bulletHeight = 18;
        debrisWidth = debrisHeight = 15;
        stickSpacing = 60; stickGapB = 30;
        knobHeight = knobWidth = 16;
        flame2Width = 40; flame2Height = 30;
        flowerEaterWidth = 40; flowerEaterHeight = 45;
        treeTileWidth = treeTileHeight = flame1Height = flame1Width = 30;
        itemHeight = itemWidth = 30;
        menuHeight = 40; menuWidth = 30;
        enemy2FrameWidth = 70; enemy2FrameHeight = 50;
        enemy3FrameWidth = 70; enemy3FrameHeight = 50;
        waterFloorTileWidth = waterFloorTileHeight = 30;
        hudPadding = 2;
        projectileSpeed = 10;
        itemJumpTicks = labelWidth = 11;
        // Only guardEnemy2Speed, guardKickSpeed, sentryKickSpeed, comboSpanC and
        // flowerEaterType5Speed differ from the defaults; the other speeds are rewritten with
        // their default values.
        enemy1Speed = 3; enemy4Speed = 6; guardEnemy2Speed = 5; guardEnemy3Speed = 6; guardKickSpeed = 15;
        sentryEnemy2Speed = 3; sentryEnemy3Speed = 6; sentryKickSpeed = 15; comboWidthD = 3; comboHeightD = 6; comboSpanC = 15;
        flowerEaterType5Speed = 5; flowerEaterType6Speed = 6;
        // Besides moveStep 5 and airTicks 11, scrollMargin and the grass tile sizes grow by a
        // quarter, 24 to 30 and 48 to 60, while gravity stays 2.
        moveStep = 5; gravity = 2; airTicks = 11; scrollMargin = 30; grassTileWidth = 60; grassTileHeight = 30;
        enemy1FrameWidth = enemy1FrameHeight = enemy4FrameWidth = enemy4FrameHeight = 40;
    }

    //==========================================================================
    // Chuyển sang bộ kích thước 1080x1920
    //==========================================================================
    public static void useLargeProfile() {
        // Switches to the 1080x1920 set. font is not reassigned, so it keeps the default or
        // the value from an earlier useSmallProfile call.
        textSize = 60;
        assetFolder = "1080x1920/";
        projectileSpeed = 18;
        hudPadding = 7;
        itemJumpTicks = labelWidth = 11;
        bannerWidth = 2000;
        bannerHeight = 296;
        smallPlayerWidth = 80; smallPlayerHeight = 96;
        bigPlayerWidth = firePlayerWidth = 120;
        bigPlayerHeight = firePlayerHeight = 144;
        // Shield sizes are the same 40 and 55 that useSmallProfile assigns.
        shield0Width = shield0Height = 40;
        shield1Height = shield1Width = 55;
        bossWidth = 250;
        bossHeight = 180; bulletWidth = 60;
        // Only fishWidth gets 100; the chain gives fishHeight, tileHeight and tileWidth 96.
        fishWidth = 100; fishHeight = tileHeight = tileWidth = 96;
        bulletHeight = 48;
        debrisWidth = debrisHeight = 48;
        stickSpacing = 192; stickGapB = 96;
        knobHeight = knobWidth = 64;
        flame2Width = 120; flame2Height = 96;
        // These are the default 30 and 36, smaller than the 40 and 45 set by useSmallProfile.
        flowerEaterWidth = 30; flowerEaterHeight = 36;
        treeTileWidth = treeTileHeight = flame1Height = 96; flame1Width = 100;
        itemHeight = itemWidth = 96;
        menuHeight = 130; menuWidth = 120;
        enemy2FrameWidth = 120; enemy2FrameHeight = 94;
        enemy3FrameWidth = 120; enemy3FrameHeight = 94;
        waterFloorTileWidth = waterFloorTileHeight = 96;
        // Every speed here is larger than its default, e.g. enemy1Speed 3 to 9 and guardKickSpeed
        // 12 to 33.
        enemy1Speed = 9; enemy4Speed = 15; guardEnemy2Speed = 13; guardEnemy3Speed = 15; guardKickSpeed = 33;
        sentryEnemy2Speed = 9; sentryEnemy3Speed = 15; sentryKickSpeed = 33; comboWidthD = 9; comboHeightD = 15; comboSpanC = 33;
        flowerEaterType5Speed = 13; flowerEaterType6Speed = 15;
        // gravity is 8, four times its value in the other sets, while airTicks goes back to 10.
        moveStep = 16; gravity = 8; airTicks = 10; scrollMargin = 96; grassTileWidth = 192; grassTileHeight = 96;
        enemy1FrameWidth = enemy1FrameHeight = enemy4FrameWidth = enemy4FrameHeight = 96;
    }
}
