/*
 * Shows or hides the adult block's root card from the Boolean showing: setShowing stores it, sets
 * bit 0x1 and requests a rebind, and executeBindings turns it into VISIBLE or GONE. Bit 0x2 comes
 * from invalidateAll, which the constructor calls so the first pass always runs.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;

public class AdultBlockLayoutBindingImpl extends AdultBlockLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views; the card root is the single mapped slot.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;
    public AdultBlockLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AdultBlockLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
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
        if (BR.showing == variableId) {
            setShowing((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag first, then notify and rebind, so the scheduled pass sees bit 0x1.
     */
    public void setShowing(@Nullable java.lang.Boolean Showing) {
        this.mShowing = Showing;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showing);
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
            // Copy and clear under the lock, so a setShowing during the pass triggers a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showing = mShowing;
        int showingVisibilityGoneVisibilityVisible = 0;
        boolean showingSafeUnboxShowing = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // read safeUnbox(showing)
            showingSafeUnboxShowing = androidx.databinding.ViewDataBinding.safeUnbox(showing);
            // Bits 0x4 and 0x8 only mark the branch in the local copy and never reach mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(showingSafeUnboxShowing) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read safeUnbox(showing) ? View.VISIBLE : View.GONE
                showingVisibilityGoneVisibilityVisible = ((showingSafeUnboxShowing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Mask 0x3 means either a new showing value or a full invalidation rewrites the
        // visibility.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setVisibility(showingVisibilityGoneVisibilityVisible);
        }
    }
}
