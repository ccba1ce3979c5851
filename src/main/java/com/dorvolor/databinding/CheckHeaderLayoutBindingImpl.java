/*
 * Keeps the seven views of a check header in step with one CheckDetails. setCheck stores the
 * value, sets bit 0x1 of mDirtyFlags and asks for a rebind; invalidateAll sets bit 0x2 instead.
 * Later, executeBindings takes and clears the bits under the lock. If either bit is set, it copies
 * all the values from the check into the views at once. Every read and write of mDirtyFlags holds
 * the lock on this, so a change made during a pass leaves its bit set for the next pass.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvolor.BR;

/**
 * Binds the head of a check: shop logo, name and address, the scan date, and the status icon and
 * caption in the status colour.
 */
public class CheckHeaderLayoutBindingImpl extends CheckHeaderLayoutBinding  {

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
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public CheckHeaderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven slots, 0 to 6: the root and the six bound views, with bindings[i]
        // filling mboundViewi.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CheckHeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Each slot is cast to the view type the layout places there, so a layout with a different
        // view at a slot fails here with ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views are filled even if setCheck is never called; with
        // no check, the texts get null and the icon id stays 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing them in, because bit 0x2 alone already
                // makes executeBindings refresh everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the check variable is known. Any other id leaves the binding untouched and returns
        // false, so the caller can tell it was not applied.
        if (BR.check == variableId) {
            setCheck((com.midatia.data.check.ui.CheckDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCheck(@Nullable com.midatia.data.check.ui.CheckDetails Check) {
        // The value is stored before the dirty bit is set, so the pass that bit triggers reads the
        // new check.
        this.mCheck = Check;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.check);
        // Does not write the views here: requestRebind schedules executeBindings for later, so
        // several setCheck calls in a row may be merged into one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the local field count is 0), so no field change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the bits and zeroing them in one locked step means a setCheck that runs
            // during this method sets a fresh bit and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the check once into a local, so every view is filled from the same object even if
        // setCheck runs meanwhile.
        com.midatia.data.check.ui.CheckDetails check = mCheck;
        java.lang.String checkShopLogo = null;
        java.lang.String checkShopName = null;
        java.lang.String checkShopAdress = null;
        java.lang.String checkScannedDateString = null;
        int checkIcon = 0;
        java.lang.String checkStatusCaption = null;
        int checkCaptionColor = 0;

        // For example, after setCheck dirtyFlags is 0x1, and 0x1 & 0x3 is 0x1, so every getter
        // runs. If the flags are 0, both blocks are skipped and no view changes.
        if ((dirtyFlags & 0x3L) != 0) {

                if (check != null) {
                    checkShopLogo = check.getShopLogo();
                    checkShopName = check.getShopName();
                    checkShopAdress = check.getShopAdress();
                    checkScannedDateString = check.getScannedDateString();
                    // icon and captionColor are resource ids chosen from the check's status
                    checkIcon = check.getIcon();
                    checkStatusCaption = check.getStatusCaption();
                    checkCaptionColor = check.getCaptionColor();
                }
        }
        // Every view is rewritten whenever either bit is set. There is no tracking per property,
        // so one changed value rewrites all of them.
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the logo string and a null drawable to BindingAdapters.loadPicUrl for
            // mboundView1.
            com.midatia.ui.BindingAdapters.loadPicUrl(this.mboundView1, checkShopLogo, (android.graphics.drawable.Drawable)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, checkShopName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, checkShopAdress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, checkScannedDateString);
            this.mboundView5.setImageResource(checkIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, checkStatusCaption);
            // A null check has no colour resource, so the caption keeps its colour.
            if (checkCaptionColor != 0) {
                this.mboundView6.setTextColor(getColorFromResource(mboundView6, checkCaptionColor));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): check
        flag 1 (0x2L): null
    flag mapping end*/
}
