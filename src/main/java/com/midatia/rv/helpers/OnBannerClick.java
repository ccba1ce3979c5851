/*
 * Click handler for a banner: while the target is not marked as checked, a click reports the event
 * name through ApiEvents and opens the URI with an ACTION_VIEW intent from the clicked view's
 * context. Once checked, a click only shows the already_installed toast through the application
 * instance.
 */
package com.midatia.rv.helpers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.midatia.ApplicationMidatia;
import com.midatia.common.events.ApiEvents;
import com.midatia.widget.SingleClickListener;
import com.dorvolor.R;

public class OnBannerClick extends SingleClickListener {

    private final Uri uri;
    private final boolean checked;
    private final String event;

    public OnBannerClick(Uri uri, String event, boolean checked) {
        super();
        this.uri = uri;
        this.checked = checked;
        this.event = event;
    }

    @Override
    public void onSingleClick(View v) {
        if (!checked) {
            ApiEvents.pushApiEvent(event, "");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            v.getContext().startActivity(intent);
        } else {
            Toast.makeText(ApplicationMidatia.getInstance(), R.string.already_installed, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
