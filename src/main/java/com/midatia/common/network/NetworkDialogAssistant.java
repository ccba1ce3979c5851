/*
 * Manages one progress dialog and one alert dialog for an Activity during network requests.
 * Callers show the progress dialog before a request, and NetworkDialogSuccessListener hides it on
 * success. NetworkDialogErrorListener runs the default error handling, then replaces the progress
 * dialog with an alert chosen by error kind. Each show method dismisses a visible alert before
 * building a new one, and onStop closes and drops both dialogs.
 */
package com.midatia.common.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.error.NetworkError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.dorvolor.R;

import org.json.JSONObject;

public class NetworkDialogAssistant {
    private final Activity context;

    protected ProgressDialog pd = null;
    protected AlertDialog ad = null;

    public NetworkDialogAssistant(Activity context) {
        this.context = context;
    }

    private AlertDialog buildBasicDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The button only hides the dialog; the field still refers to it until the next
                // show call or ensureDialogsClosed dismisses it.
                ad.hide();
            }
        }).setCancelable(false);
        return builder.create();
    }

    public void showNetworkBadDialog() {
        hideProgressDialog();
        // A visible alert is dismissed first, so only one is on screen at a time.
        if (ad != null && ad.isShowing())
            ad.dismiss();
        ad = buildBasicDialog();
        ad.setMessage(context.getString(R.string.dlg_no_network));
        ad.show();
    }

    public void hideProgressDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            pd = null;
        }
    }

    public void showServerBadDialog() {
        hideProgressDialog();
        if (ad != null && ad.isShowing())
            ad.dismiss();
        ad = buildBasicDialog();
        ad.setMessage(context.getString(R.string.dlg_no_network));
        ad.show();
    }

    public void showProgressDialog() {
        // The progress dialog is created once and reused; hideProgressDialog drops it when it was
        // showing, so the next call builds a fresh one.
        if (pd == null) {
            pd = new ProgressDialog(context);
            pd.setCancelable(false);
            pd.setMessage(context.getString(R.string.dlg_wait_network));
        }
        pd.show();
    }

    /**
     * Unlike hideProgressDialog, this clears both references even when the dialogs are not
     * showing.
     */
    protected void ensureDialogsClosed() {
        if (pd != null) {
            if (pd.isShowing())
                pd.dismiss();
            pd = null;
        }
        if (ad != null) {
            if (ad.isShowing())
                ad.dismiss();
            ad = null;
        }
    }

    public void onStop() {
        ensureDialogsClosed();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        ensureDialogsClosed();
    }

    public static class NetworkDialogErrorListener extends DefaultErrorListener {
        protected final NetworkDialogAssistant dialogAssistant;

        public NetworkDialogErrorListener(NetworkDialogAssistant dialogAssistant) {
            this.dialogAssistant = dialogAssistant;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);

            // Timeouts and connection failures get the no-network alert; anything else, including
            // HTTP errors, gets the server alert.
            if (error instanceof TimeoutError || error instanceof NetworkError) {
                dialogAssistant.showNetworkBadDialog();
            } else {
                dialogAssistant.showServerBadDialog();
            }
        }
    }

    public static class NetworkDialogSuccessListener implements SuccessListener {
        protected final NetworkDialogAssistant dialogAssistant;

        public NetworkDialogSuccessListener(NetworkDialogAssistant dialogAssistant) {
            this.dialogAssistant = dialogAssistant;
        }

        @Override
        public void onRequestCompleted(JSONObject response) {
            dialogAssistant.hideProgressDialog();
        }
    }
}
