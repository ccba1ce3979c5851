/*
 * Abstract binding for the cashback_progress_item layout, which has no variables and no public
 * views. Each static inflate or bind overload ends in ViewDataBinding.inflateInternal or bind with
 * that layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.R;

public abstract class CashbackProgressItemBinding extends ViewDataBinding {
    /**
     * Declares no fields or setters, so it only passes its arguments through to ViewDataBinding.
     */
    protected CashbackProgressItemBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    public static CashbackProgressItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CashbackProgressItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // attachToRoot decides whether the inflated layout is added to root.
        return (CashbackProgressItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cashback_progress_item, root, attachToRoot, component);
    }

    public static CashbackProgressItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CashbackProgressItemBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates without a parent; the caller attaches the returned root.
        return (CashbackProgressItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cashback_progress_item, null, false, component);
    }

    public static CashbackProgressItemBinding bind(View view) {
        // Uses the default component for binding an existing cashback_progress_item view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CashbackProgressItemBinding bind(View view, Object component) {
        return (CashbackProgressItemBinding) bind(component, view, R.layout.cashback_progress_item);
    }
}
