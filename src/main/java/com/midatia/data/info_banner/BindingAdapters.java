/*
 * Data-binding adapters that copy a Text into a TextView for the banner title and body attributes.
 * Null data leaves the view unchanged. Bold data switches the title to a bold face at 14sp, and
 * the body to medium sans-serif at 16sp.
 */
package com.midatia.data.info_banner;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class BindingAdapters {
    @androidx.databinding.BindingAdapter(value = "app:setInfoBannerTitle")
    public static void setInfoBannerTitle(TextView textView, Text textData) {
        if (textData == null)
            return;
        textView.setText(textData.getText());
        // Non-bold data resets neither typeface nor size, so a reused view keeps any bold style it
        // was given before.
        if (textData.isBold()) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }
    }

    @androidx.databinding.BindingAdapter(value = "app:setInfoBannerText")
    public static void setInfoBannerText(TextView textView, Text textData) {
        if (textData == null)
            return;
        textView.setText(textData.getText());
        if (textData.isBold()) {
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }
    }
}
