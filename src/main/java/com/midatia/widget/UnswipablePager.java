/*
 * Gates both touch entry points of the pager on one flag that callers flip with setPagingEnabled.
 */
package com.midatia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off; pages can still be changed from code (tabs).
 */
public class UnswipablePager extends ViewPager {
    private boolean pagingEnabled = true;

    public UnswipablePager(Context context) {
        super(context);
    }

    public UnswipablePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, the pager ignores drags and reports the touch as unhandled.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, the pager never takes a gesture from its pages, so their children still
        // get every touch.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
