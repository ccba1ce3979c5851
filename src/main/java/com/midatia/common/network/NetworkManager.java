/*
 * Owns the app's single Volley request queue and the state around it: stored user and anonymous
 * tokens, device hash, connectivity flags, a wake lock and a list of queued safe requests restored
 * at construction. Plain requests go through postRequest, while postSafeRequest also forces an
 * Authorization header and a one-retry policy, and adds the request to the queued list until
 * safeRequestSucceed removes it. A scheduled task started by startNetwork runs each minute and
 * resends queued entries older than resendInterval. Connectivity recovery and restartNetwork drop
 * that interval to zero so every entry is resent at once, and token changes run through
 * updateToken, which persists them and may call Database.updateToken.
 */
package com.midatia.common.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.cache.NoCache;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;
import com.midatia.ApplicationMidatia;
import com.midatia.common.BaseActionBarActivity;
import com.midatia.common.Const;
import com.midatia.common.events.ApiEvents;
import com.midatia.db.Database;
import com.midatia.db.Preferences;

import java.util.Date;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Класс управления сетью: отправка и контроль запросов, авторизация, c2dm.
 */
public class NetworkManager {

    /**
     * Age in milliseconds (ten minutes) a queued request must exceed before the periodic check
     * resends it; resendInterval returns to this value after each pass.
     */
    private static final long RESEND_INTERVAL = 600000L;
    /**
     * Period in milliseconds (one minute) between runs of checkUnsuccessfulRequests.
     */
    private static final long UPDATE_INTERVAL = 60000L;

    /**
     * TAG-для логов
     */
    private static final String TAG = NetworkManager.class.getSimpleName();

    /* Object synchronizers */
    private static volatile NetworkManager instance = null;

    /**
     * Guards writes to resendInterval; checkUnsuccessfulRequests takes it inside the
     * queuedRequests lock, so code holding both must take them in that order.
     */
    private static final Object resendSync = new Object();
    private static final Object hashSync = new Object();
    private static final Object tokenSync = new Object();
    /**
     * Set from the active network at construction and by setNetworkAvailable; isNetworkAvailable
     * does not read it but queries live connectivity instead.
     */
    private volatile AtomicBoolean networkAvailable = new AtomicBoolean(false);
    private volatile AtomicInteger networkType = new AtomicInteger(ConnectivityManager.TYPE_DUMMY);
    private volatile AtomicBoolean airplaneMode = new AtomicBoolean(false);
    /**
     * While true, reAuthorize does nothing; only setReAuthorizing changes it.
     */
    private volatile AtomicBoolean reAuthorizing = new AtomicBoolean(false);
    /**
     * Busy flags keyed by request type id, read and written under this object's own monitor by
     * isRequesting and checkAndSetRequesting.
     */
    private volatile SparseBooleanArray currentRequests = new SparseBooleanArray();
    /**
     * Minimum age for a resend; 0 makes the next pass resend every queued request.
     */
    private volatile long resendInterval = RESEND_INTERVAL;
    /**
     * Стек запросов
     */
    private volatile HttpStack httpStack = null;
    /**
     * Created lazily by getWakeLock and reference counted, so each acquire in processorLock needs
     * its own release.
     */
    private volatile PowerManager.WakeLock wakeLock = null;
    private final Object vlSync = new Object();
    private volatile AtomicBoolean networkStarted = new AtomicBoolean(false);
    /**
     * Проход по запросам в очереди, фигурирует в resendSync
     */
    private Runnable checkUnsuccessfulRequests = new Runnable() {
        @Override
        public void run() {
            // The whole pass is skipped while offline, so a zero resendInterval stays in place
            // until a pass runs with the network up.
            if (isNetworkAvailable()) {
                long now = new Date().getTime();
                synchronized (queuedRequests) {
                    synchronized (resendSync) {
                        for (int i = 0; i < queuedRequests.size(); i++) {
                            NetworkRequest request = queuedRequests.get(i);
                            // Example: with the default interval, an entry last sent 700000 ms ago
                            // is resent and one sent 300000 ms ago waits for a later pass; with an
                            // interval of 0 both are resent.
                            if ((now - request.lastRequestTime) > resendInterval) {
                                try {
                                    // Failures are caught per request so one bad entry neither
                                    // stops the loop nor escapes the scheduled task, whose later
                                    // runs an uncaught exception would suppress.
                                    postSafeRequest(request);
                                } catch (Throwable e) {
                                    Log.e(TAG, "error resending request!!!", e);
                                }
                            }
                        }
                        // Restores the default after the pass, so a zero set by restartNetwork or
                        // setNetworkAvailable affects only one pass.
                        resendInterval = RESEND_INTERVAL;
                    }
                }
            }
        }
    };
    /**
     * Данные
     */
    private volatile String hash = "";
    /**
     * Five threads run the periodic resend check and any work handed to doInBackground.
     */
    private volatile ScheduledExecutorService backgroundExecutor = Executors.newScheduledThreadPool(5);
    private volatile String token = "";
    private volatile String anonymToken = "";
    /**
     * Cleared by c2dm_do once all of its conditions hold.
     */
    private volatile boolean needRegisterc2dm = false;
    /* Service objects */
    private final NetworkRequests requests;
    private final Context context;
    private volatile RequestQueue queue;
    private volatile LinkedList<NetworkRequest> queuedRequests;

    /**
     * @param context Конструктор единственно возможного экземпляра класса для конкретного контекста
     */
    private NetworkManager(Context context) {
        // Setup runs under the Database class monitor, the same one updateToken takes; a second
        // construction throws.
        synchronized (Database.class) {
            if (instance != null) {
                throw new RuntimeException("Instance should be single");
            }

            this.context = context;
            // Tokens load first so that startNetwork, run at the end, can see whether a stored
            // token exists.
            readToken();

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            networkAvailable.set(ni != null && ni.isConnected());
            networkType.set(ni != null ? ni.getType() : ConnectivityManager.TYPE_DUMMY);
            // Airplane mode is read once here; later changes arrive only through setAirplaneMode.
            airplaneMode.set(Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0);

            // A failure to build the HTTP stack is rethrown as a RuntimeException, so getInstance
            // propagates it.
            try {
                queue = setupVolley();
            } catch (Exception e) {
                Log.e(TAG, "Unable to get certificate!!!", e);
                throw new RuntimeException("Unable to get certificate!!!", e);
            }

            requests = new NetworkRequests(this);

            // Passes the stored hash through setDeviceHash so the in-memory copy matches
            // preferences.
            setDeviceHash(Preferences.getDeviceHash(context));

            queuedRequests = new LinkedList<NetworkRequest>();
            synchronized (queuedRequests) {
                // instance is published before the saved queue is restored, so a getInstance call
                // made during restoreQueue returns this object instead of constructing a second
                // one, which would throw.
                instance = this;
                queuedRequests.addAll(QueuedRequestHelper.restoreQueue());
            }
        }

        // Runs outside the Database monitor and may call reAuthorize when no token was stored.
        startNetwork();
    }

    /**
     * Double-checked lazy creation; the volatile field makes the built lock visible to other
     * threads.
     */
    private PowerManager.WakeLock getWakeLock() {
        if (wakeLock == null) {
            synchronized (NetworkManager.class) {
                if (wakeLock == null) {
                    PowerManager powerManager = (PowerManager) ApplicationMidatia.getInstance().getSystemService(Context.POWER_SERVICE);
                    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
                    wakeLock.setReferenceCounted(true);
                }
            }
        }
        return wakeLock;
    }

    /**
     * Установить режим блокировки процессора
     */
    public void processorLock() {
        synchronized (vlSync) {
            // Acquires with a 300000 ms timeout, so the CPU is let go after five minutes even if
            // processorUnlock is never called.
            PowerManager.WakeLock wakeLock = getWakeLock();
            //noinspection deprecation
            wakeLock.acquire(300000L);
        }
    }

    /**
     * Снять режим блокировки процессора
     */
    public void processorUnlock() {
        synchronized (vlSync) {
            PowerManager.WakeLock wakeLock = getWakeLock();
            // Releases one reference, and only while held, so calling this on an expired or
            // never-acquired lock does not throw.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * Фоновая проверка неотправленных запросов
     */
    public void startNetwork() {
        // getAndSet makes the start run once even when the constructor and postRequest both reach
        // it.
        if (networkStarted.getAndSet(true)) {
            return;
        }
        // Initial delay 0 runs a resend pass at once, then every UPDATE_INTERVAL.
        backgroundExecutor.scheduleAtFixedRate(checkUnsuccessfulRequests, 0, UPDATE_INTERVAL, TimeUnit.MILLISECONDS);
        if (TextUtils.isEmpty(getToken())) {
            reAuthorize();
        }
        setNeedRegisterc2dm(needRegisterc2dm);
    }

    /**
     * Присильная перезагрузка сети
     */
    public void restartNetwork() {
        if (!networkStarted.get()) {
            startNetwork();
        } else {
            // Zero interval makes the extra pass below resend every queued request regardless of
            // age.
            resendInterval = 0;
            backgroundExecutor.execute(checkUnsuccessfulRequests);
        }
    }

    /**
     * Инициализация.
     * Подключаем сертификаты.
     *
     * @return RequestQueue
     * @throws Exception
     */
    private RequestQueue setupVolley() throws Exception {
        // API 28 and later get a separately built stack; either way the stack is kept for
        // getHttpStack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.httpStack = StackMaker.createAndroidPie(this.context);
        } else {
            this.httpStack = StackMaker.create(this.context);
        }
        BasicNetwork network = new BasicNetwork(httpStack);
        // NoCache means responses are never stored, matching setShouldCache(false) in
        // NetworkRequest.
        RequestQueue requestQueue = new RequestQueue(new NoCache(), network);
        // Starting the queue launches its dispatcher threads, so requests added later are
        // processed without another call.
        requestQueue.start();

        return requestQueue;
    }

    /**
     * Шаблон строки авторизации
     *
     * @param token ключ авторизации
     * @return строка авторизации
     */
    public String getSignature(String token) {
        // Example: token abc gives the header value Bearer abc.
        return String.format("Bearer %s", token);
    }

    private void readToken() {
        synchronized (tokenSync) {
            token = Preferences.getToken();
            anonymToken = Preferences.getAnonymousToken();
        }
    }

    /**
     * Обновление токена авторизации и анонимного
     *
     * @param anonymToken анончимый токен
     * @param newToken    ключ авторизации
     */
    public void updateToken(String anonymToken, String newToken) {
        boolean affectDb;
        synchronized (Database.class) {
            synchronized (tokenSync) {
                readToken();

                String oldToken = getToken();
                // The effective new token is newToken, or anonymToken when newToken is empty; the
                // database is touched when the effective token appears, disappears or differs.
                // Example: old token A and new token B make the last clause true, so
                // Database.updateToken(A, B) is called.
                affectDb = (TextUtils.isEmpty(oldToken) && !TextUtils.isEmpty((TextUtils.isEmpty(newToken) ? anonymToken : newToken)))
                        || (!TextUtils.isEmpty(oldToken) && TextUtils.isEmpty((TextUtils.isEmpty(newToken) ? anonymToken : newToken)))
                        || (oldToken != null && !oldToken.equals((TextUtils.isEmpty(newToken) ? anonymToken : newToken)));
                // Both values are stored even when empty, which is how reAuthorize clears them.
                Preferences.setToken(newToken);
                Preferences.setAnonymousToken(anonymToken);
                this.token = newToken;
                this.anonymToken = anonymToken;
                if (affectDb) {
                    Database.getInstance().updateToken(oldToken, (TextUtils.isEmpty(newToken) ? anonymToken : newToken));
                }
            }
        }

        // Follow-up requests run outside the locks and only when a user or anonymous token is now
        // set.
        if (!TextUtils.isEmpty(getToken())) {
            requests().requestBrandsNew();
            //запрос на предзаказ
            requests().requestPreorderLink();
            c2dm_do();
        }
    }

    /**
     * Keeps the field and preferences in step under hashSync; preprocessing reads the field
     * through getDeviceHash.
     */
    void setDeviceHash(String deviceHash) {
        synchronized (hashSync) {
            hash = deviceHash;
            Preferences.setDeviceHash(context, deviceHash);
        }
    }

    String getDeviceHash() {
        synchronized (hashSync) {
            return hash;
        }
    }

    public NetworkRequests requests() {
        return requests;
    }

    public String getToken() {
        synchronized (tokenSync) {
            // The user token wins and the anonymous one is the fallback, so a non-empty result
            // does not mean isLoggedIn is true.
            return (TextUtils.isEmpty(token) ? anonymToken : token);
        }
    }

    /**
     * Double-checked creation on the volatile field; the constructor also assigns instance itself
     * before returning.
     */
    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager(ApplicationMidatia.getInstance());
                }
            }
        }
        return instance;
    }

    public static boolean hasInstance() {
        synchronized (NetworkManager.class) {
            return instance != null;
        }
    }

    /**
     * Генерация запроса
     *
     * @param request NetworkRequest
     */
    void postRequest(NetworkRequest request) {
        Log.d(TAG, "postRequest: " + request);
        // Sending any request starts the background resend task if it has not started yet.
        if (!networkStarted.get()) {
            startNetwork();
        }

        // Plain requests only have an existing Authorization header refreshed and are not added to
        // queuedRequests, so they are never resent.
        preprocessing(request, false);
        queue.add(request);

        c2dm_do();
    }

    private JSONObject updateDiff(JSONObject card) throws JSONException {
        long date = card.getLong("updatedAt");
        // Adds the age in seconds, taking updatedAt as epoch seconds. Example: now 1000 s and
        // updatedAt 940 give updatedAgo 60.
        card.put("updatedAgo", System.currentTimeMillis() / 1000 - date);
        return card;
    }

    private void preprocessing(NetworkRequest request, boolean isSafeRequest) {
        Map<String, String> requestHeaders = request.headers;
        // Safe requests always get the current token; others only have an existing Authorization
        // header overwritten, so a resend carries the token valid at send time, not at build time.
        if (isSafeRequest || requestHeaders.containsKey("Authorization")) {
            String token = getToken();
            requestHeaders.put("Authorization", getSignature(token));
            request.setToken(token);
        }

        Map<String, String> requestParams = request.params;
        if (requestParams != null) {
            // обновление даты для отправки карт на сервер
            if (requestParams.containsKey("cards")) {
                // On a JSONException the cards param keeps its original text, since it is replaced
                // only after every card is updated.
                try {
                    JSONArray cards = new JSONArray(requestParams.get("cards"));
                    for (int i = 0; i < cards.length(); i++) {
                        JSONObject card = cards.getJSONObject(i);
                        cards.put(i, updateDiff(card));
                    }
                    requestParams.put("cards", cards.toString());
                } catch (JSONException e) {
                    Log.e(TAG, "error updating send info!", e);
                }
            }

            // обновление даты для отправки карты на сервер
            if (requestParams.containsKey("card")) {
                try {
                    JSONObject card = new JSONObject(requestParams.get("card"));
                    requestParams.put("card", updateDiff(card).toString());
                } catch (JSONException e) {
                    Log.e(TAG, "error updating send info!", e);
                }
            }

            // обновление информации для каждого запроса
            if (requestParams.containsKey("deviceHash")) {
                // Only an existing deviceHash key is refreshed; the param is never added.
                requestParams.put("deviceHash", getDeviceHash());
            }
        }
    }

    /**
     * Добавление не отправленного запроса в очередь
     *
     * @param request запрос
     */
    void postSafeRequest(NetworkRequest request) {
        preprocessing(request, true);

        // configuring request
        // 30 seconds
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(NetworkRequestBuilder.MY_SOCKET_TIMEOUT_MS, 1, 2.0f);
        request.setRetryPolicy(retryPolicy);
        queue.add(request);

        // Takes a wake lock while the list is updated; it times out after five minutes unless
        // processorUnlock releases it sooner.
        synchronized (queuedRequests) {
            processorLock();
            QueuedRequestHelper.updateQueue(request, queuedRequests);
        }
    }

    /**
     * Проверка успешной отправки
     *
     * @param request запрос
     */
    void safeRequestSucceed(NetworkRequest request) {
        synchronized (queuedRequests) {
            // Removing the entry stops further resends and, once the list is empty, lets
            // canSyncCards return true.
            QueuedRequestHelper.removeFromQueue(request, queuedRequests);
        }
    }

    /**
     * Картинка в очереди
     *
     * @param smallImageUrl маленькое изображение
     * @param cardSide      сторона карты
     * @return результат проверки
     */
    public boolean checkImageInQueue(String smallImageUrl, Const.Card.Side cardSide) {
        synchronized (queuedRequests) {
            return QueuedRequestHelper.checkImageInQueue(smallImageUrl, cardSide, queuedRequests);
        }
    }

    /**
     * Можно ли синхронизировать карты
     *
     * @return результат проверки
     */
    public boolean canSyncCards() {
        synchronized (queuedRequests) {
            // Cards may sync only when no safe request is still waiting for success.
            return queuedRequests.size() == 0;
        }
    }


    /**
     * Отменить все запросы
     */
    void cancelRequests() {
        queue.cancelAll(null);
    }

    /**
     * Отмена анонимной авторизации
     */
    void cancelAnonymAuth() {
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Exact string match, so any other URL, including the same one with a query
                // string, is kept.
                return request.getUrl().equals(Const.Urls.ANONYM_AUTH_URI);
            }
        });
    }

    /**
     * Возвращает признак доступности сети
     *
     * @return результат проверки
     */
    public boolean isNetworkAvailable() {
        // Queries current connectivity on each call rather than reading the networkAvailable
        // field.
        return BaseActionBarActivity.isConnected(ApplicationMidatia.getInstance());
    }

    void processNetworkState() {
        if (isNetworkAvailable()) {
            // Online with no token of either kind starts anonymous authentication; with one, only
            // c2dm_do runs. ApiEvents.dequeue then runs off the calling thread.
            if (TextUtils.isEmpty(getToken())) {
                requests.anonymAuthentification();
            } else {
                c2dm_do();
            }
            doInBackground(new Runnable() {
                @Override
                public void run() {
                    ApiEvents.dequeue();
                }
            });
        }
    }

    void setNetworkAvailable(boolean isAvailable) {
        boolean wasAvailable = this.networkAvailable.getAndSet(isAvailable);
        // Only a change from unavailable to available triggers recovery: an immediate resend of
        // all queued requests when a token exists, otherwise reAuthorize.
        if (wasAvailable != isAvailable && isAvailable) {
            if (!TextUtils.isEmpty(getToken())) {
                // reset resendInterval
                synchronized (resendSync) {
                    resendInterval = 0;
                }
                backgroundExecutor.execute(checkUnsuccessfulRequests);
            } else {
                reAuthorize();
            }
        }

        // Runs on every call, whether or not the state changed.
        processNetworkState();
    }

    /**
     * Получение версии с Manifest.xml
     *
     * @param context контекст для данных
     * @return версия
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public int getNetworkType() {
        return networkType.get();
    }

    void setNetworkType(int networkType) {
        this.networkType.set(networkType);
    }

    public boolean onWiFi() {
        return networkType.get() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isLoggedIn() {
        synchronized (tokenSync) {
            // Checks only the user token; an anonymous token alone counts as logged out.
            return !TextUtils.isEmpty(token);
        }
    }

    public boolean isNeedRegisterc2dm() {
        return needRegisterc2dm;
    }

    public void setNeedRegisterc2dm(boolean needRegisterc2dm) {
        this.needRegisterc2dm = needRegisterc2dm;
    }

    /**
     * Регистрация для GCM
     */
    @Deprecated
    private void c2dm_do() {
        // Clears the flag only when it is set, the network is up, some token exists and an
        // advertising id is known; otherwise it stays set for a later call.
        if (needRegisterc2dm && isNetworkAvailable() && !TextUtils.isEmpty(getToken()) && ApplicationMidatia.getInstance().getAdvertId() != null) {
            needRegisterc2dm = false;
        }
    }

    /**
     * Выполнение в фоновом потоке
     *
     * @param run Runnable
     */
    public void doInBackground(Runnable run) {
        backgroundExecutor.execute(run);
    }

    /**
     * Определение состояния режима полета
     *
     * @return режим полета
     */
    public boolean isAirplaneMode() {
        return airplaneMode.get();
    }

    public void setAirplaneMode(boolean isAirplaneMode) {
        airplaneMode.set(isAirplaneMode);
    }

    /**
     * Проверка доступности службы и запуск авторизации
     */
    public void reAuthorize() {
        Log.d(TAG, "reAuthorize: TRY TO REAUTH  getAdvertId() :" + ApplicationMidatia.getInstance().getAdvertId());
        // Needs an advertising id and no authorization already marked in progress; otherwise
        // nothing happens.
        if (ApplicationMidatia.getInstance().getAdvertId() != null && !reAuthorizing.get()) {
            // Clearing both tokens makes getToken empty, so updateToken skips its follow-up
            // requests, and when an old token existed Database.updateToken is called with it.
            updateToken("", "");
            // anonymous authorization
            requests.anonymAuthentification();
        }
    }

    public void setReAuthorizing(boolean reAuthorizing) {
        this.reAuthorizing.set(reAuthorizing);
    }

    public HttpStack getHttpStack() {
        return httpStack;
    }

    public boolean isRequesting(int requestType) {
        synchronized (currentRequests) {
            return currentRequests.get(requestType, false);
        }
    }

    public boolean checkAndSetRequesting(int requestType, boolean isRequesting) {
        synchronized (currentRequests) {
            // Works as test-and-set: claiming a type already marked busy returns false and changes
            // nothing, while clearing or claiming a free type stores the flag and returns true.
            // Example: with type 3 busy, (3, true) returns false and (3, false) returns true.
            if (isRequesting && currentRequests.get(requestType, false)) {
                return false;
            }
            currentRequests.put(requestType, isRequesting);
            return true;
        }
    }
}
