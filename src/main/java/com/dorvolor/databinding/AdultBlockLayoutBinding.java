/*
 * Declares the adult block binding with one bindable Boolean, showing, and no view fields. Its
 * inflate and bind overloads resolve R.layout.adult_block_layout through ViewDataBinding, those
 * without a component using DataBindingUtil.getDefaultComponent(); setShowing is left to the
 * concrete subclass.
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

import com.dorvolor.R;

public abstract class AdultBlockLayoutBinding extends ViewDataBinding {
  /**
   * Boxed, so it can be null; getShowing returns it as stored, null until setShowing runs.
   */
  @Bindable
  protected Boolean mShowing;

  protected AdultBlockLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setShowing(@Nullable Boolean showing);

  @Nullable
  public Boolean getShowing() {
    return mShowing;
  }

  @NonNull
  public static AdultBlockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdultBlockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; with true the layout is added to
    // it.
    return ViewDataBinding.<AdultBlockLayoutBinding>inflateInternal(inflater, R.layout.adult_block_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdultBlockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdultBlockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so no layout parameters from a container.
    return ViewDataBinding.<AdultBlockLayoutBinding>inflateInternal(inflater, R.layout.adult_block_layout, null, false, component);
  }

  public static AdultBlockLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdultBlockLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for this layout id on the view and casts it.
    return (AdultBlockLayoutBinding)bind(component, view, R.layout.adult_block_layout);
  }
}
