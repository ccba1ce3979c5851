/*
 * Declares the binding type for the check_item_old layout. It exposes four text views and holds
 * the bindable CheckItemOld, which a subclass applies through setCheck. Every static inflate and
 * bind overload ends in the framework's inflateInternal or bind, using the check_item_old layout
 * id. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midatia.data.check.ui.recycle_items.CheckItemOld;
import com.dorvolor.R;

public abstract class CheckItemOldBinding extends ViewDataBinding {
    @Bindable
    protected CheckItemOld mCheck;
    public final TextView tvCheckDescription;
    public final TextView tvCheckTitle;
    public final TextView twCheckSaleLg;
    public final TextView twCheckStickerSaleLg;

    public abstract void setCheck(CheckItemOld checkItemOld);

    /**
     * The views are handed in by the subclass after it maps the layout. localFieldCount is the
     * number of observable fields to track, and the subclass passes 0.
     */
    protected CheckItemOldBinding(Object component, View view, int localFieldCount, TextView tvCheckDescription, TextView tvCheckTitle, TextView twCheckSaleLg, TextView twCheckStickerSaleLg) {
        super(component, view, localFieldCount);
        this.tvCheckDescription = tvCheckDescription;
        this.tvCheckTitle = tvCheckTitle;
        this.twCheckSaleLg = twCheckSaleLg;
        this.twCheckStickerSaleLg = twCheckStickerSaleLg;
    }

    public CheckItemOld getCheck() {
        return this.mCheck;
    }

    /**
     * Delegates with the default component to the overload that takes a component.
     */
    public static CheckItemOldBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is typed as Object, and callers normally reach this overload through the
     * two-argument and three-argument forms.
     */
    @Deprecated
    public static CheckItemOldBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, Object component) {
        return (CheckItemOldBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.check_item_old, viewGroup, attachToRoot, component);
    }

    public static CheckItemOldBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CheckItemOldBinding inflate(LayoutInflater layoutInflater, Object component) {
        // With a null parent and attachToRoot false, the new root is not added to any ViewGroup.
        return (CheckItemOldBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.check_item_old, null, false, component);
    }

    public static CheckItemOldBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CheckItemOldBinding bind(View view, Object component) {
        // Wraps a view that was already inflated from check_item_old instead of inflating a new
        // one.
        return (CheckItemOldBinding) bind(component, view, R.layout.check_item_old);
    }
}
