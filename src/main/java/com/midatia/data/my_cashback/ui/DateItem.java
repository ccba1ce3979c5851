/*
 * List entry that holds a group title and a phone number. The number is formatted once, when the
 * entry is built. Equality and the hash cover both fields, and the diff callback uses that
 * equality to decide whether two date rows are the same entry.
 */
package com.midatia.data.my_cashback.ui;

import android.telephony.PhoneNumberUtils;

public class DateItem implements UserCashbackListItem {
    private final String title;
    private final String phoneNumber;

    public DateItem(String title, String phoneNumber) {
        this.title = title;
        // PhoneNumberUtils formats the raw number by Russian region rules and a plus sign is put
        // in front, so the stored value, and therefore equality, uses the formatted text rather
        // than the raw input.
        this.phoneNumber = "+"+PhoneNumberUtils.formatNumber(phoneNumber,"RU");
    }

    public String getTitle() {
        return title;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DateItem dateItem = (DateItem) o;

        // Null-tolerant field comparison: two entries with null titles count as equal, and so do
        // two with null numbers.
        if (title != null ? !title.equals(dateItem.title) : dateItem.title != null) return false;
        return phoneNumber != null ? phoneNumber.equals(dateItem.phoneNumber) : dateItem.phoneNumber == null;
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        return result;
    }

    @Override
    public int getType() {
        return UserCashbackListItem.DATE;
    }
}
