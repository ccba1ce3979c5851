/*
 * Compares two snapshots of mixed cashback list items for DiffUtil: item identity depends on item
 * type, offer hash or banner type, and content equality is left to each item's equals.
 */
package com.midatia.data.cashbacks.ui;

import androidx.recyclerview.widget.DiffUtil;

import com.midatia.data.info_banner.InfoBannerItem;

import java.util.List;

public class CashBackDiffUtilCallback extends DiffUtil.Callback {

    private final List<CashbackItem> oldCahsbacks;
    private final List<CashbackItem> newCahsbacks;


    public CashBackDiffUtilCallback(List<CashbackItem> oldCahsbacks, List<CashbackItem> newCahsbacks) {
        this.oldCahsbacks = oldCahsbacks;
        this.newCahsbacks = newCahsbacks;
    }

    @Override
    public int getOldListSize() {
        return oldCahsbacks.size();
    }

    @Override
    public int getNewListSize() {
        return newCahsbacks.size();
    }

    /**
     * Items of different types are never the same item. Two real offers match by hash and two info
     * banners by banner type. Any other pair of the same type, such as two titles, counts as the
     * same item, and areContentsTheSame then decides whether it is rebound.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        CashbackItem oldItem = oldCahsbacks.get(oldItemPosition);
        CashbackItem newItem = newCahsbacks.get(newItemPosition);

        if (oldItem.getItemType() != newItem.getItemType()) return false;

        if (oldItem instanceof RealCashbackItem & newItem instanceof RealCashbackItem) {
            return ((RealCashbackItem) oldCahsbacks.get(oldItemPosition)).getHash()
                    .equals(((RealCashbackItem) newCahsbacks.get(newItemPosition)).getHash());
        } else if (oldItem instanceof InfoBannerItem & newItem instanceof InfoBannerItem) {
            InfoBannerItem oldBanner = (InfoBannerItem) oldItem;
            InfoBannerItem newBanner = (InfoBannerItem) newItem;
            return oldBanner.getBannerType().equals(newBanner.getBannerType()) &
                    oldBanner.getItemType() == newBanner.getItemType();
        } else
            return true;
    }

    /**
     * Depends on the item classes' equals to spot changed content at matched positions.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldCahsbacks.get(oldItemPosition).equals(newCahsbacks.get(newItemPosition));
    }
}
