/*
 * Abstract binding for fake_cashback_long_item that publishes two ImageViews as public fields and
 * holds a bindable FakeCashbackItem that the concrete subclass applies to the views. Every static
 * factory ends in ViewDataBinding.inflateInternal or bind with this layout id, substituting
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midatia.data.cashbacks.ui.FakeCashbackItem;
import com.dorvolor.R;

public abstract class FakeCashbackLongItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imvFake;
    @NonNull
    public final ImageView imvFakeOval;
    @Bindable
    protected FakeCashbackItem mItem;

    /**
     * Stores the two image views handed in by the subclass, in this parameter order;
     * _localFieldCount tells the base class how many observable slots to track.
     */
    protected FakeCashbackLongItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          ImageView imvFake, ImageView imvFakeOval) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imvFake = imvFake;
        this.imvFakeOval = imvFakeOval;
    }

    /**
     * Accepts null; the implementation stores it and schedules a rebind that updates the views.
     */
    public abstract void setItem(@Nullable FakeCashbackItem item);

    @Nullable
    public FakeCashbackItem getItem() {
        return mItem;
    }

    @NonNull
    public static FakeCashbackLongItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated layout to root; false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static FakeCashbackLongItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FakeCashbackLongItemBinding>inflateInternal(inflater, R.layout.fake_cashback_long_item, root, attachToRoot, component);
    }

    @NonNull
    public static FakeCashbackLongItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static FakeCashbackLongItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching; the caller places the returned root view in a hierarchy.
        return ViewDataBinding.<FakeCashbackLongItemBinding>inflateInternal(inflater, R.layout.fake_cashback_long_item, null, false, component);
    }

    @NonNull
    public static FakeCashbackLongItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @NonNull
    @Deprecated
    public static FakeCashbackLongItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from fake_cashback_long_item; the result is cast to this type.
        return (FakeCashbackLongItemBinding) bind(component, view, R.layout.fake_cashback_long_item);
    }
}
