/*
 * Shows or hides a progress bar from the view model's isLoading LiveData and forwards lifecycle,
 * invalidation and pending checks to the included no-checks binding. setViewmodel, invalidateAll
 * and the two change handlers set bits in mDirtyFlags. executeBindings takes those bits under the
 * lock and, when the model, its loading state or everything changed, re-registers isLoading and
 * sets the bar to VISIBLE or GONE. Every pass ends by running the nested binding's pending work.
 * LiveData updates reach onFieldChange only while a lifecycle owner is set.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvolor.BR;
import com.dorvolor.R;

public class FragmentCheckListBindingImpl extends FragmentCheckListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 includes no_checks_layout, whose binding goes into slot 2 of the
        // 12-slot array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"no_checks_layout"},
            new int[] {2},
            new int[] { com.dorvolor.R.layout.no_checks_layout});
        // Slots 3 to 11 are views found by id; slot 1, the progress bar, is found through its
        // binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.rl_check_items_holder, 5);
        sViewsWithIds.put(R.id.cl_wallet_banner, 6);
        sViewsWithIds.put(R.id.imageView4, 7);
        sViewsWithIds.put(R.id.textView3, 8);
        sViewsWithIds.put(R.id.btn_connect_wallet, 9);
        sViewsWithIds.put(R.id.check_refresher, 10);
        sViewsWithIds.put(R.id.rv_checks, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentCheckListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCheckListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are tracked: 0 for the nested no-checks binding and 1 for the isLoading
        // LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (me.zhanghai.android.materialprogressbar.MaterialProgressBar) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.dorvolor.databinding.NoChecksLayoutBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.checkLoading.setTag(null);
        // Registers the nested binding so that its changes come back here as local field 0.
        setContainedBinding(this.llNoChecks);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means rebind everything; the nested binding is invalidated as well so
                // both refresh together.
                mDirtyFlags = 0x8L;
        }
        llNoChecks.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, since this binding's
        // executeBindings is what runs it.
        if (llNoChecks.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is rejected with false.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.midatia.data.check.ui.ChecksViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.midatia.data.check.ui.ChecksViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner so that its own LiveData can be observed too.
        llNoChecks.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids other than 0 and 1 report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLlNoChecks((com.dorvolor.databinding.NoChecksLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewmodelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlNoChecks(com.dorvolor.databinding.NoChecksLayoutBinding LlNoChecks, int fieldId) {
        // Only a whole-object change of the nested binding sets bit 0x1, which lies outside the
        // 0xe mask, so it reruns the nested binding but leaves the progress bar alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelIsLoading, int fieldId) {
        // A change in the isLoading LiveData sets bit 0x2, which is inside the 0xe mask and
        // recomputes the progress bar.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
        com.midatia.data.check.ui.ChecksViewModel viewmodel = mViewmodel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelIsLoading = null;
        boolean viewmodelIsLoadingGetValueJavaLangObjectNull = false;
        int viewmodelIsLoadingViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewmodelIsLoadingGetValue = null;

        // Mask 0xe covers isLoading changed (0x2), view model set (0x4) and everything invalidated
        // (0x8).
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.isLoading
                    viewmodelIsLoading = viewmodel.getIsLoading();
                }
                // Registers the current LiveData as local field 1; a null model passes null, so
                // the earlier LiveData is no longer observed.
                updateLiveDataRegistration(1, viewmodelIsLoading);


                if (viewmodelIsLoading != null) {
                    // read viewmodel.isLoading.getValue()
                    viewmodelIsLoadingGetValue = viewmodelIsLoading.getValue();
                }


                // read ViewDataBinding.safeUnbox(viewmodel.isLoading.getValue())
                viewmodelIsLoadingGetValueJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsLoadingGetValue);
            // Bits 0x10 and 0x20 record the branch in the local copy only.
            if((dirtyFlags & 0xeL) != 0) {
                if(viewmodelIsLoadingGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read ViewDataBinding.safeUnbox(viewmodel.isLoading.getValue()) ? View.VISIBLE : View.GONE
                viewmodelIsLoadingViewVISIBLEViewGONE = (viewmodelIsLoadingGetValueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.checkLoading.setVisibility(viewmodelIsLoadingViewVISIBLEViewGONE);
        }
        // Runs the nested binding's pending work after this binding's own view, on every pass.
        executeBindingsOn(llNoChecks);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
