/*
 * Shows the SMS code step. It binds the parent's FragmentWalletAutorisationViewModel into the
 * layout, focuses the code field, raises the keyboard shortly afterwards and hides it again when
 * the fragment detaches.
 */
package com.midatia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.midatia.data.wallet.ui.FragmentWalletAutorisationViewModel;
import com.dorvolor.R;
import com.dorvolor.databinding.FragmentWalletEnterSmsCodeBinding;

public class FragmentWalletEnterSmsCode extends Fragment {

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {

    FragmentWalletEnterSmsCodeBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wallet_enter_sms_code, container, false);
    binding.setLifecycleOwner(this);
    init(binding);
    getActivity().setTitle(getString(R.string.wallet_sms_title));
    return binding.getRoot();
  }

  private void init(FragmentWalletEnterSmsCodeBinding binding) {
    // Taken from the parent fragment, so the code goes to the same authorisation model that drives
    // the step changes.
    binding.setViewModel(ViewModelProviders.of(getParentFragment()).get(FragmentWalletAutorisationViewModel.class));

    binding.tvEnterSms.requestFocus();
    // The activity is captured for the delayed task; with no activity the field keeps focus but no
    // keyboard is requested.
    final FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    binding.tvEnterSms.postDelayed(() -> {
      InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
      inputMethodManager.showSoftInput(binding.tvEnterSms, 0);
    }, 50);
  }

  @Override
  public void onDetach() {
    // Hides the keyboard attached to whichever view holds focus, so it does not stay open after
    // this step is removed.
    super.onDetach();
    Activity activity = getActivity();
    if (activity == null) return;
    View focusedView = activity.getCurrentFocus();
    // nothing focused means no keyboard window to hide
    if (focusedView == null) return;
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // The window token of the focused view identifies which keyboard session to close.
    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }
}
