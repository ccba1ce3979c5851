/*
 * Stand-in: CheckScannerHandler calls this helper, which is in no served zxing artifact. It runs
 * a callback once the view has been laid out (at once if it already is).
 */
package com.google.zxing.client.android.utils;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewUtils {

    public interface Callable {
        void call(View view) throws Exception;
    }

    public static void doOnLayout(final View view, final Callable callable) {
        if (view.isLaidOut()) {
            run(view, callable);
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                run(view, callable);
            }
        });
    }

    private static void run(View view, Callable callable) {
        try {
            callable.call(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
