/*
 * DiffUtil callback that compares an old and a new snapshot of the cashback list. Identity depends
 * on the type code: cashback rows match by hash, date rows by full equality, and any two
 * in-progress rows count as the same. Content equality uses each item's equals.
 */
package com.midatia.data.my_cashback.ui;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class UserCashbackDiffutillsCallback extends DiffUtil.Callback {
    private final List<UserCashbackListItem> oldItems;
    private final List<UserCashbackListItem> newItems;

    public UserCashbackDiffutillsCallback(List<UserCashbackListItem> oldItems, List<UserCashbackListItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        UserCashbackListItem newItem = newItems.get(newItemPosition);
        UserCashbackListItem oldItem = oldItems.get(oldItemPosition);
        // Entries of different types never match, so the casts below only ever see two
        // UserCashbackItem instances.
        if(newItem.getType()!=oldItem.getType()) return false;

        if(newItem.getType()==UserCashbackListItem.CASHBACK){
            // A cashback row keeps its identity while its other fields change, so DiffUtil reports
            // a change instead of a removal plus an insertion.
            return ((UserCashbackItem)newItem).getHash().equals(((UserCashbackItem)oldItem).getHash());
        }else if(newItem.getType()==UserCashbackListItem.DATE){
            return newItem.equals(oldItem);
        }else if(newItem.getType()==UserCashbackListItem.IN_PROGRESS){
            return true;
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // For cashback rows this compares every field, hash included, so a matched pair counts as
        // unchanged only when nothing differs.
        return newItems.get(newItemPosition).equals(oldItems.get(oldItemPosition));
    }

}
