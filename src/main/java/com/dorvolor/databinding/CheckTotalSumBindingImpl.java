/*
 * Shows a total line by writing " = " followed by the price into one TextView. A call to setPrice,
 * or to setVariable with BR.price, stores the string, sets dirty bit 1 and schedules a rebind.
 * invalidateAll sets bit 2. executeBindings takes and clears the flags under the lock, and when
 * either bit is set it builds the text and writes it.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorvolor.BR;

public class CheckTotalSumBindingImpl extends CheckTotalSumBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts fully dirty. The constructor's invalidateAll then sets this to 2.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;

    public CheckTotalSumBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Two views are mapped: the root LinearLayout at index 0 and the text at index 1.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private CheckTotalSumBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The parent takes no views, so both are held privately here.
        super(dataBindingComponent, view, 0);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        TextView textView = (TextView) bindings[1];
        this.mboundView1 = textView;
        textView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
        // Only BR.price is accepted; any other returns false.
        if (BR.price != variableId) {
            return false;
        }
        setPrice((String) variable);
        return true;
    }

    /**
     * Stores the price, marks bit 1 under the lock, then notifies observers and schedules a
     * rebind.
     */
    public void setPrice(String price) {
        this.mPrice = price;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.price);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        String text;
        synchronized (this) {
            // Copying and clearing in one locked step keeps a setPrice that arrives during a pass
            // from being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String price = this.mPrice;
        long changed = dirtyFlags & 3;
        // Example: a price of "150" gives " = 150". A null price gives " = null", because
        // StringBuilder appends null as that word.
        if (changed != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(" = ");
            sb.append(price);
            text = sb.toString();
        } else {
            text = null;
        }
        // The text is written only for a changed or invalidated state, so with no pending bits the
        // view keeps its old text.
        if (changed != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, text);
        }
    }

    /**
     * No fields are observed, so this always returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
