/*
 * A ViewPager whose swipe paging is switched by a flag that is on by default. When it is off,
 * touches are neither handled nor intercepted, so they pass to the page's own views.
 */
package com.bririlix.wisekid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * a ViewPager whose paging by touch can be turned off
 */
public class MyViewPager extends ViewPager {
    private boolean touchPagingEnabled = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchPagingEnabled(boolean enabled) {
        touchPagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is off, the && stops before super, so the pager never sees the touch and
        // returns false.
        return touchPagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return touchPagingEnabled && super.onInterceptTouchEvent(event);
    }
}
