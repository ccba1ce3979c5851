/*
 * Declares the typed binding for the check's expand button, holding one bindable cell variable
 * that the concrete subclass sets. inflate overloads create the view via
 * ViewDataBinding.inflateInternal with R.layout.check_button_layout, and bind overloads wrap an
 * existing view of that layout. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent(), and the mapper builds the concrete class for the layout
 * id.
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

import com.midatia.ui.check.cell.CheckButtonCell;
import com.dorvolor.R;

/**
 * Binding for check_button_layout, the button that expands the check's product list.
 */
public abstract class CheckButtonLayoutBinding extends ViewDataBinding {
  @Bindable
  protected CheckButtonCell mCell;

  protected CheckButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCell(@Nullable CheckButtonCell cell);

  @Nullable
  public CheckButtonCell getCell() {
    return mCell;
  }

  @NonNull
  public static CheckButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; either way the binding for the
    // inflated view is returned.
    return ViewDataBinding.<CheckButtonLayoutBinding>inflateInternal(inflater, R.layout.check_button_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CheckButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CheckButtonLayoutBinding>inflateInternal(inflater, R.layout.check_button_layout, null, false, component);
  }

  public static CheckButtonLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckButtonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CheckButtonLayoutBinding)bind(component, view, R.layout.check_button_layout);
  }
}
