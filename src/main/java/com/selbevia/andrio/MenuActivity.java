package com.selbevia.andrio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.selbevia.angryboy.R;

import vn.clevernet.android.sdk.ClevernetView;
import vn.clevernet.android.sdk.ClevernetView.ClevernetViewCallbackListener;

/**
 * Đây là Activity dùng để cài đặt và vẽ phần UI chính cho game bao gồm các
 * option như âm thanh, start game, continue game, ...
 * 
 */
public class MenuActivity extends Activity implements View.OnClickListener,
        ClevernetViewCallbackListener {

    /**
     * Falls back to "2" when the level is missing or not a number. A parsed level outside 1..6
     * becomes 5. For example, " 4" gives "4", "0" gives "5" and "x" gives "2".
     */
    public void initAds(Activity activity) {
        String levelText = "2";
        try {
            levelText = String
                    .valueOf(Integer
                            .parseInt(com.ppwdplib.atools.AppTools
                                    .getLevel().trim()));
            int level = Integer.parseInt(levelText);
            level = level < 1 || level > 6 ? 5 : level;
            levelText = String.valueOf(level);
        } catch (Exception e) {
        }
        // Init Ads
        adHelper = new com.msoft.utils.AdHelper(activity,
                levelText, "0.6");
    }

    /** Cac bien dung cho am thanh */
    public static MediaPlayer music;

    public static String playerName = "Mario";

    public static boolean initialized = false;

    /**
     * Khoi tao Handler
     */
    public static Handler uiHandler = new NoopHandler();

    public static String lastMessage = "";

    public static int fontSize = 16;

    private Button soundButton, exitButton;
    private Button newGameButton, scoreButton, continueButton, aboutButton;

    /**
     * Quan ly am thanh
     */
    private AudioManager audioManager;

    /**
     * Bundle bao gồm các tham số để truyền cho các Activity khác
     */
    private Bundle extras;

    /**
     * When true, onStop neither stops the music nor kills the process.
     */
    public boolean keepAlive;
    /**
     * Receives MSG_UPDATE_PLAYERNAME, which is sent at the end of onCreate.
     */
    private Handler handler = new MenuHandler(this);
    public static final int MSG_UPDATE_PLAYERNAME = 1;
    com.msoft.utils.AdHelper adHelper;
    com.msoft.utils.ExitHelper exitHelper;
    public static boolean exitRequested = false;

    /**
     * Dung de quan ly su kien khi an Button tren ban phim
     * 
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The value returned ignores super's result. Back and volume keys are always consumed, and
        // every other key returns false.
        boolean returnValue = false;
        // super runs first for every key but Back, whose key-up would then finish the menu. Its
        // result only decides whether the volume panel is shown.
        boolean handled = keyCode != KeyEvent.KEYCODE_BACK && super.onKeyDown(keyCode, event);

        switch (keyCode) {

        case KeyEvent.KEYCODE_BACK:
            // Back does not finish the activity. It shows the exit dialog and notifies exitHelper,
            // the same as the exit button does.
            new com.msoft.utils.ExitDialog(this).show();
            exitHelper.onExit();
            returnValue = true;
            break;

        case KeyEvent.KEYCODE_VOLUME_DOWN:

            // Always adjusts the music stream, whichever stream is active.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    handled ? AudioManager.FLAG_SHOW_UI : 0);
            returnValue = true;
            break;

        case KeyEvent.KEYCODE_VOLUME_UP:
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    handled ? AudioManager.FLAG_SHOW_UI : 0);
            returnValue = true;
            break;

        default:
            break;
        }

        return returnValue;
    }

    public static void pauseMusic() {
        if (MenuActivity.music != null)
            MenuActivity.music.pause();

    }

    /**
     * This works like GameRunnerActivity.playMusic but on a separate static player. It is silent
     * while LayoutConfig.soundEnabled is false, and resId is used only when a new player is
     * created.
     */
    public static void playMusic(int resId, Context c) {
        if (LayoutConfig.soundEnabled) {
            if (MenuActivity.music != null) {
               
                MenuActivity.music.start();
            } else {
                MenuActivity.music = MediaPlayer.create(c, resId);
                if (MenuActivity.music != null) {
                    MenuActivity.music.setLooping(true);
                    MenuActivity.music.seekTo(0);
                    MenuActivity.music.start();
                }
                 Runtime.getRuntime().gc();
            }
        }

    }

    /**
     * Nulls the player so the next playMusic creates a new one.
     */
    public static void stopMusic() {
        if (MenuActivity.music != null) {
            MenuActivity.music.release();
            MenuActivity.music = null;
            Runtime.getRuntime().gc();
        }
    }

    @Override
    protected void onPause()
    {
        MenuActivity.pauseMusic();

        super.onPause();
    }

    @Override
    protected void onResume() {
        // keepAlive is cleared on every resume, so only a navigation chosen after this resume
        // keeps the process alive through onStop.
        keepAlive = false; // By default, please stop play background sound
        if (!LayoutConfig.soundEnabled) {
            soundButton.setBackgroundResource(R.drawable.noibtn_sound_offha);
        } else {
            MenuActivity.playMusic(R.raw.menu, this);          
            soundButton.setBackgroundResource(R.drawable.noibtn_sound_onha);
        }
        
        super.onResume();
    }

    @Override
    protected void onStop() {
        // killProcess ends this process here, so super.onStop is not reached on this branch. All
        // static state, including both music players and LayoutConfig, starts fresh on the next
        // launch.
        if (!keepAlive) {
            // Stop music unless we are going on to
            // GameRunnerActivity
            MenuActivity.stopMusic();

            // The following force-kills the process that runs the Menu
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        super.onStop();
    }

    /*
     * Khởi tạo SDK, quảng cáo và exit helper
     */
    private void initServices() {
        // Relaxes the main thread's StrictMode policy so that disk or network calls made on it are
        // not flagged.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        com.ppwdplib.atools.AppTools.init(getBaseContext(), "1098",
                "dp_sAngryBoyWorld", "GooglePlay", "pp");

        initAds(this);

        // Init exit helper
        exitHelper = new com.msoft.utils.ExitHelper(this, false);
    }

    static {
        // Runs once per class load. Because onStop may kill the process, each new process starts
        // with false.
        initialized = false;
    }

    /**
     * Hàm này dùng để khởi tạo UI bao gồm cấu hình khung hình, khởi tạo các âm
     * thanh, âm nhạc và các sự kiện cho các button.
     * 
     * @param savedInstanceState
     *            trạng thái đã lưu của Activity
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        initServices();
        // Starts empty and nothing in this class adds to it. It is passed to GameRunnerActivity as
        // its extras.
        extras = new Bundle();
        /* Quan ly am thanh */
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        scoreButton = (Button) findViewById(R.id.score);
        scoreButton.setOnClickListener(this);

        newGameButton = (Button) findViewById(R.id.ID_btn_choi_luon);
        newGameButton.setOnClickListener(this);

        continueButton = (Button) findViewById(R.id.ID_btn_choi_tiep);
        continueButton.setOnClickListener(this);

        aboutButton = (Button) findViewById(R.id.ID_main_btn_about);
        aboutButton.setOnClickListener(this);

        soundButton = (Button) findViewById(R.id.sound);
        if (!LayoutConfig.soundEnabled) {
            soundButton.setBackgroundResource(R.drawable.noibtn_sound_offha);
        } else {
            soundButton.setBackgroundResource(R.drawable.noibtn_sound_onha);

        }
        soundButton.setOnClickListener(this);
        exitButton = (Button) findViewById(R.id.exit);
        exitButton.setOnClickListener(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A width of 1920 or more, or a height of 1080 or more, selects the large profile. A
        // screen below both 800 and 480 leaves the profile unchanged, and anything else selects
        // the small profile. For example, 1920x1080 is large, 1280x720 is small and 480x320 is
        // unchanged.
        if (metrics.widthPixels >= 1920 || metrics.heightPixels >= 1080)
            LayoutConfig.useLargeProfile();
        else if (metrics.widthPixels < 800 && metrics.heightPixels < 480) {
        } else
            LayoutConfig.useSmallProfile();
        // offsetY receives the width in pixels and offsetX the height.
        LayoutConfig.screenWidth = metrics.widthPixels;
        LayoutConfig.screenHeight = metrics.heightPixels;
        Log.e("w:", "" + LayoutConfig.screenWidth);
        Log.e("h:", "" + LayoutConfig.screenHeight);
        // init casts its context to Activity, so it must be given an Activity. It must run before
        // any SoundManager play or release call.
        SoundManager.init(this);
        MenuActivity.playMusic(R.raw.menu, this);

        // The player name is updated through the handler, not inline.
        handler.sendEmptyMessage(MSG_UPDATE_PLAYERNAME);
    }

    /**
     * Phương thức này dùng để xử lí các sự kiện khi người dùng nhấn Button với
     * tham số truyền vào là một View
     * 
     * <ul>
     * <li>Cấu hình âm nhạc</li>
     * <li>Xử lí các sự kiện khi người dùng bắt đầu chơi 1 game mới</li>
     * <li>Xử lí các sự kiện khi người dùng chọn tiếp tục chơi</li>
     * <li>Xử lí các sự kiện liên quan tới hiển thị nội dung About</li>
     * </ul>
     * 
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sound:
            // This only pauses or resumes MenuActivity.music and never releases it. The flag is
            // shared with GameRunnerActivity and SoundManager.
            LayoutConfig.soundEnabled = !LayoutConfig.soundEnabled;
            if (LayoutConfig.soundEnabled) {
                soundButton
                        .setBackgroundResource(R.drawable.noibtn_sound_onha);
                if (MenuActivity.music != null
                        && !MenuActivity.music.isPlaying()) {
                    MenuActivity.music.start();
                }
                LayoutConfig.soundEnabled = true;
            } else {
                soundButton
                        .setBackgroundResource(R.drawable.noibtn_sound_offha);
                if (MenuActivity.music != null
                        && MenuActivity.music.isPlaying()) {
                    MenuActivity.music.pause();
                }
                LayoutConfig.soundEnabled = false;
            }
            break;
        case R.id.exit:
            new com.msoft.utils.ExitDialog(this).show();
            exitHelper.onExit();
            break;
        case R.id.score:
            // keepAlive stays true until the next onResume, so an onStop before then keeps both
            // the process and the music.
            keepAlive = true;

            break;

        case R.id.ID_btn_choi_luon:
            // Case 4 returns no dialog, so showDialog caches nothing for this id and every press
            // calls onCreateDialog again.
            showDialog(4);
            break;
            
        case R.id.ID_btn_choi_tiep:
            String saveName = "123456";
            int[] savedState = (int[]) (gamelib.core.storage.SaveStorage
                    .load(saveName, this));

            // Continue goes on only when a saved state is returned.
            if (savedState != null) {
                int lives = savedState[1];
                // If the second entry is 0 or less, no game starts. The array's first six entries
                // are set to 1,5,0,0,1,0 instead.
                if (lives <= 0) {
                	savedState[0] = 1;
                    savedState[1] = 5;
                    savedState[2] = 0;
                    savedState[3] = 0;
                    savedState[4] = 1;
                    savedState[5] = 0;
                    break;
                }
                // The game starts from the same table as a new game. The loaded state only decides
                // whether it starts.
                int[] state = { 1, 5, 0, 0, 1, 0 };
                // This must be set before startActivity, so that this activity's onStop does not
                // kill the process while GameRunnerActivity opens.
                keepAlive = true;
                // GameRunnerActivity reads this table when it builds its GameView.
                LayoutConfig.playerData = state;
                Intent intent = new Intent(this,
                        GameRunnerActivity.class);
                intent.putExtras(extras);
                startActivity(intent);

            }
            break;
        
        case R.id.ID_main_btn_about:
            showDialog(2);
            break;

        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * vn.clevernet.android.sdk.ClevernetView.ClevernetViewCallbackListener#
     * onAdClicked()
     */
    @Override
    public void onAdClicked() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * vn.clevernet.android.sdk.ClevernetView.ClevernetViewCallbackListener#
     * onApplicationPause()
     */
    @Override
    public void onApplicationPause() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * vn.clevernet.android.sdk.ClevernetView.ClevernetViewCallbackListener#
     * onApplicationResume()
     */
    @Override
    public void onApplicationResume() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see ClevernetView.ClevernetViewCallbackListener#onError(Exception)
     */
    @Override
    public void onError(final Exception exception) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * vn.clevernet.android.sdk.ClevernetView.ClevernetViewCallbackListener#
     * onIllegalHttpStatusCode(int, java.lang.String)
     */
    @Override
    public void onIllegalHttpStatusCode(int arg0, String arg1) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * vn.clevernet.android.sdk.ClevernetView.ClevernetViewCallbackListener#
     * onLoaded(boolean, vn.clevernet.android.sdk.ClevernetView)
     */
    @Override
    public void onLoaded(boolean arg0, ClevernetView arg1) {

    }

    /**
     * Creates the exit, about, free and not-enough-money dialogs; id 4 starts
     * a new game instead of creating a dialog.
     */

    @Override
    protected Dialog onCreateDialog(int id) {

        // This stays null and is returned for id 4 and for any id without a case.
        AlertDialog dialog = null;

        AlertDialog.Builder builder;
        switch (id) {

        case 1:
            builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.title_exit));
            builder.setMessage(getResources().getString(R.string.exit_game));
            builder.setNeutralButton(
                    getResources().getString(R.string.ok),
                    new ExitClickListener(this));
            builder.setNegativeButton(getResources().getString(R.string.cancel),
                    null);
            return builder.create();

        case 2:
            builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.title_about));
            builder.setMessage(getResources()
                    .getString(R.string.message_about));
            builder.setNegativeButton("Close", null);
            return builder.create();

        case 3:
            builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.title_free));
            builder.setMessage(getResources().getString(R.string.message_free));
            builder.setNegativeButton(getResources().getString(R.string.ok),
                    null);
            return builder.create();

        // Dialog option for new game
        case 4:
            int[] state = { 1, 5, 0, 0, 1, 0 };
            // This must be set before startActivity, so that onStop does not kill the process on
            // the way to the game.
            keepAlive = true;
            LayoutConfig.playerData = state;
            Intent intent = new Intent(this, GameRunnerActivity.class);
            intent.putExtras(extras);
            startActivity(intent);
            
            break;

        case 5:
            builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(
                    R.string.title_not_enough_money));
            builder.setMessage(getResources().getString(R.string.toast_nobuy));
            builder.setNeutralButton(
                    getResources().getString(R.string.ok),
                    new DismissClickListener(this));
            builder.setNegativeButton(getResources().getString(R.string.cancel),
                    null);
            return builder.create();

        }
        return dialog;

    }

}
