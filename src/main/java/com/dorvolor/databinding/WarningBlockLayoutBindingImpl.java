/*
 * Binds a RealCashbackItem's nuance into the root TextView. setCashback, or setVariable with
 * BR.cashback, stores the item, sets bit 0x1 and requests a rebind. executeBindings takes and
 * clears the flags under the lock. When the cashback bit or the full-rebind bit 0x2 is set, it
 * reads getNuance and writes it. Nothing is observed, so a nuance changed inside an item already
 * set appears only after setCashback or invalidateAll runs again.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvolor.BR;

/**
 * Shows the cashback's nuance in the root view. The including layout hides the block while the
 * nuance is null.
 */
public class WarningBlockLayoutBindingImpl extends WarningBlockLayoutBinding  {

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
    private final android.widget.TextView mboundView0;

    public WarningBlockLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private WarningBlockLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone still passes the 0x3 tests, so a full pass rewrites the text from
                // mCashback.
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
        // Other ids return false and leave mCashback alone; a value of another type throws
        // ClassCastException.
        if (BR.cashback == variableId) {
            setCashback((com.midatia.data.cashbacks.ui.RealCashbackItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCashback(@Nullable com.midatia.data.cashbacks.ui.RealCashbackItem Cashback) {
        this.mCashback = Cashback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding's cashback property are told first, then requestRebind
        // schedules the pass that reads the new item.
        notifyPropertyChanged(BR.cashback);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // A setCashback during the pass sets bits again and schedules another pass, so no
            // change is lost.
            mDirtyFlags = 0;
        }
        com.midatia.data.cashbacks.ui.RealCashbackItem cashback = mCashback;
        java.lang.String text = null;

        // Example: after setCashback the flags are 0x1, and 0x1 & 0x3 is 1, so the nuance is read.
        // A null cashback leaves text null, and that null is what gets written.
        if ((dirtyFlags & 0x3L) != 0) {

                if (cashback != null) {
                    text = cashback.getNuance();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the contents equal the current
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cashback
        flag 1 (0x2L): null
    flag mapping end*/
}
