/*
 * Handles an offer push. doPush checks the offer hash from the intent, reports two metric events,
 * then asks the network manager for coupons, passing in two listeners. On success, the listener
 * looks up the coupon by hash. If the app is in the foreground it opens the offer screen directly;
 * otherwise it posts a notification through sendNotification, which also stores the offer hash and
 * notification id in the notifications table. The success and error listeners both end by
 * releasing the wake lock held for the push intent.
 */
package com.midatia.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.volley.error.VolleyError;
import com.midatia.ActivitySpecOffer;
import com.midatia.ApplicationMidatia;
import com.midatia.common.Customization;
import com.midatia.common.events.ApiEvents;
import com.midatia.common.network.DefaultErrorListener;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.SuccessListener;
import com.midatia.data.coupons.Coupon;
import com.midatia.data.coupons.CouponHelper;
import com.midatia.db.Database;
import com.midatia.db.Preferences;
import com.dorvolor.R;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferPush extends AbstractPush{
    private static final String TAG = OfferPush.class.getSimpleName();

    public OfferPush(Intent intent) {
        super(intent);
    }

    /**
     * Returns silently for a null coupon. The id from Preferences is used both as the
     * PendingIntent request code and as the notify id, so distinct ids keep earlier notifications
     * and their pending intents from being replaced.
     */
    public static void sendNotification(Coupon coupon, String text, Context ctx){
        if(coupon==null) return;
        NotificationManager mNotificationManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(ctx, ActivitySpecOffer.class);
        notificationIntent.putExtra("coupon_hash", coupon.getHash());
        notificationIntent.putExtra("fromPush", true);
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // makes the offer screen the root of a fresh task.
        notificationIntent.setFlags(notificationIntent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int notifId = Preferences.nextNotificationId();
        PendingIntent pendingIntent = getPendingIntent(ctx, notifId, notificationIntent);
        // Card coupons get the offer icon; every other coupon type gets the link icon.
        Bitmap image = BitmapFactory.decodeResource(ctx.getResources(),
            Coupon.CouponType.CARD.equals(coupon.getCouponType()) ? R.drawable.ico_big_push_offer_transparent : R.drawable.ico_big_push_link_transparent);
        // The push message is used as the text unless it is null or empty, in which case the
        // coupon description is shown instead.
        NotificationCompat.Builder builder  = new NotificationCompat.Builder(ctx, ctx.getString(R.string.default_notification_channel_id))
                .setLargeIcon(image)
                .setSmallIcon(Customization.getPushIcon())
                .setContentTitle(Customization.getAppName())
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentText(TextUtils.isEmpty(text) ? coupon.getDescription() : text);

        builder.setColor(ctx.getResources().getColor(R.color.main_brand_bg_color));

        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();

        // Auto-cancel dismisses the notification once the user taps it.
        notification.flags|= Notification.FLAG_AUTO_CANCEL;

        ContentValues cv = new ContentValues();
        cv.put("OFFERID", coupon.getHash());
        cv.put("notifId", notifId);
        // The insert runs under the Database class lock, and a failure is only logged, so the
        // notification is still posted.
        synchronized (Database.class){
            Database db = Database.getInstance();
            try {
                db.insertData("notifications", cv);
            } catch (Exception ex) {
                Log.e(TAG, "Error saving notification in db ", ex);
            }
        }

        mNotificationManager.notify(notifId, notification);
    }

    /**
     * From Android 12 (S) a mutability flag is mandatory, so FLAG_IMMUTABLE is added there;
     * FLAG_ONE_SHOT lets the intent fire only once.
     */
    private static PendingIntent getPendingIntent(Context ctx, int notifId, Intent notificationIntent) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            return PendingIntent.getActivity(ctx, notifId, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getActivity(ctx, notifId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        }
    }

    @Override
    public void doPush() {
        Intent intent = getIntent();
        String offerHash = intent.getStringExtra("offerHash");
        // A missing or empty hash stops here, before any metric event is sent.
        if (TextUtils.isEmpty(offerHash)) {
            Log.e(TAG, "Bad push notification!");
            ReceiverGCM.completeWakefulIntent(intent);
            return;
        }
        String text = intent.getStringExtra("message");
        JSONObject metric = new JSONObject();
        try {
            // Produces a payload such as {"offer_id":"abc"}.
            metric.put("offer_id", offerHash);
            ApiEvents.pushApiEvent("get_push_notification", metric.toString());
        } catch (JSONException x) {
            Log.e(TAG, "Metrics not sent!", x);
        }
        String pushDataString = intent.getStringExtra("offer_data");
        // The raw offer_data extra is forwarded unchanged and may be null.
        ApiEvents.pushApiEvent("push_notification_content", pushDataString);
        if (!TextUtils.isEmpty(offerHash)) {
            StrictMode.ThreadPolicy strictMode = null;
            GCMSuccessListener sl = new GCMSuccessListener();
            sl.hash = offerHash;
            sl.intent = intent;
            sl.text = text;
            GCMErrorListener el = new GCMErrorListener();
            el.intent = intent;
            // In the background the thread policy is loosened to permitAll only for the duration
            // of the requestCoupons call, and it is restored right after that call returns.
            if(ApplicationMidatia.getInstance().inBackground()){
                strictMode = StrictMode.getThreadPolicy();
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            }

            NetworkManager.getInstance().requests().requestCoupons(sl, el, ApplicationMidatia.getInstance().inBackground());
            // Restores the policy only when it was replaced above.
            if(strictMode!=null) StrictMode.setThreadPolicy(strictMode);
        } else {
            releaseWakeLock();
        }
    }

    /**
     * Its fields are filled in by doPush before the request is made. The response body is ignored,
     * and the coupon is read back by hash through CouponHelper.
     */
    private class GCMSuccessListener implements SuccessListener{
        String hash;
        String text;
        Intent intent;

        @Override
        public void onRequestCompleted(JSONObject response) {
            Coupon subscription = CouponHelper.getActualCoupon(hash);
            if (subscription != null) {
                // In the foreground the offer screen is opened immediately and no notification is
                // posted.
                if (!ApplicationMidatia.getInstance().inBackground()) {
                    Intent notificationIntent = new Intent(ApplicationMidatia.getInstance(), ActivitySpecOffer.class);
                    notificationIntent.putExtra("coupon_hash", subscription.getHash());
                    notificationIntent.putExtra("fromPush", true);
                    notificationIntent.setFlags(notificationIntent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ApplicationMidatia.getInstance().startActivity(notificationIntent);
                } else {
                    sendNotification(subscription, text, ApplicationMidatia.getInstance());
                }
            } else {
                // An unknown hash is reported with a payload such as {hash="abc"}.
                ApiEvents.pushApiEvent("push_coupon_bad", "{hash=\"" + hash + "\"}");
            }
            // Reached on both branches, so every completed request releases the wake lock.
            releaseWakeLock();
        }
    }
    private class GCMErrorListener extends DefaultErrorListener {
        Intent intent;

        /**
         * Any error only releases the wake lock; no notification is shown.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            releaseWakeLock();
        }
    };
}
