// Stand-in for the cocos2d-android engine (not served by any registry): a rectangle from its
// lower-left origin.
package org.cocos2d.types;

public class CGRect {
	public CGPoint origin;
	public CGSize size;

	public static CGRect make(float x, float y, float width, float height) {
		CGRect rect = new CGRect();
		rect.origin = CGPoint.make(x, y);
		rect.size = new CGSize(width, height);
		return rect;
	}
}
