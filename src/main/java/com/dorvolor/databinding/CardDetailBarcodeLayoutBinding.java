/*
 * Abstract base binding for the card-detail barcode layout. It exposes no views and only carries
 * the BarcodeVM bound to it, leaving setBarcodeData and the view updates to a subclass. The
 * inflate overloads resolve R.layout.card_detail_barcode_layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an already inflated view of that
 * layout. Overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.midatia.data.cards.BarcodeVM;
import com.dorvolor.R;

@SuppressWarnings("deprecation")
public abstract class CardDetailBarcodeLayoutBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected BarcodeVM mBarcodeData;

    /**
     * The layout exposes no views by field, so only the superclass is initialized here.
     */
    protected CardDetailBarcodeLayoutBinding(
            @Nullable Object bindingComponent,
            @NonNull View root,
            int localFieldCount
      ) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Implementations store the model, mark it dirty and schedule a rebind; null is allowed.
     */
    public abstract void setBarcodeData(@Nullable BarcodeVM BarcodeData);

    @Nullable
    public BarcodeVM getBarcodeData() {
        // Returns the last model set, or null before any call.
        return mBarcodeData;
    }

    @NonNull
    public static CardDetailBarcodeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CardDetailBarcodeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the new view is added to root; otherwise root only supplies
        // layout parameters.
        return (CardDetailBarcodeLayoutBinding)androidx.databinding.ViewDataBinding.<CardDetailBarcodeLayoutBinding>inflateInternal(inflater, R.layout.card_detail_barcode_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CardDetailBarcodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CardDetailBarcodeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached with no parent; the caller must place getRoot() in a hierarchy.
        return (CardDetailBarcodeLayoutBinding)androidx.databinding.ViewDataBinding.<CardDetailBarcodeLayoutBinding>inflateInternal(inflater, R.layout.card_detail_barcode_layout, null, false, bindingComponent);
    }
    @NonNull
    public static CardDetailBarcodeLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CardDetailBarcodeLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Builds the binding over an existing view of this layout without inflating anything.
        return (CardDetailBarcodeLayoutBinding)bind(bindingComponent, view, R.layout.card_detail_barcode_layout);
    }
}
