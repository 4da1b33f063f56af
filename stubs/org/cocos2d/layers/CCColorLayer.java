// Stand-in for the cocos2d-android engine (not served by any registry): a layer of one colour as
// large as the display, which may take touches. It draws nothing.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCNode {
	private boolean isTouchEnabled;

	protected CCColorLayer(ccColor4B color) {
		contentSize = CCDirector.sharedDirector().displaySize();
	}

	public void setIsTouchEnabled(boolean enabled) {
		isTouchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return isTouchEnabled;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	public float getWidth() {
		return contentSize.width;
	}

	public float getHeight() {
		return contentSize.height;
	}
}
