/*
 * Tells DiffUtil how the check list changed between an old and a new snapshot of list entries.
 * Entries of different classes never count as the same item. Check rows match when their checks'
 * raw data strings are equal, date rows when their dates are equal, and any other entry never
 * matches. For matched pairs, areContentsTheSame then decides whether the row must be rebound.
 */
package com.midatia.data.check.ui;

import androidx.recyclerview.widget.DiffUtil;

import com.midatia.data.check.ui.recycle_items.CheckItem;
import com.midatia.data.check.ui.recycle_items.CheckListItem;
import com.midatia.data.check.ui.recycle_items.DateItem;

import java.util.List;

public class CheckDiffUtilCallback extends DiffUtil.Callback {
    private final List<CheckListItem> checkItemsOldOld;
    private final List<CheckListItem> checkItemsNewOld;

    public CheckDiffUtilCallback(List<CheckListItem> checkItemsOldOld, List<CheckListItem> checkItemsNewOld) {
        this.checkItemsOldOld = checkItemsOldOld;
        this.checkItemsNewOld = checkItemsNewOld;
    }

    @Override
    public int getOldListSize() {
        return checkItemsOldOld.size();
    }

    @Override
    public int getNewListSize() {
        return checkItemsNewOld.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        CheckListItem newCheckListItem = checkItemsNewOld.get(newItemPosition);
        CheckListItem oldCheckListItem = checkItemsOldOld.get(oldItemPosition);
        // The class test runs first, so a date row replaced by a check row at the same spot is
        // reported as a removal plus an insertion.
        if (newCheckListItem.getClass() != oldCheckListItem.getClass()) {
            return false;
        }
        if (newCheckListItem instanceof CheckItem && oldCheckListItem instanceof CheckItem) {
            //check identity
            return ((CheckItem) oldCheckListItem).getCheck().getRawData()
                    .equals(((CheckItem) newCheckListItem).getCheck().getRawData());
        }
        if (newCheckListItem instanceof DateItem && oldCheckListItem instanceof DateItem) {
            return ((DateItem) newCheckListItem).getJavaDate()
                    .equals(((DateItem) oldCheckListItem).getJavaDate());
        }

        // Reached for the not-sent placeholder or any other entry type, so such entries are always
        // treated as removed and re-inserted.
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        //compare by equals
        return checkItemsNewOld.get(newItemPosition).equals(checkItemsOldOld.get(oldItemPosition));
    }

}
