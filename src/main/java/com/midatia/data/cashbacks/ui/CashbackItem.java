/*
 * Item type codes the adapter uses as RecyclerView view types.
 */
package com.midatia.data.cashbacks.ui;

public interface CashbackItem {
    int REAL_ITEM = 1;
    int FAKE_ITEM = 2;
    int BANNER_ITEM = 3;
    int INFO_BANNER_ITEM_SHORT = 4;
    int INFO_BANNER_ITEM_LONG = 5;
    int TITLE_ITEM = 6;

    int getItemType();
}
