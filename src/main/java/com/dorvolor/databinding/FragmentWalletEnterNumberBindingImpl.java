/*
 * Implements the phone-number entry binding: it finds the layout's views, enables the send button
 * from a LiveData<Boolean> on the view model, and forwards the button click to registerNumber and
 * the checkbox state to setEULAAccepted. A dirty-flag bitmask records what changed: 0x1 the
 * LiveData value, 0x2 the view model, 0x4 everything. Setters, the LiveData observer and
 * invalidateAll set bits and request a rebind, and executeBindings consumes them. Because the
 * LiveData occupies observer slot 0, each pass that reads it re-registers that slot, so a replaced
 * view model stops driving the button.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.dorvolor.R;
import com.dorvolor.generated.callback.OnCheckedChangeListener;
import com.dorvolor.generated.callback.OnClickListener;

public class FragmentWalletEnterNumberBindingImpl extends FragmentWalletEnterNumberBinding implements OnClickListener.Listener, OnCheckedChangeListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 3–11 are located by id. Slots 0–2, which hold the root, the checkbox and the send
     * button, are found by their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 3);
        sViewsWithIds.put(R.id.tv_title_wallet, 4);
        sViewsWithIds.put(R.id.tv_wallet_text, 5);
        sViewsWithIds.put(R.id.ll_phone_holder, 6);
        sViewsWithIds.put(R.id.rl_spinner_wallet, 7);
        sViewsWithIds.put(R.id.ll_spinner_country, 8);
        sViewsWithIds.put(R.id.spinner_counrty, 9);
        sViewsWithIds.put(R.id.tv_phone_number, 10);
        sViewsWithIds.put(R.id.tv_oferta, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback4;
    /**
     * Click listener for the send button. The field above serves the checkbox, whose state goes to
     * setEULAAccepted.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public FragmentWalletEnterNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 12 slots, covering indices 0–11 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentWalletEnterNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the observer slot used for the send-button LiveData.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.btnEnterNumber.setTag(null);
        this.checkBox.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so later lookups on that view return it.
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 2);
        mCallback4 = new OnCheckedChangeListener(this, 1);
        // Sets 0x4, so the first pass installs both listeners. Because 0x4 lies inside 0x7, that
        // pass also reads the button state, which is disabled if no model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 instead of ORing loses nothing, because 0x4 reaches every branch
                // the other bits would.
                mDirtyFlags = 0x4L;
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
        // Only view_model belongs to this layout. Any other id returns false and changes nothing.
        if (BR.view_model == variableId) {
            setViewModel((com.midatia.data.wallet.ui.FragmentWalletAutorisationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.midatia.data.wallet.ui.FragmentWalletAutorisationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies inside the 0x7 mask, so the next pass fetches the new model's LiveData
            // and moves the observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.view_model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field. A change reported for any other slot returns false
        // and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSendPhoneNumberButtonActive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSendPhoneNumberButtonActive(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSendPhoneNumberButtonActive, int fieldId) {
        // The LiveData observer reports changes with BR._all. Marking 0x1 and returning true lets
        // the base class schedule a pass that re-reads the value, while any other fieldId is
        // ignored.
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the mask under the lock keeps bits set during this pass for the
            // next pass.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSendPhoneNumberButtonActive = null;
        java.lang.Boolean viewModelIsSendPhoneNumberButtonActiveGetValue = null;
        boolean viewModelIsSendPhoneNumberButtonActiveGetValueBoolean0 = false;
        com.midatia.data.wallet.ui.FragmentWalletAutorisationViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isSendPhoneNumberButtonActive
                    viewModelIsSendPhoneNumberButtonActive = viewModel.getIsSendPhoneNumberButtonActive();
                }
                // Runs even when the LiveData is null, which drops the previous observer.
                // Observation only starts once a lifecycle owner has been set on the binding.
                updateLiveDataRegistration(0, viewModelIsSendPhoneNumberButtonActive);


                // A null LiveData and an unset value both become false after safeUnbox below. For
                // example, with a model whose LiveData holds no value yet, the send button stays
                // disabled until true is posted.
                if (viewModelIsSendPhoneNumberButtonActive != null) {
                    // read viewModel.isSendPhoneNumberButtonActive.getValue()
                    viewModelIsSendPhoneNumberButtonActiveGetValue = viewModelIsSendPhoneNumberButtonActive.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSendPhoneNumberButtonActive.getValue())
                viewModelIsSendPhoneNumberButtonActiveGetValueBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSendPhoneNumberButtonActiveGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.btnEnterNumber.setEnabled(viewModelIsSendPhoneNumberButtonActiveGetValueBoolean0);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnEnterNumber.setOnClickListener(mCallback5);
            // Listeners are installed only on a full refresh. Passing null as the inverse listener
            // sets the checked-change callback without two-way binding of the checked state.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, mCallback4, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.midatia.data.wallet.ui.FragmentWalletAutorisationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Reads mViewModel into a local once, so it cannot change between the null check and
        // registerNumber. With no model the click is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.registerNumber();
        }
    }
    /**
     * Follows the same local-copy and null-check pattern as the click handler. With no model the
     * checkbox change is not passed on anywhere.
     */
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        com.midatia.data.wallet.ui.FragmentWalletAutorisationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // callbackArg_1 is the checkbox's new checked state, passed on unchanged.
            viewModel.setEULAAccepted(callbackArg_1);

        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isSendPhoneNumberButtonActive
        flag 1 (0x2L): viewModel
        flag 2 (0x3L): null
    flag mapping end*/
}
