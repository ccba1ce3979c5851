/*
 * Image view whose measured height always follows its width at a 3:2 ratio, whatever height the
 * layout asks for.
 */
package com.midatia.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class StaticSizeImageView extends AppCompatImageView {

    public static final double IMG_WIDTH = 3;
    public static final double IMG_HEIGHT = 2;

    public StaticSizeImageView(Context context) {
        super(context);
    }

    public StaticSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaticSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The width spec passes through unchanged while the height is forced EXACTLY. The int cast
     * truncates, so a 100 px width gives a 66 px height and 600 px gives 400.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height is fixed to two thirds of the available width
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / 1.5), MeasureSpec.EXACTLY));
    }
}
