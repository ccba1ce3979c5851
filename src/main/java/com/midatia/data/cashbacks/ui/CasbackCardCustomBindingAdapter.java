/*
 * Data binding adapters that load image URLs into ImageViews with Glide, caching every image on
 * disk, plus a helper that maps a boolean to VISIBLE or GONE.
 */
package com.midatia.data.cashbacks.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorvolor.R;

public class CasbackCardCustomBindingAdapter {
    /**
     * Shows the loading placeholder while the image loads, and as Glide's fallback when the url is
     * null.
     */
    @BindingAdapter("square_pictures")
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url).apply(new RequestOptions()
                .placeholder(R.drawable.ic_loading_placeholder))
                .apply(
                        new RequestOptions()
                                .fallback(R.drawable.ic_loading_placeholder))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .into(imageView);
    }

    /**
     * Same as square_pictures, but plain white serves as both the placeholder and the null-url
     * fallback.
     */
    @BindingAdapter("square_pictures_white")
    public static void loadImageWithWhiteHolder(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url).apply(new RequestOptions()
                .placeholder(R.color.white))
                .apply(
                        new RequestOptions()
                                .fallback(R.color.white))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .into(imageView);
    }

    /**
     * Crops the image to a circle. No placeholder or fallback is set, so the view shows nothing
     * while loading or for a null url.
     */
    @BindingAdapter("circle_pictures")
    public static void setCirclePictures(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url)
                .apply(
                        RequestOptions.circleCropTransform())
                .apply(
                        new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .into(imageView);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden view takes no layout space; for example, false
     * gives View.GONE.
     */
    public static int convertBooleanToVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }
}
