/*
 * Shared list-entry type; its constants double as RecyclerView view-type codes.
 */
package com.midatia.data.my_cashback.ui;

public interface UserCashbackListItem {

    int CASHBACK = 1;
    int DATE = 2;
    int IN_PROGRESS = 3;

    public int getType();
}
