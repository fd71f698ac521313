/*
 * Runs a platform game on a SurfaceView with its own loop thread. surfaceCreated builds the
 * sprites and joystick and calls startThread. run() then paces frames to frameDelayMs: it draws
 * introScreen in the intro state, and otherwise feeds joystick input to stage, updates stage and
 * enemies, draws the world, HUD, effects and wave layers, and times the clear or death outcome.
 * startGame needs the final view size and loads the level picked by playerData[0] % 16. Clearing
 * gameThread ends the loop; if stopped is false, run() then restarts through the intro while lives
 * remain, or posts a return to the menu.
 */
package com.selbevia.andrio;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.level.Animator;
import app.level.CastleLevel;
import app.level.TileMapLoader2;
import app.tilemap.render.Backdrop;
import app.tilemap.render.GraphicsContext;
import app.tilemap.render.Font;
import app.tilemap.render.Sprite;
import app.tilemap.render.TileLayer;
import com.selbevia.actor.Entity;
import com.selbevia.entity.SpriteEmitter;
import com.selbevia.entity.Walker;
import com.selbevia.angryboy.R;
import com.selbevia.game.Actor;
import com.selbevia.game.FrameCounter;
import com.selbevia.game.Stage;
import com.selbevia.level.*;
import com.selbevia.sprite.SpriteAssets;
import save.score.store.ScoreStore;
import stages.level.data.*;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

/**
 * SurfaceView that runs the game on its own thread. While gameState equals introState, run()
 * draws introScreen; while it equals playingState, it plays the stage; any other value ends the
 * loop.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Cast to GameRunnerActivity when the game ends, so it must be that activity.
     */
    Context context;
    /**
     * run() loops only while the running thread is this exact object; setting it to null or to a
     * new thread makes the current loop exit at its next check.
     */
    Thread gameThread;
    /**
     * When true, run() ends without releasing resources, restarting or returning to the menu; set
     * by surfaceDestroyed and the exit dialog, cleared by surfaceCreated.
     */
    boolean stopped;
    int playingState;
    private int introState;
    public Paint paint;
    public Typeface fontRegular;
    public Typeface fontBold;
    private VirtualJoystick joystick;
    /**
     * Counts wave frames; only its parity and its value mod 3 are used.
     */
    private int animFrameIndex;
    /**
     * Per wave layer, the custom tile index that addCustomTile returned, so run() can change that
     * tile's image.
     */
    private int[] waveTileIds;
    /**
     * Each element is an Animator rendered by drawWorld before the scene.
     */
    public Vector animations;
    public Vector items;
    private int backgroundColor;
    /**
     * Compared against introState and playingState in run(); any other value breaks the loop.
     */
    int gameState;
    /**
     * Target frame length; run() waits out whatever part of it a frame did not use.
     */
    long frameDelayMs;
    public Vector effects;
    public Backdrop scene;
    /**
     * Zero means the outcome has not been booked yet; drawStageClear sets it to 1 and drawResult
     * to -1, so their save blocks run only while it is 0.
     */
    int stageStatus;
    public Vector enemies;
    public String statusText;
    public SpriteAssets assets;
    private int[] waveFrames;
    public Stage stage;
    /**
     * Copied from the current level by applyLevel and passed to stage in the same call.
     */
    public byte[][] tileData;
    public int tileWidth;
    public int tileHeight;
    private Random random;
    public int levelStartX;
    public int levelStartY;
    public int levelRight;
    public int levelBottom;
    /**
     * Shared progress array kept by reference: index 0 is the stage counter, 1 the lives, 3 the
     * score, and 4 and 5 are written on a loss before saving.
     */
    public int[] playerData;
    private Sprite youDieSprite;
    private StageScreen introScreen;
    private Sprite nextStageSprite;
    private Sprite princessSprite;
    private Sprite lifeIcon;
    private Sprite coinIcon;
    private Sprite clockIcon;
    private Sprite gameOverSprite;
    private String readyText;
    private String finishedText;
    Bitmap background;
    private TileLayer[] waveLayers;
    private int nextStageFrames;
    /**
     * When false, drawWorld skips the background bitmap; only stage 0 sets it false.
     */
    boolean hasBackground;
    /**
     * Time of the last explicit gc request, spacing them at least 1.5 s apart.
     */
    private long lastGcTime;
    /**
     * Milliseconds left on the stage clock; startGame sets 300000, that is 300 s.
     */
    private long timeLeft;
    private long lastTickTime;
    /**
     * 0 means no outcome pending; drawWorld stores the time the stage phase first became non-zero,
     * and run() shows the outcome from then on.
     */
    private long clearTime;
    /**
     * Once set, run() paints the game-over sprite instead of checking lives again.
     */
    private boolean showingGameOver;
    private long gameOverStartTime;
    public Rect textBounds;
    private Actor stageMap;
    /**
     * Static, so the music started for the last loaded stage can be stopped from surfaceDestroyed.
     */
    public static int stageMusic = 0;
    private int resultValue;
    /**
     * Frames counted since the last stage 14 spawn; compared to nextSpawnDelay.
     */
    private int spawnTimer;
    private int nextSpawnDelay;
    private SpriteEmitter spriteEmitter;

    /**
     * data is kept as playerData without copying, so stage progress, lives and score written here
     * are visible to whoever holds the same array.
     */
    public GameView(Context context, int[] data) {
        super(context);
        playingState = 1;
        introState = 2;
        waveTileIds = new int[3];
        animations = new Vector();
        items = new Vector();
        backgroundColor = -9919548;
        // Starts equal to introState, so the first frames render introScreen rather than the
        // stage.
        gameState = 2;
        frameDelayMs = 60L;
        effects = new Vector();
        scene = new Backdrop();
        stageStatus = 0;
        enemies = new Vector();
        statusText = "";
        // Tile image indexes that the wave layers cycle through.
        waveFrames = new int[]{
                1, 2, 3
        };
        random = new Random();
        pauseTimer = 0;
        lastGcTime = System.currentTimeMillis();
        nextStageFrames = 0;
        hasBackground = false;
        clearTime = 0L;
        this.context = context;
        assets = new SpriteAssets(context.getAssets(), context.getResources());
        playerData = data;
        // Element 0 becomes readyText and element 1 finishedText, so the string array needs at
        // least two entries.
        String[] notes = this.getResources().getStringArray(R.array.game_runner_note);
        readyText = notes[0];
        finishedText = notes[1];
        // Registers this view for surface callbacks, which is how surfaceCreated starts the loop.
        getHolder().addCallback(this);
        // Focus lets onKeyDown receive the back key.
        setFocusable(true);
        requestFocus();
        setFocusableInTouchMode(true);
        textBounds = new Rect();
        // Must run after the fields above, since it needs the context's assets for the font.
        initPaints();
    }

    /**
     * Needs the view's final size, because Stage and the stage backgrounds are sized from
     * getWidth() and getHeight(). An existing stage is reused; the princess sprite and timer are
     * rebuilt every time.
     */
    final void startGame() throws IOException {
        if (scene == null) {
            scene = new Backdrop();
        }

        // stage is built once and wired to the same Vector objects this view owns;
        // releaseResources empties those objects rather than replacing them, so the wiring stays
        // valid.
        if (stage == null) {
            stage = new Stage(assets, playerData, getWidth(), getHeight());
            stage.setEnemies(enemies);
            stage.setEffects(effects);
            stage.setItems(items);
        }

        // Placed three columns past LayoutConfig.goalColumn with its bottom edge at the top of row
        // 12; e.g. with 32 px tiles and a 64 px sprite, y = 384 - 64 = 320.
        princessSprite = new Sprite(assets.getPrincessBitmap());
        princessSprite.setPosition((LayoutConfig.goalColumn + 3) * LayoutConfig.tileWidth, LayoutConfig.tileHeight * 12 - princessSprite.getHeight());
        timeLeft = 300000L;
        // Resetting the tick base means the first frame only subtracts time elapsed since this
        // call.
        lastTickTime = System.currentTimeMillis();
        // stage must already exist here, since loadStage() and applyLevel() call into it.
        loadStage();
        stage.addBody(scene);
    }

    // Each of the 16 stages has its own backdrop, map data and layout
    private void loadStage() throws IOException {
        // A negative counter gives a negative remainder, which matches no case and loads no stage.
        switch (playerData[0] % 16) {
            case 0:
                backgroundColor = Color.BLACK;
                // Every case follows the same order: setMap, then applyLevel, then
                // setStartPosition, because tileWidth and tileHeight are read from the level
                // inside applyLevel; start positions are pixel coordinates at tile column 2.
                stageMap = new StageLoader(context.getAssets());
                stage.setMap(stageMap.getBody());
                applyLevel(stageMap);
                stage.setStartPosition(tileWidth * 2, tileHeight * 9);
                stageMap.draw(scene);
                // The layout object is built with this view and not kept.
                new LevelLayoutFive(this);
                // Only stage 0 inserts princessSprite into the scene.
                scene.insert(princessSprite, 0);
                stageMusic = SoundManager.THEME1_1;
                hasBackground = false;
                break;
            case 1:
                // The drawable is decoded and then replaced by a copy scaled to the view's size
                // without filtering, which needs the final width and height.
                background = BitmapFactory.decodeResource(getResources(), R.drawable.noibg1ha);
                background = Bitmap.createScaledBitmap(background, this.getWidth(), this.getHeight(), false);
                backgroundColor = -9919548;
                stageMap = new TileAssets(context.getAssets());
                stage.setMap(stageMap.getBody());
                applyLevel(stageMap);
                stage.setStartPosition(tileWidth * 2, tileHeight * 8);
                stageMap.draw(scene);
                new StageOne(this);
                stageMusic = SoundManager.THEME1_2;
                hasBackground = true;
                break;
            case 2:
                background = BitmapFactory.decodeResource(getResources(), R.drawable.noibg2ha);
                background = Bitmap.createScaledBitmap(background, this.getWidth(), this.getHeight(), false);
                backgroundColor = Color.BLACK;
                stageMap = new CastleLevel(context.getAssets());
                stage.setMap(stageMap.getBody());
                applyLevel(stageMap);
                stage.setStartPosition(tileWidth * 2, tileHeight * 6);
                stageMap.draw(scene);
                new StageTwo(this);
                stageMusic = SoundManager.THEME2_1;
                hasBackground = true;
                break;
            case 3:
                background = BitmapFactory.decodeResource(getResources(), R.drawable.noibg3ha);
                background = Bitmap.createScaledBitmap(background, this.getWidth(), this.getHeight(), false);
                backgroundColor = -9919548;
                stageMap = new TileMapLoader(context.getAssets());
                stage.setMap(stageMap.getBody());
                applyLevel(stageMap);
                stage.setStartPosition(tileWidth * 2, tileHeight * 8);
                stageMap.draw(scene);
                new StageThree(this);
                stageMusic = SoundManager.THEME3_1;
                hasBackground = true;
                break;
            case 4:
                background = BitmapFactory.decodeResource(getResources(), R.drawable.noibg4ha);
                background = Bitmap.createScaledBitmap(background, this.getWidth(), this.getHeight(), false);
                backgroundColor = Color.BLACK;
                stageMap = new TileMapLoader2(context.getAssets());
                stage.setMap(stageMap.getBody());
                applyLevel(stageMap);
                stage.setStartPosition(tileWidth * 2, tileHeight * 4);
                stageMap.draw(scene);
                new StageFour(this);
                stageMusic = SoundManager.THEME4_1;
                hasBackground = true;
                break;
            case 5:
                background = BitmapFactory.decodeResource(getResources(), R.drawable.noibg5ha);
                background = Bitmap.createScaledBitmap(background, this.getWidth(), this.getHeight(), false);
                backgroundColor = -9919548;
                stageMap = new TileMapLoader3(context.getAssets());
                stage.setMap(stageMap.getBody());
                applyLevel(stageMap);
                stage.setStartPosition(tileWidth * 2, tileHeight * 3);
                stageMap.draw(scene);
                new StageFive(this);
                stageMusic = SoundManager.THEME4_2;
                hasBackground = true;
                break;
            case 6:
                background = BitmapFactory.decodeResource(getResources(), R.drawable.noibg6ha);
                background = Bitmap.createScaledBitmap(background, this.getWidth(), this.getHeight(), false);
                backgroundColor = Color.BLACK;
                stageMap = new CastleLevelLoader(context.getAssets());
                stage.setMap(stageMap.getBody());
                applyLevel(stageMap);
                stage.setStartPosition(tileWidth * 2, tileHeight * 8);
                stageMap.draw(scene);
                new Stage1Layout(this);
                stageMusic = SoundManager.THEME2_1;
                hasBackground = true;
                break;
            case 7:
                background = BitmapFactory.decodeResource(getResources(), R.drawable.noibg1ha);
                background = Bitmap.createScaledBitmap(background, this.getWidth(), this.getHeight(), false);
                backgroundColor = -9919548;
                stageMap = new CastleMap(context.getAssets());
                stage.setMap(stageMap.getBody());
                applyLevel(stageMap);
                stage.setStartPosition(tileWidth * 2, tileHeight * 7);
                stageMap.draw(scene);
                new Stage2Layout(this);
                stageMusic = SoundManager.THEME3_1;
                hasBackground = true;
                break;
            case 8:
                background = BitmapFactory.decodeResource(getResources(), R.drawable.noibg2ha);
                background = Bitmap.createScaledBitmap(background, this.getWidth(), this.getHeight(), false);
                backgroundColor = Color.BLACK;
                stageMap = new MapLoader(context.getAssets());
                stage.setMap(stageMap.getBody());
                applyLevel(stageMap);
                stage.setStartPosition(tileWidth * 2, tileHeight * 6);
                stageMap.draw(scene);
                new Stage3Layout(this);
                stageMusic = SoundManager.THEME1_1;
                hasBackground = true;
                break;
            case 9:
                background = BitmapFactory.decodeResource(getResources(), R.drawable.noibg3ha);
                background = Bitmap.createScaledBitmap(background, this.getWidth(), this.getHeight(), false);
                backgroundColor = -15956522;
                stageMap = new LevelMap(context.getAssets());
                stage.setMap(stageMap.getBody());
                applyLevel(stageMap);
                stage.setStartPosition(tileWidth * 2, tileHeight * 6);
                stageMap.draw(scene);
                new Stage4Layout(this);
                stageMusic = SoundManager.THEME1_2;
                hasBackground = true;
                break;
            case 10:
                background = BitmapFactory.decodeResource(getResources(), R.drawable.noibg4ha);
                background = Bitmap.createScaledBitmap(background, this.getWidth(), this.getHeight(), false);
                backgroundColor = Color.BLACK;
                stageMap = new LevelMap2(context.getAssets());
                stage.setMap(stageMap.getBody());
                applyLevel(stageMap);
                stage.setStartPosition(tileWidth * 2, tileHeight * 6);
                stageMap.draw(scene);
                new Stage5Layout(this);
                stageMusic = SoundManager.THEME2_1;
                hasBackground = true;
                break;
            case 11:
                background = BitmapFactory.decodeResource(getResources(), R.drawable.noibg5ha);
                background = Bitmap.createScaledBitmap(background, this.getWidth(), this.getHeight(), false);
                backgroundColor = -9919548;
                stageMap = new TileMap(context.getAssets());
                stage.setMap(stageMap.getBody());
                applyLevel(stageMap);
                stage.setStartPosition(tileWidth * 2, tileHeight * 5);
                stageMap.draw(scene);
                new Stage6Layout(this);
                stageMusic = SoundManager.THEME3_1;
                hasBackground = true;
                break;
            case 12:
                background = BitmapFactory.decodeResource(getResources(), R.drawable.noibg6ha);
                background = Bitmap.createScaledBitmap(background, this.getWidth(), this.getHeight(), false);
                backgroundColor = Color.BLACK;
                stageMap = new MapLoader2(context.getAssets());
                stage.setMap(stageMap.getBody());
                applyLevel(stageMap);
                stage.setStartPosition(tileWidth * 2, tileHeight * 8);
                stageMap.draw(scene);
                new LevelLayoutOne(this);
                stageMusic = SoundManager.THEME4_1;
                hasBackground = true;
                break;
            case 13:
                background = BitmapFactory.decodeResource(getResources(), R.drawable.noibg1ha);
                background = Bitmap.createScaledBitmap(background, this.getWidth(), this.getHeight(), false);
                backgroundColor = -9919548;
                stageMap = new TileMapLoader4(context.getAssets());
                stage.setMap(stageMap.getBody());
                applyLevel(stageMap);
                stage.setStartPosition(tileWidth * 2, tileHeight * 7);
                stageMap.draw(scene);
                new LevelLayoutTwo(this);
                stageMusic = SoundManager.THEME4_2;
                hasBackground = true;
                break;
            case 14:
                background = BitmapFactory.decodeResource(getResources(), R.drawable.noibg2ha);
                background = Bitmap.createScaledBitmap(background, this.getWidth(), this.getHeight(), false);
                // Only stage 14 creates the wave layers and the emitter. They stay alive until
                // releaseResources() clears them, and the emitter is built only once.
                initWaves();
                if (spriteEmitter == null) {
                    spriteEmitter = new SpriteEmitter(context.getAssets(), getWidth(), getHeight(), 0);
                }

                backgroundColor = -15956522;
                stageMap = new CastleLevel2(context.getAssets());
                stage.setMap(stageMap.getBody());
                applyLevel(stageMap);
                stage.setStartPosition(tileWidth * 2, tileHeight * 10);
                stageMap.draw(scene);
                new LevelLayoutThree(this);
                stageMusic = SoundManager.THEME2_1;
                hasBackground = true;
                break;
            case 15:
                background = BitmapFactory.decodeResource(getResources(), R.drawable.noibg3ha);
                background = Bitmap.createScaledBitmap(background, this.getWidth(), this.getHeight(), false);
                backgroundColor = Color.BLACK;
                stageMap = new CastleLevel3(context.getAssets());
                stage.setMap(stageMap.getBody());
                applyLevel(stageMap);
                stage.setStartPosition(tileWidth * 2, tileHeight * 4);
                stageMap.draw(scene);
                new LevelLayoutFour(this);
                stageMusic = SoundManager.THEME3_1;
                hasBackground = true;
                break;
        }
    }

    private void applyLevel(Actor level) {
        tileData = level.getTiles();
        levelStartX = level.getX();
        levelStartY = level.getY();
        levelRight = level.getRight();
        levelBottom = level.getBottom();
        tileWidth = level.getTileWidth();
        tileHeight = level.getTileHeight();
        stage.setTileMap(tileData, levelStartX, levelStartY, levelRight, levelBottom, tileWidth, tileHeight);
    }

    /**
     * Text is drawn with paint, not with the graphics colour; the lives count sits beside
     * lifeIcon, the seconds left beside the clock, and the score at the top left.
     */
    private void drawHud(GraphicsContext graphics) {
        paint.setColor(Color.BLACK);
        graphics.setFont(LayoutConfig.font);
        graphics.setColor(R.color.black);
        // Text baseline is textSize - 5 below the icon's top, and x is 55 px left of the icon's
        // right edge.
        graphics.getCanvas().drawText("x" + playerData[1], lifeIcon.getX() + lifeIcon.getWidth() - 55, lifeIcon.getY() + LayoutConfig.textSize - 5, paint);
        graphics.setColor(R.color.black);
        clockIcon.paint(graphics);
        // Integer division shows whole seconds; e.g. 299999 ms left shows 299. clockIcon ends at
        // the screen centre, so the number starts 5 px right of it.
        graphics.getCanvas().drawText(timeLeft / 1000L + "", getWidth() / 2 + 5, LayoutConfig.textSize, paint);
        graphics.setColor(R.color.black);
        graphics.getCanvas().drawText("Score " + playerData[3], 10, LayoutConfig.textSize, paint);
    }

    /**
     * The stroke style draws the text outlined.
     */
    private void initPaints() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The same Typeface is the base for fontBold, which is what paint uses.
        fontRegular = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/black_jack.ttf");
        fontBold = Typeface.create(fontRegular, Typeface.BOLD);
        paint.setColor(Color.BLACK);
        paint.setTypeface(fontBold);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(LayoutConfig.textSize);
    }

    /**
     * Layers are drawn back to front: black fill, background bitmap, water band, animations,
     * scene, then HUD. It also advances animated map tiles, so it must run exactly once per
     * playing frame.
     */
    private void drawWorld(GraphicsContext graphics) {
        graphics.setColor(R.color.black);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        if (hasBackground) {
            graphics.getCanvas().drawBitmap(background, 0, 0, null);
        }

        if (waveLayers != null) {
            graphics.setColor(-16737047);
            // When the wave layers exist, the band that ends at the bottom of the wave row on
            // screen is filled with the water colour behind them.
            graphics.fillRect(0, 0, getWidth(), levelStartY - stage.scrollY + waveLayers[0].getHeight());
        }

        if (animations != null) {
            for (int index = 0; index < animations.size(); ++index) {
                ((Animator) animations.elementAt(index)).render(graphics, this);
            }
        }

        // Only columns within one screen width of the player are animated. For example, with
        // tileWidth 32, width 800 and player x 1600, columns 25 to 75 are updated, clamped to the
        // map.
        int playerColumn = stage.getBody().getX() / LayoutConfig.tileWidth;
        int firstColumn = Math.max(0, playerColumn - getWidth() / LayoutConfig.tileWidth);
        int lastColumn = Math.min(playerColumn + getWidth() / LayoutConfig.tileWidth, stage.map.getColumns() - 1);

        // Cycle the animated tiles (49..53) in the columns around the player
        int column;
        // One step per frame gives a five-frame cycle; e.g. 51 becomes 52, and 53 wraps to 49.
        // Cells outside the column window keep their value until the player comes near.
        for (int row = 0; row < stage.map.getRows(); ++row) {
            for (column = firstColumn; column <= lastColumn; ++column) {
                int cell = stage.map.getCell(column, row);
                if (cell >= 49 && cell <= 53) {
                    ++cell;
                    if (cell > 53) {
                        cell = 49;
                    }

                    stage.map.setCell(column, row, cell);
                }
            }
        }

        // The scene is rendered at 0,0, after the map cells were advanced, so they show this
        // frame.
        scene.render(graphics, 0, 0);
        drawHud(graphics);
        // Only the first frame with a non-zero phase sets clearTime, so the 1.5 s delay in run()
        // counts from the moment the outcome began.
        if (stage.getPhase() != 0 && clearTime == 0L) {
            clearTime = System.currentTimeMillis();
        }

    }

    /**
     * Empties the same Vector instances that stage holds, so the next startGame reuses them
     * empty. scene becomes null so startGame builds a new Backdrop. stage itself is kept.
     */
    private void releaseResources() {
        if (spriteEmitter != null) {
            spriteEmitter = null;
        }

        if (waveLayers != null) {
            waveLayers = null;
        }

        // removeAllElements keeps the Vector objects that stage also holds.
        effects.removeAllElements();
        enemies.removeAllElements();
        items.removeAllElements();
        animations.removeAllElements();
        scene = null;
        stageMap = null;
    }

    /**
     * Called every frame during the clear delay; the first call books the clear and later calls
     * only draw.
     */
    private void drawStageClear(GraphicsContext graphics) {
        if (stageStatus == 0) {
            stageStatus = 1;
            // Advances to the next stage, since loadStage uses this counter mod 16; e.g. 3 becomes
            // 4.
            ++playerData[0];
            // Persists the whole progress array through ScoreStore.
            ScoreStore.save("123456", playerData, context);

        }

        // After the increment, a counter of 1 mod 16 shows notes[1], and other values of 1 mod 4
        // show notes[0]. For example, 17 gives notes[1] and 5 gives notes[0]. Everything else,
        // such as 2, plays the next-stage sprite.
        if (playerData[0] % 16 == 1) {
            paint.setColor(Color.BLACK);
            graphics.getCanvas().drawText(finishedText, 10, getHeight() / 2 - textBounds.height() * 2, paint);
        } else if (playerData[0] % 4 == 1) {
            paint.setColor(Color.BLACK);
            graphics.getCanvas().drawText(readyText, 10, getHeight() / 2 - textBounds.height() * 2, paint);
        } else {
            // The banner advances one frame on every third call, e.g. calls 3, 6 and 9.
            ++nextStageFrames;
            if (nextStageFrames % 3 == 0) {
                nextStageSprite.nextFrame();
            }

            nextStageSprite.paint(graphics);
        }

    }

    // Stage 14 keeps spawning walkers at random intervals
    private void spawnEnemies() throws IOException {
        // Runs once per updated frame; other stages spawn nothing here.
        if (playerData[0] % 16 == 14) {
            ++spawnTimer;
            if (spawnTimer > nextSpawnDelay) {
                spawnTimer = 0;
                // Next gap is 20 to 39 frames.
                nextSpawnDelay = random.nextInt(20) + 20;
                int kind = random.nextInt(3) + 1;
                // nextInt needs a positive bound, so levelBottom must be greater than levelStartY;
                // y ranges from 10 to levelBottom - levelStartY + 9.
                int spawnY = random.nextInt(levelBottom - levelStartY) + 10;
                // New walkers start one screen width to the right of the player's x and go into
                // the shared enemies Vector, which stage also holds.
                enemies.addElement(new Walker(scene, assets, kind, stage.getBody().getX() + getWidth(), spawnY));
            }
        }

    }

    /**
     * Builds three 20x1 layers of 32x16 tiles, each 640 px wide. Every cell uses one custom tile
     * whose index is kept in waveTileIds so run() can swap its image.
     */
    private void initWaves() throws IOException {
        waveLayers = new TileLayer[3];

        for (int layer = 0; layer < waveLayers.length; ++layer) {
            waveLayers[layer] = new TileLayer(20, 1, assets.getWaveBitmap(), 32, 16);
            // Each layer gets its own custom tile, so each layer's image can be changed
            // independently.
            waveTileIds[layer] = waveLayers[layer].addCustomTile(0);

            for (int row = 0; row < 1; ++row) {
                for (int column = 0; column < 20; ++column) {
                    waveLayers[layer].setCell(column, row, waveTileIds[layer]);
                }
            }
        }

    }

    /**
     * A new Thread replaces gameThread each time, so any older loop thread fails its identity
     * check and exits on its next iteration.
     */
    public void startThread() {
        gameThread = new Thread(this);
        gameThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Sprites are built here because the view size is known. An IOException is only logged, which
     * leaves the later sprites null. The joystick and thread still start, and stopped is cleared so
     * a surface that comes back from the background plays on as before.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            nextStageSprite = new Sprite(assets.getNextStageBitmap(), LayoutConfig.bannerWidth, LayoutConfig.bannerHeight);
            // Centred on the view; the other banners use the same formula.
            nextStageSprite.setPosition((getWidth() - nextStageSprite.getWidth()) / 2, (getHeight() - nextStageSprite.getHeight()) / 2);
            youDieSprite = new Sprite(assets.getYouDieBitmap(), LayoutConfig.bannerWidth, LayoutConfig.bannerHeight);
            youDieSprite.setPosition((getWidth() - youDieSprite.getWidth()) / 2, (getHeight() - youDieSprite.getHeight()) / 2);
            lifeIcon = new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.noimangha));
            coinIcon = new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.noicoinha));
            clockIcon = new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.noiclockha));
            // The life icon sits three font widths left of the right edge, leaving room for the
            // lives count.
            lifeIcon.setPosition(getWidth() - lifeIcon.getWidth() - LayoutConfig.font.getWidth() * 3, 5);
            clockIcon.setPosition(getWidth() / 2 - clockIcon.getWidth(), 5);
            gameOverSprite = new Sprite(assets.getGameOverBitmap());
            introScreen = new StageScreen(this);
            // Default background for the intro; this one is scaled with filtering, while loadStage
            // scales without it.
            background = BitmapFactory.decodeResource(getResources(), R.drawable.noibg1ha);
            background = Bitmap.createScaledBitmap(background, this.getWidth(), this.getHeight(), true);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        joystick = new VirtualJoystick(this.getContext().getResources());
        // Stick near the bottom-left, 65 px above the bottom; both buttons share the same anchor
        // near the bottom-right.
        joystick.setJoystickPosition(10, this.getHeight() - 65);
        joystick.setSecondButtonPosition(this.getWidth() - 40, this.getHeight());
        joystick.setFirstButtonPosition(this.getWidth() - 40, this.getHeight());
        this.setOnTouchListener(joystick);
        // Must be cleared before startThread so a loop that ends later still runs its tail.
        stopped = false;
        startThread();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Ends the loop the same way as the exit dialog; with stopped set, run() skips its tail,
        // so nothing is released or restarted.
        gameThread = null;
        stopped = true;
        // Both the current stage music and the menu music are stopped, whichever is playing.
        SoundManager.stopMusic(stageMusic);
        SoundManager.stopMusic(SoundManager.MENU_MUSIC);
    }

    /**
     * All inputs are cleared first, so at most one direction (1 right, 2 down, 3 left) and one
     * button (1 action, 2 jump) are active per frame. Other values press nothing.
     */
    public void applyInputState() {
        stage.setMovingLeft(0);
        stage.setMovingRight(0);
        stage.setFirePressed(0);
        stage.setOffsetX(0);
        stage.setAuxValue(0);
        // Direction 2 is passed through setOffsetX, not a movement setter.
        switch (joystick.getDirection()) {
            case 1:
                stage.setMovingRight(1);
                break;
            case 2:
                stage.setOffsetX(1);
                break;
            case 3:
                stage.setMovingLeft(1);
        }

        switch (joystick.getButtonState()) {
            case 1:
                stage.setFirePressed(1);
                break;
            case 2:
                stage.setAuxValue(1);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is consumed and opens the confirm dialog; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Cancelable means back or an outside tap closes the dialog without calling either
        // listener, so play goes on.
        builder.setCancelable(true)
                .setMessage(getResources().getString(R.string.alertGame))
                .setPositiveButton("Yes", new ExitConfirmListener(this))
                .setNegativeButton("No", new CancelDialogListener(this));
        builder.create().show();
    }

    /**
     * Called every frame during the death delay; the first call marks the loss, takes one life,
     * copies resultValue into playerData[5] and saves.
     */
    private void drawResult(GraphicsContext graphics) {
        if (stageStatus == 0) {
            playerData[4] = 1;
            stageStatus = -1;
            --playerData[1];
            playerData[5] = resultValue;
            ScoreStore.save("123456", playerData, context);

        }

        // Reassigned on every call, keeping the status at -1 for later frames.
        stageStatus = -1;
        youDieSprite.paint(graphics);
    }

    @Override
    public void run() {
        // The loop ends when gameThread no longer refers to this thread, when the game state is
        // neither intro nor playing, or when an outcome finishes.
        for (Thread current = Thread.currentThread(); current == gameThread; ) {
            long frameStart = System.currentTimeMillis();
            // While hidden, nothing is drawn or updated, but the frame pacing below still runs.
            if (isShown()) {
                Canvas canvas = getHolder().lockCanvas(null);
                GraphicsContext graphics = new GraphicsContext(canvas);
                int index;
                if (gameState != introState) {
                    if (gameState != playingState) {
                        break;
                    }

                    // Input is copied into stage before stage.update so this frame's movement uses
                    // it.
                    applyInputState();
                    if (pauseTimer == 0) {
                        try {
                            spawnEnemies();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }

                        stage.update();
                        // Enemies move only while the stage phase is 0, so they freeze once a
                        // clear or death begins.
                        if (stage.getPhase() == 0) {
                            for (int enemyIndex = 0; enemyIndex < enemies.size(); ++enemyIndex) {
                                Entity enemy = (Entity) enemies.elementAt(enemyIndex);
                                enemy.update(stage);
                                if (enemy.finishedFlag > 0) {
                                    // A finished enemy's body is taken out of the scene before
                                    // removal. The index steps back so the element shifted into
                                    // this slot is not skipped.
                                    enemy.removeBody(scene);
                                    enemies.removeElementAt(enemyIndex);
                                    --enemyIndex;
                                }
                            }
                        }
                    }

                    // Must follow stage.update: drawWorld reads the new scroll and phase and may
                    // set clearTime.
                    drawWorld(graphics);

                    // Effects draw themselves with the current scroll and are removed once
                    // finished, with the same index step-back as the enemy loop.
                    for (index = 0; index < effects.size(); ++index) {
                        FrameCounter effect = (FrameCounter) effects.elementAt(index);
                        effect.update(graphics, stage.scrollX, stage.scrollY);
                        if (effect.finished > 0) {
                            effects.removeElementAt(index);
                            --index;
                        }
                    }

                    if (spriteEmitter != null) {
                        // x falls within half a screen of the player's reference pixel; e.g. width
                        // 800 and ref x 1000 give 600 to 1399. y is in the lower half; height 480
                        // gives 240 to 480.
                        int emitX = stage.getBody().getRefPixelX() + random.nextInt(getWidth()) - getWidth() / 2;
                        int emitY = random.nextInt(getHeight() / 2 + 1);
                        emitY += getHeight() / 2;
                        spriteEmitter.render(graphics, emitX, emitY, stage.scrollX, stage.scrollY);
                    }

                    if (waveLayers != null) {
                        // The image is swapped on even frames, cycling through waveFrames.
                        // Frames 2, 4 and 6 pick indexes 2, 1 and 0, which are tiles 3, 2 and 1.
                        // Each layer is offset 15 px to the right.
                        ++animFrameIndex;

                        for (index = 0; index < waveLayers.length; ++index) {
                            // Layers follow vertical scroll only; x stays fixed at levelStartX
                            // plus the offset.
                            waveLayers[index].setPosition(levelStartX + index * 15, levelStartY - stage.scrollY);
                            if (animFrameIndex % 2 == 0) {
                                waveLayers[index].setCustomTile(waveTileIds[index], waveFrames[animFrameIndex % 3]);
                            }

                            waveLayers[index].paint(graphics);
                        }
                    }

                    // Stage cleared or player lost: show the outcome once the sounds have finished
                    if (clearTime > 0L) {
                        // Waits until 1.5 s have passed since clearTime and neither the win nor
                        // the die music is playing; a null player counts as silent.
                        if (System.currentTimeMillis() - clearTime >= 1500L && (SoundManager.winMusic == null || !SoundManager.winMusic.isPlaying()) && (SoundManager.dieMusic == null || !SoundManager.dieMusic.isPlaying())) {
                            if (showingGameOver) {
                                graphics.setColor(Color.BLACK);
                                graphics.fillRect(0, 0, getWidth(), getHeight());
                                // Re-centred every frame, then painted directly on the canvas over
                                // the black fill.
                                gameOverSprite.setPosition((getWidth() - gameOverSprite.getWidth()) / 2, (getHeight() - gameOverSprite.getHeight()) / 2);
                                gameOverSprite.nextFrame();
                                gameOverSprite.draw(canvas);
                                // Game over stays up 1.5 s after gameOverStartTime; then the
                                // canvas is posted and the loop breaks. With stopped false and no
                                // lives left, the tail returns to the menu.
                                if (System.currentTimeMillis() - gameOverStartTime > 1500L) {
                                    clearTime = 0L;
                                    getHolder().unlockCanvasAndPost(canvas);
                                    break;
                                }
                            } else if (playerData[1] > 0) {
                                clearTime = 0L;
                                gameState = introState;
                                stage.reset();
                                getHolder().unlockCanvasAndPost(canvas);
                                break;
                            } else {
                                // playerData[1] is zero or less: show gameOverSprite for 1.5 s, then
                                // leave the loop and return to the menu.
                                showingGameOver = true;
                                gameOverStartTime = System.currentTimeMillis();
                            }
                        } else {
                            // Until the delay ends, the outcome banner is drawn on every frame.
                            graphics.setColor(Color.WHITE);
                            graphics.setFont(Font.create(0, 1, 16));
                            // Status 1 takes the drawStageClear branch; any other non-zero status takes
                            // drawResult.
                            if (stage.getPhase() == 1) {
                                drawStageClear(graphics);
                            } else {
                                drawResult(graphics);
                            }
                        }
                    }

                    // The timer runs on wall-clock deltas and only while no outcome is pending.
                    // Once it reaches zero, startDeath() is called on every such frame.
                    if (clearTime == 0L) {
                        if (pauseTimer == 0 && timeLeft > 0L) {
                            // Subtracts real elapsed time; e.g. a 60 ms frame takes 60 from
                            // timeLeft. Both calls read the clock, so a few milliseconds between
                            // them are not counted.
                            timeLeft -= System.currentTimeMillis() - lastTickTime;
                            lastTickTime = System.currentTimeMillis();
                        }

                        if (timeLeft <= 0L) {
                            stage.startDeath();
                        }

                        // The joystick is drawn only while no outcome is pending.
                        joystick.draw(canvas);
                    }

                    getHolder().unlockCanvasAndPost(canvas);
                } else {
                    introScreen.render(graphics);

                    getHolder().unlockCanvasAndPost(canvas);
                }

                // Requests a collection at most once every 1.5 s while the view is shown.
                if (System.currentTimeMillis() - lastGcTime >= 1500L) {
                    lastGcTime = System.currentTimeMillis();
                    Runtime.getRuntime().gc();
                }
            }

            // Pads each frame to frameDelayMs; e.g. a 25 ms frame waits 35 ms. wait needs this
            // object's monitor, hence the synchronized block, and an interrupt just ends the wait
            // early.
            long elapsed = System.currentTimeMillis() - frameStart;
            if (elapsed < frameDelayMs) {
                synchronized (this) {
                    try {
                        this.wait(frameDelayMs - elapsed);
                    } catch (InterruptedException ex) {
                    }
                }
            } else {
                // Over budget, the thread only yields and starts the next frame at once.
                Thread.currentThread().yield();
            }
        }

        // Runs only when the loop ended on its own, not after surfaceDestroyed or the exit dialog.
        if (!stopped) {
            releaseResources();
            // With lives left, the intro screen is updated and a new loop thread starts; otherwise
            // the sprites and stage are dropped and the menu return is posted to the UI thread.
            if (playerData[1] > 0) {
                introScreen.updateStage();
                startThread();
            } else {
                nextStageSprite = null;
                youDieSprite = null;
                princessSprite = null;
                stage = null;
                post(new ReturnToMenuRunnable(this));
            }
        }

    }

    /**
     * Spawning, stage and enemy updates, and the clock run only while this is 0.
     */
    private int pauseTimer;
}
