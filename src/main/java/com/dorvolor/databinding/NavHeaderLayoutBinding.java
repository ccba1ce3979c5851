/*
 * Declares the typed holder for the nav_header_layout view tree. It exposes the profile image and
 * a clickable row as fields and keeps the bound NavDrawerViewModel in mViewModel. The static
 * inflate and bind methods go through ViewDataBinding for this layout id, and the concrete
 * subclass implements setViewModel to trigger rebinds.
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

import com.midatia.ui.navigationdrawer.NavDrawerViewModel;
import com.dorvolor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class NavHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView civProfileImage;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * Set only through setViewModel. getViewModel returns it as is, which may be null.
   */
  @Bindable
  protected NavDrawerViewModel mViewModel;

  /**
   * Only the two views with ids are passed up here. The subclass holds the other views in the
   * layout.
   */
  protected NavHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView civProfileImage, LinearLayout linearLayout3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civProfileImage = civProfileImage;
    this.linearLayout3 = linearLayout3;
  }

  /**
   * The implementation also reads this model when the row is clicked, so replacing it changes
   * where clicks go.
   */
  public abstract void setViewModel(@Nullable NavDrawerViewModel viewModel);

  @Nullable
  public NavDrawerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NavHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the concrete binding for nav_header_layout. With attachToRoot true and a non-null
    // root, the inflated tree is added to root.
    return ViewDataBinding.<NavHeaderLayoutBinding>inflateInternal(inflater, R.layout.nav_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NavHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NavHeaderLayoutBinding>inflateInternal(inflater, R.layout.nav_header_layout, null, false, component);
  }

  public static NavHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from nav_header_layout. The cast assumes the view came from
    // that layout.
    return (NavHeaderLayoutBinding)bind(component, view, R.layout.nav_header_layout);
  }
}
