/*
 * Hosts the FragmentWelcomeScreens pages without an action bar and tracks whether every page has
 * been shown. setAllShown records the welcome as seen in Preferences, which is the flag
 * ActivitySplash checks when it chooses the next screen. The exit listener opens the sign-in
 * choice as a fresh task, and Back sends the task to the background instead of closing the pages.
 */
package com.midatia;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.midatia.common.BaseNoActionBarActivity;
import com.midatia.db.Preferences;
import com.midatia.widget.SingleClickListener;

public class ActivityWelcomeScreens extends BaseNoActionBarActivity {
    private boolean allShown = false;
    private SingleClickListener exitClickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            Intent intent = new Intent(ActivityWelcomeScreens.this, ActivityAuthorizationPropose.class);
            // The sign-in choice replaces the welcome pages as the task's root, so closing it opens the main screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a started activity returns, the pages scroll back to the first one and allShown is
        // reloaded from the stored preference.
        getFragment().scrollToFirst();
        allShown = Preferences.welcomeScreenWasShown();
    }

    @Override
    public Fragment createFragment() {
        return new FragmentWelcomeScreens();
    }

    @Override
    public FragmentWelcomeScreens getFragment() {
        return (FragmentWelcomeScreens) super.getFragment();
    }

    public boolean isAllShown() {
        return allShown;
    }

    /**
     * The preference is always set to true, whatever value is passed, so passing false only
     * changes the in-memory field.
     */
    public void setAllShown(boolean allShown) {
        this.allShown = allShown;
        Preferences.setWelcomeScreenWasShown(true);
    }

    public SingleClickListener getExitClickListener() {
        return exitClickListener;
    }

    public void setExitClickListener(SingleClickListener exitClickListener) {
        this.exitClickListener = exitClickListener;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back hides the whole task and keeps this activity alive. Returning true stops the
            // default handling, which would finish it.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
