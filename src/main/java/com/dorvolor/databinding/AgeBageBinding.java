/*
 * Declares the age badge binding: one bindable int, visibility, with an abstract setter and a
 * getter, plus inflate and bind overloads that resolve R.layout.age_bage through ViewDataBinding,
 * using DataBindingUtil.getDefaultComponent() when no component is given.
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

public abstract class AgeBageBinding extends ViewDataBinding {
  /**
   * Java's default 0 equals View.VISIBLE, so getVisibility reports visible until a value is set.
   */
  @Bindable
  protected int mVisibility;

  protected AgeBageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * A binding variable, not View.setVisibility; the cashback details binding passes View.GONE or
   * View.VISIBLE here from forAdult.
   */
  public abstract void setVisibility(int visibility);

  public int getVisibility() {
    return mVisibility;
  }

  @NonNull
  public static AgeBageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgeBageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<AgeBageBinding>inflateInternal(inflater, R.layout.age_bage, root, attachToRoot, component);
  }

  @NonNull
  public static AgeBageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgeBageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AgeBageBinding>inflateInternal(inflater, R.layout.age_bage, null, false, component);
  }

  public static AgeBageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AgeBageBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for this layout id on the view and casts it.
    return (AgeBageBinding)bind(component, view, R.layout.age_bage);
  }
}
