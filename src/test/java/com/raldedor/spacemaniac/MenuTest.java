/*
 * Walks the menu flow under Robolectric: the splash that opens the menu, the menu's buttons and
 * sound toggle, and the screens they start. Each click's started intent is taken from the
 * application's queue and used to build the next activity, so it gets the extras the menu put in.
 * Interstitials are counted by log lines under the InterstitialAd tag.
 */
package com.raldedor.spacemaniac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void setUp() {
		// showflg is static and New Game clears it, so each test starts with it set again.
		MainActivity.showflg = true;
	}

	private static Intent nextStarted() {
		// Each call takes the next queued start, and gives null when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static int drawableOf(View view) {
		// The resource id the drawable came from: an ImageView's image, otherwise the view's
		// background, as for the toggle.
		return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable()
				: view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void splashOpensTheMenuAfterFourSecondsUnlessDestroyedFirst() throws Exception {
		LaunchActivity splash = Robolectric.setupActivity(LaunchActivity.class);
		// A second splash, destroyed at once, must open no menu.
		Robolectric.buildActivity(LaunchActivity.class).setup().destroy();
		assertNotNull(splash.findViewById(android.R.id.content));
		assertNull(nextStarted());

		// Real time, 4.5 s against the splash's 4 s; the idle then runs what is waiting on the
		// main looper.
		Thread.sleep(4500);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(splash.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertNull("the destroyed splash opens no menu", nextStarted());
	}

	@Test
	public void menuShowsItsLabelledControls() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);

		assertEquals("New Game", ((Button) menu.findViewById(R.id.button1)).getText());
		assertEquals("Top Score", ((Button) menu.findViewById(R.id.button2)).getText());
		assertEquals("Credits", ((Button) menu.findViewById(R.id.button3)).getText());
		assertEquals("How To Play", ((Button) menu.findViewById(R.id.button4)).getText());
		// The checked toggle shows the on text.
		assertEquals("SOUND ON", ((ToggleButton) menu.findViewById(R.id.toggleButton1)).getText());
	}

	@Test
	public void soundToggleSwitchesItsBackground() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		ToggleButton sound = menu.findViewById(R.id.toggleButton1);
		// Sound starts on; each click flips the check and the background.
		assertTrue(sound.isChecked());
		assertEquals(R.drawable.sound_on, drawableOf(sound));

		sound.performClick();
		assertFalse(sound.isChecked());
		assertEquals(R.drawable.sound_off, drawableOf(sound));

		sound.performClick();
		assertEquals(R.drawable.sound_on, drawableOf(sound));
	}

	@Test
	public void newGamePassesSoundflagTrueOnlyWhenSoundIsOff() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);

		menu.findViewById(R.id.button1).performClick();
		Intent game = nextStarted();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		// The default is true, so false proves the extra was put with sound on.
		assertFalse(game.getBooleanExtra("soundflag", true));

		menu.findViewById(R.id.toggleButton1).performClick();
		menu.findViewById(R.id.button1).performClick();
		// Here the default is false, so true proves sound off sets it.
		assertTrue(nextStarted().getBooleanExtra("soundflag", false));
	}

	@Test
	public void topScoreShowsTheStoredScoreOrNoGame() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.button2).performClick();
		// Both score screens are built from this intent.
		Intent intent = nextStarted();
		TopScoreActivity none = Robolectric.buildActivity(TopScoreActivity.class, intent).setup()
				.get();
		// An empty score table gives the placeholder pair.
		assertEquals("No Game", ((TextView) none.findViewById(R.id.textView1)).getText());
		assertEquals("Yet Played", ((TextView) none.findViewById(R.id.textView2)).getText());

		ContentValues row = new ContentValues();
		row.put("user", "ace");
		row.put("score", "12");
		// With a row stored, its user and score fill the two fields.
		new GameDBHelper(menu).getWritableDatabase().insert("score_table", null, row);
		TopScoreActivity top = Robolectric.buildActivity(TopScoreActivity.class, intent).setup()
				.get();
		assertEquals("ace", ((TextView) top.findViewById(R.id.textView1)).getText());
		assertEquals("12", ((TextView) top.findViewById(R.id.textView2)).getText());
	}

	@Test
	public void howToPlayTurnsToPageTwoThenExits() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.button4).performClick();
		HowToPlayActivity help = Robolectric
				.buildActivity(HowToPlayActivity.class, nextStarted()).setup().get();
		TextView text = help.findViewById(R.id.textViewHtp1);
		ImageView image = help.findViewById(R.id.imageViewhtp1);
		Button button = help.findViewById(R.id.buttonhtp);
		assertTrue(text.getText().toString().startsWith("Tap the screen to kill aliens"));
		assertEquals(R.drawable.first, drawableOf(image));
		RoboMenu optionsMenu = new RoboMenu(help);
		assertTrue(help.onCreateOptionsMenu(optionsMenu));
		assertNotNull(optionsMenu.findItem(R.id.action_settings));

		// The first click turns to page two with its image and changes the button to Exit, without
		// finishing.
		button.performClick();
		assertTrue(text.getText().toString().startsWith("Tap on the powerups"));
		assertEquals(R.drawable.second, drawableOf(image));
		assertEquals("Exit", button.getText());
		assertFalse(help.isFinishing());

		button.performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void creditsShowsTheCreditsImage() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.button3).performClick();
		Activity credits = Robolectric.buildActivity(CreditsActivity.class, nextStarted()).setup()
				.get();

		ImageView image = (ImageView) ((android.view.ViewGroup) credits
				.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.credits, drawableOf(image));
	}

	@Test
	public void interstitialIsShownOnResumeOnlyWhileShowflgIsTrue() {
		ActivityController<MainActivity> controller = Robolectric
				.buildActivity(MainActivity.class).setup();
		// Idling delivers the ad posted by the load; each show() logs one line under this tag, so
		// one line means one interstitial.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

		controller.get().findViewById(R.id.button1).performClick();
		assertFalse(MainActivity.showflg);
		// With showflg cleared by New Game, pausing and resuming the menu shows no second
		// interstitial.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}
}
