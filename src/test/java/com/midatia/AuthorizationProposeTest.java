/*
 * Drives email sign-in end to end against a local ApiServer that is started before each test and
 * stopped after it. The test types the address and waits for the code screen. It then makes one
 * resend fail and one succeed, enters the code the server last issued, and waits for the stored
 * profile and the start of the main screen. await polls the main looper because the app's network
 * answers arrive while the test sleeps and take effect when the looper runs.
 */
package com.midatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.midatia.common.network.NetworkManager;
import com.midatia.db.Database;
import com.midatia.db.Preferences;
import com.midatia.login.ui.FragmentAuthCode;
import com.dorvolor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Email sign-in from the sign-in choice: the emailed code, then the stored profile and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationProposeTest {
    private static final String EMAIL = "user@example.org";

    @Before
    public void startServer() throws Exception {
        // Has ChecksTest.forget drop Database's cached "instance", so each test opens its database
        // afresh.
        ChecksTest.forget(Database.class, "instance");
        String host = System.getProperty("dorvolor.api.host", "127.0.0.1:18443");
        ApiServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 seconds; after
        // that the final assertion fails the test if the condition still does not hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void emailCodeSignsIn() throws Exception {
        // A fresh server knows no token left by an earlier test.
        NetworkManager.getInstance().updateToken("", "");
        ActivityAuthorizationPropose activity = Robolectric.setupActivity(ActivityAuthorizationPropose.class);
        ((EditText) activity.findViewById(R.id.etEmail)).setText(EMAIL);
        activity.findViewById(R.id.btnEmail).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("FragmentAuthCode") != null);

        Fragment sent = activity.getSupportFragmentManager().findFragmentByTag("FragmentAuthCode");
        assertTrue(sent instanceof FragmentAuthCode);
        // A resend that fails gives the button back; pressed again, it sends a new code to a new screen.
        ApiServer.stop();
        View resend = sent.getView().findViewById(R.id.btn_resend_code);
        resend.performClick();
        // The failed resend must bring the button back to VISIBLE before the server is restarted.
        ChecksTest.until(() -> resend.getVisibility() == View.VISIBLE);
        // Reusing startServer also drops the Database instance again before the server comes back.
        startServer();
        NetworkManager.getInstance().updateToken("", "");
        resend.performClick();
        // Waits for a different FragmentAuthCode instance under the same tag, which shows the
        // successful resend replaced the screen.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("FragmentAuthCode") != sent);
        Fragment code = activity.getSupportFragmentManager().findFragmentByTag("FragmentAuthCode");
        assertTrue(code instanceof FragmentAuthCode);
        ((EditText) code.getView().findViewById(R.id.etCode)).setText(ApiServer.lastCode(EMAIL));
        code.getView().findViewById(R.id.btnOk).performClick();
        // Sign-in counts as done once the profile stored in Preferences carries the address.
        await(() -> EMAIL.equals(Preferences.getMidatiaProfile().getEmail()));

        // The next activity the sign-in screen started must be ActivityMain.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), main.getComponent().getClassName());
    }
}
