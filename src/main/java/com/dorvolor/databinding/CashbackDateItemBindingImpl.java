/*
 * Binds a DateItem to the cashback_date_item layout. setDate stores the item, sets dirty bit 1 and
 * requests a rebind. invalidateAll sets bit 2. executeBindings takes and clears the bits under the
 * lock and writes the item's title and getPhoneNumber value into two text views. The caption view
 * is only held, not written to.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.midatia.data.my_cashback.ui.DateItem;
import com.dorvolor.BR;
import com.dorvolor.R;

public class CashbackDateItemBindingImpl extends CashbackDateItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final CardView mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The caption has no binding expression, so it is found by id and placed in slot 3.
        sparseIntArray.put(R.id.tv_caption_cashback_date, 3);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public CashbackDateItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the card root, 1 and 2 are the bound text views, and 3 is the caption.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CashbackDateItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[3]);
        // Starts with every bit set until invalidateAll replaces this with 2.
        this.mDirtyFlags = -1L;
        CardView cardView = (CardView) bindings[0];
        this.mboundView0 = cardView;
        cardView.setTag(null);
        TextView textView = (TextView) bindings[1];
        this.mboundView1 = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[2];
        this.mboundView2 = textView2;
        textView2.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which with mDate null sets both texts to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone meets the mask 3 that executeBindings tests.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false.
        if (BR.date == variableId) {
            setDate((DateItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setDate(DateItem date) {
        this.mDate = date;
        synchronized (this) {
            // Marks the date variable as changed.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.date);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String phoneNumber;
        String title;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock lets a setDate made during the pass set a fresh bit for the
            // next pass.
            this.mDirtyFlags = 0L;
        }
        DateItem dateItem = this.mDate;
        long changedFlags = dirtyFlags & 3;
        // A null item still reaches the setText calls below whenever a bit is set, so old text is
        // cleared, not kept.
        if (changedFlags == 0 || dateItem == null) {
            phoneNumber = null;
            title = null;
        } else {
            phoneNumber = dateItem.getPhoneNumber();
            title = dateItem.getTitle();
        }
        if (changedFlags != 0) {
            // mboundView1 shows the title and mboundView2 shows getPhoneNumber().
            TextViewBindingAdapter.setText(this.mboundView1, title);
            TextViewBindingAdapter.setText(this.mboundView2, phoneNumber);
        }
    }
}
