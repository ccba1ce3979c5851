/*
 * Tests sign-in under Robolectric against a local ApiServer: the phone flow with its SMS code and
 * limits, and VK login. Its static helpers are shared with other test classes. waitFor polls the
 * main looper until a condition holds, answerDialog confirms the next alert, and sendNumber and
 * sendCode drive the phone and code screens. Each test starts from an anonymous token that setup
 * waits for.
 */
package com.midatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.dorvolor.R;
import com.google.android.material.navigation.NavigationView;
import com.midatia.common.network.NetworkManager;
import com.midatia.db.Database;
import com.midatia.db.Preferences;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKServiceActivity;
import com.vk.sdk.api.VKError;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Sign-in from the app's own sign-in choice against the API stand-in: by phone (SMS code, its limits), and VK. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void startServer() throws Exception {
        // Checked first, before the database and token are reset.
        ChecksTest.noRequestInProgress();
        ChecksTest.forget(Database.class, "instance");
        String host = System.getProperty("dorvolor.api.host", "127.0.0.1:18443");
        ApiServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
        // A fresh server knows no token the app kept from an earlier test: start anonymous again.
        NetworkManager.getInstance().reAuthorize();
        // Setup blocks until reAuthorize has stored a new, non-empty token.
        waitFor(() -> !NetworkManager.getInstance().getToken().isEmpty());
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean met = false;
        // Polls up to 500 times, idling the main looper and sleeping 20 ms between tries, which
        // gives a condition about ten seconds plus the looper work. If the condition never held,
        // met stays false and the assertion fails. The condition runs on the test thread, so it
        // may read views directly.
        for (int i = 0; i < 500 && !(met = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(met);
    }

    /** Waits for the next dialog other than a progress one, checks its text and presses OK. */
    static void answerDialog(String message) throws InterruptedException {
        // Progress dialogs are skipped because one may be the latest dialog while a request runs.
        // The wait ends only on a message dialog that is showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the latest dialog makes the next call wait for a new one instead of finding
        // this dismissed one again.
        ShadowAlertDialog.reset();
    }

    static Intent nextStarted(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Reads this activity's own queue of started intents, taking at most one per poll until
        // one appears.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Types the number, presses Continue and confirms the number in the dialog. */
    static void sendNumber(FragmentActivity auth, String digits) throws InterruptedException {
        ((EditText) auth.findViewById(R.id.etPhone)).setText(digits);
        auth.findViewById(R.id.tvContinue).performClick();
        // The confirmation dialog must already be the latest when the Continue tap returns,
        // because no wait is made for it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the code and presses the code screen's button, which takes no second press within two seconds. */
    static void sendCode(FragmentActivity auth, String code) throws InterruptedException {
        // Sleeping 2.1 s gets past the two-second guard on the button, both between repeated codes
        // and after earlier taps.
        Thread.sleep(2100);
        ((EditText) auth.findViewById(R.id.etCode)).setText(code);
        auth.findViewById(R.id.btnWasInFB).performClick();
    }

    static String wrong(String code) {
        // Builds a code of the same length that never equals the original. The first character is
        // dropped and a 2 is appended if it was 1, otherwise a 1. So 1234 becomes 2342 and 5555
        // becomes 5551. An empty code throws.
        return code.substring(1) + (code.charAt(0) == '1' ? '2' : '1');
    }

    static long codeErrors() {
        // Counts every log line with that tag and message since the log was last cleared, so
        // callers compare against a count taken earlier rather than against zero.
        return ShadowLog.getLogsForTag("FragmentAuthorizationCode").stream().filter(log -> "auth error".equals(log.msg)).count();
    }

    static boolean onCodeScreen(FragmentActivity auth) {
        return auth.getSupportFragmentManager().findFragmentByTag("FragmentAuthorizationCode") != null;
    }

    @Test
    public void signsInByPhoneFromTheSignInChoice() throws Exception {
        FragmentActivity propose = Robolectric.setupActivity(ActivityAuthorizationPropose.class);
        // The phone tap only starts ActivityAuthorization, which is then built from that intent.
        propose.findViewById(R.id.btnPhone).performClick();
        Intent phone = nextStarted(propose);
        assertEquals(ActivityAuthorization.class.getName(), phone.getComponent().getClassName());
        FragmentActivity auth = Robolectric.buildActivity(ActivityAuthorization.class, phone).setup().get();

        // An empty or short number keeps Continue hidden.
        EditText number = auth.findViewById(R.id.etPhone);
        View next = auth.findViewById(R.id.tvContinue);
        assertEquals(View.GONE, next.getVisibility());
        // Five digits still keep Continue hidden.
        number.setText("91234");
        assertEquals(View.GONE, next.getVisibility());
        sendNumber(auth, "9123456789");
        // The field formats the ten typed digits as shown.
        assertEquals("(912)345-67-89", number.getText().toString());
        waitFor(() -> onCodeScreen(auth));

        // A wrong code is reported and the screen stays; the logged one signs in and syncs the cards.
        String login = Preferences.getPlainPhone();
        // The code is read back from the server for the plain number, the form the app sends.
        String sent = ApiServer.lastCode(login);
        sendCode(auth, wrong(sent));
        answerDialog(auth.getString(R.string.auth_bad_code));
        sendCode(auth, sent);
        // The success string is trimmed and then joined to the formatted phone before comparing.
        answerDialog(auth.getString(R.string.auth_success).trim() + " " + Preferences.getNicePhone());
        assertTrue(auth.isFinishing());
        // The plain number carries the country digit 7 in front of the ten typed digits.
        assertEquals("79123456789", login);
        assertTrue(NetworkManager.getInstance().isLoggedIn());

        // The main screen follows, its drawer headed by the signed-in user's header (with the avatar).
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, nextStarted(auth)).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // An avatar as the first header child shows that the signed-in header is in use.
        assertTrue(((ViewGroup) nav.getHeaderView(0)).getChildAt(0) instanceof CircleImageView);
        // The row beside the avatar has room to be tapped, and the tap offers another account.
        View row = ((ViewGroup) nav.getHeaderView(0)).getChildAt(1);
        // A nonzero height is checked before the tap, because a person could not tap a row of zero
        // height.
        assertTrue(row.getHeight() > 0);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the tap, a second header offers to sign in.
        assertTrue(NavigationTest.texts(nav.getHeaderView(1)).contains(main.getString(R.string.auth_authorize)));
    }

    @Test
    public void tooManyWrongCodesCloseTheCodeScreenAndHoldBackTheNextSms() throws Exception {
        // Kept as a controller so the activity can be recreated later in the test.
        ActivityController<ActivityAuthorization> controller = Robolectric.buildActivity(ActivityAuthorization.class).setup();
        FragmentActivity auth = controller.get();
        sendNumber(auth, "9123456780");
        waitFor(() -> onCodeScreen(auth));
        String wrong = wrong(ApiServer.lastCode(Preferences.getPlainPhone()));
        // Two wrong codes each get the plain error.
        for (int i = 0; i < 2; i++) {
            sendCode(auth, wrong);
            answerDialog(auth.getString(R.string.auth_bad_code));
        }
        // The stand-in locks the phone for 300 s: X-RateLimit-Remaining 0, X-RateLimit-Reset 300.
        sendCode(auth, wrong);
        // Both limit messages use the quantity 5, matching the 300 s lock read as minutes.
        answerDialog(auth.getResources().getQuantityString(R.plurals.auth_too_many_tries, 5, 5));
        // The code screen closes by itself once the lock is reported.
        waitFor(() -> !onCodeScreen(auth));
        sendNumber(auth, "9123456780");
        // Asking again for the locked number is refused before any code screen opens.
        answerDialog(auth.getResources().getQuantityString(R.plurals.auth_too_many_messages, 5, 5));
        assertFalse(onCodeScreen(auth));

        // Turned while the lock is on its way, the code screen it was meant for drops it.
        sendNumber(auth, "9123456781");
        waitFor(() -> onCodeScreen(auth));
        wrong = wrong(ApiServer.lastCode(Preferences.getPlainPhone()));
        for (int i = 0; i < 2; i++) {
            sendCode(auth, wrong);
            answerDialog(auth.getString(R.string.auth_bad_code));
        }
        // The error count taken before the third try, so the wait below sees only the log from
        // that answer.
        long errors = codeErrors();
        sendCode(auth, wrong);
        // The activity is recreated while the third answer is on its way. The rise in logged
        // errors shows that the answer still arrived and was handled.
        controller.recreate();
        waitFor(() -> codeErrors() > errors);
    }

    @Test
    public void vkButtonOpensTheVkSdkLoginWhoseAnswerSignsIn() throws Exception {
        FragmentActivity propose = Robolectric.setupActivity(ActivityAuthorizationPropose.class);
        propose.findViewById(R.id.btnVk).performClick();
        Intent vk = nextStarted(propose);
        assertEquals(VKServiceActivity.class.getName(), vk.getComponent().getClassName());
        // The intent must resolve to a declared activity, which shows the SDK's login screen is in
        // the manifest.
        assertNotNull(propose.getPackageManager().resolveActivity(vk, 0));

        // VK's answer goes to the SDK as its login activity hands it on, then back to the app.
        String anonymous = NetworkManager.getInstance().getToken();
        // processActivityResult is private in the SDK, so it is reached by reflection. Its
        // callbacks are empty because the test checks the result through the app instead.
        Method hand = VKSdk.class.getDeclaredMethod("processActivityResult", Context.class, int.class, Intent.class, VKCallback.class);
        hand.setAccessible(true);
        hand.invoke(null, propose, Activity.RESULT_OK, new Intent().putExtra("extra-token-data",
                "access_token=vk-token&user_id=42&email=ivan@example.com&expires_in=0"), new VKCallback<VKAccessToken>() {
                    @Override
                    public void onResult(VKAccessToken token) {
                    }

                    @Override
                    public void onError(VKError error) {
                    }
                });
        // Delivering the result to the choice screen lets it finish sign-in and start the main
        // screen.
        shadowOf(propose).receiveResult(vk, Activity.RESULT_OK, new Intent());
        assertEquals(ActivityMain.class.getName(), nextStarted(propose).getComponent().getClassName());
        // The token must differ from the anonymous one captured before the login.
        assertNotEquals(anonymous, NetworkManager.getInstance().getToken());
    }
}
