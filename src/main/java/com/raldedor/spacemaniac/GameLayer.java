/*
 * Runs one round of a side-scrolling shooter as a cocos2d colour layer. Targets spawn past the
 * right edge every second and slide left, and touches fire projectiles toward the touch point. A
 * per-frame check removes any target and projectile whose rectangles overlap and counts a kill.
 * Targets that reach the left edge raise the life counter; at five, the kill count goes to a
 * SQLite score table and a game-over scene is pushed. Much of the state is static: the constructor
 * resets the kill count, pause and power-up flags, but the life counters reset only when a round
 * ends. Every sprite image is picked from three size variants by the same display-size bands.
 */
package com.raldedor.spacemaniac;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class GameLayer extends CCColorLayer {
	private AdView adView;
	LinearLayout.LayoutParams adParams;
	/**
	 * Holds the scene most recently built by scene().
	 */
	static CCScene scene;
	CCSprite displayHeart;
	/**
	 * True while a power-up sprite is crossing the screen, so touches test its bounds; cleared
	 * when it is tapped or leaves the screen.
	 */
	public static boolean sPoweradded = false;
	/**
	 * Set when the power-up is tapped; while true, each firing touch calls fireSPower for a
	 * five-shot spread instead of a single projectile.
	 */
	public static boolean sPowerenabled = false;
	public static String userName = "Jack Sparrow";
	/**
	 * Counts targets that escaped off the left edge; display_life moves the opposite way, so the
	 * two always sum to 5.
	 */
	public static int life = 0;
	public static int display_life = 5;
	/**
	 * Each spawn method reassigns these fields with freshly created sprites, so they refer only to
	 * the latest one; the lists below keep every live sprite.
	 */
	CCSprite target;
	CCSprite sptargetDown;
	CCSprite sptargetUp;
	CCSprite projectile;
	CCSprite spow1;
	CCSprite spow2;
	CCSprite spow3;
	CCSprite spow4;
	CCSprite spow5;
	CCSprite player;
	CCSprite explosion;
	CCSprite resume;
	CCSprite sPower;
	CCSprite oddBackground;
	CCSprite evenBackground;
	CCSprite pause;
	/**
	 * The three lists hold sprites by the tag they carry: 1 for targets, 2 for projectiles, 21 for
	 * power-ups, matching the branches in spriteMoveFinished.
	 */
	protected ArrayList<CCSprite> _targets;
	protected ArrayList<CCSprite> _projectiles;
	protected ArrayList<CCSprite> _sPower;
	protected static CCLabel _score;
	protected static CCLabel _life;
	/**
	 * Kill count shown as the score; update adds one per projectile that hit at least one target.
	 */
	protected static int _projectilesDestroyed;
	private static boolean isPaused = false;
	/**
	 * Set by insertScore when the round's score was stored as the best, then read and cleared by
	 * spriteMoveFinished to pick the game-over scene.
	 */
	private static boolean isHighScore = false;
	public static boolean flg = true;
	/**
	 * Kill count that must be exceeded before gameLogic starts spawning special targets.
	 */
	public final int sptargetstart = 25;
	float winWidth;
	float winHeight;
	/**
	 * Alternates which of the two special-target sprites addSpecialTarget puts into play.
	 */
	boolean flgUpDn;

	/**
	 * Both counters tick once a second on Timer threads; timesp counts from layer creation, time
	 * counts from creation or from the last power-up pickup.
	 */
	public static long timesp = 0;
	public static long time = 0;
	public static Timer timer;
	public static Timer timersp;
	TimerTask task;
	TimerTask tasksp;

	/**
	 * The ordering matters: pause, player and displayHeart must exist before the scheduled methods
	 * run, because addTarget, addSpecialTarget and updateLife read their sizes.
	 */
	protected GameLayer(ccColor4B color) {
		super(color);

		resume = CCSprite.sprite("ResumeButton.png");
		oddBackground = CCSprite.sprite("Background.png");
		evenBackground = CCSprite.sprite("Background.png");
		// Display size is captured once; every select method bands on these two values.
		winWidth = CCDirector.sharedDirector().displaySize().getWidth();
		winHeight = CCDirector.sharedDirector().displaySize().getHeight();
		flgUpDn = false;
		CCDirector.sharedDirector().setDisplayFPS(false);
		_targets = new ArrayList<CCSprite>();
		_projectiles = new ArrayList<CCSprite>();
		_sPower = new ArrayList<CCSprite>();
		_projectilesDestroyed = 0;
		sPowerenabled = false;
		flg = true;
		sPoweradded = false;
		isPaused = false;
		// get the window size
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		// set background

		endlessBackground();
		// The explosion sprite must exist before the first addTarget, which removes it from the
		// layer on every spawn.
		selectExplosion();

		selectPauseButton();
		selectPlayer();
		// Centring at half its own size puts the pause button flush in the bottom-left corner, the
		// same box ccTouchesEnded tests for pause taps.
		pause.setPosition(CGPoint.ccp(
				pause.getContentSize().width / 2.0f,
				pause.getContentSize().height / 2.0f));

		this.addChild(pause);
		player.setPosition(CGPoint.ccp(player.getContentSize().width / 2.0f,
				winSize.height / 2.0f));
		this.addChild(player);
		// Band rule used throughout: below 600x400 picks the 3 images, 600–1919 by 400–1079 picks
		// the 2 images, anything else picks the 1 images. For example 800x480 gives band 2, while
		// 700x300 matches neither test and falls to the 1 images.
		if ((winWidth < 600) && (winHeight < 400)) {
			displayHeart = CCSprite.sprite("Life3.png");

		} else if ((winWidth >= 600) && (winWidth < 1920) && (winHeight >= 400)
				&& (winHeight < 1080)) {
			displayHeart = CCSprite.sprite("Life2.png");
		} else {
			displayHeart = CCSprite.sprite("Life1.png");
		}

		// Counts seconds for the power-up spread; ccTouchesEnded replaces this timer when a
		// power-up is tapped.
		timer = new Timer();
		time = 0;
		task = new TimerTask() {
			@Override
			public void run() {
				time++;
			}
		};
		timer.schedule(task, 0, 1000);

		// Counts seconds for the spawn schedule; gameLogic reads it modulo 3 and modulo a random
		// interval.
		timersp = new Timer();
		timesp = 0;
		tasksp = new TimerTask() {
			@Override
			public void run() {
				timesp++;
			}
		};
		timersp.schedule(tasksp, 0, 1000);

		// Placed flush in the top-left corner; addTarget and addSpecialTarget keep targets below
		// its height.
		displayHeart.setPosition(CGPoint.make(
				(displayHeart.getContentSize().width / 2.0f), winSize.height
						- (displayHeart.getContentSize().height / 2.0f)));
		this.addChild(displayHeart);

		Context context = CCDirector.sharedDirector().getActivity();
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.pew_pew_lei);
		SoundEngine.sharedEngine().preloadSound(context,
				R.raw.background_music_aac);

		// Score and lives labels are rebuilt every 0.5 s, a spawn tick runs every second, and
		// collision checks run every frame.
		this.schedule("updateHighScore", 0.5f);
		this.schedule("updateLife", 0.5f);
		this.schedule("gameLogic", 1.0f);
		this.setIsTouchEnabled(true);
		this.schedule("update");

	}

	/**
	 * Each call constructs a new GameLayer, so the constructor's resets apply and a fresh round
	 * starts on a white layer.
	 */
	public static CCScene scene() {
		scene = CCScene.node();
		CCColorLayer layer = new GameLayer(ccColor4B.ccc4(255, 255, 255, 255));
		scene.addChild(layer);
		return scene;
	}

	public void selectExplosion() {
		if ((winWidth < 600) && (winHeight < 400)) {
			explosion = CCSprite.sprite("explosion3.png");

		} else if ((winWidth >= 600) && (winWidth < 1920) && (winHeight >= 400)
				&& (winHeight < 1080)) {
			explosion = CCSprite.sprite("explosion2.png");
		} else {
			explosion = CCSprite.sprite("explosion1.png");
		}
	}

	/**
	 * Five separate sprites are created because each is added to the layer and moved independently
	 * in fireSPower.
	 */
	public void selectSpow() {
		if ((winWidth < 600) && (winHeight < 400)) {
			spow1 = CCSprite.sprite("Projectile3.png");
			spow2 = CCSprite.sprite("Projectile3.png");
			spow3 = CCSprite.sprite("Projectile3.png");
			spow4 = CCSprite.sprite("Projectile3.png");
			spow5 = CCSprite.sprite("Projectile3.png");

		} else if ((winWidth >= 600) && (winWidth < 1920) && (winHeight >= 400)
				&& (winHeight < 1080)) {
			spow1 = CCSprite.sprite("Projectile2.png");
			spow2 = CCSprite.sprite("Projectile2.png");
			spow3 = CCSprite.sprite("Projectile2.png");
			spow4 = CCSprite.sprite("Projectile2.png");
			spow5 = CCSprite.sprite("Projectile2.png");
		} else {
			spow1 = CCSprite.sprite("Projectile1.png");
			spow2 = CCSprite.sprite("Projectile1.png");
			spow3 = CCSprite.sprite("Projectile1.png");
			spow4 = CCSprite.sprite("Projectile1.png");
			spow5 = CCSprite.sprite("Projectile1.png");
		}
	}

	public void selectPauseButton() {
		if ((winWidth < 600) && (winHeight < 400)) {
			pause = CCSprite.sprite("PauseButton3.png");

		} else if ((winWidth >= 600) && (winWidth < 1920) && (winHeight >= 400)
				&& (winHeight < 1080)) {
			pause = CCSprite.sprite("PauseButton2.png");
		} else {
			pause = CCSprite.sprite("PauseButton1.png");
		}
	}

	public void selectPlayer() {
		if ((winWidth < 600) && (winHeight < 400)) {
			player = CCSprite.sprite("Player3.png");

		} else if ((winWidth >= 600) && (winWidth < 1920) && (winHeight >= 400)
				&& (winHeight < 1080)) {
			player = CCSprite.sprite("Player2.png");
		} else {
			player = CCSprite.sprite("Player1.png");
		}
	}

	public void selectProjectile() {
		if ((winWidth < 600) && (winHeight < 400)) {
			projectile = CCSprite.sprite("Projectile3.png");

		} else if ((winWidth >= 600) && (winWidth < 1920) && (winHeight >= 400)
				&& (winHeight < 1080)) {
			projectile = CCSprite.sprite("Projectile2.png");
		} else {
			projectile = CCSprite.sprite("Projectile1.png");
		}
	}

	public void selectTarget() {
		if ((winWidth < 600) && (winHeight < 400)) {
			target = CCSprite.sprite("Target3.png");

		} else if ((winWidth >= 600) && (winWidth < 1920) && (winHeight >= 400)
				&& (winHeight < 1080)) {
			target = CCSprite.sprite("Target2.png");
		} else {
			target = CCSprite.sprite("Target1.png");
		}
	}

	public void selectSpecialTarget() {
		if ((winWidth < 600) && (winHeight < 400)) {
			sptargetDown = CCSprite.sprite("sptarget3.png");
			sptargetUp = CCSprite.sprite("sptarget3.png");

		} else if ((winWidth >= 600) && (winWidth < 1920) && (winHeight >= 400)
				&& (winHeight < 1080)) {
			sptargetDown = CCSprite.sprite("sptarget2.png");
			sptargetUp = CCSprite.sprite("sptarget2.png");
		} else {
			sptargetDown = CCSprite.sprite("sptarget1.png");
			sptargetUp = CCSprite.sprite("sptarget1.png");
		}
	}

	public void selectsPower() {
		if ((winWidth < 600) && (winHeight < 400)) {
			sPower = CCSprite.sprite("spower3.png");

		} else if ((winWidth >= 600) && (winWidth < 1920) && (winHeight >= 400)
				&& (winHeight < 1080)) {
			sPower = CCSprite.sprite("spower2.png");
		} else {
			sPower = CCSprite.sprite("spower1.png");
		}
	}

	/**
	 * Creates one ordinary target at a random height and sends it across the screen to the left;
	 * spriteMoveFinished handles it if it gets past the player.
	 */
	protected void addTarget() {

		Random rand = new Random();
		selectTarget();
		// Clears the last explosion shown by update, so each explosion stays visible until the
		// next spawn.
		removeChild(explosion, true);
		// Determine where to spawn the target along the Y axis

		CGSize winSize = CCDirector.sharedDirector().displaySize();
		// The Y band excludes the pause button's height at the bottom and the heart icon's height
		// at the top. For a 480-high screen, 40-high target, 50-high pause and 30-high heart: minY
		// is 20+50=70, maxY is 460-30=430, so actualY lies in 70..429. rangeY must be positive for
		// nextInt.
		int minY = (int) (0 + target.getContentSize().height / 2)
				+ ((int) (pause.getContentSize().height));
		int maxY = ((int) (winSize.height - (target.getContentSize().height / 2)))
				- ((int) displayHeart.getContentSize().height);
		int rangeY = maxY - minY;
		int actualY = rand.nextInt(rangeY) + minY;

		// Choose a random position off the right of the screen

		target.setPosition(CGPoint.ccp(winSize.width
				+ target.getContentSize().width / 2, actualY));
		this.addChild(target);
		// Tag 1 makes spriteMoveFinished count an escape against the player's lives.
		target.setTag(1);
		// Add the target to the list of targets
		this._targets.add(target);
		// Determine the speed of the target
		int minDuration = 2;
		int maxDuration = 4;
		int rangeDuration = maxDuration - minDuration;
		// nextInt(2)+2 yields a travel time of 2 or 3 seconds, never 4.
		int actualDuration = rand.nextInt(rangeDuration) + minDuration;

		// Create the actions

		CCMoveTo actionMove = CCMoveTo.action(actualDuration,
				CGPoint.ccp(-target.getContentSize().width / 2, actualY));

		// The callback is found by method name, so renaming spriteMoveFinished breaks removal of
		// every moving sprite.
		CCCallFuncN actionMoveDone = CCCallFuncN.action(this,
				"spriteMoveFinished");
		CCSequence actions = CCSequence.actions(actionMove, actionMoveDone);

		target.runAction(actions);
	}

	/**
	 * Spawns a diagonal target that starts in the upper half of the screen.
	 */
	protected void addSpecialTarget() {

		Random rand = new Random();
		removeChild(explosion, true);
		selectSpecialTarget();

		// Determine where to spawn the target along the Y axis

		CGSize winSize = CCDirector.sharedDirector().displaySize();
		// For a 480-high screen, 40-high sprite and 30-high heart: minY is 20+240=260, maxY is
		// 460-30=430, so actualY falls in 260..429. The up sprite starts actualY-260 lower, at
		// 0..169.
		int minY = (int) (0 + sptargetDown.getContentSize().height / 2)
				+ ((int) (winSize.height / 2));
		int maxY = ((int) (winSize.height - (sptargetDown.getContentSize().height / 2)))
				- ((int) displayHeart.getContentSize().height);
		int rangeY = maxY - minY;
		int actualY = rand.nextInt(rangeY) + minY;
		System.out.println("actual y : " + actualY);
		// Choose a random position off the right of the screen

		sptargetDown.setPosition(CGPoint.ccp(winSize.width
				+ sptargetDown.getContentSize().width / 2, actualY));
		sptargetUp.setPosition(CGPoint.ccp(winSize.width
				+ sptargetDown.getContentSize().width / 2, actualY - minY));

		// Only the sprite chosen here is added to the layer, tagged and listed in _targets, and
		// the choice alternates between calls.
		if (!flgUpDn) {
			this.addChild(sptargetDown);
			sptargetDown.setTag(1);

			// Add the target to the list of targets
			this._targets.add(sptargetDown);
			flgUpDn = true;
		} else {
			this.addChild(sptargetUp);
			sptargetUp.setTag(1);

			// Add the target to the list of targets
			this._targets.add(sptargetUp);
			flgUpDn = false;
		}
		// Determine the speed of the target
		int minDuration = 1;
		int maxDuration = 3;
		int rangeDuration = maxDuration - minDuration;
		// nextInt(2)+1 yields 1 or 2 seconds, faster than ordinary targets.
		int actualDuration = rand.nextInt(rangeDuration) + minDuration;

		// Create the actions

		CCMoveTo actionMove = CCMoveTo.action(actualDuration, CGPoint.ccp(
				-sptargetDown.getContentSize().width / 2,
				(pause.getContentSize().height)));

		CCCallFuncN actionMoveDone = CCCallFuncN.action(this,
				"spriteMoveFinished");
		CCSequence actions = CCSequence.actions(actionMove, actionMoveDone);

		sptargetDown.runAction(actions);

		CCMoveTo actionMoveUp = CCMoveTo.action(actualDuration, CGPoint.ccp(
				-sptargetUp.getContentSize().width / 2, winSize.height
						- (sptargetUp.getContentSize().height / 2)));

		CCCallFuncN actionMoveDoneUp = CCCallFuncN.action(this,
				"spriteMoveFinished");
		CCSequence actionsUp = CCSequence.actions(actionMoveUp,
				actionMoveDoneUp);

		sptargetUp.runAction(actionsUp);
	}

	/**
	 * Sends a power-up along the top of the screen from left to right over a fixed 3 seconds.
	 */
	protected void addsPower() {

		selectsPower();
		// Determine where to spawn the power-up along the Y axis

		sPower.setPosition(CGPoint.ccp(-(sPower.getContentSize().width / 2),
				(winHeight - sPower.getContentSize().height)));
		sPoweradded = true;
		this.addChild(sPower);
		// Tag 21 routes its removal to the power-up branch of spriteMoveFinished, which clears
		// sPoweradded.
		sPower.setTag(21);

		// Add the power-up to the list of power-ups
		this._sPower.add(sPower);
		// Determine the speed of the power-up
		int actualDuration = 3;

		// Create the actions

		CCMoveTo actionMoveUp = CCMoveTo.action(actualDuration, CGPoint.ccp(
				winWidth + sPower.getContentSize().width / 2,
				(winHeight - sPower.getContentSize().height)));

		CCCallFuncN actionMoveDoneUp = CCCallFuncN.action(this,
				"spriteMoveFinished");
		CCSequence actionsUp = CCSequence.actions(actionMoveUp,
				actionMoveDoneUp);

		sPower.runAction(actionsUp);
	}

	public void gameLogic(float dt) {
		// Every tick spawns one ordinary target regardless of score.
		this.addTarget();
		// Special targets appear only after more than sptargetstart (25) kills and only on ticks
		// where the seconds counter is a multiple of 3.
		if ((_projectilesDestroyed > sptargetstart) && ((timesp % 3) == 0)) {
			this.addSpecialTarget();
		}
		Random randi = new Random();
		// powerUpInterval is drawn from 25 to 49 on every tick, so the power-up appears when timesp
		// happens to be a multiple of that fresh draw; at timesp 0 every draw matches.
		int powerUpInterval = randi.nextInt(25) + 25;
		if ((timesp % powerUpInterval) == 0) {
			// select a random value between 25 and 49
			this.addsPower();
		}
	}

	/**
	 * Runs when a move action finishes, meaning the sprite reached its destination without being
	 * destroyed; the tag decides which list and counters to update.
	 */
	public void spriteMoveFinished(Object sender) {

		CCSprite sprite = (CCSprite) sender;
		this.removeChild(sprite, true);
		if (sprite.getTag() == 1) {
			// Handle removal of target
			this._targets.remove(sprite);
			// After the fifth escape life reaches 5 and display_life 0, which ends the round
			// below.
			life++;
			display_life--;
			if (life >= 5) {
				// The score is captured before the reset so it can be stored and shown in the
				// game-over text.
				int highScore = _projectilesDestroyed;
				_projectilesDestroyed = 0;
				life = 0;
				display_life = 5;
				// The account name must be resolved before insertScore, which stores it with a new
				// row.
				setUserNames();
				insertScore(userName, Integer.toString(highScore));
				if (isHighScore) {
					isHighScore = false;
					// pushScene keeps this scene beneath the game-over scene on the director's
					// stack.
					CCDirector.sharedDirector().pushScene(
							GameOverHighScoreLayer.scene("You killed "
									+ highScore));
				} else {

					CCDirector.sharedDirector().pushScene(
							GameOverLayer.scene("You Are Dead. \n You killed "
									+ highScore));
				}
			}

		} else if (sprite.getTag() == 2) {
			// Handle removal of projectile
			this._projectiles.remove(sprite);
		} else if (sprite.getTag() == 21) {
			// Handle removal of solar power
			this._sPower.remove(sprite);
			sPoweradded = false;

		}

	}

	/**
	 * Branches are tested in order: pause box, resume box while paused, power-up hit box, then
	 * firing. A tap therefore acts only as the first branch whose area it lands in.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		Context context = CCDirector.sharedDirector().getActivity();
		// get the window size
		CGSize winSize = CCDirector.sharedDirector().displaySize();

		CGPoint location = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(), event.getY()));
		// converts the screen location of touch event into OpenGL ES
		// coordinates. uses Android MotionEvent passed into the method

		if (!isPaused && location.x > 0
				&& location.x < pause.getContentSize().getWidth()
				&& location.y > 0
				&& location.y < pause.getContentSize().getHeight()) {

			System.out.println("Pause Clicked!");
			// Touches still reach this method while the director is paused, which is how the
			// resume branch below can run.
			CCDirector.sharedDirector().pause();
			// Pauses the director's main loop. No render and event will
			// processed.
			isPaused = true;
			resume.setPosition(CGPoint.make(this.getWidth() / 2,
					this.getHeight() / 2));
			this.addChild(resume);
		} else if (isPaused && location.x > ((winSize.width / 2) - 75)
				&& location.x < ((winSize.width / 2) + 75)
				&& location.y > ((winSize.height / 2) - 75)
				&& location.y < ((winSize.height / 2) + 75)) {
			// Removed without cleanup because the same resume sprite is added again on the next
			// pause.
			this.removeChild(resume, false);

			System.out.println("Resume Clicked!");
			CCDirector.sharedDirector().resume();
			isPaused = false;
		} else if (!isPaused
				&& sPoweradded
				&& (location.x >= (sPower.getPosition().x - sPower
						.getContentSize().width)
						&& location.x <= (sPower.getPosition().x + sPower
								.getContentSize().width)
						&& location.y >= (sPower.getPosition().y - sPower
								.getContentSize().height) && location.y <= (sPower
						.getPosition().y + sPower.getContentSize().height))) {
			this.removeChild(sPower, true);
			sPoweradded = false;
			sPowerenabled = true;
			// Restarting the counter at zero gives the spread a fresh window that lasts until
			// fireSPower sees more than 10 seconds.
			timer.cancel();
			timer = new Timer();
			time = 0;
			task = new TimerTask() {
				@Override
				public void run() {
					time++;
				}
			};

			timer.schedule(task, 0, 1000);
		} else if (!isPaused) {
			if (!GameActivity._soundPaused) {
				System.out.println("soundPlaying : " + GameActivity._soundPaused
						+ " GameActivity._soundPaused" + GameActivity._soundPaused );
				SoundEngine.sharedEngine().playEffect(context,
						R.raw.pew_pew_lei);
			}
			if (!this.sPowerenabled) {

				// set up intial location of projectile
				this.selectProjectile();
				// The shot starts at the player's front edge at mid height, where the constructor
				// placed the player.
				projectile.setPosition(CGPoint.ccp(player.getContentSize().width
						- projectile.getContentSize().width / 2,
						winSize.height / 2));

				// Determine offset of touch and projectile

				int offX = (int) (location.x - projectile.getPosition().x);
				int offY = (int) (location.y - projectile.getPosition().y);

				// Ensure the projectile is fired forward the scren
				if (offX > 0) {
					// Add projectile to "the game"
					this.addChild(projectile);
					projectile.setTag(2);
					// add the projectile to the list of projectiles
					this._projectiles.add(projectile);

					// Determine where we wish to shoot the projectile
					// pace to the end of screen
					int realX = (int) (winSize.width + projectile
							.getContentSize().width / 2);
					// apply slope formula to determine the height of the
					// projectile
					// based on how far it has gone
					float ratio = (float) offY / (float) offX;
					// realY extends the touch direction to the right screen edge; with the launch
					// at x 40, offX 100 and offY 50, the ratio 0.5 and realX 500 give realY 230
					// above the launch height.
					int realY = (int) (((realX - projectile.getPosition().x) * ratio)
							+ projectile.getPosition().y);
					CGPoint realDest = CGPoint.ccp(realX, realY);
					// offset actual height and width of projectile from start
					int offRealX = (int) (realX - projectile.getPosition().x);
					int offRealY = (int) (realY - projectile.getPosition().y);
					// use pythagorus theorem to determine length of this line
					float length = (float) Math.sqrt((offRealX * offRealX)
							+ (offRealY * offRealY));
					// use a fixed velocity so the travel time depends on
					// the distance to cover
					float velocity = (float) (winWidth * 0.8547008547008548 / 1.0);
					float realMoveDuration = length / velocity;

					// create actions for the moving projectile
					projectile
							.runAction(CCSequence
									.actions(CCMoveTo.action(realMoveDuration,
											realDest),
											CCCallFuncN.action(this,
													"spriteMoveFinished")));
				}
			} else {
				// Power-up mode replaces the single aimed shot with a fixed five-way spread.
				fireSPower();

			}
		}
		// Returning true reports the touch as handled.
		return true;
	}

	/**
	 * Fires five shots from the player's front edge in a fan: to the top middle and bottom middle
	 * in 1 s, and to the top-right, right-middle and bottom-right in 2 s. Before firing, it ends
	 * power-up mode once more than 10 seconds have passed since pickup. The tap that ends the mode
	 * still fires a spread.
	 */
	public void fireSPower() {
		if (sPowerenabled && (time > 10)) {

			sPowerenabled = false;
			timer.cancel();
			// With the timer cancelled, time stays 0 until the next pickup schedules a new timer.
			time = 0;
		}
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		this.selectSpow();
		spow1.setPosition(CGPoint.ccp((player.getContentSize().width)
				- (spow1.getContentSize().width / 2), winSize.height / 2));
		this.addChild(spow1);
		// Tag 2 puts each spread shot through the same collision and removal handling as aimed
		// projectiles.
		spow1.setTag(2);
		this._projectiles.add(spow1);

		spow1.runAction(CCSequence.actions(
				CCMoveTo.action(1.0f, CGPoint.ccp(winWidth / 2, winHeight)),
				CCCallFuncN.action(this, "spriteMoveFinished")));

		spow2.setPosition(CGPoint.ccp((player.getContentSize().width)
				- (spow2.getContentSize().width / 2), winSize.height / 2));
		this.addChild(spow2);
		spow2.setTag(2);
		this._projectiles.add(spow2);

		spow2.runAction(CCSequence.actions(
				CCMoveTo.action(2.0f, CGPoint.ccp(winWidth, winHeight)),
				CCCallFuncN.action(this, "spriteMoveFinished")));

		spow3.setPosition(CGPoint.ccp((player.getContentSize().width)
				- (spow3.getContentSize().width / 2), winSize.height / 2));
		this.addChild(spow3);
		spow3.setTag(2);
		this._projectiles.add(spow3);

		spow3.runAction(CCSequence.actions(CCMoveTo.action(2.0f, CGPoint
				.ccp(winWidth, winHeight / 2)), CCCallFuncN.action(this,
				"spriteMoveFinished")));

		spow4.setPosition(CGPoint.ccp((player.getContentSize().width)
				- (spow4.getContentSize().width / 2), winSize.height / 2));
		this.addChild(spow4);
		spow4.setTag(2);
		this._projectiles.add(spow4);

		spow4.runAction(CCSequence.actions(
				CCMoveTo.action(2.0f, CGPoint.ccp(winWidth, 0)),
				CCCallFuncN.action(this, "spriteMoveFinished")));

		spow5.setPosition(CGPoint.ccp((player.getContentSize().width)
				- (spow5.getContentSize().width / 2), winSize.height / 2));
		this.addChild(spow5);
		spow5.setTag(2);
		this._projectiles.add(spow5);

		spow5.runAction(CCSequence.actions(CCMoveTo.action(1.0f, CGPoint.ccp(winWidth / 2, 0)),
				CCCallFuncN.action(this, "spriteMoveFinished")));
	}

	// highscore tracker

	public void updateHighScore(float dt) {
		// The label is rebuilt rather than updated, so the old one is removed first to avoid
		// stacking labels.
		removeChild(_score, true);
		// prepare the score string
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		// The trailing spaces widen the label so it sits slightly in from the right edge.
		_score = CCLabel.makeLabel(Integer.toString(_projectilesDestroyed)
				+ "  ", "DroidSans", 30);
		_score.setColor(ccColor3B.ccWHITE);

		// print to screen

		_score.setPosition(CGPoint.make(winSize.getWidth()
				- _score.getContentSize().width, winSize.getHeight()
				- _score.getContentSize().height));
		// The middle band keeps the default scale; small screens shrink the label and large ones
		// enlarge it.
		if ((winWidth < 600) && (winHeight < 400)) {
			_score.setScaleX(0.4f);
			_score.setScaleY(0.4f);
		} else if ((winWidth >= 600) && (winWidth < 1920) && (winHeight >= 400)
				&& (winHeight < 1080)) {

		} else {
			_score.setScaleX(2.4f);
			_score.setScaleY(2.4f);
		}
		this.addChild(_score);
	}

	/**
	 * Rebuilds the remaining-lives label every 0.5 s with a font size chosen by band: 12, 30 or
	 * 72.
	 */
	public void updateLife(float dt) {
		removeChild(_life, true);
		// prepare the life string
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		if ((winWidth < 600) && (winHeight < 400)) {
			_life = CCLabel.makeLabel("X  " + Integer.toString(display_life),
					"DroidSans", 12);

		} else if ((winWidth >= 600) && (winWidth < 1920) && (winHeight >= 400)
				&& (winHeight < 1080)) {
			_life = CCLabel.makeLabel("X  " + Integer.toString(display_life),
					"DroidSans", 30);
		} else {
			_life = CCLabel.makeLabel("X  " + Integer.toString(display_life),
					"DroidSans", 72);
		}
		_life.setColor(ccColor3B.ccWHITE);

		// print to screen
		_life.setPosition(CGPoint.make(_life.getContentSize().width
				+ displayHeart.getContentSize().width, winSize.getHeight()
				- _life.getContentSize().height / 2));
		this.addChild(_life);
	}

	/**
	 * Collisions are collected in separate lists and removed after each loop, because removing
	 * from _targets or _projectiles while iterating them would break the for-each loops.
	 */
	public void update(float dt) {
		ArrayList<CCSprite> projectilesToDelete = new ArrayList<CCSprite>();
		ArrayList<CCSprite> explosionToDelete = new ArrayList<CCSprite>();
		for (CCSprite projectile : _projectiles) {
			CGRect projectileRect = CGRect.make(projectile.getPosition().x
					- (projectile.getContentSize().width / 2),
					projectile.getPosition().y
							- (projectile.getContentSize().height / 2),
					projectile.getContentSize().width,
					projectile.getContentSize().height);

			ArrayList<CCSprite> targetsToDelete = new ArrayList<CCSprite>();
			ArrayList<CCSprite> explosionSet = new ArrayList<CCSprite>();

			for (CCSprite target : _targets) {
				CGRect targetRect = CGRect
						.make(target.getPosition().x
								- (target.getContentSize().width / 2),
								target.getPosition().y
										- (target.getContentSize().height / 2),
								target.getContentSize().width,
								target.getContentSize().height);

				// Each projectile is compared with every target, so one projectile can destroy
				// several targets in the same frame.
				if (intersects(projectileRect, targetRect)) {
					targetsToDelete.add(target);
				}
			}

			for (CCSprite target : targetsToDelete) {
				_targets.remove(target);

				this.removeChild(target, true);

				// Only one explosion sprite exists, so it is detached and moved to the midpoint
				// between projectile and target; with several hits in a frame the last one is
				// shown.
				this.removeChild(explosion, true);
				explosion
						.setPosition(CGPoint.make(
								((projectile.getPosition().x) + ((target
										.getPosition().x - (projectile
										.getPosition().x)) / 2)),
								((projectile.getPosition().y) + ((target
										.getPosition().y - (projectile
										.getPosition().y)) / 2))));
				this.addChild(explosion);
				explosionToDelete.add(explosion);

			}
			// A projectile is removed only if it hit something; misses keep flying until their
			// move action ends.
			if (targetsToDelete.size() > 0) {
				projectilesToDelete.add(projectile);
			}
		}
		for (CCSprite projectile : projectilesToDelete) {
			_projectiles.remove(projectile);
			removeChild(projectile, true);
			// The kill count rises once per projectile, so one shot that destroys two targets
			// scores 1.
			_projectilesDestroyed++;
		}
	}

	/**
	 * Works on bottom-left origins and reduces to b.x - a.width <= a.x <= b.x + b.width, and
	 * likewise for y, so touching edges count. Example: a at x 10 with width 20 and b at x 30 with
	 * width 20 gives 10 >= 10 and 10 <= 50, a hit.
	 */
	public static boolean intersects(CGRect a, CGRect b) {
		if (a.origin.x >= b.origin.x
				- a.size.width
				&& a.origin.x <= b.origin.x
						- a.size.width
						+ (b.size.width + a.size.width)
				&& a.origin.y >= b.origin.y - a.size.height
				&& a.origin.y <= b.origin.y - a.size.height
						+ (b.size.height + a.size.height))
			return true;
		else {
			return false;
		}
	}

	/**
	 * Keeps a single best score. With exactly one stored row, the new score replaces it only if
	 * larger, and the stored name is left unchanged. With zero or several rows, a new row holding
	 * name and score is inserted. Either write sets isHighScore.
	 */
	public static boolean insertScore(String name, String score) {
		GameDBHelper dbObj = new GameDBHelper(CCDirector.sharedDirector()
				.getActivity());
		final SQLiteDatabase db = dbObj.getWritableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(GameDBHelper.TABLE_NAME);
		// read every stored score row
		Cursor c = qb.query(db, null, null, null, null, null, null);
		c.moveToFirst();
		if (c != null && c.getCount() > 0 && c.getCount() < 2) {
			// Scores are stored as strings and compared after parsing to int.
			int currentScore = Integer.parseInt(score);
			int dbScore = Integer.parseInt(c.getString(c
					.getColumnIndex(GameDBHelper.COLUMN_NAME_SCORE)));
			if (currentScore > dbScore) {
				ContentValues values = new ContentValues();
				values.put(GameDBHelper.COLUMN_NAME_SCORE, score);
				// A null where clause updates every row, which in this branch is the single
				// existing row.
				db.update(GameDBHelper.TABLE_NAME, values, null, null);
				isHighScore = true;
			}
		} else {

			ContentValues values = new ContentValues();
			values.put(GameDBHelper.COLUMN_NAME_SCORE, score);
			values.put(GameDBHelper.COLUMN_NAME_USER, name);
			db.insert(GameDBHelper.TABLE_NAME, null, values);
			isHighScore = true;

		}
		// Both cursor and database are closed on every path before returning.
		c.close();
		db.close();
		return true;
	}

	/**
	 * Two copies of the background are placed side by side, each scaled to exactly fill the
	 * screen, and scroll moves them every frame.
	 */
	private void endlessBackground() {

		CGSize _winSize = CCDirector.sharedDirector().displaySize();
		oddBackground.setPosition(CGPoint.make(_winSize.width / 2,
				_winSize.height / 2));
		evenBackground.setPosition(CGPoint.make(_winSize.width
				+ _winSize.width / 2, _winSize.height / 2));
		oddBackground.setScaleX(_winSize.getWidth()
				/ oddBackground.getTexture().getWidth());
		oddBackground.setScaleY(_winSize.getHeight()
				/ oddBackground.getTexture().getHeight());
		evenBackground.setScaleX((_winSize.getWidth())
				/ evenBackground.getTexture().getWidth());
		evenBackground.setScaleY(_winSize.getHeight()
				/ evenBackground.getTexture().getHeight());
		this.schedule("scroll");
		this.addChild(oddBackground);
		this.addChild(evenBackground);
	}

	/**
	 * Both copies move left 150 units per second. Once the first copy's centre passes -width/2 it
	 * is fully off screen, and both snap back to their start positions. The snap is seamless
	 * because the second copy then sits where the first began. On a 480-wide screen the loop
	 * repeats every 480 units, about 3.2 seconds.
	 */
	public void scroll(float dt) {

		CGSize _winSize = CCDirector.sharedDirector().displaySize();
		oddBackground.setPosition(CGPoint.make(oddBackground.getPosition().x
				- 150 * dt, oddBackground.getPosition().y));
		evenBackground.setPosition(CGPoint.make(evenBackground.getPosition().x
				- 150 * dt, evenBackground.getPosition().y));
		if (oddBackground.getPosition().x < -_winSize.width / 2) {
			oddBackground.setPosition(CGPoint.make(_winSize.width / 2,
					_winSize.height / 2));
			evenBackground.setPosition(CGPoint.make(_winSize.width
					+ _winSize.width / 2, _winSize.height / 2));
		}
	}

	/**
	 * Uses the part before "@" of the first account whose type is com.google; with no such account
	 * userName keeps its previous value.
	 */
	public void setUserNames() {
		AccountManager manager = AccountManager.get(CCDirector.sharedDirector()
				.getActivity());
		Account[] list = manager.getAccounts();
		for (Account account : list) {
			if (account.type.equalsIgnoreCase("com.google")) {
				String gmail = account.name;
				userName = gmail.substring(0, gmail.indexOf("@"));
				break;
			}
		}
	}
	
}
