/*
 * Shows a card number string in the TextView at binding index 1 of a LinearLayout root. The
 * caption TextView is found by id and exposed through the base class, but executeBindings never
 * writes to it. setCardNumber sets dirty bit 0x1 and invalidateAll sets 0x2, and both schedule a
 * rebind. executeBindings clears the flags under the lock and copies the string into the number
 * view.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.dorvolor.R;

public class CardNumberLayoutBindingImpl extends CardNumberLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The id table places the caption view at index 2, which is why mapBindings is asked for 3
        // slots. The root and the number text fill indexes 0 and 1.
        sViewsWithIds.put(R.id.card_number_caption, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public CardNumberLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 3 must stay one above the highest index used, here the caption's 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CardNumberLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root and the number text have their marker tags cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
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
        if (BR.cardNumber == variableId) {
            // A non-String value throws ClassCastException; null passes through as null text.
            setCardNumber((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCardNumber(@Nullable String cardNumber) {
        this.mCardNumber = cardNumber;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cardNumber);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so only setCardNumber and invalidateAll lead to updates.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock lets a concurrent setter set its bit again and get a later
            // pass.
            mDirtyFlags = 0;
        }
        java.lang.String cardNumber = mCardNumber;
        // Example: after setCardNumber("1234") the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // number view receives "1234".
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, cardNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardNumber
        flag 1 (0x2L): null
    flag mapping end*/
}
