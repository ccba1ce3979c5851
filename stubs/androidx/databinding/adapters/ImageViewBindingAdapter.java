/*
 * Stand-in for androidx.databinding:databinding-adapters (not served by the registry): only the
 * members this app calls. Own code, written from the callers.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
