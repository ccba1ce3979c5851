/*
 * Classifies a network failure into an ErrorType plus message. The Volley constructor checks
 * connectivity first, so a timeout while offline reports NOT_CONNECTED. It then checks for a
 * timeout and treats every other error as SERVER_ERROR, which means UNKNOWN comes only from the
 * explicit constructor.
 */
package com.midatia.data;

import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.midatia.ApplicationMidatia;
import com.midatia.common.BaseActionBarActivity;

public class NetError {
    public enum ErrorType {
        TIME_OUT,
        SERVER_ERROR,
        NOT_CONNECTED,
        UNKNOWN
    }

    private final String message;
    private final ErrorType errorType;

    public NetError(ErrorType errorType, String message) {
        this.errorType = errorType;
        this.message = message;
    }

    public NetError(VolleyError error) {
        if (!BaseActionBarActivity.isConnected(ApplicationMidatia.getInstance())) {
            errorType = ErrorType.NOT_CONNECTED;
            message = error.getMessage();
        } else if (error instanceof TimeoutError) {
            errorType = ErrorType.TIME_OUT;
            message = error.getMessage();
        } else {
            errorType = ErrorType.SERVER_ERROR;
            message = error.getMessage();
        }
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getMessage() {
        return message;
    }
}
