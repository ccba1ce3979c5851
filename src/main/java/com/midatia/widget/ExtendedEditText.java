/*
 * An edit text that guesses on each layout pass whether the soft keyboard is visible and tells a
 * registered listener when that guess flips. It reads the bottom padding of the root view's first
 * child, and any positive padding counts as shown. The listener fires only on changes, starting
 * from a not-shown state, so a first layout with no padding stays silent.
 */
package com.midatia.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class ExtendedEditText extends EditText {
    OnKeyboardChangedListener kbcl = null;
    Activity act;
    boolean keyboardShown = false;

    public void setActivity(Activity act) {
        this.act = act;
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedEditText(Context context) {
        super(context);
    }

    public void setOnKeyboardChangedListener(OnKeyboardChangedListener listener) {
        kbcl = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // the soft keyboard is treated as shown while the root content has bottom padding
        View rootView = getRootView();
        if (rootView != null) {
            int heightDiff = 0;
            // The cast requires the root view to be a ViewGroup; any other root would throw a
            // ClassCastException here.
            ViewGroup vg = (ViewGroup) rootView;
            View view = vg.getChildAt(0);
            if (view != null) {
                int bottomMargin = view.getPaddingBottom();
                if (bottomMargin > 0)
                    heightDiff = bottomMargin;

                // Zero or negative padding both give false, because heightDiff stays 0 unless the
                // padding is positive.
                boolean newKeyboardShown = heightDiff >0;
                if (newKeyboardShown != keyboardShown) {
                    keyboardShown = newKeyboardShown;
                    // The listener is optional: the state updates even when none is set, so a
                    // listener registered later hears only changes that come after it.
                    if (this.kbcl != null)
                        this.kbcl.onKeyboardStateChanged(keyboardShown);
                }
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public interface OnKeyboardChangedListener {
        void onKeyboardStateChanged(boolean mIsShown);
    }
}
