/*
 * Binds the check details screen. The view model's currentCheck LiveData supplies a CheckDetails:
 * its scanned date string fills a text view, and the whole object goes to BindingAdapters.setData
 * for the recycler view. Setting the view model, or a change in the LiveData, sets dirty bits and
 * requests a rebind. executeBindings then re-registers the LiveData in slot 0 and reapplies both
 * views. The fragment is never drawn; a click on the close button calls its onCancelClick when a
 * fragment is set.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.dorvolor.R;

public class CheckDetailsFragmentBindingImpl extends CheckDetailsFragmentBinding implements com.dorvolor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // appBarLayout and toolbar have ids but no expressions. This table gives them slots 4 and
        // 5 in the bindings array, so the constructor can pass them to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    public CheckDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 the close button, 2 the date text, 3 the recycler view, and
        // 4 and 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CheckDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the currentCheck LiveData that executeBindings registers.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        this.imbClose.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback31 = new com.dorvolor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is tested alone only for the click listener, but it is also part of mask
                // 0xd, so the first pass applies everything.
                mDirtyFlags = 0x8L;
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
        if (BR.fragment == variableId) {
            setFragment((com.midatia.ui.check.CheckDetailsFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.midatia.data.check.ui.ChecksViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.midatia.ui.check.CheckDetailsFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x2 matches no mask in executeBindings, so a new fragment changes nothing on
            // screen; the click handler reads it when a click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.midatia.data.check.ui.ChecksViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls in mask 0xd, so the next pass reads currentCheck again from the new
            // view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the currentCheck LiveData registered in executeBindings, and its
                // change notices arrive here.
                return onChangeViewModelCurrentCheck((androidx.lifecycle.LiveData<com.midatia.data.check.ui.CheckDetails>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentCheck(androidx.lifecycle.LiveData<com.midatia.data.check.ui.CheckDetails> ViewModelCurrentCheck, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the notice a LiveData value change produces. It sets 0x1, and
            // returning true lets the base class schedule a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midatia.ui.check.CheckDetailsFragment fragment = mFragment;
        com.midatia.data.check.ui.ChecksViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.midatia.data.check.ui.CheckDetails> viewModelCurrentCheck = null;
        java.lang.String viewModelCurrentCheckScannedDateString = null;
        com.midatia.data.check.ui.CheckDetails viewModelCurrentCheckGetValue = null;

        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.currentCheck
                    viewModelCurrentCheck = viewModel.getCurrentCheck();
                }
                // This call is made even with a null LiveData, so a null view model drops the
                // earlier registration instead of leaving the old LiveData attached.
                updateLiveDataRegistration(0, viewModelCurrentCheck);


                // A null view model, null LiveData or null value leaves the date text null and
                // passes null to setData.
                if (viewModelCurrentCheck != null) {
                    // read viewModel.currentCheck.value
                    viewModelCurrentCheckGetValue = viewModelCurrentCheck.getValue();
                }


                if (viewModelCurrentCheckGetValue != null) {
                    // read viewModel.currentCheck.value.scannedDateString
                    viewModelCurrentCheckScannedDateString = viewModelCurrentCheckGetValue.getScannedDateString();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // mCallback31 is fixed after construction, so it is set only on the first pass.
            this.imbClose.setOnClickListener(mCallback31);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelCurrentCheckScannedDateString);
            // The whole CheckDetails goes to setData, so any change to the current check rebinds
            // the list as well as the date text.
            com.midatia.ui.BindingAdapters.setData(this.recyclerView, viewModelCurrentCheckGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.midatia.ui.check.CheckDetailsFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        // sourceId is not checked because this binding has a single callback, id 1. With no
        // fragment set, the click is ignored.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            fragment.onCancelClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentCheck
        flag 1 (0x2L): fragment
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
