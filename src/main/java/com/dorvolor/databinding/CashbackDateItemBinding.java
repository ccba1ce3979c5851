/*
 * Abstract binding for the cashback_date_item layout. It holds the caption TextView and the
 * DateItem variable, and leaves setDate to the concrete subclass. Each static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with that layout id. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midatia.data.my_cashback.ui.DateItem;
import com.dorvolor.R;

public abstract class CashbackDateItemBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setDate and read in its executeBindings; getDate returns it
     * unchanged.
     */
    @Bindable
    protected DateItem mDate;
    /**
     * Located by id only and never written by a binding expression.
     */
    public final TextView tvCaptionCashbackDate;

    public abstract void setDate(DateItem dateItem);

    /**
     * localFieldCount is the number of observable fields the subclass watches.
     */
    protected CashbackDateItemBinding(Object component, View root, int localFieldCount, TextView tvCaptionCashbackDate) {
        super(component, root, localFieldCount);
        this.tvCaptionCashbackDate = tvCaptionCashbackDate;
    }

    public DateItem getDate() {
        return this.mDate;
    }

    public static CashbackDateItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CashbackDateItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true the inflated layout is added to root; otherwise root only
        // supplies layout parameters.
        return (CashbackDateItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cashback_date_item, root, attachToRoot, component);
    }

    public static CashbackDateItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CashbackDateItemBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a view tree.
        return (CashbackDateItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cashback_date_item, null, false, component);
    }

    public static CashbackDateItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CashbackDateItemBinding bind(View view, Object component) {
        // Binds an existing view that was inflated from cashback_date_item and returns its
        // binding.
        return (CashbackDateItemBinding) bind(component, view, R.layout.cashback_date_item);
    }
}
