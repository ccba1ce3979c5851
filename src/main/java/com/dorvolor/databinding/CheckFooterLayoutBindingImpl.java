/*
 * Keeps a check footer's message TextView and support Button in step with two variables. setCheck
 * raises bit 0x2, setCell raises 0x1 and invalidateAll sets the full-rebind bit 0x4.
 * executeBindings rewrites the message when 0x2 or 0x4 is set, and attaches mCallback1 to the
 * button only on 0x4. The click handler reads mCell and mCheck when the button is pressed, so
 * neither the cell nor the hash is captured at bind time.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvolor.BR;
import com.dorvolor.R;

/**
 * Binds the check's footer message and the support button, whose click hands the check's hash to
 * the cell.
 */
public class CheckFooterLayoutBindingImpl extends CheckFooterLayoutBinding implements com.dorvolor.generated.callback.OnClickListener.Listener {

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
    private final android.widget.Button mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public CheckFooterLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout, the message TextView and the Button; there are no
        // includes or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CheckFooterLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.dorvolor.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback1 is assigned, so the scheduled first pass has a listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind flag; 0x1 is cell and 0x2 is check.
                mDirtyFlags = 0x4L;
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
        // Ids are tried in order; an id that matches neither cell nor check returns false, so the
        // caller knows it is not declared here.
        if (BR.cell == variableId) {
            setCell((com.midatia.ui.check.cell.CheckFooterCell) variable);
        }
        else if (BR.check == variableId) {
            setCheck((com.midatia.data.check.ui.CheckDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCell(@Nullable com.midatia.ui.check.cell.CheckFooterCell Cell) {
        this.mCell = Cell;
        synchronized(this) {
            // The cell is read only when the button is clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cell);
        super.requestRebind();
    }
    public void setCheck(@Nullable com.midatia.data.check.ui.CheckDetails Check) {
        // Stores the reference only; a later change inside the same CheckDetails is not seen until
        // setCheck or invalidateAll runs again.
        this.mCheck = Check;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.check);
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
            mDirtyFlags = 0;
        }
        com.midatia.data.check.ui.CheckDetails check = mCheck;
        java.lang.String checkFooterMessage = null;

        // 0x6 means check or full rebind. Example: after the first pass, setCheck leaves 0x2; 0x2
        // & 0x6 is nonzero, so the message is rewritten, while 0x2 & 0x4 is zero, so the listener
        // is not attached again.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null check leaves the message null, which clears the TextView.
                if (check != null) {
                    // read check.footerMessage
                    checkFooterMessage = check.getFooterMessage();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, checkFooterMessage);
        }
        // A setCell alone, flags 0x1, matches neither mask, so that pass writes nothing.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.midatia.ui.check.cell.CheckFooterCell cell = mCell;
        com.midatia.data.check.ui.CheckDetails check = mCheck;
        java.lang.String checkHash = null;

        // With no cell the click does nothing, even if a check is set; the hash is read only once
        // a cell exists.
        if ((cell) != (null)) {
            if ((check) != (null)) {
                // read check.hash
                checkHash = check.getHash();
            }
            // Without a check the hash is null, which the cell passes on as it is.
            cell.onClick(checkHash);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): check
        flag 2 (0x4L): null
    flag mapping end*/
}
