/*
 * Placeholder list row whose type is always FAKE_ITEM. CashbackWM shows four of them while loading
 * runs and no items exist yet: two with isLongItem false, then two with it true. When loading ends
 * it drops them by type.
 */
package com.midatia.data.cashbacks.ui;

public class FakeCashbackItem implements CashbackItem {

    private final boolean isLongItem;

    public FakeCashbackItem(boolean isLongItem) {
        this.isLongItem = isLongItem;
    }

    public boolean isLongItem() {
        return isLongItem;
    }

    /**
     * Equality depends only on isLongItem, so any two short placeholders are equal, as are any two
     * long ones.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FakeCashbackItem that = (FakeCashbackItem) o;

        return isLongItem == that.isLongItem;
    }

    @Override
    public int hashCode() {
        // Gives 1 for long and 0 for short, which stays consistent with equals.
        return (isLongItem ? 1 : 0);
    }

    @Override
    public int getItemType() {
        return FAKE_ITEM;
    }
}
