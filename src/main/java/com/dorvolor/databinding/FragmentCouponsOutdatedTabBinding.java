/*
 * Binds the fragment_coupons_outdated_tab layout. It holds the progress bar, recycler view and
 * swipe-refresh layout taken from that layout, and a bindable CouponsViewModel. Every inflate and
 * bind overload reaches ViewDataBinding with that single layout id, and the component-less
 * versions supply DataBindingUtil.getDefaultComponent(). The subclass completes setViewModel,
 * which is where the model is stored and a rebind is requested.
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

public abstract class FragmentCouponsOutdatedTabBinding extends ViewDataBinding {
  @NonNull
  public final MaterialProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @Bindable
  protected CouponsViewModel mViewModel;

  /**
   * The views are found before this constructor runs, so the fields can be final and non-null.
   * _localFieldCount is the number of observable slots the base class tracks.
   */
  protected FragmentCouponsOutdatedTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialProgressBar progressBar, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * An implementation is expected to set mViewModel, since getViewModel returns only that field
   * and gives null until a model is assigned.
   */
  public abstract void setViewModel(@Nullable CouponsViewModel viewModel);

  @Nullable
  public CouponsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot decides whether the new view is added to root. A null root means no parent layout
   * params are applied.
   */
  @NonNull
  public static FragmentCouponsOutdatedTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponsOutdatedTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCouponsOutdatedTabBinding>inflateInternal(inflater, R.layout.fragment_coupons_outdated_tab, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller is responsible for placing the
   * returned root view.
   */
  @NonNull
  public static FragmentCouponsOutdatedTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponsOutdatedTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCouponsOutdatedTabBinding>inflateInternal(inflater, R.layout.fragment_coupons_outdated_tab, null, false, component);
  }

  /**
   * For a view already inflated from fragment_coupons_outdated_tab. The cast relies on that layout
   * id.
   */
  public static FragmentCouponsOutdatedTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCouponsOutdatedTabBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCouponsOutdatedTabBinding)bind(component, view, R.layout.fragment_coupons_outdated_tab);
  }
}
