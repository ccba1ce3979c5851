/*
 * Exposes the wallet authorisation layout's root frame as a typed field and offers static
 * factories that either inflate that layout or attach to a view that is already inflated. The
 * overloads without a component pass the default binding component to the overloads that take one.
 * Those hand the layout id to ViewDataBinding's inflateInternal or bind, and the concrete subclass
 * does the view lookup.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.R;

/**
 * Binding for fragment_wallet_autorisation_fragment, whose root is the container of the
 * authorisation steps.
 */
public abstract class FragmentWalletAutorisationFragmentBinding extends ViewDataBinding {
  /**
   * Root view of the layout, which holds whatever the fragment places into it. It is final, so it
   * is fixed once the binding is constructed.
   */
  @NonNull
  public final FrameLayout walletAutorisationFragmentContainer;

  /**
   * Stores the frame passed in by the subclass after the base constructor has recorded the root
   * and the local field count.
   */
  protected FragmentWalletAutorisationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout walletAutorisationFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.walletAutorisationFragmentContainer = walletAutorisationFragmentContainer;
  }

  @NonNull
  public static FragmentWalletAutorisationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletAutorisationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attach flag pass through unchanged; with attachToRoot false, LayoutInflater uses
    // the parent only for layout parameters.
    return ViewDataBinding.<FragmentWalletAutorisationFragmentBinding>inflateInternal(inflater, R.layout.fragment_wallet_autorisation_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWalletAutorisationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletAutorisationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the returned root is detached.
    return ViewDataBinding.<FragmentWalletAutorisationFragmentBinding>inflateInternal(inflater, R.layout.fragment_wallet_autorisation_fragment, null, false, component);
  }

  public static FragmentWalletAutorisationFragmentBinding bind(@NonNull View view) {
    // Same lookup as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWalletAutorisationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWalletAutorisationFragmentBinding)bind(component, view, R.layout.fragment_wallet_autorisation_fragment);
  }
}
