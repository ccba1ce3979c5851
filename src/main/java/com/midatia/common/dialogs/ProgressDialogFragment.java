/*
 * A CustomDialog that shows a spinning progress indicator with a message and cannot be cancelled;
 * create stores the message in the arguments read by onCreateDialog.
 * DialogManager.updateProgressDialog looks for this type to update the text instead of opening
 * another dialog.
 */
package com.midatia.common.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

public class ProgressDialogFragment extends CustomDialog {

    public static ProgressDialogFragment create(String message) {
        ProgressDialogFragment frag = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        frag.setArguments(args);
        frag.setShowsDialog(true);
        return frag;
    }

    @Override
    public Dialog getDialogInternal(String message) {
        ProgressDialog alert = new ProgressDialog(getActivity());
        alert.setCancelable(false);
        alert.setMessage(message);
        alert.setIndeterminate(true);
        return alert;
    }

}
