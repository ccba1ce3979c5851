/*
 * Receives Firebase Cloud Messaging callbacks for the app. A new token is sent to the backend. A
 * data message is dispatched on its "type" value to a handler that parses the JSON in the payload,
 * may refresh a local check or store a coupon and broadcast a change, and then asks
 * NotificationFactory to build a notification. Each built notification is posted through
 * NotificationManager with a fresh id from NotificationID, so notifications stack instead of
 * replacing each other.
 */
package com.midatia.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.midatia.common.network.NetworkManager;
import com.midatia.data.check.check_dto.CheckPush;
import com.midatia.data.check.repositories.CheckRepository;
import com.midatia.data.coupons.CouponCashback;
import com.dorvolor.R;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ServiceFCM extends FirebaseMessagingService {
    private static final String TAG = "ServiceFCM";
    /**
     * FCM_TYPE is the intent extra key that NotificationFactory sets. CHECK, COUPON, COUPON_USED
     * and WALLET_PAID are its values, and FCM_DATA is the key under which the coupon object is
     * attached.
     */
    public static final String FCM_TYPE = "fcm_type";
    public static final String CHECK = "fcm_check";
    public static final String COUPON = "fcm_coupon";
    public static final String COUPON_USED = "fcm_coupon_used";
    public static final String WALLET_PAID = "fcm_wallet_paid";
    public static final String UNDEFINED = "undefined";
    public static final String FCM_DATA = "fcm_data";

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // The token is reported through the shared NetworkManager requests object on every
        // rotation.
        NetworkManager.getInstance().requests().reportPushNotification(s);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Messages with an empty data map, or with no "type" key, produce nothing here.
        if(remoteMessage.getData().size() > 0) {
            Log.d(TAG, "onMessageReceived: data " + remoteMessage.getData());
            Log.d(TAG, "onMessageReceived: notif " + remoteMessage.getNotification());
            String type = remoteMessage.getData().get("type");
            if(type != null) {
                switch (type) {
                    case "success_transaction":
                        processCashbackPayd(remoteMessage);
                        break;

                    case "success_cashback":
                        processCashbackSuccess(remoteMessage);
                        break;

                    case "success_activated_coupon":
                        processCouponActivated(remoteMessage);
                        break;

                    case "success_coupon":
                        processCouponCreated(remoteMessage);
                        break;

                    case "url_web":
                        processUrlNotification(remoteMessage);
                        break;

                    // Any unrecognised type goes to showMessage.
                    default:
                        showMessage(remoteMessage);
                        break;
                }
            }
        }
    }

    private void processCashbackPayd(RemoteMessage remoteMessage) {
        NotificationFactory notificationFactory = new NotificationFactory(this,
                getApplicationContext().getString(R.string.default_notification_channel_id));
        notificationFactory.createPaidNotification(remoteMessage.getData(),
                new NotificationFactory.NotifCreation() {
                    @Override
                    public void notificationCreated(Notification notification) {
                        NotificationManager notificationManager =
                                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        notificationManager.notify(NotificationID.getID(), notification);
                    }
                });
    }

    private void processCouponActivated(RemoteMessage remoteMessage) {
        // The broadcast action is the class's simple name, "ServiceFCM" for this class, so local
        // receivers must register for that exact action string.
        Intent couponUpdated = new Intent(getClass().getSimpleName());
        // "coupon_data" must be present and valid JSON. Otherwise Gson yields null and
        // insertOrUpdate throws before any notification is built.
        String data = remoteMessage.getData().get("coupon_data");
        CouponCashback coupon = parseCouponData(data, couponUpdated);
        NotificationFactory notificationFactory = new NotificationFactory(this,
                getApplicationContext().getString(R.string.default_notification_channel_id));
        notificationFactory.createCouponActivatedNotification(remoteMessage.getData(),
                coupon, new NotificationFactory.NotifCreation() {
                    @Override
                    public void notificationCreated(Notification notification) {
                        NotificationManager notificationManager =
                                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        notificationManager.notify(NotificationID.getID(), notification);
                    }
                });
    }

    private void processCouponCreated(RemoteMessage remoteMessage) {
        Intent couponUpdated = new Intent(getClass().getSimpleName());
        String data = remoteMessage.getData().get("coupon_data");
        CouponCashback coupon = parseCouponData(data, couponUpdated);
        showCouponNotification(remoteMessage.getData(), coupon);
    }

    private void processCashbackSuccess(RemoteMessage remoteMessage) {
        CheckPush checkPush = new Gson()
                .fromJson(remoteMessage.getData().get("check_data_v2"), CheckPush.class);
        updateCheck(checkPush);
        showCheckNotification(remoteMessage.getData(), checkPush);
    }

    private void processUrlNotification(RemoteMessage remoteMessage) {
        // The catch covers failures while building the URL notification, such as a missing title
        // or body. Such a push is logged and dropped instead of crashing the service.
        try {
            String webUrl = remoteMessage.getData().get("web_url");
            if (webUrl != null && !webUrl.isEmpty())
                showUrlNotification(remoteMessage.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCheck(CheckPush checkPush) {
        CheckRepository.getInstance().updateCheckFromNet(checkPush.getHash());
    }

    // Stores the coupon locally and notifies listeners that it changed
    @NonNull
    private CouponCashback parseCouponData(String data, Intent couponUpdated) {
        CouponCashback coupon = new Gson().fromJson(data, CouponCashback.class);
        coupon.insertOrUpdate();
        LocalBroadcastManager.getInstance(this).sendBroadcast(couponUpdated);
        return coupon;
    }

    private void showCouponNotification(Map<String, String> data, CouponCashback coupon) {
        NotificationFactory notificationFactory = new NotificationFactory(this,
                getApplicationContext().getString(R.string.default_notification_channel_id));
        notificationFactory
                .createCouponNotification(data, coupon,
                        notification -> {
                            // A new id per post means a second coupon push adds a notification
                            // rather than updating the first one.
                            NotificationManager notificationManager =
                                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            notificationManager.notify(NotificationID.getID(), notification);
                            Log.d(TAG, "showCouponNotification: showed");
                        });
    }

    private void showCheckNotification(Map<String, String> data, CheckPush check) {
        NotificationFactory notificationFactory = new NotificationFactory(this,
                getApplicationContext().getString(R.string.default_notification_channel_id));
        notificationFactory
                .createCheckNotification(data, check,
                        notification -> {
                            NotificationManager notificationManager =
                                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            notificationManager.notify(NotificationID.getID(), notification);
                            Log.d(TAG, "showCheckNotification: showed");
                        });
    }

    private void showUrlNotification(Map<String, String> data) {
        NotificationFactory notificationFactory = new NotificationFactory(this,
                getApplicationContext().getString(R.string.default_notification_channel_id));
        notificationFactory
                .createUrlNotification(data, notification -> {
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.notify(NotificationID.getID(), notification);
                    Log.d(TAG, "showCheckNotification: showed");
                });
    }

    private void showMessage(RemoteMessage remoteMessage) {
    }

    // Hands out unique ids so notifications don't replace each other
    public static class NotificationID {
        private final static AtomicInteger c = new AtomicInteger(0);
        public static int getID() {
            return c.incrementAndGet();
        }
    }
}
