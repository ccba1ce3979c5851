/*
 * Declares the binding for the check list layout: public final references to its views, including
 * a nested binding for the no-checks block, and a bindable ChecksViewModel field that subclasses
 * set through setViewmodel. Static inflate overloads create the fragment_check_list layout, and
 * bind overloads attach to an existing view, all through ViewDataBinding helpers. Overloads
 * without a component argument pass DataBindingUtil's default one. The constructor only stores
 * what it is given, so which view fills which field is decided by the subclass that calls it.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.midatia.data.check.ui.ChecksViewModel;
import com.dorvolor.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class FragmentCheckListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnConnectWallet;

  @NonNull
  public final MaterialProgressBar checkLoading;

  @NonNull
  public final SwipeRefreshLayout checkRefresher;

  @NonNull
  public final ConstraintLayout clWalletBanner;

  @NonNull
  public final ImageView imageView4;

  /**
   * A nested binding for the included no-checks layout, so its views are reached through this
   * object instead of as plain views.
   */
  @NonNull
  public final NoChecksLayoutBinding llNoChecks;

  @NonNull
  public final LinearLayout rlCheckItemsHolder;

  @NonNull
  public final RecyclerView rvChecks;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written by the subclass's setViewmodel; getViewmodel returns the last value set, or null
   * before any call.
   */
  @Bindable
  protected ChecksViewModel mViewmodel;

  protected FragmentCheckListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, MaterialButton btnConnectWallet,
      MaterialProgressBar checkLoading, SwipeRefreshLayout checkRefresher,
      ConstraintLayout clWalletBanner, ImageView imageView4, NoChecksLayoutBinding llNoChecks,
      LinearLayout rlCheckItemsHolder, RecyclerView rvChecks, TextView textView3, Toolbar toolbar) {
    // _localFieldCount tells the base class how many observable fields the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnConnectWallet = btnConnectWallet;
    this.checkLoading = checkLoading;
    this.checkRefresher = checkRefresher;
    this.clWalletBanner = clWalletBanner;
    this.imageView4 = imageView4;
    this.llNoChecks = llNoChecks;
    this.rlCheckItemsHolder = rlCheckItemsHolder;
    this.rvChecks = rvChecks;
    this.textView3 = textView3;
    this.toolbar = toolbar;
  }

  public abstract void setViewmodel(@Nullable ChecksViewModel viewmodel);

  @Nullable
  public ChecksViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * view itself.
   */
  @NonNull
  public static FragmentCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCheckListBinding>inflateInternal(inflater, R.layout.fragment_check_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCheckListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root is not attached anywhere.
    return ViewDataBinding.<FragmentCheckListBinding>inflateInternal(inflater, R.layout.fragment_check_list, null, false, component);
  }

  public static FragmentCheckListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCheckListBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_check_list; the layout id tells the base class
    // which binding to build for it.
    return (FragmentCheckListBinding)bind(component, view, R.layout.fragment_check_list);
  }
}
