/*
 * Binds the fragment_fragment_check_input_help layout. It exposes a close button and a toolbar,
 * and declares no bindable variables. The inflate and bind overloads all pass that layout id to
 * ViewDataBinding, and those without a component use DataBindingUtil.getDefaultComponent(). The
 * view fields are set once in the constructor from views the subclass locates.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dorvolor.R;

public abstract class FragmentFragmentCheckInputHelpBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Both views come in already located, so the final fields stay non-null for the binding's
   * lifetime.
   */
  protected FragmentFragmentCheckInputHelpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnClose, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.toolbar = toolbar;
  }

  /**
   * If attachToRoot is true the view is added to root; with a null root no parent layout params
   * apply.
   */
  @NonNull
  public static FragmentFragmentCheckInputHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFragmentCheckInputHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFragmentCheckInputHelpBinding>inflateInternal(inflater, R.layout.fragment_fragment_check_input_help, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, and the caller adds the returned root to a container.
   */
  @NonNull
  public static FragmentFragmentCheckInputHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFragmentCheckInputHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFragmentCheckInputHelpBinding>inflateInternal(inflater, R.layout.fragment_fragment_check_input_help, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_fragment_check_input_help, and the cast depends on that
   * layout id.
   */
  public static FragmentFragmentCheckInputHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFragmentCheckInputHelpBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentFragmentCheckInputHelpBinding)bind(component, view, R.layout.fragment_fragment_check_input_help);
  }
}
