/*
 * Hosts the wallet screen and owns the WalletViewModel that its children look up through
 * getParentFragment(). It swaps FragmentWallet or FragmentWalletAutorisation into its container
 * according to the model's state and shows message and error dialogs from that model. onCreate
 * builds the model, which onCreateView and onActivityCreated then use.
 */
package com.midatia;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.midatia.data.wallet.ui.AuthMessage;
import com.midatia.data.wallet.ui.MessageError;
import com.midatia.data.wallet.ui.WalletViewModel;
import com.dorvolor.R;
import com.dorvolor.databinding.FragmentWalletMainBinding;

public class FragmentWalletMain extends Fragment {
  private final static String TAG = "FragmentWalletMain";

  FragmentWalletMainBinding binding;
  WalletViewModel walletViewModel;

  public FragmentWalletMain() {
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // Retaining the instance keeps it across configuration changes, and the options-menu flag lets
    // onOptionsItemSelected receive the home tap.
    setRetainInstance(true);
    setHasOptionsMenu(true);
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wallet_main, container, false);
    // Tied to the view lifecycle, so these observers go away with the view and are attached again
    // on the next onCreateView.
    walletViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<MessageError>() {
      @Override
      public void onChanged(@Nullable MessageError messageError) {
        // A null value is skipped. Every other value opens a new dialog whose close button only
        // dismisses it.
        if (messageError == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.NewDialogTheme);
        builder.setTitle(getString(R.string.error_string)).setMessage(messageError.getErrorText());
        builder.setPositiveButton(getString(R.string.close), null);
        builder.create().show();
      }
    });
    walletViewModel.getMessage().observe(getViewLifecycleOwner(), new Observer<AuthMessage>() {
      @Override
      public void onChanged(@Nullable AuthMessage authMessage) {
        if (authMessage == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.NewDialogTheme);
        builder.setTitle(authMessage.getTitle()).setMessage(authMessage.getMessage());
        builder.setPositiveButton(getString(R.string.close), null);
        builder.create().show();
      }
    });
    init(binding, walletViewModel);
    return binding.getRoot();
  }

  /**
   * Makes the layout's toolbar the activity's support action bar and shows a close icon on its
   * home button; the casts require an AppCompatActivity host.
   */
  private void init(FragmentWalletMainBinding binding, WalletViewModel viewModel) {
    ((AppCompatActivity)getActivity()).setSupportActionBar(binding.toolbar);
    ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(R.drawable.ic_close_24_black_px);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean ret;
    switch (item.getItemId()) {
      case android.R.id.home:
        // The close icon acts like the Back key, so the activity's back handling decides what
        // closes.
        getActivity().onBackPressed();
        ret = true;
        break;
      default:
        ret = super.onOptionsItemSelected(item);
    }
    return ret;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    walletViewModel.getState().observe(getViewLifecycleOwner(), walletState -> {
        if (walletState == null) return;
        Log.d(TAG, "state onChanged: " + walletState);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Each state replaces the container without a back stack entry; a state outside both cases
        // commits an empty transaction.
        switch (walletState) {
          case WALLET:
            ft.replace(binding.walletFragmentContainer.getId(), new FragmentWallet());
            break;
          case AUTORISATION:
            ft.replace(binding.walletFragmentContainer.getId(), new FragmentWalletAutorisation());
            break;
        }
        ft.commit();
    });
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Scoped to this fragment, so the child fragments that ask their parent for it share this
    // instance.
    walletViewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
  }


}
