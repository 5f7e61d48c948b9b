/*
 * Feeds a ViewPager from a small fixed array of views so the calendar can page almost without end.
 * Every page position maps onto the array by taking the position modulo its length, and a view is
 * moved to whichever page needs it.
 */
package com.jalsavan.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>Title: CalendarViewAdapter.java</p>
 * <p>Description: 日历ViewPager适配器，少量视图循环用于无数页 </p>
 */
public class CalendarViewAdapter<V extends View> extends PagerAdapter {

	private V[] views;

	public CalendarViewAdapter(V[] views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// The pager never reaches the end. With three views, page 1000 uses views[1].
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself, as returned by instantiateItem.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// page index modulo the view count picks the view; it is moved here if it shows another page
		V view = views[position % views.length];
		// A view can still sit in the container for a page now off screen, and addView throws if
		// the child already has a parent, so the view is detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// views are reused, instantiateItem moves them
	}

	public V[] getAllItems() {
		return views;
	}
}
