/*
 * Declares the binding API for the fragment_wallet_enter_number layout, where a phone number is
 * entered. It exposes public final references to the layout's views, one nullable bindable
 * FragmentWalletAutorisationViewModel, and static factories that inflate the layout or attach to
 * an existing view. setViewModel is abstract: FragmentWalletEnterNumberBindingImpl stores the
 * model, watches its send-button LiveData and routes the button click and checkbox change to it.
 * getViewModel returns the last value set, or null before any set.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.midatia.data.wallet.ui.FragmentWalletAutorisationViewModel;
import com.dorvolor.R;

public abstract class FragmentWalletEnterNumberBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnEnterNumber;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout llPhoneHolder;

  @NonNull
  public final LinearLayout llSpinnerCountry;

  @NonNull
  public final RelativeLayout rlSpinnerWallet;

  @NonNull
  public final Spinner spinnerCounrty;

  @NonNull
  public final TextView tvOferta;

  @NonNull
  public final TextInputEditText tvPhoneNumber;

  @NonNull
  public final TextView tvTitleWallet;

  @NonNull
  public final TextView tvWalletText;

  /**
   * Protected so the subclass can read it during binding passes and callbacks. While it is null
   * the send button stays disabled, and clicks and checkbox changes are ignored.
   */
  @Bindable
  protected FragmentWalletAutorisationViewModel mViewModel;

  /**
   * Stores views the subclass already located. Each reference is final, so a different view tree
   * needs a new binding.
   */
  protected FragmentWalletEnterNumberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnEnterNumber, CheckBox checkBox, ImageView imageView2,
      LinearLayout llPhoneHolder, LinearLayout llSpinnerCountry, RelativeLayout rlSpinnerWallet,
      Spinner spinnerCounrty, TextView tvOferta, TextInputEditText tvPhoneNumber,
      TextView tvTitleWallet, TextView tvWalletText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnterNumber = btnEnterNumber;
    this.checkBox = checkBox;
    this.imageView2 = imageView2;
    this.llPhoneHolder = llPhoneHolder;
    this.llSpinnerCountry = llSpinnerCountry;
    this.rlSpinnerWallet = rlSpinnerWallet;
    this.spinnerCounrty = spinnerCounrty;
    this.tvOferta = tvOferta;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTitleWallet = tvTitleWallet;
    this.tvWalletText = tvWalletText;
  }

  public abstract void setViewModel(@Nullable FragmentWalletAutorisationViewModel viewModel);

  @Nullable
  public FragmentWalletAutorisationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWalletEnterNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component. attachToParent decides whether the root is added to
    // parent or parent only supplies layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletEnterNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Returns the binding subclass for R.layout.fragment_wallet_enter_number, built by the
    // inflation helper on ViewDataBinding.
    return ViewDataBinding.<FragmentWalletEnterNumberBinding>inflateInternal(inflater, R.layout.fragment_wallet_enter_number, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentWalletEnterNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletEnterNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller must place the returned root in a container itself.
    return ViewDataBinding.<FragmentWalletEnterNumberBinding>inflateInternal(inflater, R.layout.fragment_wallet_enter_number, null, false, component);
  }

  public static FragmentWalletEnterNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWalletEnterNumberBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout. The cast narrows the general ViewDataBinding
    // that the base bind returns.
    return (FragmentWalletEnterNumberBinding)bind(component, view, R.layout.fragment_wallet_enter_number);
  }
}
