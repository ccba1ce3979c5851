/*
 * Date header row of the check list. The constructor asks DateListUtils for the date's interval
 * and stores the formatted label for it. It also adds the full weekday name in the app's current
 * locale, except for TODAY and YESTERDAY, where the weekday is empty.
 */
package com.midatia.data.check.ui.recycle_items;

import com.midatia.common.localisation.LocaleHelper;
import com.midatia.utils.DateListUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateItem implements CheckListItem {

    private final String dateOfItem;
    private final Date javaDate;
    private final boolean isNeedTopMarging;
    private final String dayOfWeek;

    public DateItem(Date date, boolean isNeedTopMarging){
        DateListUtils.Interval interval = DateListUtils.getInterval(date);
        this.javaDate = date;
        this.dateOfItem = DateListUtils.getFormattedDate(date, interval);
        this.isNeedTopMarging = isNeedTopMarging;
        // The weekday is read from a calendar in the default time zone, set to this instant.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The hidden weekday is marked by an empty string, not null.
        if(interval == DateListUtils.Interval.TODAY || interval == DateListUtils.Interval.YESTERDAY) {
            this.dayOfWeek = "";
        } else {
            Locale locale = LocaleHelper.getCurrentLocale().getAndroidLocale();
            // Calendar.LONG gives the full weekday name rather than an abbreviation.
            this.dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale);
        }
    }

    public String getDateOfItem() {
        return dateOfItem;
    }

    public Date getJavaDate() {
        return javaDate;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public boolean isNeedTopMarging() {
        return isNeedTopMarging;
    }
}
