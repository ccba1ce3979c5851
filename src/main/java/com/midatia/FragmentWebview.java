/*
 * Creates its WebView in code, reads every setting from the host activity's intent, and keeps the
 * view so that onBackPressed can step back through the page history. The headers bundle is copied
 * into a map because loadUrl takes headers only as a Map.
 */
package com.midatia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midatia.common.BaseActionBarFragment;
import com.midatia.common.Const;

import java.util.HashMap;
import java.util.Map;

/**
 * ActivityWebview's page: loads Const.WebView.URL with the HEADERS bundle as request headers,
 * cookies on or off by COOKIES, and CAPTION as the title. Back goes back in the page history first.
 */
public class FragmentWebview extends BaseActionBarFragment {
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        getABActivity().setTitle(intent.getStringExtra(Const.WebView.CAPTION));

        webView = new WebView(getActivity());
        // FragmentWalletEnterNumber opens its terms in Google's document viewer, a script page.
        webView.getSettings().setJavaScriptEnabled(true);
        // CookieManager is one instance for the whole process, so this setting also applies to
        // other WebViews until it is changed; without the extra, cookies are refused.
        CookieManager.getInstance().setAcceptCookie(intent.getBooleanExtra(Const.WebView.COOKIES, false));
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());

        Map<String, String> headers = new HashMap<>();
        Bundle headerBundle = intent.getBundleExtra(Const.WebView.HEADERS);
        if (headerBundle != null) {
            for (String key : headerBundle.keySet()) {
                // Each value is read as a String; a key stored with another type gives null.
                headers.put(key, headerBundle.getString(key));
            }
        }
        String url = intent.getStringExtra(Const.WebView.URL);
        // Without a URL the view stays blank.
        if (url != null) {
            webView.loadUrl(url, headers);
        }
        return webView;
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            // Returns false after stepping back in the page, and true only when no page history is
            // left.
            return false;
        }
        return true;
    }
}
