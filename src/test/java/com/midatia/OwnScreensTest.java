/*
 * Walks the welcome pages under Robolectric by tapping the next button on the resumed page four
 * times. It then checks that the shown flag was stored and that the sign-in choice screen was
 * started with its fragment.
 */
package com.midatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.midatia.db.Preferences;
import com.dorvolor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The welcome pages that a first start opens, ending in the sign-in choice.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnScreensTest {

    /** Preferences keeps its SharedPreferences across tests; the welcome screens set this flag. */
    @After
    public void forgetWelcomeShown() {
        // Reset after each test so that a later test starting the app sees the welcome pages
        // again.
        Preferences.setWelcomeScreenWasShown(false);
    }

    @Test
    public void welcomePagesEndInTheSignInChoice() {
        ActivityWelcomeScreens activity = Robolectric.setupActivity(ActivityWelcomeScreens.class);
        // Four taps cover every page, and the fourth tap ends the flow by starting the sign-in
        // choice.
        for (int page = 0; page < 4; page++) {
            // Idled first so the page change from the previous tap finishes before the resumed
            // page is looked up.
            ShadowLooper.idleMainLooper();
            Fragment current = null;
            for (Fragment f : activity.getFragment().getChildFragmentManager().getFragments()) {
                // The resumed child is the page on screen. If none is resumed, current stays null
                // and the tap throws.
                if (f.isResumed()) {
                    current = f;
                }
            }
            current.getView().findViewById(R.id.tvNext).performClick();
        }
        assertTrue(Preferences.welcomeScreenWasShown());
        Intent propose = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAuthorizationPropose.class.getName(), propose.getComponent().getClassName());
        ActivityAuthorizationPropose next = Robolectric.buildActivity(ActivityAuthorizationPropose.class, propose).setup().get();
        assertTrue(next.getFragment() instanceof FragmentAuthorizationPropose);
    }
}
