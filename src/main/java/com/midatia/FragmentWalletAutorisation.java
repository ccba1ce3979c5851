/*
 * Runs the wallet sign-in flow inside a child container. An authorisation-state LiveData chooses
 * which step fragment, phone number or SMS code, fills the container, and success is handed to the
 * parent's WalletViewModel. The step fragments reach this fragment's
 * FragmentWalletAutorisationViewModel through getParentFragment(), and its messages and errors are
 * passed up. Observers are attached in onActivityCreated, after onCreateView has created the
 * binding.
 */
package com.midatia;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.midatia.data.wallet.ui.AuthMessage;
import com.midatia.data.wallet.ui.FragmentWalletAutorisationViewModel;
import com.midatia.data.wallet.ui.MessageError;
import com.midatia.data.wallet.ui.WalletViewModel;
import com.dorvolor.R;
import com.dorvolor.databinding.FragmentWalletAutorisationFragmentBinding;

public class FragmentWalletAutorisation extends Fragment {
  private final static String TAG = "FragmentWalletAutorisat";
  private WalletViewModel walletViewModel;
  /**
   * Scoped to this fragment, so the phone and SMS child fragments that ask their parent for it get
   * this same instance.
   */
  private FragmentWalletAutorisationViewModel authViewModel;

  FragmentWalletAutorisationFragmentBinding binding;

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wallet_autorisation_fragment,container,false);
    return binding.getRoot();
  }

  /**
   * Needs both view models and the binding set first; onActivityCreated assigns them before
   * calling it.
   */
  void init(FragmentWalletAutorisationFragmentBinding binding) {
    authViewModel.getAutorisationState().observe(getViewLifecycleOwner(), autorisationState -> {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // A null state shows the phone step without a back stack entry, so it forms the base of
        // the flow.
        if (autorisationState == null) {
          ft.replace(binding.walletAutorisationFragmentContainer.getId(), new FragmentWalletEnterNumber());
        } else {
          Log.d(TAG, "getAutorisationState onChanged: " + autorisationState);
          switch (autorisationState) {
            case ENTER_PHONE_NUMBER:
              ft.replace(binding.walletAutorisationFragmentContainer.getId(), new FragmentWalletEnterNumber());
              // Each step is pushed on the back stack under its own name, so Back returns to the
              // previous step.
              ft.addToBackStack("phoneNumber");
              break;
            case ENTER_SMS: {
              ft.replace(binding.walletAutorisationFragmentContainer.getId(), new FragmentWalletEnterSmsCode());
              ft.addToBackStack("enterSMS");
              break;
            }
            case SUCCESS:
              // Nothing replaces the container here; only a back stack entry named wallet is added
              // alongside the switch.
              walletViewModel.switchToWallet();
              ft.addToBackStack("wallet");
              break;
          }
        }
        ft.commit();
    });

    authViewModel.getMessage().observe(getViewLifecycleOwner(), new Observer<AuthMessage>() {
      @Override
      public void onChanged(@Nullable AuthMessage authMessage) {
        // Passes each message, null included, to the parent's WalletViewModel so the parent level,
        // which observes its message LiveData, can show it.
        walletViewModel.setMessage(authMessage);
      }
    });
    authViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<MessageError>() {
      @Override
      public void onChanged(@Nullable MessageError message) {
        walletViewModel.setErrorMessage(message);
      }
    });
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    walletViewModel = ViewModelProviders.of(getParentFragment()).get(WalletViewModel.class);
    authViewModel = ViewModelProviders.of(this).get(FragmentWalletAutorisationViewModel.class);
    init(binding);
  }
}
