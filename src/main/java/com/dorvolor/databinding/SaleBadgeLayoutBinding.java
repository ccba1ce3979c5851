/*
 * Declares the binding for sale_badge_layout with static factories only: inflate builds the layout
 * and bind attaches to an existing view. The overloads without a component pass DataBindingUtil's
 * default component to those that take one. Those overloads call ViewDataBinding with
 * R.layout.sale_badge_layout.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.R;

/**
 * Binding for sale_badge_layout. It has no variables and no named views.
 */
public abstract class SaleBadgeLayoutBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 for _localFieldCount, since nothing here is observed.
   */
  protected SaleBadgeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SaleBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SaleBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, root only supplies layout parameters for the
    // new view.
    return ViewDataBinding.<SaleBadgeLayoutBinding>inflateInternal(inflater, R.layout.sale_badge_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SaleBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SaleBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller places the returned view.
    return ViewDataBinding.<SaleBadgeLayoutBinding>inflateInternal(inflater, R.layout.sale_badge_layout, null, false, component);
  }

  public static SaleBadgeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SaleBadgeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the base class resolves for view under this layout id.
    return (SaleBadgeLayoutBinding)bind(component, view, R.layout.sale_badge_layout);
  }
}
