/*
 * Formats Unix timestamps given in seconds as localized day-and-month text, either alone or
 * followed by a localized 'at' word and a 24-hour time. Both methods return null for a null, zero
 * or negative input.
 */
package com.midatia.utils;

import android.text.format.DateFormat;

import com.midatia.ApplicationMidatia;
import com.midatia.common.localisation.LocaleHelper;
import com.midatia.common.localisation.SupportedLocale;
import com.dorvolor.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Nullable;

public class DateUtils {

    @Nullable
    public static String timestampToDateString(Long time) {
        if (time == null || time <= 0) {
            return null;
        }
        // Converts seconds to the milliseconds Date expects, so 1,000 becomes 1,000,000.
        time *= 1000;
        SimpleDateFormat fmt;
        // English puts the month first (MMMM d); every other locale puts the day first (d MMMM).
        if (LocaleHelper.getCurrentLocale() == SupportedLocale.ENGLISH) {
            fmt = new SimpleDateFormat("MMMM d", LocaleHelper.getCurrentLocale().getAndroidLocale());
        } else {
            fmt = new SimpleDateFormat("d MMMM", LocaleHelper.getCurrentLocale().getAndroidLocale());
        }
        return fmt.format(new Date(time));
    }

    @Nullable
    public static String timestampToDate(Long time) {
        if (time == null || time <= 0) {
            return null;
        }
        time *= 1000;
        // getBestDateTimePattern orders month and day for the locale. The localized word is then
        // wrapped in single quotes so SimpleDateFormat prints it literally before HH:mm.
        String datePart = DateFormat.getBestDateTimePattern(LocaleHelper.getCurrentLocale().getAndroidLocale(), "MMMM d");
        SimpleDateFormat fmt = new SimpleDateFormat(String.format("%s '%s' HH:mm", datePart, ApplicationMidatia.getInstance().getResources().getString(R.string.at)),
                LocaleHelper.getCurrentLocale().getAndroidLocale());
        Date date = new Date(time);
        return fmt.format(date);
    }

}
