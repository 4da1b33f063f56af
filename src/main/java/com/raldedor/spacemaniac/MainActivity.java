/*
 * Runs the main menu: buttons open the how-to-play, top-score, credits and game activities. The
 * sound toggle's state is sent to GameActivity as "soundflag", inverted. The static showflg
 * controls the interstitial: each onResume loads a new one, and onReceiveAd shows it only while
 * showflg is true. showflg is cleared when a game starts, when the menu stops or when an ad is
 * dismissed, and GameActivity sets it true again in its onStop.
 */
package com.raldedor.spacemaniac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class MainActivity extends Activity implements AdListener {

	Button newGame;
	Button topScore;
	ToggleButton sound;
	Button howToPlay;
	Button credit;
	/**
	 * This static field is shared with GameActivity, which sets it false on resume and true on
	 * stop.
	 */
	public static Boolean showflg = true;
	Boolean soundFlg = false;
	private InterstitialAd interstitial;
	AdRequest adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		newGame = (Button) findViewById(R.id.button1);
		sound = (ToggleButton) findViewById(R.id.toggleButton1);
		// The toggle starts checked, meaning sound on, with the matching background.
		sound.setChecked(true);
		sound.setBackgroundResource(R.drawable.sound_on);
		soundFlg = false;

		topScore = (Button) findViewById(R.id.button2);
		credit = (Button) findViewById(R.id.button3);
		sound.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (sound.isChecked()) {
					sound.setBackgroundResource(R.drawable.sound_on);

				} else {
					sound.setBackgroundResource(R.drawable.sound_off);
				}

			}
		});

		howToPlay = (Button) findViewById(R.id.button4);

		howToPlay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(),
						HowToPlayActivity.class);
				startActivity(in);

			}
		});

		topScore.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent in = new Intent(getApplicationContext(),
						TopScoreActivity.class);
				startActivity(in);
			}
		});

		/**
		 * Here we are passing the sound flag value from Main activity to Game
		 * Activity via intent
		 * */

		newGame.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The flag is inverted: a checked (sound on) toggle sends false, which
				// GameActivity treats as "start the music".
				if (!sound.isChecked()) {
					soundFlg = true;
				} else {
					soundFlg = false;
				}

				// Clearing showflg before the game starts keeps an ad that loads later from
				// showing over the game.
				showflg = false;
				Intent intent = new Intent(getApplicationContext(),
						GameActivity.class);
				intent.putExtra("soundflag", soundFlg);
				startActivity(intent);

			}
		});

		credit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent in = new Intent(getApplicationContext(),
						CreditsActivity.class);
				startActivity(in);

			}
		});
	}

	protected void onStart() {
		super.onStart();

		System.out.println("Main Start");

	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("Main Pause");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new interstitial is created and loaded on every resume, replacing the one in the
		// field.
		interstitial = new InterstitialAd(this, "YOUR_AD_UNIT_ID");

		adRequest = new AdRequest();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(this);

		

		System.out.println("Main Resume");
	}

	@Override
	protected void onStop() {
		super.onStop();

		System.out.println("Main stop");

		// Clearing showflg here stops an ad loaded in the background from showing while the menu
		// is not visible.
		showflg = false;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		System.out.println("Main destroy");
	}

	public void onDismissScreen(Ad ad) {
		System.out.println("onDismissScreen");
		showflg = false;
	}

	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
	}

	public void onLeaveApplication(Ad ad) {
		System.out.println("onLeaveApplication");
	}

	public void onPresentScreen(Ad ad) {
	}

	public void onReceiveAd(Ad ad) {
		Log.d("OK", "Received ad");
		
		System.out.println("showflg val : "+showflg);

		// Comparing with the current field ignores callbacks from older interstitials that later
		// resumes have replaced.
		if (ad == interstitial &&  showflg) {
			interstitial.show();
		}

	}

}
