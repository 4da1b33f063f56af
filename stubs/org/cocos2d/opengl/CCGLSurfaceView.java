// Stand-in for the cocos2d-android engine (not served by any registry): the view the game is shown
// in. It renders nothing; its activity becomes the director's, and a touch that ends on it goes to
// the director.
package org.cocos2d.opengl;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends View {

	public CCGLSurfaceView(Activity activity) {
		super(activity);
		CCDirector.sharedDirector().setActivity(activity);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Unlike cocos2d-android, only touch-ups are forwarded.
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			CCDirector.sharedDirector().touchesEnded(event);
		}
		return true;
	}
}
