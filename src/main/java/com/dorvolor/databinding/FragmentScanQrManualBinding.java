/*
 * Gives typed access to the fragment_scan_qr_manual view tree and to the ScanQRManualFragment it
 * is bound to. The inflate and bind overloads create a binding for that layout or attach one to
 * it; those without a component use DataBindingUtil's default one. setFragment is left to the
 * subclass, which stores the fragment in mFragment, and getFragment returns that field as is.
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

import com.midatia.ui.scancheck.ScanQRManualFragment;
import com.dorvolor.R;

/**
 * Binding for fragment_scan_qr_manual. Its close button calls the fragment.
 */
public abstract class FragmentScanQrManualBinding extends ViewDataBinding {
  @Bindable
  protected ScanQRManualFragment mFragment;

  protected FragmentScanQrManualBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFragment(@Nullable ScanQRManualFragment fragment);

  @Nullable
  public ScanQRManualFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentScanQrManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanQrManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_scan_qr_manual under root and adds the result to it only when attachToRoot
    // is true.
    return ViewDataBinding.<FragmentScanQrManualBinding>inflateInternal(inflater, R.layout.fragment_scan_qr_manual, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScanQrManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanQrManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is not attached to anything.
    return ViewDataBinding.<FragmentScanQrManualBinding>inflateInternal(inflater, R.layout.fragment_scan_qr_manual, null, false, component);
  }

  public static FragmentScanQrManualBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScanQrManualBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for an inflated fragment_scan_qr_manual view and casts it to this type.
    return (FragmentScanQrManualBinding)bind(component, view, R.layout.fragment_scan_qr_manual);
  }
}
