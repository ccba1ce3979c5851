/*
 * A check that has only been scanned, holding the QR payload, fiscal numbers, both dates and the
 * amount, with its status fixed at NOT_SENDED. All fields are final and set once in the
 * constructor, and the Date objects are stored and returned as the same references. Equality and
 * hashing use all seven fields, and ordering goes by purchase date against any Check.
 */
package com.midatia.data.check;

import java.util.Date;
import java.util.Objects;

public class NotSendedCheck implements Check {

    private final String rawData;
    private final long fiscalNumber;
    private final long fiscalDocument;
    private final long fiscalSign;
    private final Date dateOfPurchase;
    private final Date dateOfScan;
    private final String amount;

    public NotSendedCheck(String rawData, long fiscalNumber, long fiscalDocument, long fiscalSign, Date dateOfPurchase, Date dateOfScan, String amount) {
        this.rawData = rawData;
        this.fiscalNumber = fiscalNumber;
        this.fiscalDocument = fiscalDocument;
        this.fiscalSign = fiscalSign;
        this.dateOfPurchase = dateOfPurchase;
        this.dateOfScan = dateOfScan;
        this.amount = amount;
    }

    @Override
    public String getRawData() {
        return rawData;
    }

    @Override
    public String getAmount() {
        return amount;
    }

    @Override
    public Date getDateOfPurchase() {
        return dateOfPurchase;
    }

    @Override
    public Date getDateOfScan() {
        return dateOfScan;
    }

    @Override
    public long getFiscalNumber() {
        return fiscalNumber;
    }

    @Override
    public long getFiscalDocument() {
        return fiscalDocument;
    }

    @Override
    public long getFiscalSign() {
        return fiscalSign;
    }

    @Override
    public CheckStatus getCheckStatus() {
        // The fixed status is what lets the database helper cast NOT_SENDED rows back to this
        // class.
        return CheckStatus.NOT_SENDED;
    }


    /**
     * Dates are compared to the millisecond, but the helper stores the scan time truncated, so a
     * check scanned at 12345 ms reads back with 12000 ms and no longer equals the original.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // The getClass comparison means a subclass instance never equals an instance of this
        // class.
        if (object == null || getClass() != object.getClass()) return false;
        NotSendedCheck that = (NotSendedCheck) object;
        return fiscalNumber == that.fiscalNumber &&
                fiscalDocument == that.fiscalDocument &&
                fiscalSign == that.fiscalSign &&
                Objects.equals(rawData, that.rawData) &&
                Objects.equals(dateOfPurchase, that.dateOfPurchase) &&
                Objects.equals(dateOfScan, that.dateOfScan) &&
                Objects.equals(amount, that.amount);

    }

    /**
     * Hashes exactly the fields equals compares, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(rawData, fiscalNumber, fiscalDocument, fiscalSign, dateOfPurchase, dateOfScan, amount);
    }

    /**
     * Orders by purchase date, earliest first: dates of 100 and 200 ms give a negative result, and
     * a null date on either side makes the checks compare as equal.
     */
    @Override
    public int compareTo(Check check) {
        if (this.getDateOfPurchase()!=null && check.getDateOfPurchase()!=null)
            return this.getDateOfPurchase().compareTo(check.getDateOfPurchase());
        else
            return 0;
    }
}
