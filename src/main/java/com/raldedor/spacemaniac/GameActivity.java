/*
 * Hosts the cocos2d game: onStart builds a GL surface view, attaches the shared director to it and
 * runs GameLayer.scene() at 60 frames a second. Music state lives in the static flags
 * _soundPlaying and _soundPaused, seeded from the "soundflag" extra that MainActivity sends.
 * onPause and onResume pause and resume the director and the music together, with _resumeSound
 * recording whether onPause was the one that paused it. onStop ends the director, resets
 * GameLayer's life counters and finishes the activity, and onDestroy cancels GameLayer's two
 * timers. It also sets MainActivity.showflg, which decides when the menu may show an interstitial.
 */
package com.raldedor.spacemaniac;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class GameActivity extends Activity {

	protected CCGLSurfaceView _glSurfaceView;
	private Context _cocos2dContext;
	public boolean _resumeSound = false;
	public static boolean _soundPlaying = false;
	public static boolean _soundPaused = false;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.out.println("Game Create");

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	protected void onStart() {
		super.onStart();

		_soundPaused = false;
		// MainActivity puts true here when its sound toggle is off, so a true value takes the
		// branch that pauses instead of starting the looping music.
		_soundPlaying = getIntent().getBooleanExtra("soundflag", false);

		_glSurfaceView = new CCGLSurfaceView(this);

		_cocos2dContext = CCDirector.sharedDirector()
				.getActivity();
		SoundEngine.sharedEngine().preloadSound(_cocos2dContext,
				R.raw.background_music_aac);

		if (!_soundPlaying) {
			SoundEngine.sharedEngine().playSound(_cocos2dContext,
					R.raw.background_music_aac, true);
			_soundPlaying = true;
		} else if (!_soundPaused) {
			SoundEngine.sharedEngine().pauseSound();
			_soundPaused = true;
		} else {
			SoundEngine.sharedEngine().resumeSound();
			_soundPaused = false;
		}
		setContentView(_glSurfaceView);
		CCDirector.sharedDirector().attachInView(_glSurfaceView);

		CCDirector.sharedDirector().setDisplayFPS(true);

		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);

		CCScene scene = GameLayer.scene();

		CCDirector.sharedDirector().runWithScene(scene);
		System.out.println("Game start");

	}

	@Override
	public void onResume() {
		super.onResume();

		MainActivity.showflg = false;

		CCDirector.sharedDirector().resume();

		System.out.println("Game resume");

		// Only music that onPause paused is resumed; if the sound was already paused when the game
		// was paused, _resumeSound is false and the music stays paused.
		if (GameActivity._soundPlaying && GameActivity._soundPaused
				&& _resumeSound) {
			SoundEngine.sharedEngine().resumeSound();
			GameActivity._soundPaused = false;
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		CCDirector.sharedDirector().pause();

		System.out.println("Game pause");
		if (GameActivity._soundPlaying && !GameActivity._soundPaused) {
			SoundEngine.sharedEngine().pauseSound();
			GameActivity._soundPaused = true;
			_resumeSound = true;

		} else {
			_resumeSound = false;
		}

	}

	@Override
	public void onStop() {

		super.onStop();

		// Setting showflg to true lets MainActivity.onReceiveAd show the interstitial once the
		// menu is visible again.
		MainActivity.showflg = true;

		GameLayer.life = 0;
		GameLayer.display_life = 5;

		// The director is ended and the activity finished on every stop, so returning later goes
		// through onCreate and onStart again instead of resuming this game.
		CCDirector.sharedDirector().end();

		finish();

		System.out.println("Game stop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		System.out.println("Game Destroy");

		// GameLayer keeps these timers and counters in static fields, so they are reset here so
		// the next GameActivity does not inherit them.
		GameLayer.time = 0;
		GameLayer.timer.cancel();
		GameLayer.flg = true;

		GameLayer.sPowerenabled = false;
		GameLayer.timersp.cancel();
		GameLayer.timesp = 0;

	}

	/**
	 * For showing Google AdMob banner advertisement in the App
	 * 
	 * @param show
	 */
	private void setDisplayAd(boolean show) {
		if (show) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200,
					200);

			// The banner is added to the director's activity with a fixed 200 by 200 layout on top
			// of the GL view.
			adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

			AdRequest request = new AdRequest();

			adView.loadAd(request);
			
			CCDirector.sharedDirector().getActivity().addContentView(this.adView, params);
		}

	}

}
