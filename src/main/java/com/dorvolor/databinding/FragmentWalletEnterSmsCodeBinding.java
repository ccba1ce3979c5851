/*
 * Declares the binding API for the fragment_wallet_enter_sms_code layout, the step where an SMS
 * code is entered. It exposes public final references to the layout's views, a nullable bindable
 * FragmentWalletAutorisationViewModel, and static factories that inflate the layout or attach to
 * an existing view. The variable has the same type as in the phone-number binding, so one model
 * instance can be passed to both steps. setViewModel is abstract and left to a concrete subclass,
 * and getViewModel returns whatever mViewModel holds, null before it is set.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.midatia.data.wallet.ui.FragmentWalletAutorisationViewModel;
import com.dorvolor.R;

public abstract class FragmentWalletEnterSmsCodeBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAutorise;

  @NonNull
  public final MaterialButton btnReSendSms;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputEditText tvEnterSms;

  @NonNull
  public final TextView tvTextWalletSms;

  /**
   * Protected so the concrete subclass can assign it in setViewModel and read it while binding.
   */
  @Bindable
  protected FragmentWalletAutorisationViewModel mViewModel;

  /**
   * Receives views already found in the inflated tree. Each is stored once in a final field and
   * never reassigned.
   */
  protected FragmentWalletEnterSmsCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnAutorise, MaterialButton btnReSendSms,
      ImageView imageView2, ConstraintLayout linearLayout2, TextInputLayout textInputLayout,
      TextInputEditText tvEnterSms, TextView tvTextWalletSms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAutorise = btnAutorise;
    this.btnReSendSms = btnReSendSms;
    this.imageView2 = imageView2;
    this.linearLayout2 = linearLayout2;
    this.textInputLayout = textInputLayout;
    this.tvEnterSms = tvEnterSms;
    this.tvTextWalletSms = tvTextWalletSms;
  }

  public abstract void setViewModel(@Nullable FragmentWalletAutorisationViewModel viewModel);

  @Nullable
  public FragmentWalletAutorisationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWalletEnterSmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component. attachToParent decides whether the root is added to
    // parent or parent only supplies layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletEnterSmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Returns the binding subclass for R.layout.fragment_wallet_enter_sms_code, created by the
    // inflation helper on ViewDataBinding.
    return ViewDataBinding.<FragmentWalletEnterSmsCodeBinding>inflateInternal(inflater, R.layout.fragment_wallet_enter_sms_code, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentWalletEnterSmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletEnterSmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the root is left unattached for the caller to place.
    return ViewDataBinding.<FragmentWalletEnterSmsCodeBinding>inflateInternal(inflater, R.layout.fragment_wallet_enter_sms_code, null, false, component);
  }

  public static FragmentWalletEnterSmsCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWalletEnterSmsCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout. The cast narrows the general ViewDataBinding
    // that the base bind returns.
    return (FragmentWalletEnterSmsCodeBinding)bind(component, view, R.layout.fragment_wallet_enter_sms_code);
  }
}
