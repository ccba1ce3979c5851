/*
 * Builds and shows an alert for a failed network request, picking its title and message by the
 * error's type. Every dialog has a close button that just dismisses it. All types except
 * NOT_CONNECTED also get a refresh button, which calls the supplied RefreshClick so the caller can
 * retry.
 */
package com.midatia.common.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.midatia.data.NetError;
import com.dorvolor.R;

public class NetErrorDialogFactory {

    private final RefreshClick refreshClick;
    private final NetError netError;
    private final Activity activity;

    public NetErrorDialogFactory(RefreshClick refreshClick, NetError netError, Activity activity) {
        this.refreshClick = refreshClick;
        this.netError = netError;
        this.activity = activity;
    }

    public AlertDialog create() {
        // These defaults match SERVER_ERROR and UNKNOWN, so any type the switch does not list
        // shows the generic text. getErrorType must not return null, because a switch on a null
        // enum throws.
        String title = activity.getString(R.string.something_wrong);
        String message = activity.getString(R.string.problem_device_server_full);
        switch (netError.getErrorType()) {
            case TIME_OUT:
                title = activity.getString(R.string.failed_connect);
                message = activity.getString(R.string.check_connect_full);
                break;
            case SERVER_ERROR:
                title = activity.getString(R.string.something_wrong);
                message = activity.getString(R.string.problem_device_server_full);
                break;
            case NOT_CONNECTED:
                title = activity.getString(R.string.no_connect);
                message = activity.getString(R.string.check_connect);
                break;
            case UNKNOWN:
                title = activity.getString(R.string.something_wrong);
                message = activity.getString(R.string.problem_device_server_full);
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.NewDialogTheme);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Закрыть", null);
        if (netError.getErrorType() != NetError.ErrorType.NOT_CONNECTED) {
            builder.setNegativeButton("Обновить", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    refreshClick.onClick();
                }
            });
        }
        // show creates and displays the dialog in one step, so the caller gets back a dialog that
        // is already visible.
        return builder.show();
    }

    public interface RefreshClick {
        void onClick();
    }
}
