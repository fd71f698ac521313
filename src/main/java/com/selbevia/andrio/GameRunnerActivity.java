/*
 * Runs the game screen. onCreate builds a GameView from LayoutConfig.playerData, places it in the
 * frame layout and initialises the SDK and ads. It then sets up the sound toggle, starts looping
 * menu music, posts MSG_RUN_GAME to its handler and starts a background thread. Music lives in one
 * static MediaPlayer that is paused in onPause, resumed or recreated in onResume and released in
 * onStop. notifyGameEnd posts MSG_PLAY_END, and openNameInput opens InputNameFail with request
 * code 1; this activity finishes whenever that screen returns OK or canceled.
 */
package com.selbevia.andrio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.selbevia.angryboy.R;

import vn.clevernet.android.sdk.ClevernetView;
import vn.clevernet.android.sdk.ClevernetView.ClevernetViewCallbackListener;

public class GameRunnerActivity extends Activity implements ClevernetViewCallbackListener,
View.OnClickListener {
	GameView gameView;
	FrameLayout gameContainer;
	private Button soundButton;
	/**
	 * Null until playMusic creates it and again after stopMusic releases it, which is why every
	 * use in this class checks for null.
	 */
	public static MediaPlayer music;
	private Bundle extras;
	private int bestScore = 0;
	boolean gameOver = false;

	public static void pauseMusic() {
		if (GameRunnerActivity.music != null)
			GameRunnerActivity.music.pause();

	}

	/**
	 * Does nothing while LayoutConfig.soundEnabled is false. An existing player resumes whatever
	 * it was created with, so resId is used only when a new player is created. If create returns
	 * null, nothing plays.
	 */
	public static void playMusic(int resId, Context c) {
		if (LayoutConfig.soundEnabled) {
			if (GameRunnerActivity.music != null) {
				GameRunnerActivity.music.start();
			} else {
				GameRunnerActivity.music = MediaPlayer.create(c, resId);
				if (GameRunnerActivity.music != null) {
					GameRunnerActivity.music.setLooping(true);
					GameRunnerActivity.music.seekTo(0);
					GameRunnerActivity.music.start();
				}
				Runtime.getRuntime().gc();
			}
		}

	}

	public static void stopMusic() {
		if (GameRunnerActivity.music != null) {
			GameRunnerActivity.music.release();
			// Clearing the reference after release makes the next playMusic create a new player
			// instead of starting a released one.
			GameRunnerActivity.music = null;
			Runtime.getRuntime().gc();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sound:
			// The flag is flipped first and the branch follows its new value. Turning sound on
			// resumes an existing paused player but never creates one, and turning it off pauses
			// the player.
			LayoutConfig.soundEnabled = !LayoutConfig.soundEnabled;
			if (LayoutConfig.soundEnabled) {
				soundButton
						.setBackgroundResource(R.drawable.noibtn_sound_onha);
				if (music != null && !music.isPlaying()) {
					music.start();
				}
				LayoutConfig.soundEnabled = true;
			} else {
				soundButton
						.setBackgroundResource(R.drawable.noibtn_sound_offha);
				if (music != null && music.isPlaying()) {
					music.pause();
				}
				LayoutConfig.soundEnabled = false;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		gameView = new GameView(this, LayoutConfig.playerData);
		setContentView(R.layout.main_play);

		initSdk();
		soundButton = (Button) findViewById(R.id.sound);
		if (!LayoutConfig.soundEnabled) {
			soundButton.setBackgroundResource(R.drawable.noibtn_sound_offha);
		} else {
			soundButton.setBackgroundResource(R.drawable.noibtn_sound_onha);

		}
		soundButton.setOnClickListener(this);
		extras = getIntent().getExtras();
		// Reload
		gameView = new GameView(this, LayoutConfig.playerData);
		gameContainer = (FrameLayout) findViewById(R.id.id_fr_playscreen);
		gameContainer.addView(gameView);

		// Init play music
		GameRunnerActivity.playMusic(R.raw.menu, this);
		// The handler is created during field initialisation, which runs before onCreate, so it
		// already exists when this message is sent.
		handler.sendEmptyMessage(MSG_RUN_GAME);
		startBackgroundThread().start();
	}

	private Handler handler = new ActivityHandler(this);

	private void initSdk() {
		// permitAll switches off StrictMode's thread checks, such as disk or network access on the
		// main thread, on every release above API level 9.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		com.ppwdplib.atools.AppTools.init(getBaseContext(), "1098",
				"dp_sAngryBoyWorld", "GooglePlay", "pp");
		initAds(this);
	}

	/**
	 * Gọi khởi tạo quảng cáo
	 * 
	 * @param activity
	 *            the hosting activity
	 */
	public void initAds(Activity activity) {
		String levelText = "2";
		try {
			// Example: a level of " 3 " becomes "3", and "0" or "9" fall outside 1 to 6 and become
			// "5". A value that fails to parse, or a failing getLevel call, is caught and leaves
			// the default "2".
			levelText = String.valueOf(Integer.parseInt(com.ppwdplib.atools.AppTools.getLevel().trim()));
			int level = Integer.parseInt(levelText);
			level = level < 1 || level > 6 ? 5 : level;
			levelText = String.valueOf(level);
		} catch (Exception e) {
		}
		// Init Ads
		adHelper = new com.msoft.utils.AdHelper(activity, levelText, "0.6");
	}

	@Override
	public String getAdvertisingId() {
		return null;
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// We have not other cases to handle except for the back hard key
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (gameView != null) {
				// Back goes to the game view, and its return value decides whether the event
				// counts as handled. Any other key, or Back with no game view, falls through to
				// the default handling.
				return gameView.onKeyDown(keyCode, event);
			}
			break;
		default:
			// Do nothing
			break;
		}

		// Pass the event to the base class
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		GameRunnerActivity.pauseMusic();
		super.onPause();
	}

	@Override
	public void onResume() {
		// After onStop has released the player this creates a new one; after onPause it resumes
		// the paused one.
		GameRunnerActivity.playMusic(R.raw.menu, this);

		super.onResume();
	}

	@Override
	protected void onStop() {
		GameRunnerActivity.stopMusic();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public Thread startBackgroundThread() {
		return new Thread(new NoOpRunnable(this));
	}

	final Activity activity = this;
	public static final int MSG_RUN_GAME = 1;
	com.msoft.utils.AdHelper adHelper;
	public static final int MSG_PLAY_END = 2;

	/**
	 * Called to inform the activity that the game has ended.
	 */
	public void notifyGameEnd() {
		handler.sendEmptyMessage(MSG_PLAY_END);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		// Request code 1 is the one openNameInput uses. Both OK and canceled finish this activity,
		// so the game screen closes once the name screen returns with either result.
		case (1): {
			if (resultCode == Activity.RESULT_OK) {
				finish();
			}
			if (resultCode == Activity.RESULT_CANCELED) {
				finish();
			}
		}
		}
		super.onActivityResult(requestCode, resultCode, intent);

	}

	final void openNameInput() {
        Intent intent = new Intent(this, InputNameFail.class);
        // Index 3 of the game view's player data is sent as HighScore. bestScore is never changed
        // from 0 in this class, so BestScore is always 0.
        extras.putInt("HighScore", gameView.playerData[3]);
        extras.putInt("BestScore", bestScore);
        intent.putExtras(extras);
        // The request code must match the case handled in onActivityResult.
        startActivityForResult(intent, 1);
        Runtime.getRuntime().gc();
    }
}
