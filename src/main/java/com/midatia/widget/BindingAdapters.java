/*
 * Static helper that sets an image view's drawable from a resource id.
 */
package com.midatia.widget;

import android.widget.ImageView;

public class BindingAdapters {

    public static void setImageViewResource(ImageView iv, int resId) {
        iv.setImageResource(resId);
    }


}
