/*
 * Keeps the signed-out drawer header in step with NavDrawerViewModel. setViewModel and changes of
 * its showChangeLoginMethodObservable raise bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and applies the arrow drawable.
 * The root's click listener is attached on full rebinds only; it reaches _internalCallbackOnClick
 * through the OnClickListener relay, which calls switchMenu on the current view model. The
 * observable is registered again on each pass, so listening follows whichever view model is set.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.dorvolor.BR;
import com.dorvolor.R;

/**
 * Drawer header for a user who has not signed in. A click opens or closes the login choice, and
 * imageView5 shows the arrow for that state.
 */
public class NavHeaderUnauthLayoutBindingImpl extends NavHeaderUnauthLayoutBinding implements com.dorvolor.generated.callback.OnClickListener.Listener {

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
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public NavHeaderUnauthLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of three: index 0 is the root LinearLayout, 1 the TextView
        // and 2 the ImageView handed up as imageView5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NavHeaderUnauthLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot: 0 is viewModel.showChangeLoginMethodObservable.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            );
        // The tags are only needed while mapBindings finds the views, so they are cleared;
        // setRootTag then links the root view to this binding.
        this.imageView5.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.dorvolor.generated.callback.OnClickListener(this, 1);
        // Nothing is bound here; the full-rebind flag and requestRebind schedule the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind flag; 0x1 is the observable and 0x2 the view model.
                mDirtyFlags = 0x4L;
        }
        // The flag is assigned, not OR-ed. 0x4 alone passes both the 0x7 and the 0x4 tests in
        // executeBindings, so a full pass redraws the arrow and reattaches the click listener.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, so this is true until the first pass consumes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false.
        if (BR.viewModel == variableId) {
            // A null variable clears the view model; a value of another type throws
            // ClassCastException here.
            setViewModel((com.midatia.ui.navigationdrawer.NavDrawerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.midatia.ui.navigationdrawer.NavDrawerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes executeBindings read the new view model's observable and move registration
            // slot 0 to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowChangeLoginMethodObservable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowChangeLoginMethodObservable(androidx.databinding.ObservableBoolean ViewModelShowChangeLoginMethodObservable, int fieldId) {
        // ObservableBoolean.set reports its change with BR._all. Returning true tells the base
        // class to request a rebind.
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
            // Taking and clearing the flags under the lock means a change during this pass sets
            // new bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midatia.ui.navigationdrawer.NavDrawerViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelShowChangeLoginMethodObservable = null;
        boolean viewModelShowChangeLoginMethod = false;
        android.graphics.drawable.Drawable arrowDrawable = null;

        // Example: a toggle of the observable leaves only 0x1. 0x1 & 0x7 is nonzero, so the arrow
        // is recomputed, while the 0x4 test below fails and the listener is left as it is.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showChangeLoginMethodObservable
                    viewModelShowChangeLoginMethodObservable = viewModel.showChangeLoginMethodObservable;
                }
                // Registering null unregisters the previous view model's observable.
                updateRegistration(0, viewModelShowChangeLoginMethodObservable);

                // With no view model or no observable, the value stays false and the down arrow is
                // chosen.
                if (viewModelShowChangeLoginMethodObservable != null) {
                    // read viewModel.showChangeLoginMethodObservable.get()
                    viewModelShowChangeLoginMethod = viewModelShowChangeLoginMethodObservable.get();
                }

                // read viewModel.showChangeLoginMethodObservable.get() ? @drawable/ic_nd_arrow_up : @drawable/ic_nd_arrow_down
                arrowDrawable = AppCompatResources.getDrawable(imageView5.getContext(), viewModelShowChangeLoginMethod ? R.drawable.ic_nd_arrow_up : R.drawable.ic_nd_arrow_down);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView5, arrowDrawable);
        }
        // mCallback1 never changes after construction, so only a full rebind needs to set it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.midatia.ui.navigationdrawer.NavDrawerViewModel viewModel = mViewModel;

        // With no view model set, the click is ignored.
        if ((viewModel) != (null)) {
            // sourceId is not checked, as mCallback1, built with id 1, is the only listener routed
            // here.
            viewModel.switchMenu();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showChangeLoginMethodObservable
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
