/*
 * Declares the binding type for the check_product_item layout. It holds a bindable ItemV2DTO and
 * exposes no view fields. Callers build it through the static inflate and bind overloads, which
 * resolve to that layout id and the default component when none is given. Supplying the product
 * goes through setProduct, which the subclass implements.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midatia.data.check.check_dto.ItemV2DTO;
import com.dorvolor.R;

public abstract class CheckProductItemBinding extends ViewDataBinding {
    @Bindable
    protected ItemV2DTO mProduct;

    public abstract void setProduct(ItemV2DTO itemV2DTO);

    /**
     * No views are passed up, so code outside the subclass can reach the layout only through
     * getRoot.
     */
    protected CheckProductItemBinding(Object component, View view, int localFieldCount) {
        super(component, view, localFieldCount);
    }

    public ItemV2DTO getProduct() {
        return this.mProduct;
    }

    /**
     * Delegates with the default component.
     */
    public static CheckProductItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This is the overload that actually inflates the layout and returns the binding.
     */
    @Deprecated
    public static CheckProductItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, Object component) {
        return (CheckProductItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.check_product_item, viewGroup, attachToRoot, component);
    }

    public static CheckProductItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CheckProductItemBinding inflate(LayoutInflater layoutInflater, Object component) {
        // With a null parent and attachToRoot false, the new root is not attached.
        return (CheckProductItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.check_product_item, null, false, component);
    }

    public static CheckProductItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CheckProductItemBinding bind(View view, Object component) {
        // Wraps a view that was already inflated from check_product_item.
        return (CheckProductItemBinding) bind(component, view, R.layout.check_product_item);
    }
}
