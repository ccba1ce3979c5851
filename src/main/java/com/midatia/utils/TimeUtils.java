/*
 * Time formatting and parsing helpers: relative text for the last coupon update, offer-expiry text
 * written straight into a TextView, ISO 8601 formatting and parsing, and today, yesterday or
 * day-month labels. getDaysBetweenToday shifts both instants by the default zone offset before
 * cutting them to whole days. getDate cuts the raw milliseconds instead, which gives UTC days.
 * Each call builds its own SimpleDateFormat.
 */
package com.midatia.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.midatia.ApplicationMidatia;
import com.midatia.db.Preferences;
import com.dorvolor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * A day is 86,400,000 ms, which fits within int range, so the int product does not overflow.
     */
    private final static long MSEC_IN_DAY = 1000 * 60 * 60 * 24;

    public static String getLastCategoriesUpdate(Context ctx) {
        Date c = new Date();
        long now = c.getTime();

        long last = Preferences.getLastUpdateCoupons(ctx);
        // A stored 0 means the coupons were never updated.
        if (last == 0)
            return ctx.getString(R.string.fcl_ts_never);

        long dt = now - last;

        // Thresholds: under 10 minutes, including a negative difference, gives null. Up to 30
        // minutes gives the half-hour text and up to an hour gives the hour text. Up to a day
        // gives whole hours, so 5.5 h shows 5. Up to two days gives yesterday, and anything older
        // gives dd.MM.yyyy.
        if (dt < 600000)
            return null;

        if (dt < 1800000)
            return ctx.getString(R.string.fcl_ts_halfhour);

        if (dt < 3600000)
            return ctx.getString(R.string.fcl_ts_hour);

        if (dt < 86400000) {
            int hours = (int) (dt / 3600000);
            return ctx.getResources().getQuantityString(R.plurals.fcl_ts_hours, hours, hours);
        }

        if (dt < 172800000)
            return ctx.getString(R.string.fcl_ts_yesterday);

        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        c.setTime(last);
        // c now holds the last-update instant, which is what gets printed.
        return formatter.format(c);
    }

    /**
     * Returns true when the expiry is less than a day away. The text becomes the soon wording,
     * whole hours or whole days.
     */
    public static boolean getOfferExpirationTime(TextView tv, Date date) {

        long now = System.currentTimeMillis();
        long exp = date.getTime();
        ApplicationMidatia app = ApplicationMidatia.getInstance();

        // An expiry already in the past gives a negative difference and also lands in this soon
        // branch.
        if (exp - now < 1000 * 60 * 60) {
            tv.setText(tv.getContext().getResources().getString(R.string.lic_expire_base, app.getString(R.string.lic_expire_soon)));
            return true;
        }
        if (exp - now < 1000 * 60 * 60 * 24) {
            // The division truncates, so 5 h 59 m left shows 5 hours.
            int hours = (int) ((exp - now) / (1000 * 60 * 60));
            tv.setText(tv.getContext().getResources().getString(R.string.lic_expire_base,
                    app.getResources().getQuantityString(R.plurals.lic_expire_hours, hours, hours)));
            return true;
        } else {
            // Whole days truncate too, so 47 hours left shows 1 day.
            int days = (int) ((exp - now) / (1000 * 60 * 60 * 24));
            tv.setText(tv.getContext().getResources().getString(R.string.lic_expire_base,
                    tv.getContext().getResources().getQuantityString(R.plurals.lic_expire_days, days, days)));
            return false;
        }
    }

    public static String to8601String(Date date, TimeZone timeZone) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        formatter.setTimeZone(timeZone);
        String s = formatter.format(date);
        // append the zone offset at that instant as +hh:mm
        int offsetMin = timeZone.getOffset(date.getTime()) / 60000;
        s += String.format(Locale.US, "%c%02d:%02d", offsetMin < 0 ? '-' : '+', Math.abs(offsetMin) / 60, Math.abs(offsetMin) % 60);
        s = s.replaceAll("UTC", "+00:00");
        return s;
    }

    public static String to8601String(Date date) {
        return to8601String(date, TimeZone.getDefault());
    }

    public static Date parse8601(String s) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        SimpleDateFormat miliFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        String sourceWithTail = s;
        // A trailing Z is replaced with GMT-0000, a general time zone that the Z pattern accepts
        // when parsing. A null string throws NullPointerException.
        if (sourceWithTail.endsWith("Z")) {
            sourceWithTail = sourceWithTail.substring(0, sourceWithTail.length() - 1);
            sourceWithTail += "GMT-0000";
        }
        // A dot means fractional seconds, which selects the pattern with .SSS.
        if (sourceWithTail.contains(".")) {
            return miliFormat.parse(sourceWithTail);
        }
        return format.parse(sourceWithTail);
    }

    public static String getDate(long time) {

        Date now = new Date();
        long nowMs = now.getTime();

        // Cutting to multiples of a day gives UTC midnights. A day difference of 0 gives today and
        // 1 gives yesterday; anything else gives the day of month plus a name from the months
        // array, indexed by Calendar.MONTH starting at 0.
        long timeRounded = time - time % MSEC_IN_DAY;
        long nowRounded = nowMs - nowMs % MSEC_IN_DAY;

        Resources res = ApplicationMidatia.getInstance().getResources();
        switch ((int) ((nowRounded - timeRounded) / MSEC_IN_DAY)) {
            case 0:
                return res.getString(R.string.date_today);

            case 1:
                return res.getString(R.string.date_yesterday);

            default: {
                String months[] = res.getStringArray(R.array.months);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                return calendar.get(Calendar.DAY_OF_MONTH) + " " + months[calendar.get(Calendar.MONTH)];
            }
        }
    }

    public static String getDateWithTime(long time) {

        Resources res = ApplicationMidatia.getInstance().getResources();

        String dayStr;

        switch (getDaysBetweenToday(time)) {
            case 0:
                dayStr = res.getString(R.string.date_today);
                break;

            case 1:
                dayStr = res.getString(R.string.date_yesterday);
                break;

            default: {
                String months[] = res.getStringArray(R.array.months);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                dayStr = calendar.get(Calendar.DAY_OF_MONTH) + " " + months[calendar.get(Calendar.MONTH)];
                break;
            }
        }

        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.US);
        // The time is HH:mm in the default zone, joined to the day label by the localized 'at'
        // word with spaces around it.
        String timestr = String.format(" %s ", res.getString(R.string.at)) + formatter.format(date);

        return dayStr + timestr;
    }

    public static boolean isToday(long time) {
        return getDaysBetweenToday(time) == 0;
    }

    public static int getDaysBetweenToday(long time) {

        // Adding the zone offset first puts the day cut at local midnight; for example, at UTC+3,
        // 23:30 UTC counts as 02:30 on the next local day. Future times give negative results.
        long nowMs = appendTZ(new Date().getTime());
        long timeMs = appendTZ(time);

        long timeRounded = timeMs - timeMs % MSEC_IN_DAY;
        long nowRounded = nowMs - nowMs % MSEC_IN_DAY;

        return (int) ((nowRounded - timeRounded) / MSEC_IN_DAY);
    }

    static long appendTZ(long time) {
        TimeZone tz = TimeZone.getDefault();
        // The offset is the one in effect at that instant, so daylight saving is included.
        return time + tz.getOffset(time);
    }
}
