/*
 * Declares the typed holder for nav_header_unauth_layout, exposing one image view and the bound
 * NavDrawerViewModel. The inflate and bind helpers all delegate to ViewDataBinding with this
 * layout id, and a concrete subclass implements setViewModel.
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

import com.midatia.ui.navigationdrawer.NavDrawerViewModel;
import com.dorvolor.R;

public abstract class NavHeaderUnauthLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView5;

  /**
   * Holds whatever was last passed to setViewModel, and may be null.
   */
  @Bindable
  protected NavDrawerViewModel mViewModel;

  /**
   * imageView5 is the only view with an id passed up here.
   */
  protected NavHeaderUnauthLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView5 = imageView5;
  }

  /**
   * Abstract so the implementing class can record the model and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable NavDrawerViewModel viewModel);

  @Nullable
  public NavDrawerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NavHeaderUnauthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavHeaderUnauthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NavHeaderUnauthLayoutBinding>inflateInternal(inflater, R.layout.nav_header_unauth_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NavHeaderUnauthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavHeaderUnauthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is not attached to
    // anything.
    return ViewDataBinding.<NavHeaderUnauthLayoutBinding>inflateInternal(inflater, R.layout.nav_header_unauth_layout, null, false, component);
  }

  public static NavHeaderUnauthLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavHeaderUnauthLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from nav_header_unauth_layout.
    return (NavHeaderUnauthLayoutBinding)bind(component, view, R.layout.nav_header_unauth_layout);
  }
}
