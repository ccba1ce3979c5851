/*
 * Typed handle for the fragment_cashback_details layout. It holds references to the layout's views
 * plus two bindable values: the cashback item being shown and the fragment. The setters for those
 * values are abstract, so a concrete subclass maps them onto the views, while the getters return
 * the stored fields. All the static inflate and bind overloads route to
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_cashback_details. They fill in
 * DataBindingUtil's default component when the caller passes none.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.midatia.FragmentCashbackDetails;
import com.midatia.TopFadeEdgeScrollView;
import com.midatia.data.cashbacks.ui.RealCashbackItem;
import com.midatia.widget.StaticSizeImageView;
import com.dorvolor.R;

public abstract class FragmentCashbackDetailsBinding extends ViewDataBinding {

    public final ImageButton btnClose;
    /**
     * Typed only as View, so callers must cast it before using anything more specific.
     */
    public final View fab;
    public final FrameLayout framePicture;
    public final ImageView ivShopLogo;
    public final LinearLayout llComission;
    public final AppBarLayout mainAppbar;
    public final StaticSizeImageView mainBackdrop;
    public final CollapsingToolbarLayout mainCollapsing;
    /**
     * Protected so that a subclass setter can store the item shown; getCashback returns this field
     * as is, including null.
     */
    @Bindable
    protected RealCashbackItem mCashback;
    /**
     * Follows the same pattern for the fragment reference, which getFragment reads back.
     */
    @Bindable
    protected FragmentCashbackDetails mFragment;
    public final CoordinatorLayout rootView;
    public final TextView saleTotal;
    public final TopFadeEdgeScrollView svDetaile;
    public final TextView tvTitle;

    /**
     * Only stores the view references. The superclass receives the binding component, the root and
     * the observed-field count.
     */
    protected FragmentCashbackDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton btnClose, View fab, FrameLayout framePicture, ImageView ivShopLogo,
        LinearLayout llComission, AppBarLayout mainAppbar, StaticSizeImageView mainBackdrop,
        CollapsingToolbarLayout mainCollapsing, CoordinatorLayout rootView, TextView saleTotal,
        TopFadeEdgeScrollView svDetaile, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.fab = fab;
        this.framePicture = framePicture;
        this.ivShopLogo = ivShopLogo;
        this.llComission = llComission;
        this.mainAppbar = mainAppbar;
        this.mainBackdrop = mainBackdrop;
        this.mainCollapsing = mainCollapsing;
        this.rootView = rootView;
        this.saleTotal = saleTotal;
        this.svDetaile = svDetaile;
        this.tvTitle = tvTitle;
    }

    public abstract void setCashback(@Nullable RealCashbackItem cashback);

    @Nullable
    public RealCashbackItem getCashback() {
        return mCashback;
    }

    public abstract void setFragment(@Nullable FragmentCashbackDetails fragment);

    @Nullable
    public FragmentCashbackDetails getFragment() {
        return mFragment;
    }

    /**
     * Convenience overload that supplies the default binding component.
     */
    @NonNull
    public static FragmentCashbackDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static FragmentCashbackDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this layout under root and adds it there only when attachToRoot is true.
        return ViewDataBinding.<FragmentCashbackDetailsBinding>inflateInternal(inflater, R.layout.fragment_cashback_details, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCashbackDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static FragmentCashbackDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and no attach, so no parent layout params apply and the caller
        // must add the root view.
        return ViewDataBinding.<FragmentCashbackDetailsBinding>inflateInternal(inflater, R.layout.fragment_cashback_details, null, false, component);
    }

    @NonNull
    public static FragmentCashbackDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static FragmentCashbackDetailsBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Wraps an already inflated view of this layout. The cast relies on the view coming from
        // fragment_cashback_details.
        return (FragmentCashbackDetailsBinding)bind(component, view, R.layout.fragment_cashback_details);
    }
}
