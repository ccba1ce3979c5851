/*
 * Declares the binding for no_checks_layout, exposing its two buttons as final fields for callers
 * to wire. It also offers static inflate and bind factories. The overloads without a component
 * supply DataBindingUtil's default component and defer to those that take one, which pass
 * R.layout.no_checks_layout to ViewDataBinding. The subclass hands in the button views it maps by
 * id.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.R;

/**
 * Binding for no_checks_layout, shown instead of the check list while it is empty.
 */
public abstract class NoChecksLayoutBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the views the subclass maps, so callers reach both buttons
   * without a lookup.
   */
  @NonNull
  public final Button btnAddValet;

  @NonNull
  public final Button btnShowCashabck;

  /**
   * _localFieldCount is the number of observable slots; the subclass passes 0.
   */
  protected NoChecksLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAddValet, Button btnShowCashabck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddValet = btnAddValet;
    this.btnShowCashabck = btnShowCashabck;
  }

  @NonNull
  public static NoChecksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoChecksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NoChecksLayoutBinding>inflateInternal(inflater, R.layout.no_checks_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NoChecksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoChecksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller adds the returned root to a container.
    return ViewDataBinding.<NoChecksLayoutBinding>inflateInternal(inflater, R.layout.no_checks_layout, null, false, component);
  }

  public static NoChecksLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoChecksLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the base class resolves for view under this layout id.
    return (NoChecksLayoutBinding)bind(component, view, R.layout.no_checks_layout);
  }
}
