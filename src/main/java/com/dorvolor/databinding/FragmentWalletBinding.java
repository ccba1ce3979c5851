/*
 * Declares the typed binding API for the fragment_wallet layout. It exposes public final
 * references to the layout's views, two nullable bindable variables holding a WalletDataView and a
 * WalletViewModel, and static factories that inflate the layout or attach to an existing view. The
 * setters are abstract, so FragmentWalletBindingImpl stores the value and schedules a rebind,
 * while the getters here return whatever was last set. Callers get an instance from inflate or
 * bind and then set the variables. Views change on the next binding pass, not inside the setter.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.midatia.data.wallet.ui.WalletDataView;
import com.midatia.data.wallet.ui.WalletViewModel;
import com.dorvolor.R;

public abstract class FragmentWalletBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnChangeNumber;

  @NonNull
  public final MaterialButton btnRunWalletApp;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvHistoryInQiwiWalletCaption;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvWalletBalanceCaption;

  @NonNull
  public final View viewBottomBackground;

  /**
   * Last wallet passed to setWallet, null until set. With null the binding pass shows no number
   * and hides the wallet-app button and the history caption.
   */
  @Bindable
  protected WalletDataView mWallet;

  @Bindable
  protected WalletViewModel mWalletVm;

  /**
   * Receives views the subclass has already located in the inflated tree. Each is stored once in a
   * final field, so the view references never change for the life of this binding.
   */
  protected FragmentWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnChangeNumber, MaterialButton btnRunWalletApp, ImageView imageView3,
      TextView textView, TextView tvAmount, TextView tvHistoryInQiwiWalletCaption,
      TextView tvPhoneNumber, TextView tvWalletBalanceCaption, View viewBottomBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeNumber = btnChangeNumber;
    this.btnRunWalletApp = btnRunWalletApp;
    this.imageView3 = imageView3;
    this.textView = textView;
    this.tvAmount = tvAmount;
    this.tvHistoryInQiwiWalletCaption = tvHistoryInQiwiWalletCaption;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvWalletBalanceCaption = tvWalletBalanceCaption;
    this.viewBottomBackground = viewBottomBackground;
  }

  public abstract void setWallet(@Nullable WalletDataView wallet);

  @Nullable
  public WalletDataView getWallet() {
    return mWallet;
  }

  public abstract void setWalletVm(@Nullable WalletViewModel walletVm);

  @Nullable
  public WalletViewModel getWalletVm() {
    return mWalletVm;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component from DataBindingUtil. The parent supplies layout params,
    // and the root is added to it only when attachToParent is true.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflation goes through ViewDataBinding so the result is the binding subclass for
    // R.layout.fragment_wallet, not a plain view.
    return ViewDataBinding.<FragmentWalletBinding>inflateInternal(inflater, R.layout.fragment_wallet, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the root is not attached and the caller must add it to a
    // container itself.
    return ViewDataBinding.<FragmentWalletBinding>inflateInternal(inflater, R.layout.fragment_wallet, null, false, component);
  }

  public static FragmentWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWalletBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_wallet. The cast narrows the general
    // ViewDataBinding that the base bind returns.
    return (FragmentWalletBinding)bind(component, view, R.layout.fragment_wallet);
  }
}
