/*
 * Declares the base binding for the coupon dialog layout. It holds the two image views exposed to
 * callers, the bindable viewmodel and dialog, and static factories that inflate or bind
 * R.layout.fragment_coupon_dialog. The setters are abstract, so callers work with this type while
 * the implementation tracks dirty state and pushes values to the views.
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

import com.midatia.ui.coupon.CouponDialogFragment;
import com.midatia.ui.coupon.CouponsViewModel;
import com.dorvolor.R;

public abstract class FragmentCouponDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cardImage;
    @NonNull
    public final ImageView ivShopLogo;
    /**
     * Read by the implementation both while binding and at click time; it is set through
     * setViewmodel so that a rebind is requested.
     */
    @Bindable
    protected CouponsViewModel mViewmodel;
    @Bindable
    protected CouponDialogFragment mDialog;

    protected FragmentCouponDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView cardImage,
            ImageView ivShopLogo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardImage = cardImage;
        this.ivShopLogo = ivShopLogo;
    }

    public abstract void setDialog(@Nullable CouponDialogFragment dialog);

    @Nullable
    public CouponsViewModel getViewmodel() {
        return mViewmodel;
    }

    public abstract void setViewmodel(@Nullable CouponsViewModel viewmodel);

    @Nullable
    public CouponDialogFragment getDialog() {
        return mDialog;
    }

    /**
     * These overloads pass the default DataBindingComponent on to the component-taking overloads,
     * which do the inflation through inflateInternal.
     */
    @NonNull
    public static FragmentCouponDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCouponDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCouponDialogBinding>inflateInternal(inflater,R.layout.fragment_coupon_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCouponDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCouponDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // root itself.
        return ViewDataBinding.<FragmentCouponDialogBinding>inflateInternal(inflater, R.layout.fragment_coupon_dialog, null, false, component);
    }

    @NonNull
    public static FragmentCouponDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCouponDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view; the cast assumes the view was built from
        // fragment_coupon_dialog.
        return (FragmentCouponDialogBinding)bind(component, view, R.layout.fragment_coupon_dialog);
    }
}
