/*
 * Shows a cashback item's expiry date in the cardDate TextView inside a ConstraintLayout root.
 * setCashback stores the item and sets dirty bit 0x1, and invalidateAll sets 0x2; both schedule a
 * rebind. executeBindings then swaps the flags to zero under the lock and copies getDateExpiring()
 * into the text view. The constructor ends with invalidateAll, so the first pass runs even when no
 * item is set and writes null text.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.midatia.data.cashbacks.ui.RealCashbackItem;

public class CardDateLayoutBindingImpl extends CardDateLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CardDateLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are collected: the ConstraintLayout root at index 0 and the date TextView at
        // index 1. The private constructor hands the TextView to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CardDateLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.cardDate.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Unmatched ids return false.
        if (BR.cashback == variableId) {
            // Null passes through and later shows as null text; a value of another type throws
            // ClassCastException.
            setCashback((RealCashbackItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCashback(@Nullable RealCashbackItem Cashback) {
        this.mCashback = Cashback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cashback);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed field by field, so only the setter and invalidateAll trigger
        // updates.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setter call during this pass
        // sets its bit again and schedules another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midatia.data.cashbacks.ui.RealCashbackItem cashback = mCashback;
        // Stays null when the item is null, so the text view is given null text rather than
        // keeping an old date.
        java.lang.String cashbackDateExpiring = null;

        // Either flag bit selects this branch: 0x1 after setCashback, 0x2 after invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {

                if (cashback != null) {
                    // read cashback.dateExpiring
                    cashbackDateExpiring = cashback.getDateExpiring();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardDate, cashbackDateExpiring);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cashback
        flag 1 (0x2L): null
    flag mapping end*/
}
