/*
 * Declares the typed binding for the account-switch row: one bindable view-model variable, whose
 * setter the concrete subclass implements, plus static factories. Inflate overloads build the view
 * through ViewDataBinding.inflateInternal with R.layout.change_account_layout, and bind overloads
 * wrap an already inflated view. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and the data binding mapper picks the concrete class from
 * the layout id.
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

import com.midatia.ui.navigationdrawer.NavDrawerViewModel;
import com.dorvolor.R;

/**
 * Binding for change_account_layout, the drawer header row that opens the login choice.
 */
public abstract class ChangeAccountLayoutBinding extends ViewDataBinding {
  @Bindable
  protected NavDrawerViewModel mViewModel;

  protected ChangeAccountLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable NavDrawerViewModel viewModel);

  @Nullable
  public NavDrawerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChangeAccountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangeAccountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChangeAccountLayoutBinding>inflateInternal(inflater, R.layout.change_account_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ChangeAccountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangeAccountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Two-argument form: no parent and not attached, so the caller places the returned root
    // itself.
    return ViewDataBinding.<ChangeAccountLayoutBinding>inflateInternal(inflater, R.layout.change_account_layout, null, false, component);
  }

  public static ChangeAccountLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChangeAccountLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChangeAccountLayoutBinding)bind(component, view, R.layout.change_account_layout);
  }
}
