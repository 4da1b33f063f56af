// Stand-in for the cocos2d-android engine (not served by any registry): a sprite whose size is
// that of its image in assets/. It draws nothing.
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.BitmapFactory;

import org.cocos2d.opengl.CCTexture2D;

public class CCSprite extends CCNode {
	private CCTexture2D texture;

	public static CCSprite sprite(String filename) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets()
				.open(filename)) {
			BitmapFactory.decodeStream(in, null, bounds);
		} catch (IOException e) {
			throw new IllegalArgumentException(filename, e);
		}
		CCSprite sprite = new CCSprite();
		sprite.texture = new CCTexture2D(bounds.outWidth, bounds.outHeight);
		sprite.contentSize = sprite.texture;
		return sprite;
	}

	public CCTexture2D getTexture() {
		return texture;
	}
}
