package com.midatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.dorvolor.R;
import com.midatia.common.network.NetworkManager;
import com.midatia.db.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Sign-in by phone from the app's own sign-in choice, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void startServer() throws Exception {
        String host = System.getProperty("dorvolor.api.host", "127.0.0.1:18443");
        ApiServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean met = false;
        for (int i = 0; i < 500 && !(met = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(met);
    }

    /** Waits for the next dialog other than a progress one, checks its text and presses OK. */
    static void answerDialog(String message) throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
    }

    static Intent nextStarted(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void signsInByPhoneFromTheSignInChoice() throws Exception {
        FragmentActivity propose = Robolectric.setupActivity(ActivityAuthorizationPropose.class);
        propose.findViewById(R.id.btnPhone).performClick();
        Intent phone = nextStarted(propose);
        assertEquals(ActivityAuthorization.class.getName(), phone.getComponent().getClassName());
        FragmentActivity auth = Robolectric.buildActivity(ActivityAuthorization.class, phone).setup().get();

        // An empty or short number keeps Continue hidden.
        EditText number = auth.findViewById(R.id.etPhone);
        View next = auth.findViewById(R.id.tvContinue);
        assertEquals(View.GONE, next.getVisibility());
        number.setText("91234");
        assertEquals(View.GONE, next.getVisibility());
        number.setText("9123456789");
        assertEquals("(912)345-67-89", number.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> auth.getSupportFragmentManager().findFragmentByTag("FragmentAuthorizationCode") != null);
        shadowOf(Looper.getMainLooper()).idle();

        // A wrong code is reported and the screen stays; the logged one signs in and syncs the cards.
        String login = Preferences.getPlainPhone();
        EditText code = auth.findViewById(R.id.etCode);
        String sent = ApiServer.lastCode(login);
        code.setText(sent.substring(1) + (sent.charAt(0) == '1' ? '2' : '1'));
        auth.findViewById(R.id.btnWasInFB).performClick();
        answerDialog(auth.getString(R.string.auth_bad_code));
        code.setText(sent);
        Thread.sleep(2100); // the button takes no second press within two seconds
        auth.findViewById(R.id.btnWasInFB).performClick();
        answerDialog(auth.getString(R.string.auth_success) + Preferences.getNicePhone());
        assertTrue(auth.isFinishing());
        assertEquals(ActivityMain.class.getName(), nextStarted(auth).getComponent().getClassName());
        assertTrue(NetworkManager.getInstance().isLoggedIn());
        assertEquals("79123456789", login);
    }
}
