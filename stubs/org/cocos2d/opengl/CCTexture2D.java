// Stand-in for the cocos2d-android engine (not served by any registry): the size of a sprite's
// image. Nothing is loaded into GL.
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

public class CCTexture2D extends CGSize {

	public CCTexture2D(float width, float height) {
		super(width, height);
	}
}
