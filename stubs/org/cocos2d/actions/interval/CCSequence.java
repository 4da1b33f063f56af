// Stand-in for the cocos2d-android engine (not served by any registry): runs actions in turn.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
	private final CCAction[] actions;
	private int current;

	private CCSequence(CCAction[] actions) {
		this.actions = actions;
	}

	public static CCSequence actions(CCAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		current = 0;
		actions[0].start(node);
	}

	@Override
	public boolean step(float dt) {
		while (current < actions.length && actions[current].step(dt)) {
			current++;
			// Unlike cocos2d, a finished action's leftover time is dropped here.
			dt = 0;
			if (current < actions.length) {
				actions[current].start(target);
			}
		}
		return current >= actions.length;
	}
}
