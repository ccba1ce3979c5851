/*
 * Turns on vertical fading edges in both constructors, then cancels the bottom one by reporting
 * zero strength, while the top keeps ScrollView's own strength calculation.
 */
package com.midatia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView whose vertical fading edge shows only at the top, over content scrolled out of view.
 */
public class TopFadeEdgeScrollView extends ScrollView {

    public TopFadeEdgeScrollView(Context context) {
        this(context, null);
    }

    public TopFadeEdgeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalFadingEdgeEnabled(true);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0f;
    }
}
