/*
 * Builds the ordinary game-over screen: a white colour layer covered by a stretched score
 * background, a message label at three quarters of the screen height and a replay sprite at one
 * quarter. The constructor cancels GameLayer's static timers and clears their counters, so it must
 * run only when play has ended. The label scale and replay image come from screen-size tiers split
 * at 600x400 and 1920x1080. When a touch ends inside the replay sprite, the director switches to a
 * new GameLayer scene.
 */
package com.raldedor.spacemaniac;

import android.view.MotionEvent;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class GameOverLayer extends CCColorLayer {

	protected CCLabel _label;
	CCSprite replay;
	
	/**
	 * The display size is read while the fields are set up, ahead of the constructor body, so
	 * selectReplay can use it.
	 */
	float winWidth = CCDirector.sharedDirector().displaySize().getWidth();
	float winHeight = CCDirector.sharedDirector().displaySize().getHeight();

	// Taking value of CCColor4B color
	protected GameOverLayer(ccColor4B color) {
		// Constructor of CCColorLayer.
		super(color);

		this.setIsTouchEnabled(true);
		
		CGSize winSize = CCDirector.sharedDirector().displaySize();

		// Both GameLayer timers are static and would otherwise keep ticking while this screen is
		// shown.
		GameLayer.timer.cancel();
		GameLayer.flg = true;
		GameLayer.time = 0;

		GameLayer.sPowerenabled = false;
		GameLayer.timersp.cancel();
		GameLayer.timesp = 0;

		CCSprite back = CCSprite.sprite("scoreBackground.png");

		// For example, a 1280x720 screen with a 640x360 texture gives scale 2 on both axes,
		// filling the screen from the 0,0 anchor.
		back.setScaleX(winSize.getWidth()
				/ back.getTexture().getWidth());
		back.setScaleY(winSize.getHeight()
				/ back.getTexture().getHeight());
		back.setAnchorPoint(CGPoint.make(0, 0));
		this.addChild(back);

		_label = CCLabel.makeLabel("Won't See Me", "DroidSans", 32);
		_label.setColor(ccColor3B.ccWHITE);
		_label.setPosition(CGPoint.ccp(winSize.width/2,
				winSize.height*0.75f));
		
		// For example, 480x320 shrinks the label to 0.4 and 800x480 leaves it at 1. Any size
		// outside both ranges, such as 2560x1440 or 480x800, enlarges it to 2.4.
		if (winWidth < 600 && winHeight < 400) {

			_label.setScaleX(0.4f);
			_label.setScaleY(0.4f);
		} else if (winWidth >= 600 && winWidth < 1920 && winHeight >= 400
				&& winHeight < 1080) {
		} else {
			_label.setScaleX(2.4f);
			_label.setScaleY(2.4f);
		}
		
		this.addChild(_label);
		
		// This must run before replay is positioned, because the sprite does not exist until
		// selectReplay creates it.
		selectReplay();
		
		replay.setPosition(CGPoint.make(winSize.getWidth() / 2,
				winSize.height / 4));
		
		this.addChild(replay);
		

	}

	/**
	 * Takes layer and adds it to scene
	 * */

	public static CCScene scene(String message) {
		CCScene scene = CCScene.node();

		GameOverLayer layer = new GameOverLayer(
				ccColor4B.ccc4(255, 255, 255, 255));

		// setString swaps the placeholder text for the caller's message.
		layer.getLabel().setString(message);
		scene.addChild(layer);

		return scene;
	}

	public CCLabel getLabel() {
		return _label;
	}

	// Go to game-play scene
	public void gameOverDone() {
		CCDirector.sharedDirector().replaceScene(GameLayer.scene());
	}
	
	
	private void selectReplay(){
		
		
		if (winWidth < 600 && winHeight < 400) {
			replay = CCSprite.sprite("replay3.png");
		} else if (winWidth >= 600 && winWidth < 1920 && winHeight >= 400
				&& winHeight < 1080) {
			replay = CCSprite.sprite("replay2.png");
		} else {
			replay = CCSprite.sprite("replay1.png");
		}
	}

	public boolean ccTouchesEnded(MotionEvent event) {

		CGSize winSize= CCDirector.sharedDirector().displaySize();
		CGPoint location = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(), event.getY()));

		// The bounds are centred on (width/2, height/4), matching where the constructor placed
		// replay, and use the sprite's unscaled content size.
		if ((location.x > (winSize.getWidth() / 2) - replay.getContentSize().getWidth()/2)
				&& (location.x < (winSize.getWidth() / 2) + replay.getContentSize().getWidth()/2)
				&& (location.y > (winSize.getHeight() / 4) - replay.getContentSize().getHeight()/2)
				&& (location.y < (winSize.getHeight() / 4)
						+ replay.getContentSize().getHeight()/2)) {
			gameOverDone();

		}

		// The touch is reported as handled whether or not it hit the replay sprite.
		return true;
	}
	
}
