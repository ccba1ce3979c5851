/*
 * Shows the offer document in a WebView. onCreateView inflates the layout; onActivityCreated then
 * finds the web view, turns on its vertical scroll bar and loads a fixed document address.
 */
package com.midatia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvolor.R;

public class FragmentWalletOfferta extends Fragment {
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_fragment_wallet_offerta, container, false);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // getView() is available here because onCreateView has already returned the inflated view.
    WebView myCashbackWebView = getView().findViewById(R.id.wallet_oferta_webview);
    myCashbackWebView.setVerticalScrollBarEnabled(true);
    myCashbackWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=https://static.qiwi.com/ru/doc/oferta_lk.pdf");
  }
}
