/*
 * Concrete binding for the cashback screen that turns three variables into view state. Each setter
 * stores its value, sets its own bit in mDirtyFlags (refresher 0x2, list flag 0x4, error 0x8) and
 * requests a rebind. invalidateAll sets 0x10, which every block treats as a change.
 * executeBindings then updates only the parts whose bits are set: the list container's visibility,
 * the error include's visibility and error, and the refresher passed to the error include. Last,
 * it runs the include's own pending bindings.
 */
package com.dorvolor.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvolor.BR;

public class FragmentCashbackBindingImpl extends FragmentCashbackBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 to 2 are this layout's containers, 3 is the included error layout binding
        // inside the view at slot 2, and 4 to 6 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2, 
            new String[] {"error_cashback_layout"},
            new int[] {3},
            new int[] {com.dorvolor.R.layout.error_cashback_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorvolor.R.id.cashback_loading, 4);
        sViewsWithIds.put(com.dorvolor.R.id.cashback_pull_refresher, 5);
        sViewsWithIds.put(com.dorvolor.R.id.cashbacks_list, 6);
    }
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final LinearLayout cashbackContainer;
    @NonNull
    private final FrameLayout refresherFrame;

    public FragmentCashbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCashbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the error include, matching case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (me.zhanghai.android.materialprogressbar.MaterialProgressBar) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.dorvolor.databinding.ErrorCashbackLayoutBinding) bindings[3]
            );
        // Makes the error include a child binding so that executeBindingsOn below drives it.
        setContainedBinding(this.errorLayout);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view. The two containers after it are
        // treated the same way.
        this.rootFrame.setTag(null);
        this.cashbackContainer = (android.widget.LinearLayout) bindings[1];
        this.cashbackContainer.setTag(null);
        this.refresherFrame = (android.widget.FrameLayout) bindings[2];
        this.refresherFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough for a full pass, because it falls inside all three masks
                // tested in executeBindings: 0x14, 0x18 and 0x12.
                mDirtyFlags = 0x10L;
        }
        // The include is invalidated as well, so its views are refreshed in the same pass.
        errorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when this binding or the error include has unapplied changes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (errorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false.
        if (BR.refresher == variableId) {
            setRefresher((com.midatia.FragmentCashback.RefreshPresenter) variable);
        }
        else if (BR.isCanShowCashbackList == variableId) {
            setIsCanShowCashbackList((java.lang.Boolean) variable);
        }
        else if (BR.error == variableId) {
            setError((com.midatia.data.NetError) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRefresher(@Nullable com.midatia.FragmentCashback.RefreshPresenter Refresher) {
        // Bit 0x2 affects only the refresher handed to the error include.
        this.mRefresher = Refresher;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.refresher);
        super.requestRebind();
    }
    @Override
    public void setIsCanShowCashbackList(@Nullable Boolean IsCanShowCashbackList) {
        // Bit 0x4 drives only the list container's visibility.
        this.mIsCanShowCashbackList = IsCanShowCashbackList;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isCanShowCashbackList);
        super.requestRebind();
    }
    @Override
    public void setError(@Nullable com.midatia.data.NetError Error) {
        // Bit 0x8 drives both the error include's visibility and the error it shows.
        this.mError = Error;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.error);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the error include, is observed. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeErrorLayout((com.dorvolor.databinding.ErrorCashbackLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorLayout(com.dorvolor.databinding.ErrorCashbackLayoutBinding ErrorLayout, int fieldId) {
        // A whole-object change of the include sets 0x1. No mask here tests that bit, so it leads
        // only to the include's own pass at the end.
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
            // Copies and clears the bits under the lock, so changes made during this pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midatia.FragmentCashback.RefreshPresenter refresher = mRefresher;
        java.lang.Boolean isCanShowCashbackList = mIsCanShowCashbackList;
        com.midatia.data.NetError error = mError;
        int errorNullVISIBLEGONE = 0;
        boolean errorNull = false;
        int cashbackContainerVISIBLECashbackContainerGONE = 0;
        boolean isCanShowCashbackListBoolean = false;

        // For example, setIsCanShowCashbackList(null) leaves 0x4. safeUnbox turns null into false,
        // so the container becomes GONE; TRUE makes it VISIBLE.
        if ((dirtyFlags & 0x14L) != 0) {



                    // read IsCanShowCashbackList
                    isCanShowCashbackListBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isCanShowCashbackList);
                // Branch bits 0x40 and 0x20 record the unboxed flag. The code below uses only the
                // computed visibility.
                if((dirtyFlags & 0x14L) != 0) {
                    if(isCanShowCashbackListBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read IsCanShowCashbackList ? View.VISIBLE : View.GONE
                    cashbackContainerVISIBLECashbackContainerGONE = ((isCanShowCashbackListBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For example, setError(e) alone leaves 0x8, so only this block and the matching write
        // block run. The list container and the refresher are left unchanged.
        if ((dirtyFlags & 0x18L) != 0) {



                // read error == null
                errorNull = (error) == (null);
            // Branch bits 0x100 and 0x80 record the null test and are not used further.
            if((dirtyFlags & 0x18L) != 0) {
                if(errorNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read error == null ? View.GONE : View.VISIBLE
                errorNullVISIBLEGONE = ((errorNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.cashbackContainer.setVisibility(cashbackContainerVISIBLECashbackContainerGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // A null error hides the include and any other error shows it. The error is passed on
            // in both cases, so the include may receive null.
            this.errorLayout.getRoot().setVisibility(errorNullVISIBLEGONE);
            this.errorLayout.setError(error);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The presenter is handed to the error include; nothing else in this pass binds it to
            // a view.
            this.errorLayout.setRefresher(refresher);
        }
        // Runs the include's pending work after setError and setRefresher, so it binds the values
        // just set.
        executeBindingsOn(errorLayout);
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
