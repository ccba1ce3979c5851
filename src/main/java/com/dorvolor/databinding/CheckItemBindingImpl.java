/*
 * Shows one check as a card row, filling nine views from a CheckItem. A call to setItem, or to
 * setVariable with BR.item, stores the item, sets dirty bit 1 and asks for a rebind. The framework
 * later calls executeBindings, which copies and clears the dirty flags under the instance lock and
 * reads every item field once. It then writes titles, texts, icons, the cashback list and two
 * visibilities into the views. Bit 2 comes from invalidateAll, and mask 3 means that either bit
 * causes a full rewrite of all nine views.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.midatia.data.check.ui.CashbackView;
import com.midatia.data.check.ui.CheckIcon;
import com.midatia.data.check.ui.binding_adapters.ComissionBindingAdapter;
import com.midatia.data.check.ui.recycle_items.CheckItem;
import com.dorvolor.BR;
import com.dorvolor.R;

import java.util.List;

public class CheckItemBindingImpl extends CheckItemBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Pending-change bits: 1 is set by setItem and 2 by invalidateAll. Every read and write
     * happens inside synchronized(this).
     */
    private long mDirtyFlags;
    private final CardView mboundView0;
    public CheckItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings collects 9 views into an array. The include and id tables are both null, so
        // the array holds only the tagged views, at indices 0 to 8.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private CheckItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The index order is fixed by the layout: 7 bottomLine, 1 shop icon, 6 status icon, 3
        // cashback container, 4 amount, 8 bonus hint, 5 subtitle, 2 title. Index 0 is the root
        // card.
        super(dataBindingComponent, view, 0, (View) bindings[7], (ImageView) bindings[1], (ImageView) bindings[6], (LinearLayout) bindings[3], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[2]);
        // -1 marks every bit, but invalidateAll at the end of the constructor replaces it with 2.
        this.mDirtyFlags = -1;
        // Clears the tags that mapBindings used to find each view, so app code sees these views
        // with no tag.
        this.bottomLine.setTag(null);
        this.ivShopIcon.setTag(null);
        this.ivStatus.setTag(null);
        this.linearLayout4.setTag(null);
        CardView cardView = (CardView) bindings[0];
        this.mboundView0 = cardView;
        cardView.setTag(null);
        this.tvAmountPrice.setTag(null);
        this.tvCheckSubtitle.setTag(null);
        this.tvHaveBonuses.setTag(null);
        this.tvTitle.setTag(null);
        // Links this binding to the root view so that it can be found again from the view.
        setRootTag(view);
        // The views are filled on the first pass even if setItem is never called, because flag 2
        // alone passes mask 3.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not an OR, yet the result 2 still triggers a full
            // rewrite.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        if (BR.item != variableId) {
            return false;
        }
        setItem((CheckItem) variable);
        return true;
    }

    public void setItem(CheckItem checkItem) {
        // The field is written outside the lock. Only the flag update is synchronized.
        this.mItem = checkItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of the item property, then schedules executeBindings instead of
        // running it here.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        int bottomLineVisibility;
        String checkTitle;
        List<CashbackView> cashbackViews;
        String checkAmountSubtitle;
        String statusText;
        String mainIcon;
        int smallIcon;
        int haveBonusesVisibility;
        synchronized (this) {
            // Copying and clearing in one locked step means a setItem that arrives during a
            // binding pass sets a new bit and causes another pass. Its change is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CheckItem checkItem = this.mItem;
        // Everything is computed only when bit 1 or bit 2 is set.
        if ((dirtyFlags & 3) != 0) {
            CheckIcon checkIcon;
            boolean needShowBottomLine;
            // A null item gives null texts and icon URL, status icon 0, a hidden bottom line, and
            // a cashback size of 0, which hides the bonus hint.
            if (checkItem != null) {
                checkAmountSubtitle = checkItem.getCheckAmountSubtitle();
                statusText = checkItem.getStatusText();
                cashbackViews = checkItem.getCashbackViews();
                checkIcon = checkItem.getCheckIcon();
                checkTitle = checkItem.getCheckTitle();
                needShowBottomLine = checkItem.isNeedShowBottomLine();
            } else {
                checkTitle = null;
                statusText = null;
                cashbackViews = null;
                checkIcon = null;
                checkAmountSubtitle = null;
                needShowBottomLine = false;
            }
            if ((dirtyFlags & 3) != 0) {
                // Bits 4 and 8 go only into the local copy and are never read again, so no view
                // depends on them.
                dirtyFlags |= needShowBottomLine ? 8 : 4;
            }
            if (needShowBottomLine) {
                bottomLineVisibility = View.VISIBLE;
            } else {
                bottomLineVisibility = View.GONE;
            }
            // A null cashback list counts as size 0.
            int size = cashbackViews != null ? cashbackViews.size() : 0;
            if (checkIcon != null) {
                mainIcon = checkIcon.getMainIcon();
                smallIcon = checkIcon.getSmallIcon();
            } else {
                smallIcon = 0;
                mainIcon = null;
            }
            // The bonus hint is shown only when there is exactly one cashback entry
            boolean singleCashback = size == 1;
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= singleCashback ? 32 : 16;
            }
            // Example: 1 entry gives VISIBLE, while 0 or 2 entries give GONE.
            haveBonusesVisibility = singleCashback ? View.VISIBLE : View.GONE;
        } else {
            checkAmountSubtitle = null;
            statusText = null;
            mainIcon = null;
            // These defaults are never used, because the writes below need the same mask.
            bottomLineVisibility = 0;
            cashbackViews = null;
            smallIcon = 0;
            haveBonusesVisibility = 0;
            checkTitle = null;
        }
        if ((dirtyFlags & 3) != 0) {
            this.bottomLine.setVisibility(bottomLineVisibility);
            ComissionBindingAdapter.setImageUrl(this.ivShopIcon, mainIcon);
            // A status icon of 0 leaves the ImageView with no drawable.
            this.ivStatus.setImageResource(smallIcon);
            // Passes the cashback list and the comission_item row layout id to the app's adapter,
            // which fills linearLayout4.
            ComissionBindingAdapter.setEntries(this.linearLayout4, cashbackViews, R.layout.comission_item);
            TextViewBindingAdapter.setText(this.tvAmountPrice, checkAmountSubtitle);
            TextViewBindingAdapter.setText(this.tvCheckSubtitle, statusText);
            this.tvHaveBonuses.setVisibility(haveBonusesVisibility);
            TextViewBindingAdapter.setText(this.tvTitle, checkTitle);
        }
    }

    /**
     * There are no observable fields (the local field count is 0), so no field change is ever
     * handled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
