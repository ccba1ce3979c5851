/*
 * Labels dates for list headers. getInterval sorts a date into today, yesterday or earlier by
 * calendar day in the default time zone. getFormattedDate turns that interval into a localized
 * string, spelling out day and month and adding the year only for other years. getFormattedDate
 * trusts the interval it is given and does not check it against the date.
 */
package com.midatia.utils;

import com.midatia.ApplicationMidatia;
import com.midatia.common.localisation.LocaleHelper;
import com.dorvolor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateListUtils {
    private DateListUtils() {
    }

    public enum Interval {TODAY, YESTERDAY, LATER_THEN_YESTERDAY}

    public static String getFormattedDate(Date date, Interval interval) {

        switch (interval) {
            case TODAY:
                return ApplicationMidatia.getInstance().getApplicationContext().getString(R.string.today);
            case YESTERDAY:
                return ApplicationMidatia.getInstance().getApplicationContext().getString(R.string.yesterday);
            default: {
                SimpleDateFormat sdf;

                // Month names come from the locale that LocaleHelper reports.
                if (isDateInThisYear(date)) {
                    sdf = new SimpleDateFormat("dd MMMM", LocaleHelper.getCurrentLocale().getAndroidLocale());
                } else {
                    sdf = new SimpleDateFormat("dd MMMM yyyy", LocaleHelper.getCurrentLocale().getAndroidLocale());
                }
                return sdf.format(date);
            }
        }

    }


    private static boolean isDateInThisYear(Date date) {
        // One Calendar is reused for both dates, and only their year fields are compared.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int oldYear = cal.get(Calendar.YEAR);

        Date now = new Date();
        cal.setTime(now);
        int thisYear = cal.get(Calendar.YEAR);
        return oldYear == thisYear;
    }

    public static Interval getInterval(Date past) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(new Date());
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar pastCal = Calendar.getInstance();
        pastCal.setTime(past);
        // Because only today's year is compared, on the first day of a year a date from the last
        // day of the previous year falls through to LATER_THEN_YESTERDAY. Future dates in the
        // current year other than today land there too.
        if (now.get(Calendar.YEAR) == pastCal.get(Calendar.YEAR)) {

            if (now.get(Calendar.DAY_OF_YEAR) == pastCal.get(Calendar.DAY_OF_YEAR)) {
                return Interval.TODAY;
            }

            if (yesterday.get(Calendar.DAY_OF_YEAR) == pastCal.get(Calendar.DAY_OF_YEAR)) {
                return Interval.YESTERDAY;
            }

        }
        return Interval.LATER_THEN_YESTERDAY;
    }

}
