/*
 * Shows or hides a TextView according to FakeCashbackItem.isLongItem(). setItem sets bit 0x1 of
 * mDirtyFlags and invalidateAll sets 0x2, each followed by a rebind request. executeBindings takes
 * and clears the mask under the lock and recomputes the visibility when either bit is set. No
 * observable fields or click listeners are registered.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.dorvolor.R;

public class FakeCashbackLongItemBindingImpl extends FakeCashbackLongItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two image views carry ids but no expressions; this map tells mapBindings to place
        // them in slots 2 and 3 so the constructor can pass them upward.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imv_fake, 2);
        sViewsWithIds.put(R.id.imv_fake_oval, 3);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FakeCashbackLongItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root CardView, 1 the TextView, 2 imv_fake and 3 imv_fake_oval.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FakeCashbackLongItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces a first pass; with no item set yet, that pass makes the TextView GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; 0x2 alone passes the 0x3 checks in executeBindings.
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
        if (BR.item == variableId) {
            setItem((com.midatia.data.cashbacks.ui.FakeCashbackItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The item is stored before bit 0x1 is marked so executeBindings, which reads mItem, sees the
     * new item.
     */
    public void setItem(@Nullable com.midatia.data.cashbacks.ui.FakeCashbackItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Always false, since no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock keeps bits set by a concurrent setItem for the next pass.
            mDirtyFlags = 0;
        }
        int itemLongItemViewVISIBLEViewGONE1 = 0;
        com.midatia.data.cashbacks.ui.FakeCashbackItem item = mItem;
        boolean itemLongItem = false;

        if ((dirtyFlags & 0x3L) != 0) {



                    // A null item leaves itemLongItem false, so longItem true gives VISIBLE, while
                    // false or a null item gives GONE.
                    if (item != null) {
                        // read item.longItem
                        itemLongItem = item.isLongItem();
                    }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemLongItem) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                        // read item.longItem ? View.VISIBLE : View.GONE
                        itemLongItemViewVISIBLEViewGONE1 = ((itemLongItem) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Reached only when bit 0x1 or 0x2 was pending.
            this.mboundView1.setVisibility(itemLongItemViewVISIBLEViewGONE1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.longItem ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.longItem ? View.VISIBLE : View.GONE
    flag mapping end*/
}
