/*
 * Callbacks for upward and downward pull gestures, one method each.
 */
package com.jalsavan.widget;

public interface OnPullListener {
	public abstract void onPullUp();
	public abstract void onPullDown();


}
