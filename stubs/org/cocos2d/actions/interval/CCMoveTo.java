// Stand-in for the cocos2d-android engine (not served by any registry): moves a node in a straight
// line to a position over a duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCAction {
	private final float duration;
	private final CGPoint end;
	private CGPoint begin;
	private float elapsed;

	private CCMoveTo(float duration, CGPoint end) {
		this.duration = duration;
		this.end = end;
	}

	public static CCMoveTo action(float duration, CGPoint position) {
		return new CCMoveTo(duration, position);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		begin = node.getPosition();
		elapsed = 0;
	}

	@Override
	public boolean step(float dt) {
		elapsed += dt;
		float t = duration > 0 ? Math.min(1, elapsed / duration) : 1;
		target.setPosition(CGPoint.make(begin.x + (end.x - begin.x) * t,
				begin.y + (end.y - begin.y) * t));
		return t >= 1;
	}
}
