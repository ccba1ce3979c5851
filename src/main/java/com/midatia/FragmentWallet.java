/*
 * Shows the user's wallet and cashback amount. It reads the WalletViewModel owned by the parent
 * fragment and binds the wallet data and paid amount into the layout whenever their LiveData
 * change. A tap on the button is sent to the activity-level navigator.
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.midatia.data.my_cashback.CashbackAmount;
import com.midatia.data.wallet.WalletView;
import com.midatia.data.wallet.ui.WalletDataView;
import com.midatia.data.wallet.ui.WalletViewModel;
import com.midatia.main_screen_ui.MainScreenViewModel;
import com.dorvolor.R;
import com.dorvolor.databinding.FragmentWalletBinding;

public class FragmentWallet extends Fragment {
  private final static String TAG = "FragmentWallet";

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {

    getActivity().setTitle(R.string.sd_wallet);
    FragmentWalletBinding binding = DataBindingUtil
        .inflate(inflater, R.layout.fragment_wallet, container, false);
    init(binding);
    return binding.getRoot();
  }

  private void init(FragmentWalletBinding binding) {
    // The model is scoped to the parent fragment, so this fragment must be a child of the fragment
    // that owns WalletViewModel; FragmentWalletMain hosts it that way, so both share one instance.
    WalletViewModel model = ViewModelProviders.of(getParentFragment()).get(WalletViewModel.class);
    model.getCurrWallet().observe(getViewLifecycleOwner(), new Observer<WalletView>() {
      @Override
      public void onChanged(@Nullable WalletView walletView) {
        if (walletView != null) {
        Log.d(TAG, "getCurrWallet onChanged: " + walletView.getType());
          // Only a HAVE_WALLET status is bound, and the cast to WalletDataView depends on that
          // check; any other status leaves the previously bound wallet on screen.
          if (walletView.getType() == WalletView.WalletStatus.HAVE_WALLET) {
            binding.setWallet((WalletDataView) walletView);
          }
        }
      }
    });

    model.getAmount().observe(getViewLifecycleOwner(), new Observer<CashbackAmount>() {
      @Override
      public void onChanged(@Nullable CashbackAmount cashbackAmount) {
        if (cashbackAmount != null) {
          // Prints the paid value, a space, the escaped currency sign and a trailing space: a paid
          // value of 150 gives "150", space, sign, space.
          binding.tvAmount.setText(String.format("%s \u20BD ", cashbackAmount.getPaid()));
        }
      }
    });

    binding.setWalletVm(model);
    binding.btnRunWalletApp.setOnClickListener(v -> showMyCashback());
    // Lets layout expressions that read LiveData from walletVm update while this fragment is
    // alive.
    binding.setLifecycleOwner(this);
  }

  private void showMyCashback() {
    MainScreenViewModel mainViewModel =
        ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class);
    mainViewModel.getNavigator().showMyCahsbacks();
  }
}
