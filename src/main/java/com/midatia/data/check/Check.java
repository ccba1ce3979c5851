/*
 * Read-only view shared by sent and unsent checks, comparable to each other; the status drives how
 * the database helper stores and rebuilds each one.
 */
package com.midatia.data.check;

import java.util.Date;

public interface Check extends Comparable<Check> {

    enum CheckStatus {
        NOT_SENDED,
        PROCESSING,
        APPROVED,
        DECLINED,
        UNKNOWN
    }

    String getRawData();

    String getAmount();

    Date getDateOfPurchase();

    Date getDateOfScan();

    long getFiscalNumber();

    long getFiscalDocument();

    long getFiscalSign();

    CheckStatus getCheckStatus();
}
