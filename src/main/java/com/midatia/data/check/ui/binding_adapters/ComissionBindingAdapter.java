/*
 * Data-binding adapters for commission rows. They set a text size in sp and load a circular remote
 * image with a fallback drawable. They also rebuild a container with one inflated layout per list
 * entry, binding each entry through the variable named comission.
 */
package com.midatia.data.check.ui.binding_adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorvolor.BR;
import com.dorvolor.R;

import java.util.List;

public class ComissionBindingAdapter {

    @BindingAdapter("set_text_size")
    public static void setTextSize(TextView textView, int textSize){
        // The int is taken as scaled pixels, so the size follows the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    @BindingAdapter("image_url")
    public static void setImageUrl(ImageView imageView, String imageUrl) {
        // Only null selects the fallback drawable; an empty string is still passed to Glide.
        if (imageUrl == null) {
            imageView.setImageResource(R.drawable.ic_receipt_in_circle);
        }else {
            // Caches both the original and the transformed image on disk, then crops it to a
            // circle.
            Glide.with(imageView.getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).into(imageView);
        }
    }

    /**
     * Both attributes must be set on the same view for this adapter to run.
     */
    @BindingAdapter({"component_objects_list", "component_layout"})
    public static <T> void setEntries(ViewGroup container,
                                      List<T> entries,
                                      @LayoutRes int entryLayoutId) {
        // Each call rebuilds the container from scratch, so a null or empty list leaves it empty.
        container.removeAllViews();
        if (entries != null) {
            LayoutInflater layoutInflater = (LayoutInflater) container.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int num = 0; num < entries.size(); num++) {
                T entry = entries.get(num);
                // Passing true attaches each inflated row to the container at once, in list order.
                ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater,
                        entryLayoutId, container, true);
                binding.setVariable(BR.comission, entry);
            }
        }
    }
}
