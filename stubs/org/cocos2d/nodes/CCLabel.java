// Stand-in for the cocos2d-android engine (not served by any registry): a text label whose size is
// measured from its text. It draws nothing.
package org.cocos2d.nodes;

import android.graphics.Paint;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
	private final Paint paint = new Paint();
	private String string;

	public static CCLabel makeLabel(String string, String fontname, float fontSize) {
		CCLabel label = new CCLabel();
		label.paint.setTextSize(fontSize);
		label.setString(string);
		return label;
	}

	public void setString(String string) {
		this.string = string;
		float width = 0;
		String[] lines = string.split("\n");
		for (String line : lines) {
			width = Math.max(width, paint.measureText(line));
		}
		contentSize = new CGSize(width, lines.length * paint.getTextSize());
	}

	public String getString() {
		return string;
	}

	/** Nothing is drawn, so the colour changes nothing. */
	public void setColor(ccColor3B color) {
	}
}
