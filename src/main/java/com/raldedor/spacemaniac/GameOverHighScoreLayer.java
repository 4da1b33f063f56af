/*
 * Builds the game-over screen shown for a top score: a white colour layer covered by a stretched
 * background image, a centred message label and a replay sprite at a quarter of the screen height.
 * Creating it cancels GameLayer's two timers and resets their counters. The label scale and replay
 * image come from three screen-size tiers split at 600x400 and 1920x1080. When a touch ends inside
 * the replay sprite's bounds, the scene is replaced with a fresh GameLayer scene.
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

public class GameOverHighScoreLayer extends CCColorLayer {

	protected CCLabel _label;
	CCSprite replay;
	
	/**
	 * These fields are set before the constructor body runs, so selectReplay and the label scaling
	 * can already read them.
	 */
	float winWidth = CCDirector.sharedDirector().displaySize().getWidth();
	float winHeight = CCDirector.sharedDirector().displaySize().getHeight();

	protected GameOverHighScoreLayer(ccColor4B color) {
		super(color);

		
		
		this.setIsTouchEnabled(true);

		CGSize winSize = CCDirector.sharedDirector().displaySize();

		// The timers are stopped here so they do not keep running behind the game-over screen.
		GameLayer.timer.cancel();
		GameLayer.flg = true;
		GameLayer.time = 0;

		GameLayer.sPowerenabled = false;
		GameLayer.timersp.cancel();
		GameLayer.timesp = 0;

		CCSprite topScoreBack = CCSprite.sprite("TopScoreBackground.png");
		topScoreBack.setAnchorPoint(CGPoint.make(0, 0));
		// For example, an 800-wide screen and a 400-wide texture give a scale of 2; with the
		// anchor at 0,0 the image fills the screen from the bottom-left corner.
		topScoreBack.setScaleX(winSize.getWidth()
				/ topScoreBack.getTexture().getWidth());
		topScoreBack.setScaleY(winSize.getHeight()
				/ topScoreBack.getTexture().getHeight());
		this.addChild(topScoreBack);

		_label = CCLabel.makeLabel("Won't See Me", "DroidSans", 32);
		_label.setColor(ccColor3B.ccWHITE);
		_label.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
		
		// For example, 480x320 scales to 0.4 and 1280x720 keeps scale 1. A screen that fits
		// neither first branch, such as 480x800 or 1920x1080, gets 2.4.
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
		
		// replay is null until selectReplay runs, so this call must come before the setPosition
		// below.
		selectReplay();
		
		replay.setPosition(CGPoint.make(winSize.getWidth() / 2,
				winSize.height / 4));
		
		this.addChild(replay);


	}



	public static CCScene scene(String message) {
		CCScene scene = CCScene.node();

		GameOverHighScoreLayer layer = new GameOverHighScoreLayer(
				ccColor4B.ccc4(255, 255, 255, 255));

		// The real message replaces the placeholder text the constructor gave the label.
		layer.getLabel().setString(message);
		scene.addChild(layer);

		return scene;
	}

	public CCLabel getLabel() {
		return _label;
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
	//Go to game-play scene
	public void gameOverDone() {
		CCDirector.sharedDirector().replaceScene(GameLayer.scene());
	}
	
	public boolean ccTouchesEnded(MotionEvent event) {
		
		CGSize winSize= CCDirector.sharedDirector().displaySize();
		CGPoint location = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(), event.getY()));

		// The hit box is centred on the same point (width/2, height/4) used in the constructor, so
		// moving the sprite means changing both places; it uses the unscaled content size.
		if ((location.x > (winSize.getWidth() / 2) - replay.getContentSize().width/2)
				&& (location.x < (winSize.getWidth() / 2) + replay.getContentSize().width/2)
				&& (location.y > (winSize.getHeight() / 4) - replay.getContentSize().height/2)
				&& (location.y < (winSize.getHeight() / 4)
						+ replay.getContentSize().height/2)) {
			gameOverDone();

		}

		// Returns true whether or not the touch hit the replay sprite.
		return true;
	}
}
