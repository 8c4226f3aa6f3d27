/*
 * A FrameLayout that holds a ViewPager as its first child, lets children draw outside their
 * bounds, and forwards touches on the whole container to the pager. It registers itself as the
 * pager's page-change listener and redraws while a scroll is in progress.
 */
package com.ChinaMobile.CustomView;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CustomViewPagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
	/**
	 * Set by onPageScrollStateChanged; onPageScrolled only invalidates while it is true.
	 */
	boolean scrolling = false;

	private ViewPager viewPager;

	private Point centerPoint = new Point();
	private Point touchPoint = new Point();

	public CustomViewPagerContainer(Context context) {
		super(context);
		init();
	}

	public CustomViewPagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomViewPagerContainer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Children may draw beyond their own bounds, so pager content outside the pager's
		// rectangle stays visible inside this container.
		setClipChildren(false);
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (scrolling)
			invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 0 is the idle scroll state
		scrolling = state != 0;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	@Override
	protected void onFinishInflate() {
		try {
			// A missing first child gives null and a non-ViewPager child fails the cast; both are
			// caught and rethrown as IllegalStateException.
			viewPager = (ViewPager) getChildAt(0);
			viewPager.setOnPageChangeListener(this);
		} catch (Exception e) {
			throw new IllegalStateException(
					"The root child of PagerContainer must be a ViewPager");
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		centerPoint.x = w / 2;
		centerPoint.y = h / 2;

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchPoint.x = (int) ev.getX();
			touchPoint.y = (int) ev.getY();
			break;
		}
		// Each event is shifted by the offset from the last ACTION_DOWN point to the centre, e.g.
		// a down at (20, 300) in a 400x600 container moves by (180, 0); touchPoint only changes on
		// ACTION_DOWN, so later moves keep that offset and the drag distance.
		ev.offsetLocation(centerPoint.x - touchPoint.x, centerPoint.y
				- touchPoint.y);

		return viewPager.dispatchTouchEvent(ev);
	}
}
