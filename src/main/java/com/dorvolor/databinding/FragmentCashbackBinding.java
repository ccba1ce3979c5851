/*
 * Typed handle for the fragment_cashback layout. It holds the progress bar, the pull-to-refresh
 * layout, the list and the included error layout, plus three bindable values: a list visibility
 * flag, a network error and a refresh presenter. The setters are abstract, so a concrete subclass
 * decides how each value reaches the views, while the getters return the stored fields. All the
 * static inflate and bind methods end in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_cashback, using DataBindingUtil's default component when none is given.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midatia.FragmentCashback;
import com.midatia.data.NetError;
import com.dorvolor.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class FragmentCashbackBinding extends ViewDataBinding {

    public final MaterialProgressBar cashbackLoading;
    /**
     * Protected so that a subclass setter can store the value; getIsCanShowCashbackList returns it
     * as is, including null.
     */
    @Bindable
    protected Boolean mIsCanShowCashbackList;
    @Bindable
    protected NetError mError;
    public final SwipeRefreshLayout cashbackPullRefresher;
    public final RecyclerView cashbacksList;
    @Bindable
    protected FragmentCashback.RefreshPresenter mRefresher;
    public final ErrorCashbackLayoutBinding errorLayout;

    /**
     * Only stores the view references passed in. _localFieldCount goes to the superclass as the
     * number of observed fields.
     */
    protected FragmentCashbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialProgressBar cashbackLoading, SwipeRefreshLayout cashbackPullRefresher,
        RecyclerView cashbacksList, ErrorCashbackLayoutBinding errorLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cashbackLoading = cashbackLoading;
        this.cashbackPullRefresher = cashbackPullRefresher;
        this.cashbacksList = cashbacksList;
        this.errorLayout = errorLayout;
    }

    public abstract void setIsCanShowCashbackList(@Nullable Boolean isCanShowCashbackList);

    @Nullable
    public Boolean getIsCanShowCashbackList() {
        return mIsCanShowCashbackList;
    }

    public abstract void setError(@Nullable NetError error);

    @Nullable
    public NetError getError() {
        return mError;
    }

    public abstract void setRefresher(@Nullable FragmentCashback.RefreshPresenter refresher);

    @Nullable
    public FragmentCashback.RefreshPresenter getRefresher() {
        return mRefresher;
    }

    /**
     * attachToRoot works as in LayoutInflater: when it is true, the inflated layout is added to
     * root.
     */
    @NonNull
    public static FragmentCashbackBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static FragmentCashbackBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component arrives as Object and goes to inflateInternal unchanged, together with
        // this layout id.
        return ViewDataBinding.<FragmentCashbackBinding>inflateInternal(inflater, R.layout.fragment_cashback, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCashbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static FragmentCashbackBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller must add the root view itself.
        return ViewDataBinding.<FragmentCashbackBinding>inflateInternal(inflater, R.layout.fragment_cashback, null, false, component);
    }

    @NonNull
    public static FragmentCashbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static FragmentCashbackBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up a binding for an already inflated view of this layout and casts it to this
        // type.
        return (FragmentCashbackBinding)bind(component, view, R.layout.fragment_cashback);
    }
}
