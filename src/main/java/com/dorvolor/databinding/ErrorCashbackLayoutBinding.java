/*
 * Abstract binding for error_cashback_layout that publishes three LinearLayout error panels as
 * fields. It holds two bindable variables, a NetError and a FragmentCashback.RefreshPresenter,
 * which a concrete subclass turns into panel visibility and click handling. All static factories
 * end in ViewDataBinding.inflateInternal or bind with this layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midatia.FragmentCashback;
import com.midatia.data.NetError;
import com.dorvolor.R;

public abstract class ErrorCashbackLayoutBinding extends ViewDataBinding {
    @Bindable
    protected NetError mError;
    @Bindable
    protected FragmentCashback.RefreshPresenter mRefresher;
    /**
     * Final and set once by the constructor, so callers reach the panels directly without looking
     * them up.
     */
    public final LinearLayout notConnectedError;
    public final LinearLayout requestError;
    public final LinearLayout timeOutError;

    /**
     * The subclass locates the three panels in its mapped view array and passes them here in this
     * order.
     */
    protected ErrorCashbackLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         LinearLayout notConnectedError, LinearLayout requestError, LinearLayout timeOutError) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notConnectedError = notConnectedError;
        this.requestError = requestError;
        this.timeOutError = timeOutError;
    }

    /**
     * Accepts null; the implementation stores it and requests a rebind that recomputes panel
     * visibility.
     */
    public abstract void setError(@Nullable NetError error);

    @Nullable
    public NetError getError() {
        return mError;
    }

    /**
     * Accepts null; the implementation stores it, and clicks on the retry views call its refresh
     * method when it is set.
     */
    public abstract void setRefresher(@Nullable FragmentCashback.RefreshPresenter refresher);

    @Nullable
    public FragmentCashback.RefreshPresenter getRefresher() {
        return mRefresher;
    }

    @NonNull
    public static ErrorCashbackLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated layout to root; false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static ErrorCashbackLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ErrorCashbackLayoutBinding>inflateInternal(inflater, R.layout.error_cashback_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ErrorCashbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static ErrorCashbackLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching; the caller places the returned root view in a hierarchy.
        return ViewDataBinding.<ErrorCashbackLayoutBinding>inflateInternal(inflater, R.layout.error_cashback_layout, null, false, component);
    }

    @NonNull
    public static ErrorCashbackLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @NonNull
    @Deprecated
    public static ErrorCashbackLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from error_cashback_layout; the returned binding is cast to this
        // type.
        return (ErrorCashbackLayoutBinding) bind(component, view, R.layout.error_cashback_layout);
    }
}
