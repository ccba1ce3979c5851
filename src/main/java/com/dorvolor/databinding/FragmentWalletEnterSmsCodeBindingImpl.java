/*
 * Binds the SMS-code entry screen to a FragmentWalletAutorisationViewModel. It shows or hides the
 * confirm button, the resend button and a progress bar from two LiveData<Boolean> values. It fills
 * the prompt text with the view model's full number, and it forwards clicks and typed text back to
 * the view model. setViewModel and LiveData changes only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and updates just
 * the views whose bits are set. Bit 0x8, set by invalidateAll, makes every view be bound again,
 * listeners included.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.midatia.data.wallet.ui.FragmentWalletAutorisationViewModel;
import com.dorvolor.BR;
import com.dorvolor.R;

/**
 * Serves as the target of all three listener objects; each carries a source id (1 for the text
 * watcher, 2 for the resend click, 3 for the confirm click), and the _internalCallback methods
 * switch on that id.
 */
public class FragmentWalletEnterSmsCodeBindingImpl extends FragmentWalletEnterSmsCodeBinding implements com.dorvolor.generated.callback.OnClickListener.Listener, com.dorvolor.generated.callback.OnTextChanged.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views listed here are found by view id and put into the bindings array at the given
        // index: the image view at 6 and the input layout at 7, after the tagged views at 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 6);
        sViewsWithIds.put(R.id.textInputLayout, 7);
    }

    // views
    @NonNull
    private final ProgressBar mboundView4;
    // listeners
    private final View.OnClickListener mCallback21;
    private final TextViewBindingAdapter.OnTextChanged mCallback19;
    private final View.OnClickListener mCallback20;

    public FragmentWalletEnterSmsCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an array of 8 slots, with slot 0
        // holding the root ConstraintLayout; the private constructor then casts each slot to its
        // view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentWalletEnterSmsCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for isSendSMSButtonActive and slot 1 for
        // isSmsReadyForReSend, the same ids used in updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (com.google.android.material.button.MaterialButton) bindings[5]
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.google.android.material.textfield.TextInputLayout) bindings[7]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        // Each bound view's tag is reset once mapBindings has used it to place the view in the
        // bindings array.
        this.btnAutorise.setTag(null);
        this.btnReSendSms.setTag(null);
        this.linearLayout2.setTag(null);
        // The progress bar is kept only in this class because only executeBindings here sets its
        // visibility.
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.tvEnterSms.setTag(null);
        this.tvTextWalletSms.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.dorvolor.generated.callback.OnClickListener(this, 3);
        // The ids passed here must match the case labels in _internalCallbackOnClick and the
        // text-change callback, otherwise a click or keystroke would reach no view model method.
        mCallback19 = new com.dorvolor.generated.callback.OnTextChanged(this, 1);
        mCallback20 = new com.dorvolor.generated.callback.OnClickListener(this, 2);
        // Running invalidateAll here means the first pass attaches the listeners and binds every
        // view even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: it replaces the all-ones start value with bit 0x8 alone,
            // and 0x8 lies inside every mask in executeBindings (0xc, 0xd, 0xe and 0x8), so the
            // whole screen is rebound.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows the variable does not belong to this
        // layout.
        if (BR.view_model == variableId) {
            // An object of another type makes this cast throw ClassCastException.
            setViewModel((FragmentWalletAutorisationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FragmentWalletAutorisationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 makes the next pass re-read the number text and re-register both LiveData
            // values of the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.view_model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration; returning true
        // tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsSendSMSButtonActive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelIsSmsReadyForReSend((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsSendSMSButtonActive(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSendSMSButtonActive, int fieldId) {
        // Only BR._all marks the slot dirty; any other field id returns false, so no rebind is
        // requested for it.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsSmsReadyForReSend(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSmsReadyForReSend, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving while views are updated sets
        // fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<java.lang.Boolean> viewModelIsSendSMSButtonActiveGetValue = null;
        int btnAutoriseVisibility = 0;
        LiveData<java.lang.Boolean> viewModelIsSmsReadyForReSendGetValue = null;
        java.lang.String tvTextWalletSmsAndroidStrictUnusedResourceWallet_qiwi_sms = null;
        boolean viewModelIsSmsReadyForReSendGetValueJavaLangBooleanFalse = false;
        boolean viewModelIsSendSMSButtonActiveGetValueJavaLangBooleanFalse = false;
        java.lang.String btnReSendSmsAndroidStrictUnusedResourceWallet_resend_sms = null;
        int mboundView4VisibilityBtnReSendSmsVisibilityVISIBLEViewMboundView4VisibilityBtnReSendSmsVisibilityGONE = 0;
        com.midatia.data.wallet.ui.FragmentWalletAutorisationViewModel viewModel = mViewModel;
        int btnReSendSmsVisibility = 0;
        java.lang.String viewModelGetFullNumberString = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xc is the view model bit 0x4 plus the full-invalidation bit 0x8; with a null view
            // model the string is still formatted, with null as its argument.
            if ((dirtyFlags & 0xcL) != 0) {

                    // read viewModel != null ? viewModel.getFullNumberString() : null
                    viewModelGetFullNumberString = ((viewModel) != null) ? (viewModel.getFullNumberString()) : (null);

                    // read @string/wallet_qiwi_sms with the full number
                    tvTextWalletSmsAndroidStrictUnusedResourceWallet_qiwi_sms = tvTextWalletSms.getResources().getString(R.string.wallet_qiwi_sms, viewModelGetFullNumberString);
            }
            // 0xd is 0x1, 0x4 and 0x8 together. For example, when only the resend LiveData fires,
            // dirtyFlags is 0x2, 0x2 & 0xd is 0, and the confirm and resend visibilities stay as
            // they were.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel != null ? viewModel.isSendSMSButtonActive : null
                    viewModelIsSendSMSButtonActiveGetValue = ((viewModel != null) ? viewModel.getIsSendSMSButtonActive() : null);
                // Observes this LiveData in slot 0, so a later value change comes back through
                // onFieldChange as local field 0.
                updateLiveDataRegistration(0, viewModelIsSendSMSButtonActiveGetValue);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSendSMSButtonActive.getValue())
                    viewModelIsSendSMSButtonActiveGetValueJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSendSMSButtonActiveGetValue != null ? viewModelIsSendSMSButtonActiveGetValue.getValue() : null);
            // By this point a null view model, a null LiveData or a null value has been unboxed to
            // false. The two visibilities below are always opposite: true gives btnAutorise
            // VISIBLE and btnReSendSms GONE, and false gives the reverse.
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelIsSendSMSButtonActiveGetValueJavaLangBooleanFalse) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read viewModelIsSendSMSButtonActiveGetValueJavaLangBooleanFalse ? View.VISIBLE : View.GONE
                btnAutoriseVisibility = ((viewModelIsSendSMSButtonActiveGetValueJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModelIsSendSMSButtonActiveGetValueJavaLangBooleanFalse ? View.GONE : View.VISIBLE
                btnReSendSmsVisibility = ((viewModelIsSendSMSButtonActiveGetValueJavaLangBooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0xe is 0x2, 0x4 and 0x8, which are the resend LiveData, a new view model and full
            // invalidation.
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel != null ? viewModel.isSmsReadyForReSend : null
                    viewModelIsSmsReadyForReSendGetValue = ((viewModel != null) ? viewModel.getIsSmsReadyForReSend() : null);
                // Slot 1 pairs with the second case in onFieldChange.
                updateLiveDataRegistration(1, viewModelIsSmsReadyForReSendGetValue);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSmsReadyForReSend.getValue())
                    viewModelIsSmsReadyForReSendGetValueJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSmsReadyForReSendGetValue != null ? viewModelIsSmsReadyForReSendGetValue.getValue() : null);
            // True hides the progress bar and enables the resend button with the wallet_resend_sms
            // label. False, which includes null, shows the progress bar, disables the button and
            // empties its label.
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelIsSmsReadyForReSendGetValueJavaLangBooleanFalse) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
            }


                // read viewModelIsSmsReadyForReSendGetValueJavaLangBooleanFalse ? View.GONE : View.VISIBLE
                mboundView4VisibilityBtnReSendSmsVisibilityVISIBLEViewMboundView4VisibilityBtnReSendSmsVisibilityGONE = ((viewModelIsSmsReadyForReSendGetValueJavaLangBooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // This block sits outside the 0xf block, but 0xe is contained in 0xf, so the boolean it
        // reads has already been computed in this pass.
        if ((dirtyFlags & 0xeL) != 0) {

                // read viewModelIsSmsReadyForReSendGetValueJavaLangBooleanFalse ? @string/wallet_resend_sms : ""
                btnReSendSmsAndroidStrictUnusedResourceWallet_resend_sms = ((viewModelIsSmsReadyForReSendGetValueJavaLangBooleanFalse) ? (btnReSendSms.getResources().getString(R.string.wallet_resend_sms)) : (""));
        }
        // Views are touched only after every value has been computed, each group guarded by the
        // same mask that computed its value.
        if ((dirtyFlags & 0xdL) != 0) {

                this.btnAutorise.setVisibility(btnAutoriseVisibility);
                this.btnReSendSms.setVisibility(btnReSendSmsVisibility);
        }
        // Listeners never change, so they are attached only on full invalidation; setTextWatcher
        // gets null for the before-change and after-change callbacks and only the on-change one is
        // set.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnAutorise.setOnClickListener(mCallback21);
            this.btnReSendSms.setOnClickListener(mCallback20);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvEnterSms, null, mCallback19, null, null);
        }
        // While the value is false the resend button is disabled, so reSendSMS cannot be triggered
        // from it while the progress bar is showing.
        if ((dirtyFlags & 0xeL) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnReSendSms, btnReSendSmsAndroidStrictUnusedResourceWallet_resend_sms);
                this.btnReSendSms.setEnabled(viewModelIsSmsReadyForReSendGetValueJavaLangBooleanFalse);
                this.mboundView4.setVisibility(mboundView4VisibilityBtnReSendSmsVisibilityVISIBLEViewMboundView4VisibilityBtnReSendSmsVisibilityGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTextWalletSms, tvTextWalletSmsAndroidStrictUnusedResourceWallet_qiwi_sms);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Case 3 is the confirm button and case 2 the resend button; with no view model set, a
        // click does nothing.
        switch (sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.midatia.data.wallet.ui.FragmentWalletAutorisationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.sendSMSCode();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.midatia.data.wallet.ui.FragmentWalletAutorisationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.reSendSMS();
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.midatia.data.wallet.ui.FragmentWalletAutorisationViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Hands the field's whole current text to processSMSCode on each change; the start,
            // before and count arguments are not passed on.
            viewModel.processSMSCode(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isSendSMSButtonActive
        flag 1 (0x2L): viewModel.isSmsReadyForReSend
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.isSmsReadyForReSend is false
        flag 5 (0x20L): viewModel.isSmsReadyForReSend is true
        flag 6 (0x40L): viewModel.isSendSMSButtonActive is false
        flag 7 (0x80L): viewModel.isSendSMSButtonActive is true
        flag 8 (0x100L): viewModel.isSendSMSButtonActive is false
        flag 9 (0x200L): viewModel.isSendSMSButtonActive is true
        flag 10 (0x400L): viewModel.isSmsReadyForReSend is false
        flag 11 (0x800L): viewModel.isSmsReadyForReSend is true
    flag mapping end*/
}
