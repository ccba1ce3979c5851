/*
 * Gives typed access to the fragment_scan_help view tree and to the ScanHelpFragment it is bound
 * to. The static inflate and bind methods create a binding for that layout or attach one to it.
 * Those without a component pass DataBindingUtil's default one to the overloads that take it.
 * setFragment is implemented by the subclass, which keeps the fragment in mFragment and schedules
 * a rebind; getFragment only returns that field.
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

import com.midatia.ui.scancheck.ScanHelpFragment;
import com.dorvolor.R;

/**
 * Binding for fragment_scan_help. The layout reads and writes the fragment's isNotShowMore
 * and calls its click handlers.
 */
public abstract class FragmentScanHelpBinding extends ViewDataBinding {
  @Bindable
  protected ScanHelpFragment mFragment;

  protected FragmentScanHelpBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFragment(@Nullable ScanHelpFragment fragment);

  @Nullable
  public ScanHelpFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentScanHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root at once.
    return ViewDataBinding.<FragmentScanHelpBinding>inflateInternal(inflater, R.layout.fragment_scan_help, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScanHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<FragmentScanHelpBinding>inflateInternal(inflater, R.layout.fragment_scan_help, null, false, component);
  }

  public static FragmentScanHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScanHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an inflated fragment_scan_help view and casts it to this type.
    return (FragmentScanHelpBinding)bind(component, view, R.layout.fragment_scan_help);
  }
}
