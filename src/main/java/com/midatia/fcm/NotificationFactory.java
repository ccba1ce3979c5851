/*
 * Turns the data map of a push message into an Android notification and hands it to a
 * NotifCreation callback instead of returning it. For the check and coupon variants, a shop logo
 * is first fetched with Glide, or replaced by a drawable fallback, and the notification is built
 * only once the bitmap arrives. The paid and URL variants build it at once. Every variant takes
 * its title from "title" and its body from "body", sets the same small icon and colour, and makes
 * the notification auto-cancel. Callers must post the notification inside the callback, because
 * for remote logos it fires only after the load finishes.
 */
package com.midatia.fcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.midatia.ActivityMain;
import com.midatia.data.check.check_dto.CheckPush;
import com.midatia.data.coupons.CouponCashback;
import com.dorvolor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotificationFactory {
    public static final int SMALL_ICON = R.drawable.ic_pin_logo_notif;
    private static final String TAG = "NotificationFactory";
    private final Context context;
    private final String channelId;

    /**
     * Receives the finished notification. It runs synchronously when no remote logo is needed, and
     * from the Glide listener otherwise.
     */
    public interface NotifCreation {
        void notificationCreated(Notification notification);
    }

    public NotificationFactory(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /**
     * check.getShop() must be non-null, because its logo is read before anything else.
     */
    public void createCheckNotification(Map<String, String> data, CheckPush check, NotifCreation notifCreation) {
        getIconForCheck(check.getShop().getLogo(), new LogoCreator() {
            @Override
            public void loaded(Bitmap icon) {
                NotificationCompat.Builder builder = getNotifBuilder(icon, channelId, data);
                Intent notificationIntent = new Intent(context, ActivityMain.class);
                // PendingIntent identity ignores extras, and every variant uses request code 0. A
                // unique action per notification therefore keeps two check notifications from
                // sharing one PendingIntent, where FLAG_UPDATE_CURRENT would overwrite the first
                // one's QR extra.
                notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
                notificationIntent.putExtra(ServiceFCM.FCM_TYPE, ServiceFCM.CHECK);
                notificationIntent.putExtra("check_updated_db_qr", check.getQrCode());
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                // The parent stack of ActivityMain is added so that Back from the opened screen
                // follows the declared hierarchy instead of leaving the app.
                stackBuilder.addParentStack(ActivityMain.class);
                stackBuilder.addNextIntent(notificationIntent);
                builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                notifCreation.notificationCreated(builder.build());
            }
        });
    }

    public void createCouponNotification(Map<String, String> data, CouponCashback coupon, NotifCreation notifCreation) {
        getIconForCoupon(coupon.getLogo(), new LogoCreator() {
            @Override
            public void loaded(Bitmap icon) {
                NotificationCompat.Builder builder = getNotifBuilder(icon, channelId, data);
                Intent notificationIntent = new Intent(context, ActivityMain.class);
                notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
                notificationIntent.putExtra(ServiceFCM.FCM_TYPE, ServiceFCM.COUPON);
                // This passes the whole coupon object as an extra, which compiles only because
                // CouponCashback fits a Parcelable or Serializable overload of putExtra.
                notificationIntent.putExtra(ServiceFCM.FCM_DATA, coupon);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(ActivityMain.class);
                stackBuilder.addNextIntent(notificationIntent);
                builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                notifCreation.notificationCreated(builder.build());
            }
        });
    }

    public void createCouponActivatedNotification(Map<String, String> data, CouponCashback coupon, NotifCreation notifCreation) {
        getIconForCoupon(coupon.getLogo(), new LogoCreator() {
            @Override
            public void loaded(Bitmap icon) {
                NotificationCompat.Builder builder = getNotifBuilder(icon, channelId, data);
                Intent notificationIntent = new Intent(context, ActivityMain.class);
                notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
                // The activated-coupon intent carries only the type extra and no coupon data.
                notificationIntent.putExtra(ServiceFCM.FCM_TYPE, ServiceFCM.COUPON_USED);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(ActivityMain.class);
                stackBuilder.addNextIntent(notificationIntent);
                builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                notifCreation.notificationCreated(builder.build());
            }
        });
    }

    /**
     * The logo is always the wallet drawable here, so no load or callback delay is involved. No
     * unique action is set, so every paid notification resolves to the same PendingIntent, which
     * FLAG_UPDATE_CURRENT updates in place.
     */
    public void createPaidNotification(Map<String, String> data, NotifCreation notifCreation) {
        Bitmap icon = getBitmapFromResources(R.drawable.ic_notification_wallet);
        NotificationCompat.Builder builder = getNotifBuilder(icon, channelId, data);
        Intent notificationIntent = new Intent(context, ActivityMain.class);
        notificationIntent.putExtra(ServiceFCM.FCM_TYPE, ServiceFCM.WALLET_PAID);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ActivityMain.class);
        stackBuilder.addNextIntent(notificationIntent);
        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        notifCreation.notificationCreated(builder.build());
    }

    public void createUrlNotification(Map<String, String> data, NotifCreation notifCreation) {
        // Unlike the other variants, "body" is used here as plain text and not parsed as a JSON
        // array. Uri.parse needs a non-null "web_url", which the caller checks before calling.
        Uri webUrl = Uri.parse(data.get("web_url"));
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(data.get("body"));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setStyle(style)
                .setLargeIcon(getBitmapFromResources(R.drawable.ic_pin_logo_notif))
                .setAutoCancel(true);
        setIcon(builder);
        Intent urlIntent = new Intent(Intent.ACTION_VIEW, webUrl);
        PendingIntent pIntent = getPendingIntent(context, urlIntent);
        builder.setContentIntent(pIntent);
        notifCreation.notificationCreated(builder.build());
    }

    // Android 12+ requires an explicit mutability flag on pending intents
    private static PendingIntent getPendingIntent(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // Joins the body lines into one expandable text block
    private void fillMultilineText(List<String> text, NotificationCompat.Builder builder) {
        // For example, ["Paid", "50 RUB"] becomes "Paid", then the platform line separator, then
        // "50 RUB", with no separator after the last line. An empty list gives empty big text.
        Log.d(TAG, "fillMultilineText: " + text);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        StringBuilder builderText = new StringBuilder();
        for (int i = 0; i < text.size(); i++) {
            builderText.append(text.get(i));
            if (i < text.size() - 1) {
                builderText.append(System.lineSeparator());
            }
        }
        style.bigText(builderText);
        builder.setStyle(style);
    }

    private void setIcon(NotificationCompat.Builder builder) {
        builder.setSmallIcon(R.drawable.ic_pin_logo_notif)
                .setColor(ContextCompat.getColor(context, R.color.new_primary_color));
    }

    // The "body" value is a JSON array of text lines
    @NonNull
    private List<String> getBody(Map<String, String> data) {
        String body = data.get("body");
        List<String> items = new ArrayList<>();
        List<String> parsed = new Gson().fromJson(body, items.getClass());
        return parsed != null ? parsed : items;
    }

    private interface LogoCreator {
        void loaded(Bitmap icon);
    }

    /**
     * A null logo takes the default synchronously. Otherwise the check-success drawable is decoded
     * up front and used only if the download fails.
     */
    private void getIconForCheck(String shopLogo, LogoCreator logoCreator) {
        if (shopLogo == null)
            checkDeafultLogo(logoCreator);
        else
            getIconFromUrl(shopLogo, logoCreator, getBitmapFromResources(R.drawable.ic_icon_check_status_success_40_x_40));
    }

    /**
     * Follows the same pattern as the check variant, but uses the cup drawable both when the logo
     * is null and when the load fails.
     */
    private void getIconForCoupon(String shopLogo, LogoCreator logoCreator) {
        if (shopLogo == null)
            couponDefaultLogo(logoCreator);
        else
            getIconFromUrl(shopLogo, logoCreator, getBitmapFromResources(R.drawable.ic_cup));
    }

    // Loads the logo and falls back to the given default on failure
    private void getIconFromUrl(String url, LogoCreator logoCreator, Bitmap defaultLogo) {
        // submit() starts the load without a view target. The result reaches the caller only
        // through this listener, and the returned future is discarded. Returning false in both
        // callbacks leaves Glide's own result handling unchanged.
        Glide.with(context).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                logoCreator.loaded(defaultLogo);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                logoCreator.loaded(resource);
                return false;
            }
        }).submit();
    }

    private void checkDeafultLogo(LogoCreator logoCreator) {
        logoCreator.loaded(getBitmapFromResources(R.drawable.ic_icon_check_status_success_40_x_40));
    }

    private void walletDeafaultLogo(LogoCreator logoCreator) {
        logoCreator.loaded(getBitmapFromResources(R.drawable.ic_notification_wallet));
    }

    private void couponDefaultLogo(LogoCreator logoCreator) {
        logoCreator.loaded(getBitmapFromResources(R.drawable.ic_cup));
    }

    /**
     * The application context is used to resolve the drawable. A BitmapDrawable returns its own
     * bitmap and a VectorDrawable is rasterized. Any other type, or a null drawable, throws
     * IllegalArgumentException, so the icon resources here must be bitmaps or vectors.
     */
    private Bitmap getBitmapFromResources(@DrawableRes int resourceId) {
        Drawable d = ContextCompat.getDrawable(context.getApplicationContext(), resourceId);

        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        } else if (d instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) d);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    // Renders a vector drawable into a bitmap of its intrinsic size
    private Bitmap getBitmap(VectorDrawable d) {
        // Intrinsic sizes are in pixels at the current density. For example, a 24dp vector at
        // density 3.0 gives a 72×72 bitmap. Bitmap.createBitmap throws if either dimension is zero
        // or less.
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, c.getWidth(), c.getHeight());
        d.draw(c);
        return b;
    }

    /**
     * This is the shared builder for the check, coupon and paid variants. It sets the title, large
     * icon and auto-cancel, fills the body from the JSON array, then applies the small icon and
     * colour.
     */
    private NotificationCompat.Builder getNotifBuilder(Bitmap icon, String channelId, Map<String, String> data) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(data.get("title"))
                .setLargeIcon(icon)
                .setAutoCancel(true);
        fillMultilineText(getBody(data), builder);
        setIcon(builder);
        return builder;
    }
}
