/*
 * A ViewPager whose finger paging can be switched off: while noScroll is true both touch handlers
 * return false without calling super, so the pager neither intercepts nor consumes touches, while
 * setCurrentItem still changes pages from code.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
	private boolean noScroll = false;

	public NoScrollViewPager(Context context) {
		super(context);
	}
	
	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Can be toggled at any time; it applies from the next touch event.
	 */
	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}
	
	@Override 
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	} 

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(noScroll)
			return false;
		else 
			return super.onTouchEvent(event);
	} 

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(noScroll)
			return false;
		else
			return super.onInterceptTouchEvent(event);
	} 

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

}
