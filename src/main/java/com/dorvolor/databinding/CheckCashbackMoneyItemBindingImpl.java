/*
 * Fills a row of two text views from one cashback object: its amount, with at most two decimals
 * and a rouble sign, and its composite description. Setting the object or invalidating raises a
 * bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * under the lock, then writes both texts if either bit was set.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvolor.BR;

/**
 * Binds one rouble cashback of a check: its amount and its description lines.
 */
public class CheckCashbackMoneyItemBindingImpl extends CheckCashbackMoneyItemBinding  {

    /**
     * Both are null, so mapBindings gets no included layouts and no id lookup table, and finds
     * only the views held in the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public CheckCashbackMoneyItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the length of the array mapBindings fills, one slot per bound view, read as
        // indices 0 to 2 below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CheckCashbackMoneyItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the data-binding marker the layout put there, which leaves the
        // tag free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Everything starts stale, so the first executeBindings writes both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set. It replaces the flags rather than ORing them, and because
                // executeBindings tests the mask 0x3, this bit alone rewrites both texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is ignored and reported back as false.
        if (BR.cashback == variableId) {
            setCashback((com.midatia.data.check.check_dto.CashbackRubDTO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCashback(@Nullable com.midatia.data.check.check_dto.CashbackRubDTO Cashback) {
        this.mCashback = Cashback;
        synchronized(this) {
            // Bit 0x1 marks the cashback as changed, and the views are only written when the
            // requested rebind runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cashback);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, since the super constructor was given 0 local fields, so
        // a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and then zeroed under the lock, so a setter that runs during
            // this pass raises a fresh bit and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midatia.data.check.check_dto.CashbackRubDTO cashback = mCashback;
        java.lang.String cashbackAmount = null;
        java.lang.String cashbackCompositeDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null cashback both strings stay null and both views are cleared. For
                // example, 7.5 gives "7.5 ₽" and 20 gives "20 ₽"; the decimal separator follows
                // the default locale.
                if (cashback != null) {
                    // read cashback.cashback, with its kopecks (at most two decimal digits)
                    cashbackAmount = new java.text.DecimalFormat("0.##").format(cashback.getCashback()) + " \u20bd";
                    // read cashback.compositeDescription
                    cashbackCompositeDescription = cashback.getCompositeDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, cashbackAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, cashbackCompositeDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cashback
        flag 1 (0x2L): null
    flag mapping end*/
}
