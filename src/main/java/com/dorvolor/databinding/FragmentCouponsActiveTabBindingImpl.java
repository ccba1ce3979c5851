/*
 * Keeps the active-coupons recycler view in step with the view model's mixedCoupons LiveData. The
 * mDirtyFlags bit mask records what changed: setViewModel sets 0x2, a LiveData update reported
 * through onFieldChange sets 0x1, and invalidateAll sets 0x4. Each path calls requestRebind, which
 * later runs executeBindings. That method takes and clears the mask under the object lock,
 * re-registers the LiveData observer in slot 0, and passes its current value to
 * BindingAdapters.setData. All three flags fall inside the 0x7 test, so any change re-reads the
 * model and the list.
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

public class FragmentCouponsActiveTabBindingImpl extends FragmentCouponsActiveTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills: progressBar goes to slot 2
        // and swipeRefreshLayout to slot 3. Slot 0 is the root, and slot 1 (recyclerView) is found
        // through its tag, which the constructor later clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCouponsActiveTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 4 slots, indexed 0 to 3, that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCouponsActiveTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, and it is the one used for the mixedCoupons LiveData.
        super(bindingComponent, root, 1
            , (MaterialProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags that mapBindings relied on are cleared once the views are captured, and the
        // root then receives this binding's own tag.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Runs last so the first executeBindings pushes the initial list, or null, into the
        // recycler view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask instead of OR-ing into it, because the 0x4 flag alone already
                // passes the 0x7 test and forces a full re-read.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet applied a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted and any other id returns false. A value that is not a
        // CouponsViewModel fails the cast with ClassCastException.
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
            // Flag 0x2 marks a new model, so executeBindings re-reads mixedCoupons from it and
            // moves the LiveData observer.
            mDirtyFlags |= 0x2L;
        }
        // Listeners on this binding see the model change.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the slot filled by updateLiveDataRegistration(0, ...) in executeBindings.
            // Changes from other slots are ignored and return false.
            case 0 :
                return onChangeViewModelMixedCoupons((androidx.lifecycle.LiveData<android.util.Pair<java.util.List<java.lang.Object>,java.util.List<java.lang.Integer>>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMixedCoupons(androidx.lifecycle.LiveData<android.util.Pair<java.util.List<java.lang.Object>,java.util.List<java.lang.Integer>>> ViewModelMixedCoupons, int fieldId) {
        // Only a whole-object change (BR._all) marks the list dirty. Returning true asks the base
        // class to schedule a rebind.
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
            // Taking the mask and zeroing it under the lock means a change that arrives while the
            // views are updating sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object viewModelGetMixedCouponsGetValue = null;
        com.midatia.ui.coupon.CouponsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<android.util.Pair<java.util.List<java.lang.Object>,java.util.List<java.lang.Integer>>> viewModelMixedCoupons = null;

        // Example: after setViewModel the mask is 0x2, and 0x2 & 0x7 = 2, so this branch runs. An
        // empty mask of 0 skips it.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mixedCoupons
                    viewModelMixedCoupons = viewModel.mixedCoupons;
                }
                // Runs even when viewModel is null, and passing null drops the observer on any
                // previous model's LiveData.
                updateLiveDataRegistration(0, viewModelMixedCoupons);

                // getValue is null until the LiveData holds data, and that null is passed on to
                // setData.
                if (viewModelMixedCoupons != null) {
                    // read viewModel.mixedCoupons.getValue()
                    viewModelGetMixedCouponsGetValue = viewModelMixedCoupons.getValue();
                }
        }
        // Uses the same mask as the read above, so setData runs exactly when a fresh value was
        // read.
        if ((dirtyFlags & 0x7L) != 0) {
            com.midatia.ui.BindingAdapters.setData(this.recyclerView, (android.util.Pair<java.util.List<java.lang.Object>,java.util.List<java.lang.Integer>>)(viewModelGetMixedCouponsGetValue));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mixedCoupons
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
