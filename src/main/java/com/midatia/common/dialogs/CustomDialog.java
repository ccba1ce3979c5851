/*
 * Base class for dialog fragments whose dialog the subclass builds from the "message" argument,
 * which must be set with setArguments before showing. The built dialog is kept so that setMessage
 * can change its text while it is on screen.
 */
package com.midatia.common.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public abstract class CustomDialog extends DialogFragment {

    private String message;
    private Dialog dlg;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        dlg = getDialogInternal(getArguments().getString("message"));
        return dlg;

    }

    public void setMessage(String message) {
        this.message = message;
        if (dlg != null && dlg instanceof AlertDialog){
            ((AlertDialog) dlg).setMessage(message);
        }
    }

    public abstract Dialog getDialogInternal(String message);

}
