/*
 * Declares the binding for the wallet main layout and exposes its toolbar and fragment container
 * as final fields. Every inflate and bind overload ends at R.layout.fragment_wallet_main; those
 * without a component argument pass DataBindingUtil's default component.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.R;

public abstract class FragmentWalletMainBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout walletFragmentContainer;

  /**
   * The views arrive already resolved by the subclass; _localFieldCount is the number of
   * observable slots the subclass uses.
   */
  protected FragmentWalletMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, FrameLayout walletFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.walletFragmentContainer = walletFragmentContainer;
  }

  /**
   * root supplies layout parameters and, when attachToRoot is true, also receives the inflated
   * tree.
   */
  @NonNull
  public static FragmentWalletMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWalletMainBinding>inflateInternal(inflater, R.layout.fragment_wallet_main, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root has no layout parameters until it is added to a
   * container.
   */
  @NonNull
  public static FragmentWalletMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWalletMainBinding>inflateInternal(inflater, R.layout.fragment_wallet_main, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from fragment_wallet_main instead of inflating a
   * new one.
   */
  public static FragmentWalletMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWalletMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWalletMainBinding)bind(component, view, R.layout.fragment_wallet_main);
  }
}
