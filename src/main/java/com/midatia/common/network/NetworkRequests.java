/*
 * Builds and sends this app's HTTP calls to its server API, handing each finished request to the
 * NetworkManager passed in at construction. Every public method follows the same path: it creates
 * a NetworkRequestBuilder, adds the versioned Accept headers, sets URL, method, form parameters
 * and a success handler or error listener, then builds the request and passes it to postRequest or
 * postSafeRequest. A few calls instead run the request on the calling thread through a
 * VolleyTickle. Almost all calls also carry the manager's token and an Authorization signature;
 * the two anonymous-authentication calls carry neither, because they are what obtains a session.
 * Calls that need the device hash first run anonymous authentication when the hash is null, then
 * send from inside its success handler. Shared state is limited to the manager, the inCardSync
 * flag that stops overlapping card syncs, and the install source kept in Preferences.
 */
package com.midatia.common.network;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestTickle;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.VolleyTickle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midatia.ApplicationMidatia;
import com.midatia.common.AppMetaData;
import com.midatia.common.Const;
import com.midatia.common.Customization;
import com.midatia.common.events.ApiEvents;
import com.midatia.common.localisation.LocaleHelper;
import com.midatia.data.cards.CardData;
import com.midatia.data.check.NotSendedCheck;
import com.midatia.data.coupons.CouponCashbackResponse;
import com.midatia.db.Preferences;
import com.midatia.rv.BannerItem;
import com.midatia.sorting.HandleSortValue;
import com.midatia.ui.network.ObjectSuccessHandler;
import com.midatia.ui.network.ObjectSuccessListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no request state of its own beyond the manager and the sync flag, so each call builds a
 * fresh builder and request and nothing is reused between calls.
 */
public class NetworkRequests {

    /**
     * Every request in this class passes this value to the header helpers, so changing it changes
     * the Accept media type of all calls at once.
     */
    private static final String CURRENT_VERSION = "2.6";

    /**
     * Form field name under which most authenticated calls send the manager's device hash.
     */
    public static final String HASH_PARAM = "deviceHash";
    /**
     * Form field that carries a JSON array of cards, used by createUpdateCard and both syncCards
     * bodies.
     */
    public static final String CARDS_PARAM = "cards";
    public static final String AUTHORIZATION_HEADER = "Authorization";
    /**
     * Form field for a single card's JSON, used only by deleteCard.
     */
    static final String CARD_PARAM = "card";
    /**
     * Content type for form-encoded bodies; image upload, the cashback-state query, region saving
     * and the preorder link do not set it.
     */
    private static final String CONTENT_TYPE_URLENCODED = "application/x-www-form-urlencoded";
    protected static final String TAG = NetworkRequests.class.getSimpleName();
    /**
     * Source of the token, device hash, login state and request queue; some methods instead reach
     * these through NetworkManager.getInstance().
     */
    final NetworkManager manager;
    /**
     * Guards syncCards against overlapping runs and is volatile because the three-argument
     * overload reads it on the caller's thread while the work runs on a worker thread. This class
     * only sets it to true; while it stays true, every syncCards call returns without sending
     * anything.
     */
    volatile boolean inCardSync = false;

    /**
     * Handles the push-token registration reply by reading its "message" field. For
     * {"message":"success"} both preference flags become true; for any other message both become
     * false, and in either case the manager stops asking for c2dm registration. If "message" is
     * missing, getString throws, the error is only logged, and neither the preferences nor the
     * registration flag change.
     */
    private SuccessHandler c2dmSuccessHandler = new SuccessHandler(null) {
        @Override
        public void onResponse(JSONObject response) {

            try {
                String message = response.getString("message");
                // The same comparison is written to two separate preference flags, so both stay in
                // step after every parsed reply.
                Preferences.setc2dmKeyOnServer(ApplicationMidatia.getInstance(), message.equals("success"));
                Preferences.setFCMSended(ApplicationMidatia.getInstance(), message.equals("success"));
                // Cleared on any parsed reply, success or not, so a non-success message does not
                // trigger another registration from the manager.
                NetworkManager.getInstance().setNeedRegisterc2dm(false);
            } catch (JSONException e) {
                Log.w(TAG, "error parsing success result", e);
            }
        }
    };

    /**
     * Package-private, so only code in the network package creates it, each instance bound to one
     * manager.
     */
    NetworkRequests(NetworkManager manager) {
        this.manager = manager;

    }

    /**
     * Adds the common headers first, then reads the token once and uses that same value both on
     * the builder and to compute the Authorization signature. Reading it once keeps the token and
     * the signature matching even if the manager's token changes mid-call.
     */
    private NetworkRequestBuilder addCommonHeadersWithAuth(NetworkRequestBuilder builder, String version) {
        addCommonHeaders(builder, version);
        String token = manager.getToken();
        builder.setToken(token);
        String signature = NetworkManager.getInstance().getSignature(token);
        builder.addHeader(AUTHORIZATION_HEADER, signature);
        return builder;
    }


    /**
     * The API version is built into the Accept media type. With version "2.6" this gives
     * "application/vnd.apiMidatia.v2.6+json".
     */
    private NetworkRequestBuilder addCommonHeaders(NetworkRequestBuilder builder, String version) {
        // The format inserts the version string between the fixed prefix and "+json"; gzip is
        // offered so responses can be compressed.
        builder.addHeader("Accept", String.format("application/vnd.apiMidatia.v%s+json", version))
                .addHeader("Accept-Encoding", "compress, gzip");
        return builder;
    }

    /**
     * Adds the device and install description shared by both anonymous-authentication calls. The
     * first time the install type is "organic", it pushes a "ga_organic_install" event and sets
     * the report-sent flag, so later calls skip the event. The install type is dereferenced with
     * equals, so Preferences must return a non-null value here.
     */
    private void fillAuthParams(NetworkRequestBuilder builder) {
        String installType = Preferences.getInstallType(ApplicationMidatia.getInstance());
        if (installType.equals("organic")) {
            if (!Preferences.getInstallReportSent()) {
                ApiEvents.pushApiEvent("ga_organic_install", "");
                Preferences.setInstallReportSent(true);
            }
        }
        // These parameters describe the device and build; bluetoothType and systemName are fixed
        // values rather than measured ones.
        builder.addParam("packageName", Customization.getPackageParam())
                .addParam("deviceNumber", AppMetaData.getInstallId())
                .addParam("appBuild", AppMetaData.getFullVersion())
                .addParam("deviceModel", AppMetaData.getDeviceName())
                .addParam("systemName", "Android")
                .addParam("systemVersion", AppMetaData.getAndroidVersion())
                .addParam("bluetoothType", "None")
                .addParam("installType", installType)
                .addParam("installAttributes", Preferences.getInstallReferrer(ApplicationMidatia.getInstance()));

    }

    /**
     * Obtains an anonymous session when the user is not logged in. It marks the manager as
     * re-authorizing before sending; only the success path shown here clears that mark. On success
     * it also cancels the manager's pending anonymous auth and clears the stored install source,
     * so the source is reported once.
     */
    void anonymAuthentification() {

        if (manager.isLoggedIn()) {
            return;
        }
        Log.d(TAG, "anonymAuthentification");
        String installSrc = Preferences.getInstallSrc();
        // A missing advertising id is only logged; the request is still sent without it.
        if (ApplicationMidatia.getInstance().getAdvertId() == null) {
            Log.d(TAG, "anonymAuthentification: no advertizing id!");
            Log.d("Re Authorizing", "anonymAuthentification");
        }
        // Set before the request is queued, so the manager already sees re-authorization in
        // progress while the call is in flight.
        manager.setReAuthorizing(true);
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        fillAuthParams(builder);
        addCommonHeaders(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.ANONYM_AUTH_URI)
                .addParam("session_hash", Preferences.getSessionHash(ApplicationMidatia.getInstance()))
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(new AnonymousAuthorizationHandler(new SuccessListener() {
                    @Override
                    public void onRequestCompleted(JSONObject response) {
                        manager.setReAuthorizing(false);
                        manager.cancelAnonymAuth();
                        resetInstallSrc();
                    }
                })).setErrorListener(new AnonymousAuthentificationErrorListener());
        Log.v("TEST_ME", "anonymAuthentification");
        // The install source is added only when it is non-null and non-empty. For example, null or
        // "" sends no installSrc field, while "promo" sends installSrc=promo.
        if (installSrc != null && installSrc.length() > 0) {
            builder.addParam("installSrc", installSrc);
        }
        NetworkRequest request = builder.build();
        manager.postRequest(request);

    }

    /**
     * Sends the same anonymous-auth request as anonymAuthentification, but with the caller's
     * handler and listener, and without touching the re-authorizing flag or clearing the install
     * source. Callers in this class subclass AnonymousAuthorizationHandler, call super.onResponse
     * first, and only then send the request that needed the session. When the user is already
     * logged in, nothing is sent and no callback ever fires.
     */
    public void doAnonymAuthentificationWithCallback(AnonymousAuthorizationHandler handler, AnonymousAuthentificationErrorListener errorListener) {
        if (manager.isLoggedIn()) {
            return;
        }
        String installSrc = Preferences.getInstallSrc();
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        fillAuthParams(builder);
        addCommonHeaders(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.ANONYM_AUTH_URI)
                .addParam("session_hash", Preferences.getSessionHash(ApplicationMidatia.getInstance()))
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(handler)
                .setErrorListener(errorListener);
        Log.v("TEST_ME", "doAnonymAuthentificationWithCallback");
        if (installSrc != null && installSrc.length() > 0) {
            builder.addParam("installSrc", installSrc);
        }
        NetworkRequest request = builder.build();
        manager.postRequest(request);

    }

    /**
     * Starts phone-number login by asking the server to send an SMS code through the configured
     * provider. The reply goes through AuthorizationHandler before reaching the listener.
     */
    public void authentification(String phoneNumber, SuccessListener listener, DefaultErrorListener errorListener) {
        Log.d(TAG, "authentification");
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .addParam("phoneNumber", phoneNumber)
                .addParam("smsProvider", Customization.getSMSService())
                .addParam(HASH_PARAM, NetworkManager.getInstance().getDeviceHash())
                .setUrl(Const.Urls.AUTH_URI)
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(new AuthorizationHandler(listener))
                .setErrorListener(errorListener);
        NetworkRequest request = builder.build();
        //show timeout with the exponential retry
        DefaultRetryPolicy policy = new DefaultRetryPolicy(NetworkRequestBuilder.MY_SOCKET_TIMEOUT_MS,1,2.0f);
        request.setRetryPolicy(policy);
        manager.postRequest(request);
    }

    /**
     * Logs in with a Google access token. autoReg is sent as the text "true" or "false", and the
     * SocNetLoginHelper handles the reply as the success handler.
     */
    public void googleAuth(String accessToken, String userId, String username, String emailAddress, boolean autoReg,
                           SocNetLoginHelper helper, DefaultErrorListener listener) {
        Log.d(TAG, "googleAuth");
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .addParam("accessToken", accessToken)
                .addParam("userId", userId)
                .addParam("username", username)
                .addParam("emailAddress", emailAddress)
                .addParam("autoReg", Boolean.toString(autoReg))
                .addParam(HASH_PARAM, NetworkManager.getInstance().getDeviceHash())
                .setUrl(Const.Urls.GOOGLE_AUTH_URI)
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(helper)
                .setErrorListener(listener);
        NetworkRequest request = builder.build();
        //show timeout with the exponential retry
        DefaultRetryPolicy policy = new DefaultRetryPolicy(NetworkRequestBuilder.MY_SOCKET_TIMEOUT_MS,1,2.0f);
        request.setRetryPolicy(policy);
        manager.postRequest(request);
    }

    /**
     * Sends an email address with the device hash under the same one-retry policy as the login
     * calls; the caller supplies both the success handler and the error listener.
     */
    public void foscySubscribe(String email, SuccessHandler successListener, DefaultErrorListener errorListener) {
        Log.d(TAG, "foscySubscribe");
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .addParam("email", email)
                .addParam(HASH_PARAM, NetworkManager.getInstance().getDeviceHash())
                .setUrl(Const.Urls.FOCSY_SUBSCRIBE)
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(successListener)
                .setErrorListener(errorListener);
        NetworkRequest request = builder.build();
        //show timeout with the exponential retry
        DefaultRetryPolicy policy = new DefaultRetryPolicy(NetworkRequestBuilder.MY_SOCKET_TIMEOUT_MS, 1, 2.0f);
        request.setRetryPolicy(policy);
        manager.postRequest(request);
    }

    /**
     * Same request shape as googleAuth without a username field, sent to the VK auth endpoint.
     */
    public void vkAuth(String accessToken, String userId, String emailAddress, boolean autoReg,
                           SocNetLoginHelper helper, DefaultErrorListener listener) {
        Log.d(TAG, "vkAuth");
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .addParam("accessToken", accessToken)
                .addParam("userId", userId)
                .addParam("emailAddress", emailAddress)
                .addParam("autoReg", Boolean.toString(autoReg))
                .addParam(HASH_PARAM, NetworkManager.getInstance().getDeviceHash())
                .setUrl(Const.Urls.VK_AUTH_URI)
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(helper)
                .setErrorListener(listener);
        NetworkRequest request = builder.build();
        //show timeout with the exponential retry
        DefaultRetryPolicy policy = new DefaultRetryPolicy(NetworkRequestBuilder.MY_SOCKET_TIMEOUT_MS,1,2.0f);
        request.setRetryPolicy(policy);
        manager.postRequest(request);
    }


    /**
     * Requests email login. When the token is empty, it first runs anonymous auth and sends the
     * email request from inside that success handler. If anonymous auth fails, the whole call is
     * repeated after 5000 ms with no retry limit. The token is dereferenced by isEmpty, so
     * getToken must not return null here.
     */
    public void emailAuth(String email, boolean isRegInFocsy, LoginSuccessHandler callback, DefaultErrorListener errorListener) {
        String token = manager.getToken();
        Log.v("TEST_ME", "token is null: " + (token == null));
        Log.v("TEST_ME", "token : " + (token == null ? "null" : "<hidden>"));
        Log.d(TAG, "emailAuth: token is " + (token == null ? "null" : "<hidden>"));
        Log.d(TAG, "emailAuth ");
        if (token.isEmpty()) {
            Log.v("TEST_ME", "Registration = false. Need anonym auth");
            // This path never sets the re-authorizing flag, because it uses the callback variant
            // of anonymous auth.
            doAnonymAuthentificationWithCallback(new AnonymousAuthorizationHandler() {
                @Override
                public void onResponse(JSONObject response) {
                    super.onResponse(response);

                    NetworkRequestBuilder builder = new NetworkRequestBuilder();
                    // Built only after super.onResponse has run, so addCommonHeadersWithAuth reads
                    // the token as it stands then, not the empty one seen above.
                    addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                            .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                            .addParam("email", email)
                            .addParam(HASH_PARAM, NetworkManager.getInstance().getDeviceHash())
                            .addParam("autoReg", Boolean.toString(isRegInFocsy))
                            .setUrl(Const.Urls.EMAIL_AUTH_URI)
                            .setRequestMethod(Request.Method.POST)
                            .setSuccessHandler(callback)
                            .setErrorListener(errorListener);
                    NetworkRequest request = builder.build();
                    //show timeout with the exponential retry
                    DefaultRetryPolicy policy = new DefaultRetryPolicy(NetworkRequestBuilder.MY_SOCKET_TIMEOUT_MS, 1, 2.0f);
                    request.setRetryPolicy(policy);
                    manager.postRequest(request);
                }
            }, new AnonymousAuthentificationErrorListener() {
                @Override
                public synchronized void onErrorResponse(VolleyError error) {
                    // new Handler() binds to the Looper of the thread delivering the error, so
                    // that thread must have one. The retry calls emailAuth again, which re-reads
                    // the token; if a token appeared meanwhile, it goes straight to the email
                    // request.
                    new Handler().postDelayed(() -> {
                        emailAuth(email, isRegInFocsy, callback, errorListener);
                    }, 5000);
                }
            });
        } else {
            // With a token already present, the email request is sent directly using the same
            // parameters and retry policy as the deferred branch.
            Log.v("TEST_ME", "Registration = true");
            NetworkRequestBuilder builder = new NetworkRequestBuilder();
            addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                    .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                    .addParam("email", email)
                    .addParam(HASH_PARAM, NetworkManager.getInstance().getDeviceHash())
                    .addParam("autoReg", Boolean.toString(isRegInFocsy))
                    .setUrl(Const.Urls.EMAIL_AUTH_URI)
                    .setRequestMethod(Request.Method.POST)
                    .setSuccessHandler(callback)
                    .setErrorListener(errorListener);
            NetworkRequest request = builder.build();
            //show timeout with the exponential retry
            DefaultRetryPolicy policy = new DefaultRetryPolicy(NetworkRequestBuilder.MY_SOCKET_TIMEOUT_MS, 1, 2.0f);
            request.setRetryPolicy(policy);
            manager.postRequest(request);
        }

    }

    /**
     * Confirms the code sent by email; it needs the same token and device hash as emailAuth and
     * uses the same one-retry timeout policy.
     */
    public void emailCodeConfirm(String emailCode, LoginSuccessHandler callback, DefaultErrorListener errorListener) {
        Log.d(TAG, "emailAuth");
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .addParam("code", emailCode)
                .addParam(HASH_PARAM, NetworkManager.getInstance().getDeviceHash())
                .setUrl(Const.Urls.EMAIL_CODE_CONFIRM_URI)
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(callback)
                .setErrorListener(errorListener);
        NetworkRequest request = builder.build();
        //show timeout with the exponential retry
        DefaultRetryPolicy policy = new DefaultRetryPolicy(NetworkRequestBuilder.MY_SOCKET_TIMEOUT_MS, 1, 2.0f);
        request.setRetryPolicy(policy);
        manager.postRequest(request);
    }

    /**
     * Registers the push token with the server, which needs the device hash in the URL. With a
     * null hash, it runs anonymous auth and re-reads the hash after super.onResponse; otherwise it
     * sends at once. If the user counts as logged in but the hash is still null, the callback
     * variant sends nothing, so no token is registered.
     */
    public void reportPushNotification(final String apnId) {
        Log.d(TAG, "reportPushNotification");
        final String deviceHash = NetworkManager.getInstance().getDeviceHash();
        if (deviceHash == null) {
            doAnonymAuthentificationWithCallback(new AnonymousAuthorizationHandler() {
                @Override
                public void onResponse(JSONObject response) {
                    super.onResponse(response);
                    sendPushTokenToServer(apnId, NetworkManager.getInstance().getDeviceHash());
                }
            },null);
        } else {
            sendPushTokenToServer(apnId, deviceHash);
        }
    }

    /**
     * The device hash is placed into the URL template by String.format. No error listener is set,
     * so only a successful reply reaches c2dmSuccessHandler and updates the registration flags.
     */
    private void sendPushTokenToServer(String apnId, String deviceHash) {
        String uri = String.format(Const.Urls.PUSH_NOTIFICATION_URI, deviceHash);
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .addParam("uuid", apnId)
                .addParam("systemName", "Android")
                .setUrl(uri)
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(c2dmSuccessHandler);
        NetworkRequest request = builder.build();
        manager.postRequest(request);
    }

    /**
     * Sends the phone number with the SMS code the user typed, and the same SMS provider as
     * authentification. The reply passes through CodeConfirmationHandler before reaching the
     * listener.
     */
    public void smsCodeConfirmation(String phoneNumber, String confirmationCode, SuccessListener listener, DefaultErrorListener errorListener) {
        Log.d(TAG, "smsCodeConfirmation");
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .addParam("phoneNumber", phoneNumber)
                .addParam("smsCode", confirmationCode)
                .addParam(HASH_PARAM, NetworkManager.getInstance().getDeviceHash())
                .addParam("smsProvider", Customization.getSMSService())
                .setUrl(Const.Urls.SMS_CONFIRM_URI)
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(new CodeConfirmationHandler(listener))
                .setErrorListener(errorListener);
        NetworkRequest request = builder.build();
        DefaultRetryPolicy policy = new DefaultRetryPolicy(NetworkRequestBuilder.MY_SOCKET_TIMEOUT_MS,1,2.0f);
        request.setRetryPolicy(policy);
        manager.postRequest(request);
    }

    /**
     * Uploads a card image. Because setFile is called, the cast relies on the builder returning a
     * MultipartEntityRequest. The card hash and side are attached to the request after build, so
     * they travel with it into postSafeRequest.
     */
    public void saveImage(String path, String cardHash, Const.Card.Side side) {
        Log.d(TAG, "saveImage");
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .setUrl(Const.Urls.IMAGE_CREATION_URI)
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(new QueuedSuccessHandler())
                .setErrorListener(new QueuedErrorListener())
                .setFile(path);
        MultipartEntityRequest request = (MultipartEntityRequest)builder.build();
        request.setHash(cardHash);
        request.setSide(side);
        manager.postSafeRequest(request);
    }

    /**
     * Fetches the brand list with a GET. BrandsSuccessHandlerV25 processes the reply, and no error
     * listener is set here.
     */
    public void requestBrandsNew() {
        Log.d(TAG, "requestBrandsNew");
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.BRAND_LIST_URI)
                .setRequestMethod(Request.Method.GET)
                .setSuccessHandler(new BrandsSuccessHandlerV25());
        NetworkRequest request = builder.build();
        manager.postRequest(request);
    }

    /**
     * Serializes the sort values with Gson using an explicit TypeToken, so the list is written as
     * a List of HandleSortValue. The resulting JSON text is sent as the "cards" form field with
     * the device hash.
     */
    public void saveCardSort(ArrayList<HandleSortValue> toDownload, SuccessListener listener) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<HandleSortValue>>() {}.getType();
        String cards = gson.toJson(toDownload, type);
        Log.d(TAG, "requestFriendsWithCard");
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.SET_CARD_SORT)
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(new SuccessHandler(listener))
                .setErrorListener(new DefaultErrorListener())
                .addParam(HASH_PARAM, manager.getDeviceHash())
                .addParam("cards", cards);
        NetworkRequest request = builder.build();
        manager.postRequest(request);
    }

    /**
     * Puts every card's JSON into one array and sends it as a single form field, so an empty list
     * still sends "[]". It uses the queued handlers and postSafeRequest, the same pairing as
     * saveImage, deleteCard, requestLike and setCardVisited.
     */
    public void createUpdateCard(List<CardData> list) {
        Log.d(TAG, "createUpdateCard");
        JSONArray jsonArray = new JSONArray();

        for (CardData item : list) {
            jsonArray.put(item.getJsonObjectFromCardDataNew());
        }

        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.CREATE_UPDATE_CARD_URI)
                .setRequestMethod(Request.Method.POST)
                .addParam(CARDS_PARAM, jsonArray.toString())
                .addParam(HASH_PARAM, manager.getDeviceHash())
                .setSuccessHandler(new QueuedSuccessHandler())
                .setErrorListener(new QueuedErrorListener());

        NetworkRequest request = builder.build();
        manager.postSafeRequest(request);
    }


    /**
     * Sends one card's full JSON, not just its identifier, under the "card" field with the device
     * hash.
     */
    public void deleteCard(CardData card) {
        Log.d(TAG, "deleteCard");

        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.DELETE_CARD_URI)
                .setRequestMethod(Request.Method.POST)
                .addParam(CARD_PARAM, card.getJsonObjectFromCardDataNew().toString())
                .addParam(HASH_PARAM, manager.getDeviceHash())
                .setSuccessHandler(new QueuedSuccessHandler())
                .setErrorListener(new QueuedErrorListener());

        NetworkRequest request = builder.build();
        manager.postSafeRequest(request);
    }



    /**
     * Delegates to the threaded overload with a null error listener, so the default
     * CardSyncErrorListener is used.
     */
    public void syncCards(List<CardData> list, SuccessListener listener) {
        syncCards(list, listener, null);
    }


    /**
     * Runs on the caller's thread and sends cards and checks in one array, cards first. For
     * example, 2 cards and 3 checks give a 5-element array with the checks at indexes 2 to 4.
     * checks is read with length(), so it must not be null; an empty array sends only the cards.
     */
    public void syncCards(List<CardData> list, JSONArray checks, SuccessListener listener, CardSyncErrorListener errorListener) {
        // Checked and then set without a lock, after which the flag blocks any later sync until
        // something resets it.
        if (inCardSync)
            return;
        inCardSync = true;
        Log.d(TAG, "syncCards");
        JSONArray jsonArray = new JSONArray();

        for (CardData item : list) {
            jsonArray.put(item.getJsonObjectFromCardDataNew());
        }

        for (int i = 0; i < checks.length(); i++) {
            try {
                jsonArray.put(checks.get(i));
            } catch (JSONException e) {
                // A JSONException while copying a check is rethrown unchecked, which ends the call
                // with inCardSync already true.
                throw new RuntimeException(e);
            }
        }
        String s = jsonArray.toString();
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.CARD_LIST_URI)
                .setRequestMethod(Request.Method.POST)
                .addParam(CARDS_PARAM, jsonArray.toString())
                .addParam(HASH_PARAM, manager.getDeviceHash())
                .setErrorListener(errorListener == null ? new CardSyncErrorListener() : errorListener)
                .setSuccessHandler(new CardSyncSuccessHandler(listener));
        NetworkRequest request = builder.build();
        manager.postRequest(request);
    }

    /**
     * Sets inCardSync on the caller's thread before starting the worker, so a second call made
     * right after this one returns even before the first request is built. Serializing the cards
     * and queueing the request happen on the thread named "syncCard".
     */
    public void syncCards(List<CardData> cards, SuccessListener listener,CardSyncErrorListener errorListener) {
        if (inCardSync)
            return;
        inCardSync = true;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "syncCards");
                JSONArray jsonArray = new JSONArray();

                for (CardData item : cards) {
                    jsonArray.put(item.getJsonObjectFromCardDataNew());
                }
                String s = jsonArray.toString();
                NetworkRequestBuilder builder = new NetworkRequestBuilder();
                addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                        .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                        .setUrl(Const.Urls.CARD_LIST_URI)
                        .setRequestMethod(Request.Method.POST)
                        .addParam(CARDS_PARAM, jsonArray.toString())
                        .addParam(HASH_PARAM, manager.getDeviceHash())
                        .setErrorListener(errorListener == null ? new CardSyncErrorListener() : errorListener)
                        .setSuccessHandler(new CardSyncSuccessHandler(listener));
                NetworkRequest request = builder.build();
                manager.postRequest(request);
            }
        },"syncCard");
        thread.start();
    }


    /**
     * Puts the device hash into the URL template; if the hash is null, String.format inserts the
     * text "null". DeviceInfoSuccessHandler processes the reply, and no error listener is set.
     */
    public void getDeviceInfo(SuccessListener listener) {
        Log.d(TAG, "getDeviceInfo");
        String installId = NetworkManager.getInstance().getDeviceHash();
        String url = String.format(Const.Urls.GET_DEVICE_INFO, installId);

        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(url)
                .setRequestMethod(Request.Method.GET)
                .setSuccessHandler(new DeviceInfoSuccessHandler(listener));
        NetworkRequest request = builder.build();
        manager.postRequest(request);
    }

    /**
     * Sends at most one category request at a time. It returns when checkAndSetRequesting refuses
     * the CATEGORY_REQUEST slot, and the request carries that type so the slot can be tied back to
     * it. The lock only serializes building and queueing; the reply arrives later, outside it.
     */
    @Deprecated
    public synchronized void getCategories(SuccessListener listener) {

        if (!manager.checkAndSetRequesting(Const.Requests.CATEGORY_REQUEST, true))
            return;

        Log.d(TAG, "getCategories");
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setRequestType(Const.Requests.CATEGORY_REQUEST)
                .addParam("locale", LocaleHelper.getCurrentLocale().getLangCode().toLowerCase())
                .setUrl(Const.Urls.CATEGORIES_URI)
                .setRequestMethod(Request.Method.GET)
                .setSuccessHandler(new CategoriesSuccessHandler(listener));
        NetworkRequest request = builder.build();
        manager.postRequest(request);

    }


    /**
     * Fetches coupons while holding the COUPONS_REQUEST slot, with a default error listener when
     * none is given. With tickle true, the request runs synchronously on the calling thread
     * through a RequestTickle on the manager's HTTP stack, outside the manager's queue. Its
     * returned response is ignored here, so results come only through CouponsSuccessHandler, which
     * also receives the tickle flag.
     */
    @Deprecated
    public synchronized void requestCoupons(SuccessListener listener, DefaultErrorListener errorListener, boolean tickle) {

        if (!manager.checkAndSetRequesting(Const.Requests.COUPONS_REQUEST, true))
            return;

        Log.d(TAG, "requestCoupons");
        DefaultErrorListener err = errorListener == null ? new DefaultErrorListener() : errorListener;
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.SPECIAL_OFFERS_URI_21)
                .setRequestType(Const.Requests.COUPONS_REQUEST)
                .setRequestMethod(Request.Method.GET)
                .setSuccessHandler(new CouponsSuccessHandler(listener, tickle))
                .setErrorListener(err);

        NetworkRequest request = builder.build();
        if (tickle) {
            RequestTickle requestTickle = VolleyTickle.newRequestTickle(ApplicationMidatia.getInstance(), NetworkManager.getInstance().getHttpStack());
            requestTickle.add(request);
            requestTickle.start();
        } else
            manager.postRequest(request);
        // Cleared in both branches right after dispatch, before any reply; a later failure must
        // set it again elsewhere.
        Preferences.setCouponsDownloadError(false);

    }

    /**
     * Carries the CASHBACK_REQUEST type but, unlike the category and coupon calls, does not check
     * the requesting slot, so repeated calls each send a request.
     */
    public synchronized void requestCashbacks(SuccessListener listener, DefaultErrorListener errorListener) {

        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.CASHBACK_OFFERS_ACTUAL_LIST)
                .setRequestType(Const.Requests.CASHBACK_REQUEST)
                .setRequestMethod(Request.Method.GET)
                .setSuccessHandler(new MidaTiaSuccessHandler(listener))
                .setErrorListener(errorListener);

        NetworkRequest request = builder.build();
        manager.postRequest(request);

    }

    /**
     * Requests one cashback offer by sending its hash as offer_hash, and tags it with the same
     * request type as requestCashbacks.
     */
    public synchronized void requestCashback(String offerHash,SuccessListener listener, DefaultErrorListener errorListener) {

        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .addParam("offer_hash", offerHash)
                .setUrl(Const.Urls.CASHBACK_OFFER)
                .setRequestType(Const.Requests.CASHBACK_REQUEST)
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(new MidaTiaSuccessHandler(listener))
                .setErrorListener(errorListener);

        NetworkRequest request = builder.build();
        manager.postRequest(request);

    }

    /**
     * Sends the raw QR data of a saved check with its scan time in whole seconds. getTime()
     * returns milliseconds, and integer division by 1000 drops the remainder, so 1700000000123 ms
     * becomes "1700000000".
     */
    public synchronized void addScannedCheck(NotSendedCheck notSended, SuccessListener listener, DefaultErrorListener errorListener) {
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.SAVE_CHECK)
                .setRequestMethod(Request.Method.POST)
                .addParam("qr_code_data", notSended.getRawData())
                .addParam("scan_date_timestamp", String.valueOf(notSended.getDateOfScan().getTime()/1000))
                .setSuccessHandler(new MidaTiaSuccessHandler(listener))
                .setErrorListener(errorListener);

        NetworkRequest request = builder.build();
        manager.postRequest(request);

    }

    /**
     * The like value is turned into text by concatenation, so 1 is sent as "1" and -1 as "-1". The
     * category hash goes into the URL, and the request takes the queued postSafeRequest path.
     */
    public synchronized void requestLike(String categoryHash, int like) {

        Log.d(TAG, "requestLike");
        String url = String.format(Const.Urls.SPECIAL_OFFERS_LIKE_URI_21, categoryHash);

        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .addParam("liked", "" + like)
                .setUrl(url)
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(new QueuedSuccessHandler())
                .setErrorListener(new QueuedErrorListener());

        NetworkRequest request = builder.build();
        manager.postSafeRequest(request);

    }

    /**
     * The URL is built from categoryHash, while the form field named "categoryHash" carries
     * shareHash. It uses setSuccessListener rather than a handler, with the caller's error
     * listener.
     */
    public synchronized void requestShare(String categoryHash, String shareHash, String socialNetworkType, SuccessListener successListener, DefaultErrorListener errorListener) {

        Log.d(TAG, "requestLike");
        String url = String.format(Const.Urls.SOCIAL_SHARE_URI, categoryHash);

        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .addParam("categoryHash", shareHash)
                .addParam("socialNetworkType", socialNetworkType)
                .setUrl(url)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .setRequestMethod(Request.Method.POST);


        NetworkRequest request = builder.build();
        manager.postRequest(request);

    }

    /**
     * Stores the install source in Preferences; anonymous auth and the cashback-state query then
     * read it and add it when non-empty.
     */
    public void setInstallSrc(String installSrc) {
        Preferences.setInstallSrc(installSrc);
    }

    /**
     * Setting null makes later requests omit installSrc; the anonymous-auth success path calls
     * this so the source is reported once.
     */
    public void resetInstallSrc() {
        Preferences.setInstallSrc(null);
    }

    /**
     * Queries the cashback state with a GET and adds installSrc when one is stored. Unlike
     * anonymous auth, it leaves the stored source in place, so every call keeps sending it.
     */
    public synchronized void requestCashbackEnablingState(SuccessHandler handler) {
        String installSrc = Preferences.getInstallSrc();
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .setUrl(Const.Urls.GET_CASHBACK_STATE)
                .setSuccessHandler(handler)
                .setRequestMethod(Request.Method.GET);
        if (installSrc != null && installSrc.length() > 0) {
            builder.addParam("installSrc", installSrc);
        }
        NetworkRequest request = builder.build();
        manager.postRequest(request);

    }

    /**
     * Sends regions JSON text prepared by the caller unchanged as the "regions" field, with a
     * plain SuccessHandler and no error listener.
     */
    public synchronized void saveRegions(String regionsJson) {
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .setUrl(Const.Urls.REGIONS_SAVE)
                .setSuccessHandler(new SuccessHandler())
                .addParam("regions", regionsJson)
                .setRequestMethod(Request.Method.POST);

        NetworkRequest request = builder.build();
        manager.postRequest(request);

    }

    /**
     * Sends an analytics event through the manager's queue, with the caller's listener and error
     * listener added to the shared event request.
     */
    public void pushEvent(String device_id,
                          String appVersion,
                          String appBuild,
                          String appPackageName,
                          String deviceModel,
                          String deviceOsName,
                          String deviceOsVersion,
                          String currentCity,
                          String btIsEnabled,
                          String btTextStatus,
                          String btType,
                          String internetType,
                          String eventType,
                          String eventJsonData,
                          String event_time_sec,
                          SuccessListener listener,
                          DefaultErrorListener errorListener) {
        Log.d(TAG, "pushEvent");
        NetworkRequestBuilder builder = makeEventRequest(device_id, appVersion, appBuild, appPackageName, deviceModel, deviceOsName, deviceOsVersion, currentCity, btIsEnabled, btTextStatus, btType, internetType, eventType, eventJsonData, event_time_sec);
        builder.setSuccessListener(listener)
                .setErrorListener(errorListener);
        NetworkRequest request = builder.build();
        manager.postRequest(request);
    }

    /**
     * Builds the event request used by both the queued and the inline send. Each field is added
     * only when TextUtils.isEmpty is false, so null and "" are both left out; for example,
     * currentCity "" sends no current_city. It returns the builder without handlers, so each
     * caller attaches its own.
     */
    private NetworkRequestBuilder makeEventRequest(String device_id, String appVersion, String appBuild, String appPackageName, String deviceModel, String deviceOsName, String deviceOsVersion, String currentCity, String btIsEnabled, String btTextStatus, String btType, String internetType, String eventType, String eventJsonData, String event_time_sec) {
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED);

        if (!TextUtils.isEmpty(device_id)) {
            builder.addParam("device_id", device_id);
        }

        if (!TextUtils.isEmpty(appVersion)) {
            builder.addParam("app_version", appVersion);
        }
        if (!TextUtils.isEmpty(appBuild)) {
            builder.addParam("app_build", appBuild);
        }
        if (!TextUtils.isEmpty(appPackageName)) {
            builder.addParam("app_package_name", appPackageName);
        }
        if (!TextUtils.isEmpty(deviceModel)) {
            builder.addParam("device_model", deviceModel);
        }
        if (!TextUtils.isEmpty(deviceOsName)) {
            builder.addParam("device_os_name", deviceOsName);
        }
        if (!TextUtils.isEmpty(deviceOsVersion)) {
            builder.addParam("device_os_version", deviceOsVersion);
        }
        if (!TextUtils.isEmpty(currentCity)) {
            builder.addParam("current_city", currentCity);
        }
        if (!TextUtils.isEmpty(btIsEnabled)) {
            builder.addParam("bt_is_enabled", btIsEnabled);
        }
        if (!TextUtils.isEmpty(btTextStatus)) {
            builder.addParam("bt_text_status", btTextStatus);
        }
        if (!TextUtils.isEmpty(btType)) {
            builder.addParam("bt_type", btType);
        }
        if (!TextUtils.isEmpty(internetType)) {
            builder.addParam("internet_type", internetType);
        }
        if (!TextUtils.isEmpty(eventType)) {
            builder.addParam("event_type", eventType);
        }
        if (!TextUtils.isEmpty(eventJsonData)) {
            builder.addParam("event_json_data", eventJsonData);
        }
        if (!TextUtils.isEmpty(event_time_sec)) {
            builder.addParam("event_time_sec", event_time_sec);
        }
        builder.setUrl(Const.Urls.PUSH_EVENT)
                .setRequestMethod(Request.Method.POST);

        return builder;
    }

    /**
     * Sends the same event request synchronously: the HTTP exchange runs on the calling thread,
     * which blocks until start() returns. No handlers are set, so the returned NetworkResponse is
     * the only result a caller gets.
     */
    public NetworkResponse pushInlineEvent(String device_id,
                                           String appVersion,
                                           String appBuild,
                                           String appPackageName,
                                           String deviceModel,
                                           String deviceOsName,
                                           String deviceOsVersion,
                                           String currentCity,
                                           String btIsEnabled,
                                           String btTextStatus,
                                           String btType,
                                           String internetType,
                                           String eventType,
                                           String eventJsonData,
                                           String event_time_sec) {
        NetworkRequestBuilder builder = makeEventRequest(device_id, appVersion, appBuild, appPackageName, deviceModel, deviceOsName, deviceOsVersion, currentCity, btIsEnabled, btTextStatus, btType, internetType, eventType, eventJsonData, event_time_sec);
		NetworkRequest request = builder.build();

        RequestTickle requestTickle = VolleyTickle.newRequestTickle(ApplicationMidatia.getInstance(), NetworkManager.getInstance().getHttpStack());
        requestTickle.add(request);
        return requestTickle.start();
    }

    /**
     * The card hash is placed into the URL template; there are no form fields, and the request
     * takes the queued path like the other card-change calls.
     */
    public void setCardVisited(String cardHash) {
        Log.d(TAG, "setCardVisited");
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(String.format(Const.Urls.CARD_VISITED_URI, cardHash))
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(new QueuedSuccessHandler())
                .setErrorListener(new QueuedErrorListener());
        NetworkRequest request = builder.build();
        manager.postSafeRequest(request);
    }

    /**
     * Sends both hashes from a deep link; DeepLinkSuccessHandler processes the reply. A null error
     * listener is simply not set, leaving whatever default the builder uses.
     */
    public void processDeepLink(String categoryHash, String offerHash, DefaultErrorListener errorListener, SuccessListener listener) {
        Log.d(TAG, "processDeepLink");
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.DEEPLINK_URI)
                .setRequestMethod(Request.Method.POST)
                .addParam("categoryHash", categoryHash)
                .addParam("offerHash", offerHash)
                .setSuccessHandler(new DeepLinkSuccessHandler(listener));
        if (errorListener != null)
            builder.setErrorListener(errorListener);
        NetworkRequest request = builder.build();
        manager.postRequest(request);
    }

    /**
     * Requests the preorder link with a GET; it needs no parameters and sets no Content-Type, and
     * both reply paths use dedicated preorder handlers.
     */
    public void requestPreorderLink() {
        Log.d(TAG, "requestPreorderLink");
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .setUrl(Const.Urls.PREORDER_URI)
                .setRequestMethod(Request.Method.GET)
                .setSuccessHandler(new PreorderLinkSuccessHandler())
                .setErrorListener(new PreorderLinkErrorListener());
        NetworkRequest request = builder.build();
        manager.postRequest(request);
    }

    /**
     * Passes CouponCashbackResponse.class to a generic ObjectSuccessHandler, so the listener
     * receives a parsed object of that type rather than raw JSON.
     */
    public synchronized void requestUserCoupons(ObjectSuccessListener listener, DefaultErrorListener errorListener) {

        Log.d(TAG, "requestCoupons: ");

        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.USER_COUPONS_URI)
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(new ObjectSuccessHandler<>(listener, CouponCashbackResponse.class))
                .setErrorListener(errorListener);

        NetworkRequest request = builder.build();
        manager.postRequest(request);

    }

    /**
     * Asks for the check list with a fixed limit of 200 per request, sent as text.
     */
    public synchronized void requestChecks(SuccessListener listener, DefaultErrorListener errorListener) {

        Log.d(TAG, "requestChecks: ");

        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.CHECK_LIST)
                .setRequestMethod(Request.Method.POST)
                .addParam("limit", "200")

                .setSuccessHandler(new MidaTiaSuccessHandler(listener))
                .setErrorListener(errorListener);

        NetworkRequest request = builder.build();
        manager.postRequest(request);
    }

    /**
     * Fetches one check by the hash sent in check_hash, using POST like the list call.
     */
    public synchronized void getCheck(String checkHash, SuccessListener listener, DefaultErrorListener errorListener) {

        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.GET_CHECK)
                .setRequestMethod(Request.Method.POST)
                .addParam("check_hash", checkHash)

                .setSuccessHandler(new MidaTiaSuccessHandler(listener))
                .setErrorListener(errorListener);

        NetworkRequest request = builder.build();
        manager.postRequest(request);

    }

    /**
     * First step of wallet login: sends the phone number, after which loginToQiwiWalletSms submits
     * the code the user receives.
     */
    public synchronized void loginToQiwiWallet(SuccessListener listener, DefaultErrorListener errorListener, String phoneNumber) {
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.LOG_IN_TO_WALLET)
                .addParam("phone_number", phoneNumber)
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(new MidaTiaSuccessHandler(listener))
                .setErrorListener(errorListener);

        NetworkRequest request = builder.build();
        manager.postRequest(request);

    }

    /**
     * Second step of wallet login, sending only the SMS code; the server has to match it with the
     * earlier phone-number request through the same token.
     */
    public synchronized void loginToQiwiWalletSms(SuccessListener listener, DefaultErrorListener errorListener, String smsCode) {
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.AUTH_SMS_FOR_QIWI)
                .addParam("sms_code", smsCode)
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(new MidaTiaSuccessHandler(listener))
                .setErrorListener(errorListener);

        NetworkRequest request = builder.build();
        manager.postRequest(request);

    }

    /**
     * Reads the wallet balance with a GET; like the other wallet calls, it passes the raw reply
     * through MidaTiaSuccessHandler.
     */
    public synchronized void getWalletBalance(SuccessListener listener, DefaultErrorListener errorListener) {
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.GET_WALLET_AMOUNT)
                .setRequestMethod(Request.Method.GET)
                .setSuccessHandler(new MidaTiaSuccessHandler(listener))
                .setErrorListener(errorListener);

        NetworkRequest request = builder.build();
        manager.postRequest(request);

    }

    /**
     * Lists the user's cashbacks; this one uses POST even though it only reads.
     */
    public synchronized void getMyCashbacks(SuccessListener listener, DefaultErrorListener errorListener) {
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.GET_MY_CASHBACS)
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(new MidaTiaSuccessHandler(listener))
                .setErrorListener(errorListener);

        NetworkRequest request = builder.build();
        manager.postRequest(request);

    }

    /**
     * Fetches the user's current wallet with a GET and the same handler pair as the balance call.
     */
    public synchronized void getCurrWallet(SuccessListener listener, DefaultErrorListener errorListener) {
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.GET_USER_WALLET)
                .setRequestMethod(Request.Method.GET)
                .setSuccessHandler(new MidaTiaSuccessHandler(listener))
                .setErrorListener(errorListener);

        NetworkRequest request = builder.build();
        manager.postRequest(request);

    }

    /**
     * Fetches banner data with a GET; the caller's listener gets the reply through
     * MidaTiaSuccessHandler.
     */
    public void getBannerInfo(SuccessListener listener, DefaultErrorListener errorListener) {
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.GET_BANNER_INFO)
                .setRequestMethod(Request.Method.GET)
                .setSuccessHandler(new MidaTiaSuccessHandler(listener))
                .setErrorListener(errorListener);

        NetworkRequest request = builder.build();
        manager.postRequest(request);
    }

    /**
     * Reports a user action on a banner together with the banner's fields. A null version is sent
     * as an empty string, while its other fields are passed exactly as the banner returns them.
     */
    public void setBannerAction(BannerItem banner, String action, SuccessListener listener, DefaultErrorListener errorListener) {
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.SET_BANNER_INFO)
                .addParam("hash", banner.getHash())
                .addParam("action", action)
                .addParam("image", banner.getImage())
                .addParam("color", banner.getColor())
                .addParam("goto_url", banner.getGoto_url())
                .addParam("version", banner.getVersion() == null ? "" : banner.getVersion().toString())
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(new MidaTiaSuccessHandler(listener))
                .setErrorListener(errorListener);

        NetworkRequest request = builder.build();
        manager.postRequest(request);
    }
    /**
     * Follows the same pattern as reportPushNotification: with no device hash, it runs anonymous
     * auth first and sends the locale from its success handler. If the user counts as logged in
     * but the hash is null, nothing is sent.
     */
    public synchronized void setLocale(String locale) {
        if (NetworkManager.getInstance().getDeviceHash() == null) {
            doAnonymAuthentificationWithCallback(new AnonymousAuthorizationHandler() {
                @Override
                public void onResponse(JSONObject response) {
                    super.onResponse(response);
                    // Runs later on the response thread, so it takes this object's lock again
                    // through the synchronized sendLocaleToServer rather than inside the setLocale
                    // call.
                    sendLocaleToServer(locale);
                }
            }, null);
        } else {
            sendLocaleToServer(locale);
        }
    }
    /**
     * Sends the locale with default success and error handling, so the caller gets no notice of
     * the result.
     */
    private synchronized void sendLocaleToServer(String locale) {
        NetworkRequestBuilder builder = new NetworkRequestBuilder();
        addCommonHeadersWithAuth(builder, CURRENT_VERSION)
                .addHeader("Content-Type", CONTENT_TYPE_URLENCODED)
                .setUrl(Const.Urls.SET_USER_LOCALE)
                .addParam("locale", locale)
                .setRequestMethod(Request.Method.POST)
                .setSuccessHandler(new SuccessHandler())
                .setErrorListener(new DefaultErrorListener());
        NetworkRequest request = builder.build();
        manager.postRequest(request);
    }
}
