/*
 * Binds the fragment_login_loading layout. It exposes one text view, authName, and has no bindable
 * variables. Every inflate and bind overload passes that layout id to ViewDataBinding, and the
 * component-less overloads supply DataBindingUtil.getDefaultComponent().
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.R;

public abstract class FragmentLoginLoadingBinding extends ViewDataBinding {
  @NonNull
  public final TextView authName;

  /**
   * authName is found before this runs, so the final field is non-null.
   */
  protected FragmentLoginLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authName = authName;
  }

  /**
   * attachToRoot decides whether the view is added to root, and a null root means no parent layout
   * params.
   */
  @NonNull
  public static FragmentLoginLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginLoadingBinding>inflateInternal(inflater, R.layout.fragment_login_loading, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent, leaving placement to the caller.
   */
  @NonNull
  public static FragmentLoginLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginLoadingBinding>inflateInternal(inflater, R.layout.fragment_login_loading, null, false, component);
  }

  /**
   * For a view already inflated from fragment_login_loading, with the cast depending on that
   * layout id.
   */
  public static FragmentLoginLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginLoadingBinding)bind(component, view, R.layout.fragment_login_loading);
  }
}
