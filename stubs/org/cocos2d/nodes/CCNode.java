// Stand-in for the cocos2d-android engine (not served by any registry): a node of the scene tree
// with its children, its actions and the methods scheduled on it by name. It draws nothing.
package org.cocos2d.nodes;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	private CGPoint position = CGPoint.make(0, 0);
	private int tag;
	protected CGSize contentSize = new CGSize(0, 0);
	private CCNode parent;
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();
	private final ArrayList<Scheduled> scheduled = new ArrayList<Scheduled>();

	/** A method called by name every frame (interval 0) or each interval seconds. */
	private static class Scheduled {
		Method method;
		float interval;
		float elapsed;
	}

	public void setPosition(CGPoint position) {
		this.position = CGPoint.make(position.x, position.y);
	}

	public CGPoint getPosition() {
		return CGPoint.make(position.x, position.y);
	}

	/** Nothing is drawn, so the anchor and the scale change nothing. */
	public void setAnchorPoint(CGPoint anchorPoint) {
	}

	public void setScaleX(float scaleX) {
	}

	public void setScaleY(float scaleY) {
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public CGSize getContentSize() {
		return contentSize;
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public void addChild(CCNode child) {
		if (child.parent == this) {
			return;
		}
		children.add(child);
		child.parent = this;
	}

	/** Does nothing for null or for a node that is not a child; cleanup stops its actions. */
	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || child.parent != this) {
			return;
		}
		children.remove(child);
		child.parent = null;
		if (cleanup) {
			child.actions.clear();
			child.scheduled.clear();
		}
	}

	public void runAction(CCAction action) {
		action.start(this);
		actions.add(action);
	}

	public void schedule(String selector) {
		schedule(selector, 0);
	}

	public void schedule(String selector, float interval) {
		Scheduled s = new Scheduled();
		try {
			s.method = getClass().getMethod(selector, float.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(selector, e);
		}
		s.interval = interval;
		scheduled.add(s);
	}

	/** One frame of the director's loop: scheduled methods, then actions, then the children. */
	void tick(float dt) {
		for (Scheduled s : new ArrayList<Scheduled>(scheduled)) {
			s.elapsed += dt;
			if (s.elapsed >= s.interval && scheduled.contains(s)) {
				float passed = s.elapsed;
				s.elapsed = 0;
				call(s.method, passed);
			}
		}
		for (CCAction action : new ArrayList<CCAction>(actions)) {
			if (actions.contains(action) && action.step(dt)) {
				actions.remove(action);
			}
		}
		for (CCNode child : new ArrayList<CCNode>(children)) {
			if (child.parent == this) {
				child.tick(dt);
			}
		}
	}

	private void call(Method method, float dt) {
		try {
			method.invoke(this, dt);
		} catch (java.lang.reflect.InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
