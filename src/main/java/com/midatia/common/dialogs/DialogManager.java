/*
 * Tracks one dialog fragment at a time for a FragmentManager. The fragment is held weakly, so one
 * that has finished can be collected.
 */
package com.midatia.common.dialogs;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

public class DialogManager {

    WeakReference<DialogFragment> currentDialog = new WeakReference<>(null);
    private final FragmentManager mgr;

    public DialogManager(FragmentManager mgr) {
        this.mgr = mgr;
    }

    public void showDialog(DialogFragment dialog) {
        DialogFragment oldDlg = currentDialog.get();
        if (oldDlg != null) {
            oldDlg.dismiss();
        }
        if (dialog != null) {
            dialog.show(mgr, dialog.getClass().getSimpleName());
            // Runs the show transaction at once, so the fragment's dialog exists and a setMessage
            // that follows reaches it.
            mgr.executePendingTransactions();
        }
        // Passing null only dismisses the current dialog and clears the reference.
        currentDialog = new WeakReference<>(dialog);
    }

    /**
     * Show progressDialog. If dialog already showed - update message.
     */
    public void updateProgressDialog(String message){
        DialogFragment dialog = currentDialog.get();
        // ProgressDialog is an AlertDialog, so CustomDialog.setMessage changes the text in place.
        if (dialog != null && dialog instanceof ProgressDialogFragment){
            ((ProgressDialogFragment) dialog).setMessage(message);
        }else{
            showDialog(ProgressDialogFragment.create(message));
        }
    }

}
