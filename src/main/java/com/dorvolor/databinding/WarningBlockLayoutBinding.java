/*
 * Declares the binding for warning_block_layout. mCashback stores the RealCashbackItem and
 * getCashback returns it, while the subclass's setCashback stores a value and schedules the text
 * update. Static inflate and bind factories resolve R.layout.warning_block_layout through
 * ViewDataBinding; the overloads without a component supply DataBindingUtil's default one.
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

import com.midatia.data.cashbacks.ui.RealCashbackItem;
import com.dorvolor.R;

/**
 * Binding for warning_block_layout, which shows the nuance of a cashback.
 */
public abstract class WarningBlockLayoutBinding extends ViewDataBinding {
  /**
   * Null until setCashback runs. The subclass reads it during its binding pass, so a direct write
   * would not request a rebind.
   */
  @Bindable
  protected RealCashbackItem mCashback;

  protected WarningBlockLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Also reached through setVariable with BR.cashback.
   */
  public abstract void setCashback(@Nullable RealCashbackItem cashback);

  @Nullable
  public RealCashbackItem getCashback() {
    return mCashback;
  }

  @NonNull
  public static WarningBlockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WarningBlockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, root only supplies layout parameters for the
    // new view.
    return ViewDataBinding.<WarningBlockLayoutBinding>inflateInternal(inflater, R.layout.warning_block_layout, root, attachToRoot, component);
  }

  @NonNull
  public static WarningBlockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WarningBlockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WarningBlockLayoutBinding>inflateInternal(inflater, R.layout.warning_block_layout, null, false, component);
  }

  public static WarningBlockLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WarningBlockLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the base class resolves for view under this layout id.
    return (WarningBlockLayoutBinding)bind(component, view, R.layout.warning_block_layout);
  }
}
