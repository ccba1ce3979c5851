/*
 * Gives typed access to the check_header_layout view tree and to the CheckDetails it shows. The
 * static inflate and bind methods create a binding for that layout or attach one to it. The
 * overloads without a component argument pass DataBindingUtil's default component on to the
 * overloads that take one. setCheck is left to the subclass, which stores the value in mCheck and
 * schedules the views to be refreshed; getCheck only reads that field back.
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

import com.midatia.data.check.ui.CheckDetails;
import com.dorvolor.R;

/**
 * Binding for check_header_layout: shop, scan date and status of a check.
 */
public abstract class CheckHeaderLayoutBinding extends ViewDataBinding {
  @Bindable
  protected CheckDetails mCheck;

  protected CheckHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCheck(@Nullable CheckDetails check);

  @Nullable
  public CheckDetails getCheck() {
    return mCheck;
  }

  @NonNull
  public static CheckHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates check_header_layout using the given parent. attachToRoot decides whether the new
    // root is added to root right away.
    return ViewDataBinding.<CheckHeaderLayoutBinding>inflateInternal(inflater, R.layout.check_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CheckHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<CheckHeaderLayoutBinding>inflateInternal(inflater, R.layout.check_header_layout, null, false, component);
  }

  public static CheckHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the check_header_layout id and casts it to this type.
    return (CheckHeaderLayoutBinding)bind(component, view, R.layout.check_header_layout);
  }
}
