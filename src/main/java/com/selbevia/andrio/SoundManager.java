package com.selbevia.andrio;

import android.app.Activity;
import android.content.Context;

import com.selbevia.angryboy.R;

import gamelib.core.audio.AudioEngine;
import gamelib.core.audio.Music;

/**
 * Static holder for sound pool ids and Music objects. init must run before any play or release
 * call.
 */
public class SoundManager {
	public static Music dieMusic, winMusic, mainMusic;
	public static Music menuMusic, themeMusic;
	public static int jumpSound, breakBrickSound, coinSound, mushroomSound;
	public static int stepSound, pushCoinSound, pushBrickSound;
	public static int  changeStateSound , downStateSound, itemAppearSound;
	public static int fireSound;
	
	
	public static AudioEngine audioEngine;
	/** The applicationContext */
	public static Context appContext;

	// Music.
	public static final int DIE_MUSIC = 1, WIN_MUSIC = 2, MENU_MUSIC = 3,
			MAIN_MUSIC = 4;
	public static final int THEME1_1 = 5, THEME1_2 = 6, THEME2_1 = 7, THEME3_1 = 8,
			THEME4_1 = 9, THEME4_2 = 10;

	/**
	 * dieMusic and winMusic are used without null checks, so this needs init to have run. The
	 * other three may be null because they are created lazily.
	 */
	public static void release() {

		audioEngine.getSoundPool().release();
		dieMusic.stop();
		winMusic.stop();
		if (mainMusic != null) {
			mainMusic.stop();
		}
		if (themeMusic != null) {
			themeMusic.stop();
		}
		if (menuMusic != null) {
			menuMusic.stop();
		}

	}

	/*
	 * Play music with any value in below a. DIE_MUSIC = 1,
	 * WIN_MUSIC = 2, MENU_MUSIC = 3, MAIN_MUSIC = 4 b.THEME1_1 = 5, THEME1_2 =
	 * 6, THEME2_1 = 7, THEME3_1 = 8, THEME4_1 = 9, THEME4_2 = 10;
	 */
	public static void playMusic(int whatMusic) {
		// Nothing plays while LayoutConfig.soundEnabled is false.
		if (LayoutConfig.soundEnabled)
			switch (whatMusic) {

			case DIE_MUSIC:
				dieMusic.play();
				break;
			case WIN_MUSIC:
				winMusic.play();
				break;
			case MENU_MUSIC:
				// Menu and main music are created on first request and kept until stopMusic(3) or
				// stopMusic(4) nulls them. Main music is not set to loop.
				if (menuMusic == null) {
					menuMusic = audioEngine.createMusic("menu.mid");
					menuMusic.setLooping(true);
				}
				menuMusic.play();
				break;

			case MAIN_MUSIC:
				if (mainMusic == null) {
					mainMusic = audioEngine.createMusic("main.mp3");
				}
				mainMusic.play();
				break;
			case THEME1_1:
				// Themes 5 to 10 share the one themeMusic slot. Once a theme is loaded, requesting
				// any other theme plays the loaded one until stopMusic clears the slot. For
				// example, playMusic(5) then playMusic(7) with no stop between plays theme1_1
				// twice.
				if (themeMusic == null) {
					themeMusic = audioEngine.createMusic("theme1_1.mp3");
					themeMusic.setLooping(true);
				}
				themeMusic.play();
				break;

			case THEME1_2:
				if (themeMusic == null) {
					themeMusic = audioEngine.createMusic("theme1_2.mp3");
					themeMusic.setLooping(true);
				}
				themeMusic.play();
				break;
			case THEME2_1:
				if (themeMusic == null) {
					themeMusic = audioEngine.createMusic("theme2_1.mp3");
					themeMusic.setLooping(true);
				}
				themeMusic.play();

				break;

			case THEME3_1:
				if (themeMusic == null) {
					themeMusic = audioEngine.createMusic("theme3_1.mp3");
					themeMusic.setLooping(true);
				}
				themeMusic.play();

				break;
			case THEME4_1:
				if (themeMusic == null) {
					themeMusic = audioEngine.createMusic("theme4_1.mp3");
					themeMusic.setLooping(true);
				}
				themeMusic.play();

				break;
			case THEME4_2:
				if (themeMusic == null) {
					themeMusic = audioEngine.createMusic("theme4_2.mp3");
					themeMusic.setLooping(true);
				}
				themeMusic.play();

				break;
			}

	}

	/*
	 * @param soundId : Sound effects want to play
	 */
	public static void playSound(int loadedSound, int soundId, int volume) {
		if (LayoutConfig.soundEnabled) {
			int sound = loadedSound;
			// A nonzero loadedSound is played as an existing pool id. Zero means the resource
			// named by soundId is loaded first, and an unlisted soundId then plays nothing.
			if (loadedSound == 0) {
				switch (soundId) {
				
				case R.raw.habreak_bricknoi:
					// The new id is also kept in the matching static field, so it can be passed
					// back later as loadedSound.
					sound = breakBrickSound = audioEngine.getSoundPool().load(appContext,
							R.raw.habreak_bricknoi, 2);
					break;
				case R.raw.hachangestatenoi:
					sound = changeStateSound = audioEngine.getSoundPool().load(appContext,
							R.raw.hachangestatenoi, 2);
					break;
				case R.raw.hacoinnoi:
					sound = coinSound = audioEngine.getSoundPool().load(appContext,
							R.raw.hacoinnoi, 2);
					break;
				case R.raw.hajumpnoi:
					sound = jumpSound = audioEngine.getSoundPool().load(appContext,
							R.raw.hajumpnoi, 1);
					break;
				case R.raw.hapush_bricknoi:
					sound = pushBrickSound = audioEngine.getSoundPool().load(appContext,
							R.raw.hapush_bricknoi, 2);
					break;
				case R.raw.hashotfirenoi:
					sound = fireSound = audioEngine.getSoundPool().load(appContext,
							R.raw.hashotfirenoi, 2);
					break;
				case R.raw.hastepnoi:
					sound = stepSound = audioEngine.getSoundPool().load(appContext,
							R.raw.hastepnoi, 1);
					break;
				default:
					return;
				}
			}

			// volume sets the left volume and the right volume is always 0. Pool volumes run from
			// 0.0 to 1.0, so an int gives only silence (0) or full volume (1). The sound plays
			// once at normal rate.
			audioEngine.getSoundPool().play(sound, volume, 0, 1, 0, 1);
		}

	}

	/**
	 * Preloads four effects and creates the die and win music. The other effects load on demand in
	 * playSound.
	 */
	public static void init(Context context) {
		appContext = context;
		audioEngine = new AudioEngine((Activity) context);
		// Ids from an earlier pool mean nothing in this one, so the on-demand effects load again.
		jumpSound = breakBrickSound = coinSound = stepSound = pushBrickSound = changeStateSound = fireSound = 0;
		mushroomSound = audioEngine.getSoundPool().load(appContext,
				R.raw.hamushroomnoi, 2);
		pushCoinSound = audioEngine.getSoundPool().load(appContext,
				R.raw.hapush_coinnoi, 2);
		downStateSound = audioEngine.getSoundPool().load(appContext,
				R.raw.hadownstatenoi, 2);
		itemAppearSound = audioEngine.getSoundPool().load(appContext,
				R.raw.haapearitemnoi, 1);
		
		dieMusic = audioEngine.createMusic("die.mp3");
		winMusic = audioEngine.createMusic("win.mp3");
		
	}

	public static void stopMusic(int whatMusic) {
		// DIE_MUSIC and WIN_MUSIC stop the music but keep the object. MENU_MUSIC, MAIN_MUSIC and any
		// other value also null it, so the next playMusic reloads from the file.
		switch (whatMusic) {
		case DIE_MUSIC:
			if (dieMusic != null) {
				dieMusic.stop();
			}
			break;

		case WIN_MUSIC:
			if (winMusic != null) {
				winMusic.stop();
			}
			break;

		case MENU_MUSIC:
			if (menuMusic != null) {
				menuMusic.stop();
				menuMusic = null;
			}
			break;

		case MAIN_MUSIC:
			if (mainMusic != null) {
				mainMusic.stop();
				mainMusic = null;
			}
			break;

		default:
			if (themeMusic != null) {
				themeMusic.stop();
				themeMusic = null;
			}
			break;
		}
	}
}
