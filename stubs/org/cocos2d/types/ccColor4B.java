// Stand-in for the cocos2d-android engine (not served by any registry): an RGBA colour. Nothing is
// drawn, so it keeps no values.
package org.cocos2d.types;

public class ccColor4B {

	public static ccColor4B ccc4(int r, int g, int b, int a) {
		return new ccColor4B();
	}
}
