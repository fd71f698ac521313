package com.selbevia.andrio;

import app.tilemap.render.Paint2;

/**
 * Static layout sizes shared by the app. The defaults match the 320x480 asset set. Each profile
 * method overwrites fields in place and nothing restores the defaults, so values read before the
 * call keep the old sizes.
 */
public class LayoutConfig {

    //==========================================================================
    // Kích thước cần điều chỉnh
    //==========================================================================
    public static int[] scaleTable;
    public static int baseRadius = 45, outerRadius = 60, leftMargin = 12, topMargin = 12,
            innerRadius = 15, touchSlop= 20, comboGapA = 4, comboGapB = 6, comboWidthA = 3, comboHeightA = 6,
            comboWidthB = 3, comboHeightB = 6, comboSpanA = 12, comboWidthC = 3, comboHeightC = 6, comboSpanB = 12, comboWidthD = 3,
            comboHeightD = 6, comboSpanC = 12,
            stickWidthA = 24, stickHeightA = 30, stickWidthB = 24, stickHeightB = 30, stickWidthC = 24, stickHeightC = 30,
            stickSpan = 36, stickGap = 30, stickGapB = 30, stickSpacing = 60, knobWidth = 16, knobHeight = 16,
            defaultOffset = 0;
    public static boolean debugEnabled = true;

    public static int textSizeA = 44;
    public static int textSizeB = 44;
    public static int textSizeC = 30;
    public static int textSizeD = 30;

    public static String assetFolder = "320x480/";  // thư mục chứa các asset
    public static int iconSizeA = 24;
    public static int iconSizeB = 24;
    public static int iconSizeC = 24;
    public static int iconSizeD = 24;

    public static int hudWidthA = 45, hudHeightA = 40, hudWidthB = 45, hudHeightB = 40, hudPadding = 2, hudMarginX = 30, hudMarginY = 30, buttonRows = 8, buttonCols = 4, menuWidth = 30, menuHeight = 40, menuGap = 36, menuPadding = 50, menuOffsetX = 36, menuOffsetY = 50, bottomPadX = 24, bottomPadY = 24, offsetX = 0, offsetY = 0;

    public static int panelWidth = 24, panelHeight = 24, labelWidth = 10,
            labelHeight = 10, levelCount = 139;
    public static int moveStep = 4, gravity = 2, airTicks = 10, scrollMargin = 24, reachScale = 1, w = 48, h = 24,
            enemy1FrameWidth = 30, enemy1FrameHeight = 30, enemy4FrameWidth = 30, enemy4FrameHeight = 30;

    public static int speedLimit = 74;
    public static int maxParticles = 500;
    public static Paint2 bitmapPool = Paint2.create(64, 1, 16);
    public static int animationSpeed = 25;

    //==========================================================================
    // Chuyển sang bộ kích thước 480x800
    //==========================================================================
    public static void useSmallProfile() {
        // Switches to the 480x800 set. Fields not assigned here keep their current values, e.g.
        // scaleTable, debugEnabled, levelCount, offsetX and offsetY. buttonRows is set to 6 and
        // later to 10, so it ends at 10.
        animationSpeed = 35;
        // Only the third argument differs from the default pool: 24 instead of 16.
        bitmapPool = Paint2.create(64, 1, 24);
        assetFolder = "480x800/";
        buttonRows = 6;
        labelHeight = labelWidth = 11;
        maxParticles = 500;
        speedLimit = 74;
        hudMarginY = 40; hudMarginX = 45;
        hudHeightA = hudHeightB = 45;
        hudWidthA = hudWidthB = 55;
        textSizeA = textSizeB = 55;
        textSizeC = textSizeD = 40;
        outerRadius = 140;
        baseRadius = 90; touchSlop = 20;
        stickHeightA = stickWidthA = iconSizeA = iconSizeB = 30;
        innerRadius = 18;
        topMargin = leftMargin = 15;
        stickSpacing = 60; stickGapB = 30;
        knobHeight = knobWidth = 16;
        stickHeightC = 40; stickWidthC = 30;
        stickGap = 40; stickSpan = 45;
        iconSizeD = iconSizeC = stickWidthB = stickHeightB = 30;
        panelWidth = panelHeight = 30;
        menuHeight = 40; menuWidth = 30;
        menuPadding = 70; menuGap = 50;
        menuOffsetY = 70; menuOffsetX = 50;
        bottomPadX = bottomPadY = 30;
        hudPadding = 2;
        buttonRows = 10;
        labelHeight = labelWidth = 11;
        comboWidthA = 3; comboHeightA = 6; comboWidthB = 5; comboHeightB = 6; comboSpanA = 15;
        comboWidthC = 3; comboHeightC = 6; comboSpanB = 15; comboWidthD = 3; comboHeightD = 6; comboSpanC = 15;
        comboGapA = 5; comboGapB = 6;
        moveStep = 5; gravity = 2; airTicks = 11; scrollMargin = 30; w = 60; h = 30;
        enemy1FrameWidth = enemy1FrameHeight = enemy4FrameWidth = enemy4FrameHeight = 40;
    }

    //==========================================================================
    // Chuyển sang bộ kích thước 1080x1920
    //==========================================================================
    public static void useLargeProfile() {
        // Switches to the 1080x1920 set. bitmapPool is not reassigned, so it keeps the default or
        // the value from an earlier useSmallProfile call.
        animationSpeed = 60;
        assetFolder = "1080x1920/";
        buttonRows = 18;
        hudPadding = 7;
        labelHeight = labelWidth = 11;
        maxParticles = 2000;
        speedLimit = 296;
        hudMarginY = 80; hudMarginX = 96;
        hudHeightA = hudHeightB = 120;
        hudWidthA = hudWidthB = 144;
        textSizeD = textSizeC = 40;
        textSizeA = textSizeB = 55;
        outerRadius = 250;
        baseRadius = 180; touchSlop = 60;
        // Only stickHeightA gets 100; the chain gives stickWidthA, iconSizeA and iconSizeB 96.
        stickHeightA = 100; stickWidthA = iconSizeA = iconSizeB = 96;
        innerRadius = 48;
        topMargin = leftMargin = 48;
        stickSpacing = 192; stickGapB = 96;
        knobHeight = knobWidth = 64;
        stickHeightC = 120; stickWidthC = 96;
        // These equal the 320x480 defaults (30, 36), smaller than the small profile's 40 and 45.
        stickGap = 30; stickSpan = 36;
        iconSizeD = iconSizeC = stickWidthB = 96; stickHeightB = 100;
        panelWidth = panelHeight = 96;
        menuHeight = 130; menuWidth = 120;
        menuPadding = 120; menuGap = 94;
        menuOffsetY = 120; menuOffsetX = 94;
        bottomPadX = bottomPadY = 96;
        comboWidthA = 9; comboHeightA = 15; comboWidthB = 13; comboHeightB = 15; comboSpanA = 33;
        comboWidthC = 9; comboHeightC = 15; comboSpanB = 33; comboWidthD = 9; comboHeightD = 15; comboSpanC = 33;
        comboGapA = 13; comboGapB = 15;
        moveStep = 16; gravity = 8; airTicks = 10; scrollMargin = 96; w = 192; h = 96;
        enemy1FrameWidth = enemy1FrameHeight = enemy4FrameWidth = enemy4FrameHeight = 96;
    }
}
