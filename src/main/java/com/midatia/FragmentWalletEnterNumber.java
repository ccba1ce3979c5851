/*
 * Collects the phone number for wallet sign-in. A country spinner supplies a prefix and digit
 * mask, and a mask watcher formats what the user types and passes the country code and bare digits
 * to the shared authorisation view model on each change. The keyboard is raised when the screen
 * opens. The offer link opens ActivityWebview when the network is available and shows a dialog
 * when it is not.
 */
package com.midatia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.midatia.common.Const;
import com.midatia.common.network.NetworkManager;
import com.midatia.data.wallet.ui.CountryAdapter;
import com.midatia.data.wallet.ui.FragmentWalletAutorisationViewModel;
import com.midatia.utils.EventUtils;
import com.dorvolor.R;
import com.dorvolor.databinding.FragmentWalletEnterNumberBinding;

import java.util.ArrayList;

import ru.tinkoff.decoro.FormattedTextChangeListener;
import ru.tinkoff.decoro.MaskImpl;
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser;
import ru.tinkoff.decoro.slots.Slot;
import ru.tinkoff.decoro.watchers.FormatWatcher;
import ru.tinkoff.decoro.watchers.MaskFormatWatcher;

public class FragmentWalletEnterNumber extends Fragment {
  final private static String TAG = "FragmentWalletEnterNumb";

  /**
   * Owned by the parent FragmentWalletAutorisation, so numbers sent here drive the same state that
   * fragment observes.
   */
  FragmentWalletAutorisationViewModel viewModel;
  /**
   * The watcher currently on the phone field, kept so it can be removed before a new mask is
   * installed.
   */
  private FormatWatcher formatWatcher;
  /**
   * The last dialog from showHeadlessDialog; reset to null when its OK button is pressed.
   */
  AlertDialog alertDialog = null;

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {

    FragmentWalletEnterNumberBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wallet_enter_number, container, false);
    binding.setLifecycleOwner(this);
    // Must be set before initBinding, which binds it into the layout.
    viewModel = ViewModelProviders.of(getParentFragment()).get(FragmentWalletAutorisationViewModel.class);
    initBinding(binding, viewModel);
    getActivity().setTitle(getString(R.string.wallet_number_title));
    return binding.getRoot();
  }

  private void initBinding(FragmentWalletEnterNumberBinding binding, FragmentWalletAutorisationViewModel viewModel) {
    initCountrySpinner(binding);
    binding.setViewModel(viewModel);
    binding.tvOferta.setOnClickListener(this::showOfferta);

    binding.tvPhoneNumber.requestFocus();
    // The keyboard request is posted 50 ms after the focus request; the activity check covers the
    // fragment being detached during that delay.
    binding.tvPhoneNumber.postDelayed(() -> {
      if (getActivity() == null) return;
      InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      inputMethodManager.showSoftInput(binding.tvPhoneNumber, 0);
    }, 50);
  }

  private void showOfferta(View v) {
    NetworkManager networkManager = NetworkManager.getInstance();

    hideKeyboard(v);

    EventUtils.pushGtmEvent(getActivity(), "Добавить кошелек", "Оферта", "Прочесть оферту кошелька");

    // Without a network, only the error event and a dialog are produced and no activity starts.
    if (networkManager.isNetworkAvailable()) {
      Intent intent = new Intent(getActivity(), ActivityWebview.class);
      // The web activity gets cookies turned off, the offer caption, the document URL and an empty
      // headers bundle.
      intent.putExtra(Const.WebView.COOKIES, false);
      intent.putExtra(Const.WebView.CAPTION, getString(R.string.oferta));
      intent.putExtra(Const.WebView.URL, "https://docs.google.com/gview?embedded=true&url=https://static.qiwi.com/ru/doc/oferta_lk.pdf");
      Bundle bundle = new Bundle();
      intent.putExtra(Const.WebView.HEADERS, bundle);
      startActivityForResult(intent, 233);
    } else {
      EventUtils.pushGtmError(getActivity(), "Добавить кошелек", "Оферта", "Нет сети");
      showHeadlessDialog(getString(R.string.auth_no_network));
    }
  }

  private void hideKeyboard(View v) {
    if (getActivity() == null) {
      return;
    }
    InputMethodManager inputManager = (InputMethodManager)
        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

    inputManager.hideSoftInputFromWindow( v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
  }

  private void showHeadlessDialog(String msg) {
    if (getActivity() != null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

      builder.setMessage(msg);
      builder.setPositiveButton(
          R.string.OK,
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              // Clears the stored dialog once it is closed with OK.
              alertDialog = null;
            }
          }
      );
      alertDialog = builder.create();
      alertDialog.show();
    }
  }

  private void initCountrySpinner(FragmentWalletEnterNumberBinding binding) {
    CountryAdapter adapter = new CountryAdapter(getContext(), fillCountryList());
    binding.spinnerCounrty.setAdapter(adapter);
    // With the spinner disabled the user cannot change country, so the mask comes from the
    // spinner's default selection: the first entry, +7 with "___ ___ __ __".
    binding.spinnerCounrty.setEnabled(false);
    binding.spinnerCounrty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CountryAdapter.CountryPrefix countryPrefix = (CountryAdapter.CountryPrefix) parent.getItemAtPosition(position);
        // Empties the field before the new mask goes on, so digits typed under the previous
        // country's layout are not carried over.
        binding.tvPhoneNumber.setText("");
        setMaskForInputNumber(binding, countryPrefix);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  private void setMaskForInputNumber(FragmentWalletEnterNumberBinding binding,  CountryAdapter.CountryPrefix countryPrefix) {
    UnderscoreDigitSlotsParser parser = new UnderscoreDigitSlotsParser();
    // Each underscore becomes a digit slot and the spaces stay as fixed characters, so "___ ___ __
    // __" takes ten digits.
    Slot[] slots = parser.parseSlots(countryPrefix.getNumberFormat());

    // Removing the old watcher first stops two masks from formatting the same field.
    if (formatWatcher != null) {
      formatWatcher.removeFromTextView();
    }
    // A terminated mask accepts no input beyond its last slot.
    MaskImpl mask = MaskImpl.createTerminated(slots);
    formatWatcher = new MaskFormatWatcher(mask);
    formatWatcher.installOn(binding.tvPhoneNumber);
    formatWatcher.setCallback(new FormattedTextChangeListener() {
      @Override
      public boolean beforeFormatting(String oldValue, String newValue) {
        return false;
      }

      @Override
      public void onTextFormatted(FormatWatcher formatWatcher, String newValue) {
        // Example: with +7 and field text "912 345 67 89", this sends countryCode "7" and
        // phoneNumber "9123456789"; it runs on every formatted change, so partial numbers are sent
        // too.
        String phoneNumber = newValue.replace(" ", "");
        String countryCode = countryPrefix.getPrefix().replace("+", "");
        binding.getViewModel().processPhoneNumber(countryCode, phoneNumber);
      }
    });
  }

  private ArrayList<CountryAdapter.CountryPrefix> fillCountryList() {
    ArrayList<CountryAdapter.CountryPrefix> countryPrefixes = new ArrayList<CountryAdapter.CountryPrefix>();
    // Each entry holds a flag drawable, a prefix and a mask; list order sets the spinner
    // positions, with +7 first.
    countryPrefixes.add(new CountryAdapter.CountryPrefix(R.drawable.ic_flag_ru_24_px,  "+7", "___ ___ __ __"));
    countryPrefixes.add(new CountryAdapter.CountryPrefix(R.drawable.ic_flag_kz_24_px,  "+77", "__ ___ __ __"));
    countryPrefixes.add(new CountryAdapter.CountryPrefix(R.drawable.ic_flag_by_24_px,  "+375", "__ ___ __ __"));
    countryPrefixes.add(new CountryAdapter.CountryPrefix(R.drawable.ic_flag_ua_24_px,  "+380", "__ ___ __ __"));
    return countryPrefixes;
  }
}
