/*
 * A CustomDialog that shows a plain message with an OK button. create puts the message into the
 * arguments that CustomDialog.onCreateDialog reads. The dialog is a platform AlertDialog, so
 * setMessage can change its text while it is shown.
 */
package com.midatia.common.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dorvolor.R;

public class NotificationDialogFragment extends CustomDialog {

    public static NotificationDialogFragment create(String message) {
        NotificationDialogFragment frag = new NotificationDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        frag.setArguments(args);
        frag.setShowsDialog(true);
        return frag;
    }

    public DialogInterface.OnClickListener getOkListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses the fragment itself, not only its dialog, so it is also removed from
                // the fragment manager.
                dismiss();
            }
        };
    }

    @Override
    public Dialog getDialogInternal(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message).setPositiveButton(R.string.OK, getOkListener());
        return builder.create();
    }
}
