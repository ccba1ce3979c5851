/*
 * Data-free list entry whose only content is the IN_PROGRESS type code.
 */
package com.midatia.data.my_cashback.ui;

public class CashbabackInProgressTitleItem implements UserCashbackListItem {


    @Override
    public int getType() {
        return IN_PROGRESS;
    }
}
