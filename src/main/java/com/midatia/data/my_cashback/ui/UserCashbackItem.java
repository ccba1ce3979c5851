/*
 * Display model for one cashback record. It is built from a MyCashbackDTO and turns the amounts
 * into ready-to-show strings. Equality and the hash cover every field, so the list diff treats any
 * change as a content change, while identity across refreshes depends on the hash field alone.
 */
package com.midatia.data.my_cashback.ui;

import com.midatia.data.my_cashback.MyCashbackDTO;

import java.util.Date;

public class UserCashbackItem implements UserCashbackListItem {
    private final String logo;
    private final String title;
    private final String subtitle;
    private final boolean isPayd;
    private final String cashbackAmount;
    private final Date dateOfCashback;
    private final String checkHash;
    private final String hash;

    public UserCashbackItem(MyCashbackDTO cashbackDTO) {
        logo = cashbackDTO.getOfferLogo();
        title = cashbackDTO.getOfferName();
        // A payment type of exactly "fixed" shows a ruble amount: an offer amount of 50 becomes
        // "50 ₽". Any other value, a different letter case included, is shown as a percentage, "50
        // %".
        if(cashbackDTO.getPaymentType().equals("fixed")){
            subtitle = cashbackDTO.getOfferAmount()+" \u20BD";
        }else{
            subtitle = cashbackDTO.getOfferAmount()+" %";
        }

        // Any positive isPaid value counts as paid, while zero or a negative value counts as
        // unpaid.
        isPayd = cashbackDTO.getIsPaid()>0;
        // The row's cashback figure comes from the commission sum, not from the offer amount used
        // in the subtitle.
        cashbackAmount = cashbackDTO.getCommissionSum()+" \u20BD";
        // The paid date may be null; equals and hashCode both handle a null value.
        dateOfCashback = cashbackDTO.getPaidDate();
        // checkHash is part of equals, so a change to it alone counts as changed content.
        checkHash = cashbackDTO.getCheckHash();
        hash = cashbackDTO.getHash();
    }

    public String getHash() {
        return hash;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isPayd() {
        return isPayd;
    }

    public String getCashbackAmount() {
        return cashbackAmount;
    }

    public Date getDateOfCashback() {
        return dateOfCashback;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserCashbackItem that = (UserCashbackItem) o;

        if (isPayd != that.isPayd) return false;
        if (logo != null ? !logo.equals(that.logo) : that.logo != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)
            return false;
        if (cashbackAmount != null ? !cashbackAmount.equals(that.cashbackAmount) : that.cashbackAmount != null)
            return false;
        if (dateOfCashback != null ? !dateOfCashback.equals(that.dateOfCashback) : that.dateOfCashback != null)
            return false;
        if (checkHash != null ? !checkHash.equals(that.checkHash) : that.checkHash != null)
            return false;
        return hash != null ? hash.equals(that.hash) : that.hash == null;
    }

    @Override
    public int hashCode() {
        int result = logo != null ? logo.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        // The flag adds 1 or 0, so switching between paid and unpaid changes the hash.
        result = 31 * result + (isPayd ? 1 : 0);
        result = 31 * result + (cashbackAmount != null ? cashbackAmount.hashCode() : 0);
        result = 31 * result + (dateOfCashback != null ? dateOfCashback.hashCode() : 0);
        result = 31 * result + (checkHash != null ? checkHash.hashCode() : 0);
        result = 31 * result + (hash != null ? hash.hashCode() : 0);
        return result;
    }

    public String getCheckHash() {
        return checkHash;
    }

    @Override
    public int getType() {
        return UserCashbackListItem.CASHBACK;
    }
}
