/*
 * Binds the fragment_scan_check_ready layout. It exposes a button, a close image button, an image
 * and two text views, together with a bindable ScanCheckReadyFragment. A subclass implements
 * setFragment to store the fragment and request a rebind, and getFragment returns whatever was
 * stored, or null before any call. Every inflate and bind overload passes the
 * fragment_scan_check_ready layout id to ViewDataBinding, and the overloads without a component
 * use DataBindingUtil.getDefaultComponent().
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midatia.ui.scancheck.ScanCheckReadyFragment;
import com.dorvolor.R;

public abstract class FragmentScanCheckReadyBinding extends ViewDataBinding {
  @NonNull
  public final Button bWatchChecks;

  @NonNull
  public final ImageButton imbClose;

  @NonNull
  public final ImageView imvOnbording;

  @NonNull
  public final TextView tvOnbordingScann1;

  @NonNull
  public final TextView tvOnbordingTitle;

  @Bindable
  protected ScanCheckReadyFragment mFragment;

  /**
   * All five views are found before this constructor runs, so each final field is set once and
   * stays non-null. _localFieldCount is passed straight to the base class.
   */
  protected FragmentScanCheckReadyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bWatchChecks, ImageButton imbClose, ImageView imvOnbording,
      TextView tvOnbordingScann1, TextView tvOnbordingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bWatchChecks = bWatchChecks;
    this.imbClose = imbClose;
    this.imvOnbording = imvOnbording;
    this.tvOnbordingScann1 = tvOnbordingScann1;
    this.tvOnbordingTitle = tvOnbordingTitle;
  }

  /**
   * Implementations must write mFragment, since getFragment only reads that field.
   */
  public abstract void setFragment(@Nullable ScanCheckReadyFragment fragment);

  @Nullable
  public ScanCheckReadyFragment getFragment() {
    return mFragment;
  }

  /**
   * With attachToRoot true the view joins root; a null root applies no parent layout params.
   */
  @NonNull
  public static FragmentScanCheckReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanCheckReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentScanCheckReadyBinding>inflateInternal(inflater, R.layout.fragment_scan_check_ready, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the caller must attach the returned view.
   */
  @NonNull
  public static FragmentScanCheckReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanCheckReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentScanCheckReadyBinding>inflateInternal(inflater, R.layout.fragment_scan_check_ready, null, false, component);
  }

  /**
   * Wraps a view inflated from fragment_scan_check_ready, and the cast relies on that layout id.
   */
  public static FragmentScanCheckReadyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScanCheckReadyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentScanCheckReadyBinding)bind(component, view, R.layout.fragment_scan_check_ready);
  }
}
