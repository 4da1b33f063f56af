// Stand-in for the cocos2d-android engine (not served by any registry): the director runs the
// scene with a frame loop on the main looper that, while not paused, calls the scheduled methods
// and steps the actions of the running scene's nodes, and hands a touch that ends to the running
// scene's touch-enabled layers, also while paused. It renders nothing.
package org.cocos2d.nodes;

import java.util.ArrayList;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector sharedDirector = new CCDirector();

	private Activity activity;
	private CCScene runningScene;
	private boolean paused;
	private double animationInterval = 1.0 / 60;
	private Handler handler;
	private long lastFrame;

	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			if (!paused && runningScene != null) {
				((CCNode) runningScene).tick(dt);
			}
			handler.postDelayed(this, (long) (animationInterval * 1000));
		}
	};

	public static CCDirector sharedDirector() {
		return sharedDirector;
	}

	public Activity getActivity() {
		return activity;
	}

	/** Set by the surface view's constructor. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** Nothing is rendered, so the view needs no renderer. */
	public void attachInView(View view) {
	}

	public void setDisplayFPS(boolean show) {
	}

	public void setAnimationInterval(double interval) {
		animationInterval = interval;
	}

	/** The activity's display size in pixels. */
	public CGSize displaySize() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return new CGSize(metrics.widthPixels, metrics.heightPixels);
	}

	/** Flips a point of the view, y down, into GL's y up. */
	public CGPoint convertToGL(CGPoint point) {
		return CGPoint.make(point.x, displaySize().height - point.y);
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
		paused = false;
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
		handler = new Handler(Looper.getMainLooper());
		lastFrame = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	public void pushScene(CCScene scene) {
		// Unlike cocos2d, which keeps the running scene on a stack for popScene, this only swaps
		// in the new scene.
		runningScene = scene;
	}

	public void replaceScene(CCScene scene) {
		runningScene = scene;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		if (paused) {
			lastFrame = SystemClock.uptimeMillis();
		}
		paused = false;
	}

	public void end() {
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
		runningScene = null;
	}

	/** Called by the surface view when a touch ends on it. */
	public void touchesEnded(MotionEvent event) {
		if (runningScene != null) {
			touchesEnded(runningScene, event);
		}
	}

	private void touchesEnded(CCNode node, MotionEvent event) {
		for (CCNode child : new ArrayList<CCNode>(node.getChildren())) {
			if (child instanceof CCColorLayer && ((CCColorLayer) child).isTouchEnabled()) {
				((CCColorLayer) child).ccTouchesEnded(event);
			}
			touchesEnded(child, event);
		}
	}
}
