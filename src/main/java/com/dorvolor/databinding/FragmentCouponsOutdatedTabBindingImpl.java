/*
 * Keeps the outdated-coupons recycler view in step with the view model's outdatedCoupons LiveData,
 * which holds a list of CouponCashback. setViewModel, a LiveData update and invalidateAll set bits
 * 0x2, 0x1 and 0x4 of mDirtyFlags, and each path requests a rebind. executeBindings then copies
 * and clears the mask under the lock, moves the LiveData observer in slot 0 to the current model's
 * list, and calls BindingAdapters.setData with the list's current value. A change to any of the
 * three bits makes the whole read-and-set run again.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.dorvolor.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class FragmentCouponsOutdatedTabBindingImpl extends FragmentCouponsOutdatedTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots in the mapBindings array: progressBar goes to 2 and swipeRefreshLayout to 3. Slot
        // 0 holds the root and slot 1 the recycler view, which is located by tag.
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCouponsOutdatedTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are filled here, one for each view the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCouponsOutdatedTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, and it is used for the
        // outdatedCoupons LiveData.
        super(bindingComponent, root, 1
            , (MaterialProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the lookup tags after the views are captured, and the root then gets this
        // binding's tag.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Placed last so the first pass sets the recycler view's initial data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 by itself already passes the 0x7 check in executeBindings, so assigning it
                // is enough to force every value to be re-read.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until executeBindings has consumed every set bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only BR.viewModel and returns false for any other id. A value of the wrong type
        // fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.midatia.ui.coupon.CouponsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.midatia.ui.coupon.CouponsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read outdatedCoupons from the new model.
            mDirtyFlags |= 0x2L;
        }
        // This informs listeners on the binding.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is registered by updateLiveDataRegistration in executeBindings, and every
            // other slot returns false.
            case 0 :
                return onChangeViewModelOutdatedCoupons((androidx.lifecycle.LiveData<java.util.List<com.midatia.data.coupons.CouponCashback>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOutdatedCoupons(androidx.lifecycle.LiveData<java.util.List<com.midatia.data.coupons.CouponCashback>> ViewModelOutdatedCoupons, int fieldId) {
        // A LiveData update arrives as BR._all. Only that id sets bit 0x1, and returning true
        // makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock lets updates that arrive during the pass
            // queue another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midatia.ui.coupon.CouponsViewModel viewModel = mViewModel;
        java.util.List<com.midatia.data.coupons.CouponCashback> viewModelOutdatedCouponsGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.midatia.data.coupons.CouponCashback>> viewModelOutdatedCoupons = null;

        // Example: a LiveData update leaves the mask at 0x1, and 0x1 & 0x7 = 1, so the list is
        // re-read. A mask of 0 skips the block.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.outdatedCoupons
                    viewModelOutdatedCoupons = viewModel.outdatedCoupons;
                }
                // Called with null when there is no model, which detaches the observer from the
                // previous model's list.
                updateLiveDataRegistration(0, viewModelOutdatedCoupons);

                // The list stays null until the LiveData has a value, and setData then receives
                // null.
                if (viewModelOutdatedCoupons != null) {
                    // read viewModel.outdatedCoupons.getValue()
                    viewModelOutdatedCouponsGetValue = viewModelOutdatedCoupons.getValue();
                }
        }
        // The same 0x7 test as above, so setData runs exactly when a value was read.
        if ((dirtyFlags & 0x7L) != 0) {
            com.midatia.ui.BindingAdapters.setData(this.recyclerView, (java.util.List<com.midatia.data.coupons.CouponCashback>)(viewModelOutdatedCouponsGetValue));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.outdatedCoupons
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
