/*
 * Renders a BarcodeVM into a MaterialCardView root. An ImageView receives the model through
 * CardDetailsBindingAdapters.setBarcode, and a TextView shows the barcode number string, hidden
 * when that string is null. setBarcodeData sets dirty bit 0x1 and invalidateAll sets 0x2; both
 * schedule a rebind. executeBindings clears the flags under the lock and updates the image, the
 * text and its visibility together, so the three never go out of step.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.midatia.data.cards.BarcodeVM;

public class CardDetailBarcodeLayoutBindingImpl extends CardDetailBarcodeLayoutBinding  {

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
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public CardDetailBarcodeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are collected by binding index: the card root at 0, the image at 1 and the
        // number text at 2. None is found by id, so the id table is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CardDetailBarcodeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Each bound view has its marker tag cleared once mapBindings has placed it in the array.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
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
        // Other ids return false.
        if (BR.barcodeData == variableId) {
            // Null passes through and hides the number text; another type throws
            // ClassCastException.
            setBarcodeData((BarcodeVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBarcodeData(@Nullable BarcodeVM BarcodeData) {
        this.mBarcodeData = BarcodeData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.barcodeData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the model only show after
        // setBarcodeData or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midatia.data.cards.BarcodeVM barcodeData = mBarcodeData;
        java.lang.String barcodeNumber = null;
        // Starts as 0, which equals View.VISIBLE, but it is only applied inside the same 0x3 check
        // that reassigns it.
        int barcodeNumberTextViewVISIBLEGONE = 0;
        boolean barcodeDataBarcodeNumberString = false;

        // Example: a number string "123" gives VISIBLE, and an empty string is still non-null and
        // stays VISIBLE; a null string or a null barcodeData gives GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the number stays null, so the text view receives null text and
                // is set to GONE.
                if (barcodeData != null) {
                    // read barcodeData.barcodeNumberString
                    barcodeNumber = barcodeData.getBarcodeNumberString();
                }

                // read barcodeData.barcodeNumberString != null
                barcodeDataBarcodeNumberString = (barcodeNumber) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(barcodeDataBarcodeNumberString) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read (barcodeData.barcodeNumberString != null) ? View.VISIBLE : View.GONE
                barcodeNumberTextViewVISIBLEGONE = ((barcodeDataBarcodeNumberString) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The adapter receives barcodeData even when it is null; the image handling for that
            // case lies in CardDetailsBindingAdapters.
            com.midatia.data.cards.CardDetailsBindingAdapters.setBarcode(this.mboundView1, barcodeData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, barcodeNumber);
            // Visibility is set after the text, so a hidden view still has its old number
            // replaced.
            this.mboundView2.setVisibility(barcodeNumberTextViewVISIBLEGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): barcodeData
        flag 1 (0x2L): null
        flag 2 (0x4L): barcodeData.barcodeNumberString == null
        flag 3 (0x8L): barcodeData.barcodeNumberString != null
    flag mapping end*/
}
