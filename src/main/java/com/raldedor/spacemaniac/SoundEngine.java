/*
 * Keeps one shared engine, made on first request. A music player is created per resource and kept
 * until another id is asked for, and effects go into one pool keyed by resource id. Each play call
 * preloads first, so callers need not.
 */
package com.raldedor.spacemaniac;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Plays the game's sounds: background music through one MediaPlayer and short effects through a
 * SoundPool, each effect loaded once.
 */
public class SoundEngine {

	static SoundEngine instance;
	MediaPlayer music;
	int musicId;
	SoundPool effects;
	HashMap<Integer, Integer> effectIds = new HashMap<Integer, Integer>();

	public static SoundEngine sharedEngine() {
		if (instance == null) {
			instance = new SoundEngine();
		}
		return instance;
	}

	public void preloadSound(Context ctx, int resId) {
		// Asking again for the loaded id keeps the same player and its position.
		if (music == null || musicId != resId) {
			if (music != null) {
				music.release();
			}
			music = MediaPlayer.create(ctx, resId);
			musicId = resId;
		}
	}

	public void playSound(Context ctx, int resId, boolean loop) {
		preloadSound(ctx, resId);
		music.setLooping(loop);
		music.start();
	}

	public void pauseSound() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

	public void resumeSound() {
		if (music != null) {
			music.start();
		}
	}

	public void preloadEffect(Context ctx, int resId) {
		if (effects == null) {
			// At most 4 effects sound at once, on the music stream.
			effects = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		}
		if (!effectIds.containsKey(resId)) {
			effectIds.put(resId, effects.load(ctx, resId, 1));
		}
	}

	public void playEffect(Context ctx, int resId) {
		preloadEffect(ctx, resId);
		// Volume 1 on both sides, priority 0, no loop, normal rate.
		effects.play(effectIds.get(resId), 1, 1, 0, 0, 1);
	}

}
