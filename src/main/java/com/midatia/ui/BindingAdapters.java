/*
 * Data binding adapters that let layout attributes set an image bitmap, load an image URL through
 * Glide, push data into a RecyclerView adapter, append coloured text to a TextView, toggle outline
 * clipping and fill a FlexboxLayout with coupon icons. Each static method runs when the binding
 * engine sees its attribute set on a view. None keeps state between calls, so each result depends
 * only on the view's current content and the given values.
 */
package com.midatia.ui;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;
import com.midatia.ui.check.BindableAdapter;
import com.dorvolor.R;

public class BindingAdapters {

    @BindingAdapter({"bitmap"})
    public static void loadImage(ImageView view, Bitmap bmp) {
        view.setImageBitmap(bmp);
    }

    /**
     * requireAll = false lets either attribute be given alone, and a missing one arrives as null.
     * The same drawable serves as the placeholder while loading and as the fallback when the url
     * is null, and both the source and the decoded images are cached on disk.
     */
    @BindingAdapter(value = {"url", "placeHolder"}, requireAll = false)
    public static void loadPicUrl(ImageView view, String url, Drawable placeHolder) {
        Glide.with(view.getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(placeHolder))
                .apply(new RequestOptions().fallback(placeHolder))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view);
    }

    /**
     * Adapters that do not implement BindableAdapter ignore the data; a value of the wrong type
     * fails at the adapter's own cast to its data type.
     */
    @BindingAdapter("doAdapter")
    public static void setData(RecyclerView view, Object data) {
        if (view.getAdapter() instanceof BindableAdapter) {
            ((BindableAdapter) view.getAdapter()).setData(data);
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    @BindingAdapter({"text", "color", "style"})
    public static void setSpannableText(TextView textView, String text, @ColorInt int color,
                                        int style) {
        if (text == null) {
            return;
        }
        // Appends one space and the new text after the current text, and styles only the appended
        // part; a part that an earlier call appended (its colour span starts after that space) is
        // replaced, not kept. Example: "Total" plus "100" gives "Total 100", with the span covering
        // 6 to 9, and "200" next gives "Total 200".
        CharSequence current = textView.getText();
        ForegroundColorSpan[] appended = current instanceof Spanned
                ? ((Spanned) current).getSpans(0, current.length(), ForegroundColorSpan.class) : new ForegroundColorSpan[0];
        // Cutting at one before the span start also drops the separating space, so it is not
        // doubled when the new space is added below.
        if (appended.length > 0) current = current.subSequence(0, ((Spanned) current).getSpanStart(appended[0]) - 1);
        CharSequence temp = current.toString() + " ";
        Spannable spanText = new SpannableString(temp + text);
        spanText.setSpan(new ForegroundColorSpan(color), temp.length(), temp.length() + text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A style of 0 or less adds no StyleSpan, so only the colour applies.
        if (style > 0)
            spanText.setSpan(new StyleSpan(style), temp.length(), temp.length() + text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spanText);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @BindingAdapter(value = {"clipToOutline"})
    public static void setClipToOutline(View view, Boolean clip) {
        // A null Boolean is skipped, since unboxing it for setClipToOutline would throw.
        if (clip != null) {
            view.setClipToOutline(clip);
        }

    }

    /**
     * Shows couponsAll icons in a row: the first couponsAll - couponsNeed use the image loaded
     * from request, and the remaining couponsNeed use the local ic_cupon drawable. Example:
     * couponsAll 5 and couponsNeed 2 give 3 loaded icons followed by 2 local ones. If couponsNeed
     * exceeds couponsAll, only the couponsNeed local icons appear. Missing int attributes arrive
     * as 0.
     */
    @BindingAdapter(value = {"couponsAll", "couponsNeed", "request"}, requireAll = false)
    public static void setCouponsChipGroup(FlexboxLayout flexboxLayout, int couponsAll, int couponsNeed,
                                          String url) {

        int count = couponsAll;
        int countVale = couponsNeed;
        int size = flexboxLayout.getContext().getResources().getDimensionPixelSize(R.dimen.coupon_size);
        int padding = flexboxLayout.getContext().getResources().getDimensionPixelSize(R.dimen.coupon_padding);

        Glide.with(flexboxLayout.getContext())
                .load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new CustomTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable drawable,
                                                @Nullable Transition<? super Drawable> transition) {

                        // Old icons are cleared first so that a rebind replaces them rather than
                        // appending; the layout changes only once the image is ready.
                        if (flexboxLayout.getChildCount() > 0) {
                            flexboxLayout.removeAllViews();
                        }

                        for (int i = 0; i < count - countVale; i++) {
                            ImageView imageView = new ImageView(flexboxLayout.getContext());
                            imageView.setImageDrawable(drawable);
                            imageView.setPadding(0, 0, padding, 0);
                            flexboxLayout.addView(imageView, size, size);
                        }
                        for (int i = 0; i < countVale; i++) {
                            ImageView imageView = new ImageView(flexboxLayout.getContext());
                            imageView.setImageDrawable(ContextCompat.getDrawable(flexboxLayout.getContext(),
                                    R.drawable.ic_cupon));
                            imageView.setPadding(0, 0, padding, 0);
                            flexboxLayout.addView(imageView, size, size);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}
