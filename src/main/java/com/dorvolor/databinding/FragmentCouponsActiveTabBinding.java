/*
 * Binds the fragment_coupons_active_tab layout. Its final fields hold the progress bar, recycler
 * view and swipe-refresh layout found in that layout, and it holds a bindable CouponsViewModel.
 * Every static factory passes the same layout id to ViewDataBinding.inflateInternal or bind, so
 * the returned binding always matches this layout. A subclass must implement setViewModel to store
 * the model and schedule a rebind. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

import com.midatia.ui.coupon.CouponsViewModel;
import com.dorvolor.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class FragmentCouponsActiveTabBinding extends ViewDataBinding {
  @NonNull
  public final MaterialProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @Bindable
  protected CouponsViewModel mViewModel;

  /**
   * Receives views already located in the inflated tree, so each field is set once here and stays
   * non-null. The local field count tells ViewDataBinding how many observable slots to reserve.
   */
  protected FragmentCouponsActiveTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Implementations must assign mViewModel before scheduling a rebind, because getViewModel only
   * returns that field and it stays null until a model is set.
   */
  public abstract void setViewModel(@Nullable CouponsViewModel viewModel);

  @Nullable
  public CouponsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is true the inflated view is added to root; when root is null no parent
   * layout params are applied.
   */
  @NonNull
  public static FragmentCouponsActiveTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponsActiveTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCouponsActiveTabBinding>inflateInternal(inflater, R.layout.fragment_coupons_active_tab, root, attachToRoot, component);
  }

  /**
   * Uses a null parent and attachToRoot false, so the returned root view is detached and the
   * caller must add it to a container.
   */
  @NonNull
  public static FragmentCouponsActiveTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponsActiveTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCouponsActiveTabBinding>inflateInternal(inflater, R.layout.fragment_coupons_active_tab, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_coupons_active_tab, and the cast depends
   * on that layout id matching.
   */
  public static FragmentCouponsActiveTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCouponsActiveTabBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCouponsActiveTabBinding)bind(component, view, R.layout.fragment_coupons_active_tab);
  }
}
