// Stand-in for the cocos2d-android engine (not served by any registry): calls target.selector(node)
// with the node that runs it.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;

public class CCCallFuncN extends CCAction {
	private final Object callee;
	private final String selector;

	private CCCallFuncN(Object callee, String selector) {
		this.callee = callee;
		this.selector = selector;
	}

	public static CCCallFuncN action(Object target, String selector) {
		return new CCCallFuncN(target, selector);
	}

	@Override
	public boolean step(float dt) {
		try {
			callee.getClass().getMethod(selector, Object.class).invoke(callee, target);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(selector, e);
		}
		return true;
	}
}
