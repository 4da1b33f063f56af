/*
 * Drives the real GameActivity under Robolectric. Tests reset GameLayer's statics, start the
 * activity with a soundflag extra, pass game time by idling the main looper (which runs the
 * director's frames), and send ACTION_UP taps in GL coordinates. Assertions read the running
 * scene, GameLayer's statics and labels, the SoundEngine's players and the score table.
 */
package com.raldedor.spacemaniac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.TimerTask;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The game on a 470x320 landscape screen, started as the menu starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameTest {

	private ActivityController<GameActivity> controller;
	private GameActivity game;

	@Before
	public void setUp() {
		// Robolectric's media player needs media info to prepare, so each source gets 1000 ms and
		// no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The static engine would otherwise keep a previous test's player and pool.
		SoundEngine.instance = null;
		GameLayer.userName = "Jack Sparrow";
		// No misses yet and 5 lives shown; each miss moves both by one.
		GameLayer.life = 0;
		GameLayer.display_life = 5;
	}

	private void start(boolean soundflag) {
		// True means sound off, as the menu sends it.
		Intent intent = new Intent().putExtra("soundflag", soundflag);
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		game = controller.get();
	}

	private static GameLayer layer() {
		// After game over the first child is a game-over layer, and this cast throws.
		return (GameLayer) CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	private static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A tap at a point in GL coordinates (y up), as the screen reports it (y down). */
	private void tap(float x, float y) {
		// On a 320-high screen, GL y 10 becomes screen y 310.
		game._glSurfaceView.dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 320 - y, 0));
	}

	/** A target standing still, as addTarget adds one. */
	private static CCSprite target(GameLayer layer, float x, float y) {
		CCSprite target = CCSprite.sprite("Target3.png");
		// No move action is run, so the target stays where it is placed.
		target.setPosition(CGPoint.ccp(x, y));
		target.setTag(1);
		layer.addChild(target);
		layer._targets.add(target);
		return target;
	}

	/** Runs the game until the fifth miss ends it, with the given number of kills. */
	private CCColorLayer playToGameOver(int kills) {
		// Four misses are counted and one life is shown, so the next target to leave the screen is
		// the fifth miss.
		GameLayer.life = 4;
		GameLayer.display_life = 1;
		GameLayer._projectilesDestroyed = kills;
		GameLayer layer = layer();
		CCNode shown = layer;
		// Up to 100 steps of 100 ms, until the game layer is no longer shown.
		for (int i = 0; i < 100 && shown == layer; i++) {
			run(100);
			shown = CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
		}
		return (CCColorLayer) shown;
	}

	private static String storedScore() {
		SQLiteDatabase db = new GameDBHelper(CCDirector.sharedDirector().getActivity())
				.getReadableDatabase();
		Cursor c = db.query("score_table", null, null, null, null, null, null);
		// Exactly one row must exist; for example it reads Jack Sparrow 3.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		String row = c.getString(c.getColumnIndex("user")) + " " + c.getString(c.getColumnIndex("score"));
		c.close();
		db.close();
		return row;
	}

	private static String label(CCColorLayer layer) {
		return layer instanceof GameOverLayer ? ((GameOverLayer) layer).getLabel().getString()
				: ((GameOverHighScoreLayer) layer).getLabel().getString();
	}

	@Test
	public void gameRunsItsSceneAndPlaysLoopingMusicThatPausesWithTheActivity() {
		start(false);

		assertSame(game._glSurfaceView,
				((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
		assertSame(GameLayer.scene, CCDirector.sharedDirector().getRunningScene());
		assertTrue(SoundEngine.sharedEngine().music.isPlaying());
		assertTrue(SoundEngine.sharedEngine().music.isLooping());

		controller.pause();
		assertFalse(SoundEngine.sharedEngine().music.isPlaying());
		controller.resume();
		assertTrue(SoundEngine.sharedEngine().music.isPlaying());
	}

	@Test
	public void gameWithSoundSwitchedOffPlaysNoMusic() {
		start(true);

		assertSame(GameLayer.scene, CCDirector.sharedDirector().getRunningScene());
		// The engine must still hold a player, which is never started.
		assertFalse(SoundEngine.sharedEngine().music.isPlaying());
	}

	@Test
	public void tapFiresAProjectileThatKillsATargetAndScores() {
		start(false);
		GameLayer layer = layer();
		CCSprite target = target(layer, 300, 160);

		tap(400, 160);
		assertEquals(1, layer._projectiles.size());
		assertTrue(shadowOf(SoundEngine.sharedEngine().effects).wasResourcePlayed(R.raw.pew_pew_lei));
		run(1000);

		assertFalse(layer._targets.contains(target));
		assertFalse(layer.getChildren().contains(target));
		assertTrue(layer._projectiles.isEmpty());
		run(500);
		// The score label shows the kill count and two spaces, read after a further 500 ms of
		// frames.
		assertEquals("1  ", GameLayer._score.getString());
	}

	@Test
	public void hitBoxIsCentredOnTheTarget() {
		start(true);
		GameLayer layer = layer();
		// The tap's y, 160, is 30 below this target's centre and 10 above the next one's, so only
		// the second is hit.
		CCSprite below = target(layer, 250, 190);
		CCSprite upperHalf = target(layer, 350, 150);

		tap(400, 160);
		run(1000);

		assertTrue("a shot passing below the target misses it", layer._targets.contains(below));
		assertFalse("a shot through its upper half hits it", layer._targets.contains(upperHalf));
	}

	@Test
	public void targetsCrossAndEachMissCostsALife() {
		start(true);
		GameLayer layer = layer();
		Set<CCNode> seen = new HashSet<CCNode>();
		// Up to 400 frames of 16 ms, about 6.4 s, stopping at the first lost life.
		for (int i = 0; i < 400 && GameLayer.life == 0; i++) {
			seen.addAll(layer._targets);
			run(16);
		}
		assertFalse(seen.isEmpty());
		// The targets left in seen were removed past the left edge, one life each: one miss gives
		// life 1 and 4 shown.
		seen.removeAll(layer._targets);

		assertEquals(seen.size(), GameLayer.life);
		assertEquals(5 - seen.size(), GameLayer.display_life);
		for (CCNode missed : seen) {
			assertTrue(missed.getPosition().x < 0);
		}
		run(500);
		assertEquals("X  " + GameLayer.display_life, GameLayer._life.getString());
	}

	@Test
	public void pauseButtonStopsTheGameUntilResumeIsTapped() {
		start(true);
		GameLayer layer = layer();
		run(100);

		// GL (10, 10), the bottom-left corner, pauses the game and adds the resume node.
		tap(10, 10);
		assertTrue(layer.getChildren().contains(layer.resume));
		float x = layer.oddBackground.getPosition().x;
		run(500);
		assertEquals(x, layer.oddBackground.getPosition().x, 0);

		tap(235, 160);
		assertFalse(layer.getChildren().contains(layer.resume));
		run(500);
		assertTrue(layer.oddBackground.getPosition().x < x);
	}

	@Test
	public void specialTargetsAfterTwentyFiveKillsAndPowerUpFiresFiveForTenSeconds() {
		start(true);
		GameLayer layer = layer();
		// The special timer is cancelled and its count set to 0; then 26 kills (over 25) and one
		// second of frames give a special target and the power-up.
		GameLayer.timersp.cancel();
		GameLayer.timesp = 0;
		GameLayer._projectilesDestroyed = 26;
		run(1000);
		assertEquals("a target and a special target", 2, layer._targets.size());
		assertTrue(GameLayer.sPoweradded);

		CGPoint power = layer.sPower.getPosition();
		tap(Math.max(power.x, 1), power.y);
		assertTrue(GameLayer.sPowerenabled);
		tap(400, 160);
		assertEquals(5, layer._projectiles.size());

		GameLayer.timer.cancel();
		GameLayer.time = 11;
		tap(400, 160);
		// The expiry is found only after this tap fires: 5 + 5 = 10, then one per tap again, 10 +
		// 1 = 11.
		assertEquals(10, layer._projectiles.size());
		assertFalse(GameLayer.sPowerenabled);
		tap(400, 160);
		assertEquals(11, layer._projectiles.size());
	}

	@Test
	public void gameOverStoresTheBestScoreAndReplayStartsAFreshGame() {
		start(true);
		GameLayer first = layer();

		CCColorLayer over = playToGameOver(3);
		assertEquals("You killed 3", label(over));
		assertEquals("Jack Sparrow 3", storedScore());

		// (235, 80), centred across and low on the screen, taps replay.
		tap(235, 80);
		GameLayer second = layer();
		assertNotSame(first, second);
		// 1 does not beat the stored 3, so the dead label shows and 3 stays.
		over = playToGameOver(1);
		assertEquals("You Are Dead. \n You killed 1", label(over));
		assertEquals("Jack Sparrow 3", storedScore());

		tap(235, 80);
		assertNotSame(second, layer());
		over = playToGameOver(5);
		assertEquals("You killed 5", label(over));
		assertEquals("Jack Sparrow 5", storedScore());
	}

	@Test
	public void playerNameIsTheFirstGoogleAccountBeforeTheAt() {
		start(true);
		// The account is added after the game starts; its name before the @ replaces the setUp
		// name.
		shadowOf(AccountManager.get(game)).addAccount(new Account("ace.pilot@gmail.com", "com.google"));

		playToGameOver(2);
		assertEquals("ace.pilot 2", storedScore());
	}

	@Test
	public void leavingTheGameWhilePausedResetsItAndStopsTheTimers() {
		start(false);
		run(1500);
		GameLayer.life = 2;
		GameLayer.display_life = 3;
		tap(10, 10);

		controller.pause().stop().destroy();

		assertEquals(0, GameLayer.life);
		assertEquals(5, GameLayer.display_life);
		assertNull(CCDirector.sharedDirector().getRunningScene());
		assertTrue(game.isFinishing());
		// A cancelled java.util.Timer throws IllegalStateException on schedule, so both timers
		// were cancelled.
		assertThrows(IllegalStateException.class, () -> GameLayer.timer.schedule(noop(), 0));
		assertThrows(IllegalStateException.class, () -> GameLayer.timersp.schedule(noop(), 0));

		start(false);
		tap(400, 160);
		// The tap fires at once, so the pause did not carry into the new game.
		assertEquals("the next game is not paused", 1, layer()._projectiles.size());
	}

	private static TimerTask noop() {
		return new TimerTask() {
			@Override
			public void run() {
			}
		};
	}
}
