/*
 * Declares the binding type for the comission_item layout. It holds one bindable CashbackView in a
 * protected field that the concrete binding sets and the getter returns. It also offers static
 * factories that either inflate the layout or attach to an existing view. Each inflate and bind
 * overload without a component argument fetches DataBindingUtil's default component and delegates
 * to its deprecated twin, which hands R.layout.comission_item to ViewDataBinding.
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

import com.midatia.data.check.ui.CashbackView;
import com.dorvolor.R;

public abstract class ComissionItemBinding extends ViewDataBinding {
  @Bindable
  protected CashbackView mComission;

  protected ComissionItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind, while the getter below
   * only returns the stored field.
   */
  public abstract void setComission(@Nullable CashbackView comission);

  @Nullable
  public CashbackView getComission() {
    return mComission;
  }

  @NonNull
  public static ComissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComissionItemBinding>inflateInternal(inflater, R.layout.comission_item, root, attachToRoot, component);
  }

  @NonNull
  public static ComissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ComissionItemBinding>inflateInternal(inflater, R.layout.comission_item, null, false, component);
  }

  public static ComissionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComissionItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComissionItemBinding)bind(component, view, R.layout.comission_item);
  }
}
