/*
 * Connects the screen shown after a scan to a ScanCheckReadyFragment in both directions. Clicks on
 * imbClose and bWatchChecks go through mCallback1 and mCallback2 to _internalCallbackOnClick,
 * which picks the fragment method by source id. executeBindings sets the check box from
 * fragment.isNotShowMore, and mboundView2androidCheckedAttrChanged writes the box's state back to
 * that field when the user toggles it. setFragment marks bit 0x1 of mDirtyFlags and invalidateAll
 * marks bit 0x2; only 0x2 reattaches the listeners, while either bit resyncs the check box.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvolor.BR;
import com.dorvolor.R;

/**
 * Binds the screen shown after a scan: the close and watch-checks buttons call the fragment, and
 * the check box shows and writes back the fragment's isNotShowMore.
 */
public class FragmentScanCheckReadyBindingImpl extends FragmentScanCheckReadyBinding implements com.dorvolor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 6 are found by id. Slots 1 to 3 are bound and are found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imv_onbording, 4);
        sViewsWithIds.put(R.id.tv_onbording_scann1, 5);
        sViewsWithIds.put(R.id.tv_onbording_title, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Its checked state mirrors fragment.isNotShowMore; it is the only view whose value is bound.
     */
    @NonNull
    private final android.widget.CheckBox mboundView2;
    // listeners
    /**
     * Source ids: mCallback1 is 1 (close), mCallback2 is 2 (watch checks).
     */
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Both are made once in the constructor and reused, so attaching them again on a full rebind
     * creates no new objects.
     */
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fragment.isNotShowMore
            boolean callbackArg_0 = mboundView2.isChecked();
            // mFragment is read when the box is toggled, so a fragment set later still receives
            // the value.
            com.midatia.ui.scancheck.ScanCheckReadyFragment fragment = mFragment;
            // Without a fragment the checked state is not stored anywhere.
            if ((fragment) != (null)) {
                fragment.isNotShowMore = callbackArg_0;
            }
        }
    };

    public FragmentScanCheckReadyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven slots: 0 to 3 are the root and the bound views, and 4 to 6 are the
        // id-mapped views passed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentScanCheckReadyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 3 to 6 are handed to the base class, whose fields bWatchChecks and imbClose
        // are used below. Slots 0 and 2 stay in this class.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.bWatchChecks.setTag(null);
        this.imbClose.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.CheckBox) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.dorvolor.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.dorvolor.generated.callback.OnClickListener(this, 2);
        // Schedules the first pass with bit 0x2. That pass attaches the click and check listeners
        // and sets the box from the fragment, or to false if no fragment is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag and the only bit that attaches the listeners.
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
        // Only the fragment variable is accepted. Any other id returns false and changes nothing.
        if (BR.fragment == variableId) {
            setFragment((com.midatia.ui.scancheck.ScanCheckReadyFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.midatia.ui.scancheck.ScanCheckReadyFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x1 alone later resyncs the check box but leaves the listeners as they are,
            // since they read mFragment when they fire.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the local field count is 0), so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the bits inside the lock keeps a setFragment that runs during this pass for
            // the next one.
            mDirtyFlags = 0;
        }
        com.midatia.ui.scancheck.ScanCheckReadyFragment fragment = mFragment;
        // Stays false when there is no fragment, so a binding without one shows the box unchecked.
        boolean fragmentIsNotShowMore = false;

        if ((dirtyFlags & 0x3L) != 0) {

                if (fragment != null) {
                    // read fragment.isNotShowMore
                    fragmentIsNotShowMore = fragment.isNotShowMore;
                }
        }
        // Only a full rebind reaches this block. After setFragment alone, dirtyFlags is 0x1 and
        // 0x1 & 0x2 is 0, so the listeners stay attached as before.
        if ((dirtyFlags & 0x2L) != 0) {

            this.imbClose.setOnClickListener(mCallback1);
            // Passes no plain change listener; only the inverse listener receives the box's
            // changes and copies them to isNotShowMore.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView2androidCheckedAttrChanged);
            this.bWatchChecks.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Set only on a change, so the inverse listener does not run for nothing.
            if (this.mboundView2.isChecked() != fragmentIsNotShowMore) {
                this.mboundView2.setChecked(fragmentIsNotShowMore);
            }
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.midatia.ui.scancheck.ScanCheckReadyFragment fragment = mFragment;

        // A click before setFragment is ignored.
        if ((fragment) == (null)) {
            return;
        }
        // Any source id other than 1 or 2 matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                fragment.onCloseClick();
                break;
            }
            case 2: {
                fragment.onShowChecksClick();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
