/*
 * Wraps an HTML fragment in a full page with an @font-face rule pointing at a bundled asset and
 * loads it into a WebView.
 */
package com.midatia.utils;

import android.webkit.WebView;

public class FontsOverride {

    /**
     * Shows an HTML fragment in the app's font (assets/fonts/Whitney-Book-ProGkCy.otf) on a
     * transparent background. A null text shows an empty page.
     */
    public static void overrideHtml(WebView webView, String html) {
        String page = "<html><head><style type=\"text/css\">"
                + "@font-face {font-family: AppFont; src: url(\"file:///android_asset/fonts/Whitney-Book-ProGkCy.otf\")}"
                + "body {font-family: AppFont; margin: 0; padding: 0}"
                + "</style></head><body>" + (html == null ? "" : html) + "</body></html>";
        webView.setBackgroundColor(0);
        webView.loadDataWithBaseURL("file:///android_asset/", page, "text/html", "utf-8", null);
    }
}
