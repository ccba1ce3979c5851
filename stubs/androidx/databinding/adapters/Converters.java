/*
 * Stand-in for androidx.databinding:databinding-adapters (not served by the registry): only the
 * members this app calls. Own code, written from the callers.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
