package apiserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.error.VolleyError;
import com.midatia.ApplicationMidatia;
import com.midatia.common.network.AnonymousAuthorizationHandler;
import com.midatia.common.network.DefaultErrorListener;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.NetworkRequests;
import com.midatia.data.cards.CardData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** The app's own requests against the API stand-in: phone sign-in with the SMS code, then the user's cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMidatia.class)
public class AppSignInTest {
    private static final String PHONE = "+79990001122";

    @Before
    public void startServer() throws Exception {
        String host = System.getProperty("dorvolor.api.host", "127.0.0.1:18443");
        ApiServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    private interface Send {
        void to(AtomicReference<Object> result, DefaultErrorListener error);
    }

    /** Posts through the app's queue and waits for its listener or error listener. */
    private Object await(Send send) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        send.to(result, new DefaultErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                result.set(error);
            }
        });
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    @Test
    public void signsInWithSmsCodeAndListsTheUsersCards() throws Exception {
        NetworkRequests requests = NetworkManager.getInstance().requests();
        // A fresh server knows no earlier token: start anonymous, as reAuthorize does.
        NetworkManager.getInstance().updateToken("", "");
        requests.doAnonymAuthentificationWithCallback(new AnonymousAuthorizationHandler() { }, null);
        for (int i = 0; i < 500 && NetworkManager.getInstance().getToken().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String anonymous = NetworkManager.getInstance().getToken();
        Object sent = await((result, error) -> requests.authentification(PHONE, result::set, error));
        assertEquals(4, ((JSONObject) sent).getInt("smsCodeLength"));

        Object wrong = await((result, error) -> requests.smsCodeConfirmation(PHONE, "x", result::set, error));
        assertEquals(400, ((VolleyError) wrong).networkResponse.statusCode);
        String code = ApiServer.lastCode(PHONE);
        Object confirmed = await((result, error) -> requests.smsCodeConfirmation(PHONE, code, result::set, error));
        String token = ((JSONObject) confirmed).getString("token");
        assertEquals(token, NetworkManager.getInstance().getToken());
        assertTrue(!token.equals(anonymous));

        // The app's card goes up with the sync, is kept for this user and comes back in the list.
        CardData card = new CardData();
        card.setCardHash("card1");
        card.setBrandName("Mine");
        card.setCreatedAt(1700000000000L);
        card.setUpdatedAt(1700000000000L);
        Object listed = await((result, error) -> requests.syncCards(Collections.singletonList(card), result::set, null));
        synchronized (ApiServer.class) {
            assertTrue(ApiServer.tokens.get(token).cards.containsKey("card1"));
        }
        assertEquals("card1", ((JSONObject) listed).getJSONArray("actualList").getJSONObject(0).getString("hash"));
    }
}
