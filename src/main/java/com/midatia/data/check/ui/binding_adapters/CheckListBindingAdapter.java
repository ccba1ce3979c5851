/*
 * Sets a card's top margin from the boolean "need_padding" layout attribute, converting 4 dp into
 * pixels for the current screen.
 */
package com.midatia.data.check.ui.binding_adapters;

import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.databinding.BindingAdapter;

public class CheckListBindingAdapter {
    @BindingAdapter("need_padding")
    public static void setPadding(CardView checkItemCardView, boolean isNeedTopPadding) {
        if (isNeedTopPadding) {
            // At a display density of 2.0 this gives 8.0 px, which the cast below truncates to 8.
            float d = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    checkItemCardView.getResources().getDisplayMetrics());
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) checkItemCardView.getLayoutParams();
            // Left, right and bottom margins are reset to zero. When the flag is false nothing is
            // touched, so any margin set earlier stays.
            params.setMargins(0, (int)d, 0, 0);
            checkItemCardView.requestLayout();
        }
    }
}
