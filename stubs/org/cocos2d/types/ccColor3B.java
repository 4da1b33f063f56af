// Stand-in for the cocos2d-android engine (not served by any registry): an RGB colour. Nothing is
// drawn, so it keeps no values.
package org.cocos2d.types;

public class ccColor3B {
	public static final ccColor3B ccWHITE = new ccColor3B();
}
