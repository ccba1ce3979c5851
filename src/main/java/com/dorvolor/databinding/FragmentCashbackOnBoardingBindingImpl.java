/*
 * Wires the three buttons of the cashback onboarding layout to a fragment. The constructor maps
 * the 10 views, clears the bound tags, builds three click listeners with source ids 1 to 3 and
 * invalidates. The first executeBindings then attaches the listeners, and each click is routed
 * through _internalCallbackOnClick to the fragment method matching its source id. Setting the
 * fragment only marks bit 0x1, which executeBindings never tests, so each click reads mFragment at
 * that moment rather than at bind time.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midatia.FragmentCashbackOnBoarding;
import com.dorvolor.BR;
import com.dorvolor.R;

public class FragmentCashbackOnBoardingBindingImpl extends FragmentCashbackOnBoardingBinding implements com.dorvolor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout includes no sub-layouts, so mapBindings gets no inclusion table.
        sIncludes = null;
        // Views taken only by id, in slots 4 to 9. Slots 0 to 3 belong to the root and the three
        // buttons.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_onbording_title, 4);
        sViewsWithIds.put(R.id.ll_list_actions, 5);
        sViewsWithIds.put(R.id.iv_basket, 6);
        sViewsWithIds.put(R.id.iv_check, 7);
        sViewsWithIds.put(R.id.iv_phone_check, 8);
        sViewsWithIds.put(R.id.tv_onbording_subtitle, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback34;
    private final android.view.View.OnClickListener mCallback32;
    private final android.view.View.OnClickListener mCallback33;

    public FragmentCashbackOnBoardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root, three buttons and six id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCashbackOnBoardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] to bindings[3] are the close, scan and watch-stock buttons. The rest are
        // id-only views. The 0 means no observed local fields.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        this.bScan.setTag(null);
        this.bWatchStock.setTag(null);
        this.imbClose.setTag(null);
        // The root view in slot 0 is kept privately, and only its tag is cleared.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new com.dorvolor.generated.callback.OnClickListener(this, 3);
        mCallback32 = new com.dorvolor.generated.callback.OnClickListener(this, 1);
        mCallback33 = new com.dorvolor.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit and the only bit executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no included layouts, only this binding's own bits count.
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
            // Any other variable id falls through and returns false. A value of the wrong type
            // fails the cast.
            setFragment((FragmentCashbackOnBoarding) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable FragmentCashbackOnBoarding Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x1 triggers a pass but changes no view, because the listeners already read
            // mFragment when they fire.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock, so a setter called mid-pass schedules a
            // new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FragmentCashbackOnBoarding fragment = mFragment;
        // Listeners are attached only after a full invalidation, which happens at construction.
        if ((dirtyFlags & 0x2L) != 0) {

            this.bScan.setOnClickListener(mCallback33);
            this.bWatchStock.setOnClickListener(mCallback34);
            this.imbClose.setOnClickListener(mCallback32);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // An id outside 1 to 3 matches no case and does nothing.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // fragment
                FragmentCashbackOnBoarding Fragment = mFragment;
                // Fragment != null
                boolean FragmentJavaLangObjectNull = false;



                // If no fragment is set at click time, the click is dropped without error.
                FragmentJavaLangObjectNull = (Fragment) != (null);
                if (FragmentJavaLangObjectNull) {




                    Fragment.showCashbackOffers();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // fragment
                FragmentCashbackOnBoarding Fragment = mFragment;
                // Fragment != null
                boolean FragmentJavaLangObjectNull = false;



                FragmentJavaLangObjectNull = (Fragment) != (null);
                if (FragmentJavaLangObjectNull) {




                    Fragment.onCloseClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment
                FragmentCashbackOnBoarding Fragment = mFragment;
                // Fragment != null
                boolean FragmentJavaLangObjectNull = false;



                FragmentJavaLangObjectNull = (Fragment) != (null);
                if (FragmentJavaLangObjectNull) {




                    Fragment.onScanCheckClicked();
                }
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
