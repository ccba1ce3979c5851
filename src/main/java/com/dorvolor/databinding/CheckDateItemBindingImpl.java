/*
 * Binds one date header row. setDate stores the DateItem, sets bit 0x1 and requests a rebind;
 * executeBindings then copies the item's date text and day of week into two text views, and passes
 * its needTopMarging flag to CheckListBindingAdapter.setPadding on the card. The constructor
 * captures the card and both text views, then calls invalidateAll, so the first pass runs even
 * before any date is set.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;

public class CheckDateItemBindingImpl extends CheckDateItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public CheckDateItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views, indices 0 to 2; there are no includes or id-only views, so both static
        // tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CheckDateItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, so onFieldChange never reports a change.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 only forces the first pass. It falls inside mask 0x3, so it triggers the
                // same full write as a new date.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false.
        if (BR.date == variableId) {
            setDate((com.midatia.data.check.ui.recycle_items.DateItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDate(@Nullable com.midatia.data.check.ui.recycle_items.DateItem Date) {
        this.mDate = Date;
        synchronized(this) {
            // Bit 0x1 alone is enough for executeBindings to reapply all three views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.date);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setDate that arrives during the
            // pass sets a fresh bit and causes another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midatia.data.check.ui.recycle_items.DateItem date = mDate;
        // With a null DateItem these defaults apply: false for the margin flag and null for both
        // texts. Clearing the item therefore resets the row.
        boolean dateNeedTopMarging = false;
        java.lang.String dateDateOfItem = null;
        java.lang.String dateDayOfWeek = null;

        // Either bit, 0x1 or 0x2, leads to reading the item and writing all three views; both
        // checks use the same mask.
        if ((dirtyFlags & 0x3L) != 0) {

                if (date != null) {
                    // read date.needTopMarging
                    dateNeedTopMarging = date.isNeedTopMarging();
                    // read date.dateOfItem
                    dateDateOfItem = date.getDateOfItem();
                    // read date.dayOfWeek
                    dateDayOfWeek = date.getDayOfWeek();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setPadding receives false whenever the date is null.
            com.midatia.data.check.ui.binding_adapters.CheckListBindingAdapter.setPadding(this.mboundView0, dateNeedTopMarging);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dateDateOfItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dateDayOfWeek);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): date
        flag 1 (0x2L): null
    flag mapping end*/
}
