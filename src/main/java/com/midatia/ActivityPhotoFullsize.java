/*
 * Shows a full-size photo in FragmentPhotoFullsize and lets its pages report a missing connection
 * through a message dialog.
 */
package com.midatia;

import androidx.fragment.app.Fragment;

import com.midatia.common.BaseActionBarActivity;
import com.dorvolor.R;

public class ActivityPhotoFullsize extends BaseActionBarActivity {
    @Override
    public Fragment createFragment() {
        return new FragmentPhotoFullsize();
    }

    /**
     * Told by a photo page whose image could not be loaded while offline.
     */
    public void showInetConnectionDialog() {
        // No dialog is shown once the activity is finishing, because its window is going away.
        if (!isFinishing()) {
            showMessageDialog(this, getString(R.string.no_internet_connection_error));
        }
    }
}
