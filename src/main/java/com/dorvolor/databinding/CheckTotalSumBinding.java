/*
 * Declares the binding type for the check_total_sum layout, holding only a bindable String price.
 * The static inflate and bind overloads use that layout id and fall back to the default component
 * when none is passed. A subclass implements setPrice to store the value and trigger a rebind.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.R;

public abstract class CheckTotalSumBinding extends ViewDataBinding {
    @Bindable
    protected String mPrice;

    /**
     * The price is passed as a String, so any number formatting happens before this call.
     */
    public abstract void setPrice(String price);

    protected CheckTotalSumBinding(Object component, View view, int localFieldCount) {
        super(component, view, localFieldCount);
    }

    public String getPrice() {
        return this.mPrice;
    }

    /**
     * Delegates with the default component.
     */
    public static CheckTotalSumBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates check_total_sum, attaching the root to viewGroup only when attachToRoot is true.
     */
    @Deprecated
    public static CheckTotalSumBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, Object component) {
        return (CheckTotalSumBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.check_total_sum, viewGroup, attachToRoot, component);
    }

    public static CheckTotalSumBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CheckTotalSumBinding inflate(LayoutInflater layoutInflater, Object component) {
        // With a null parent and attachToRoot false, the root is left detached.
        return (CheckTotalSumBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.check_total_sum, null, false, component);
    }

    public static CheckTotalSumBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CheckTotalSumBinding bind(View view, Object component) {
        // Wraps an already inflated check_total_sum view.
        return (CheckTotalSumBinding) bind(component, view, R.layout.check_total_sum);
    }
}
