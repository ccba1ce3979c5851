/*
 * Exposes the main layout's drawer, content container and navigation view as typed fields with a
 * bindable NavDrawerViewModel, and creates instances by inflating or binding
 * R.layout.activity_main_layout. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() and then follow the same ViewDataBinding path;
 * setViewmodel is left to the concrete subclass, and getViewmodel reads the field it writes.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.midatia.ui.navigationdrawer.NavDrawerViewModel;
import com.dorvolor.R;

public abstract class ActivityMainLayoutBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout dlAll;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final NavigationView navView;

  /**
   * Read by getViewmodel; null until setViewmodel stores a model.
   */
  @Bindable
  protected NavDrawerViewModel mViewmodel;

  /**
   * Receives the three views already cast by the subclass; _localFieldCount sizes the base class's
   * observed-field tracking.
   */
  protected ActivityMainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout dlAll, FrameLayout mainContainer, NavigationView navView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dlAll = dlAll;
    this.mainContainer = mainContainer;
    this.navView = navView;
  }

  public abstract void setViewmodel(@Nullable NavDrawerViewModel viewmodel);

  @Nullable
  public NavDrawerViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
    // inflated layout.
    return ViewDataBinding.<ActivityMainLayoutBinding>inflateInternal(inflater, R.layout.activity_main_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout parameters are applied.
    return ViewDataBinding.<ActivityMainLayoutBinding>inflateInternal(inflater, R.layout.activity_main_layout, null, false, component);
  }

  public static ActivityMainLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for this layout id on the view and casts it to this type.
    return (ActivityMainLayoutBinding)bind(component, view, R.layout.activity_main_layout);
  }
}
