/*
 * Binds the manual check-entry screen: six included input-row bindings, a Next button whose
 * enabled state follows the model's isNextButtonEnabled LiveData, and a click callback that
 * forwards to the model. Setters and change handlers only set bits in mDirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits, updates just the views whose bits
 * are set, then runs each child binding. Bits 0x1 to 0x40 track the LiveData and the six rows,
 * 0x80 a replaced model, and 0x100 a full invalidation.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.midatia.data.check.ui.CheckManualInputViewModel;
import com.midatia.data.check.ui.input_data.DateInputData;
import com.midatia.data.check.ui.input_data.TextInputData;
import com.dorvolor.BR;
import com.dorvolor.R;
import com.dorvolor.generated.callback.OnClickListener;

public class FragmentCheckManualInputBindingImpl extends FragmentCheckManualInputBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 2, the content ConstraintLayout, hosts six included layouts placed in binding slots
        // 3 to 8. Slots 3 and 6 use the non-editable row layout and the rest use the editable one.
        // The 14 is the total number of binding slots, matching the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(2,
                new String[]{"edit_text_with_button_not_editable", "edit_text_with_button", "edit_text_with_button", "edit_text_with_button_not_editable", "edit_text_with_button", "edit_text_with_button"},
                new int[]{3, 4, 5, 6, 7, 8},
                new int[]{R.layout.edit_text_with_button_not_editable, R.layout.edit_text_with_button,
                        R.layout.edit_text_with_button, R.layout.edit_text_with_button_not_editable,
                        R.layout.edit_text_with_button, R.layout.edit_text_with_button});
        // Views that have an id but no binding expression get slots 9 to 13, so mapBindings can
        // still hand them to the superclass constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.manual_input_toolbar, 9);
        sViewsWithIds.put(R.id.btn_close, 10);
        sViewsWithIds.put(R.id.toolbar_caption, 11);
        sViewsWithIds.put(R.id.tv_check_manual_input_caption, 12);
        sViewsWithIds.put(R.id.btn_help, 13);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ConstraintLayout contentLayout;
    /**
     * Click listener for the Next button; source id 1 is routed to _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    // runtime
    private          long                                     mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 14-slot array, indexed as laid out in the static block,
     * which the private constructor then unpacks.
     */
    public FragmentCheckManualInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentCheckManualInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of locally observed fields, matching onFieldChange ids 0 to 6. Each
        // slot index below is a position filled by mapBindings and must line up with the
        // superclass constructor's argument order.
        super(bindingComponent, root, 7
                , (EditTextWithButtonBinding) bindings[7]
                , (EditTextWithButtonBinding) bindings[5]
                , (EditTextWithButtonBinding) bindings[8]
                , (ImageButton) bindings[10]
                , (MaterialButton) bindings[13]
                , (MaterialButton) bindings[1]
                , (EditTextWithButtonNotEditableBinding) bindings[3]
                , (Toolbar) bindings[9]
                , (EditTextWithButtonBinding) bindings[4]
                , (EditTextWithButtonNotEditableBinding) bindings[6]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
        );
        // Each included row binding is attached to this one as its container.
        setContainedBinding(this.FDInput);
        setContainedBinding(this.FNInput);
        setContainedBinding(this.FPInput);
        // Clearing tags removes the markers mapBindings used to locate each view.
        this.btnNext.setTag(null);
        setContainedBinding(this.dataInput);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[2];
        this.contentLayout.setTag(null);
        setContainedBinding(this.priceInput);
        setContainedBinding(this.timeInput);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Marks everything dirty, so the first binding pass applies the one-time setup and reads
        // the model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This is an assignment, not an OR: a full invalidation replaces any pending bits with
        // 0x100, which both the 0x181 and 0x180 masks in executeBindings include.
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        // The child rows keep their own dirty state, so each must be invalidated separately for
        // its views to be redone.
        dataInput.invalidateAll();
        priceInput.invalidateAll();
        FNInput.invalidateAll();
        timeInput.invalidateAll();
        FDInput.invalidateAll();
        FPInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit or any of the six rows still has
        // work, checking in this order and stopping at the first hit.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dataInput.hasPendingBindings()) {
            return true;
        }
        if (priceInput.hasPendingBindings()) {
            return true;
        }
        if (FNInput.hasPendingBindings()) {
            return true;
        }
        if (timeInput.hasPendingBindings()) {
            return true;
        }
        if (FDInput.hasPendingBindings()) {
            return true;
        }
        if (FPInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id is rejected with false.
        if (BR.model == variableId) {
            setModel((CheckManualInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable CheckManualInputViewModel Model) {
        // Bit 0x80 makes the next pass re-read every model getter and re-register the
        // isNextButtonEnabled observer.
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each row gets the same owner, so LiveData inside the input rows is observed under the
        // same lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        dataInput.setLifecycleOwner(lifecycleOwner);
        priceInput.setLifecycleOwner(lifecycleOwner);
        FNInput.setLifecycleOwner(lifecycleOwner);
        timeInput.setLifecycleOwner(lifecycleOwner);
        FDInput.setLifecycleOwner(lifecycleOwner);
        FPInput.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the LiveData registered in executeBindings, and ids 1 to 6 are the
        // included rows. Each id maps to one dirty bit, from 0x1 up to 0x40, and returning true
        // asks for a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeModelIsNextButtonEnabled((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeDataInput((EditTextWithButtonNotEditableBinding) object, fieldId);
            case 2:
                return onChangeTimeInput((EditTextWithButtonNotEditableBinding) object, fieldId);
            case 3:
                return onChangeFDInput((EditTextWithButtonBinding) object, fieldId);
            case 4:
                return onChangeFNInput((EditTextWithButtonBinding) object, fieldId);
            case 5:
                return onChangeFPInput((EditTextWithButtonBinding) object, fieldId);
            case 6:
                return onChangePriceInput((EditTextWithButtonBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelIsNextButtonEnabled(LiveData<Boolean> ModelIsNextButtonEnabled, int fieldId) {
        // Only a whole-object change (BR._all) is recorded; any other property id returns false
        // and leaves the flags untouched. The six row handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataInput(EditTextWithButtonNotEditableBinding dataInput, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeInput(EditTextWithButtonNotEditableBinding timeInput, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFDInput(EditTextWithButtonBinding FDInput, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFNInput(EditTextWithButtonBinding FNInput, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFPInput(EditTextWithButtonBinding FPInput, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceInput(EditTextWithButtonBinding priceInput, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change that lands during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelIsNextButtonEnabled = false;
        LiveData<Boolean> modelIsNextButtonEnabled1 = null;
        TextInputData modelAmountInput = null;
        Boolean modelIsNextButtonEnabledGetValue = null;
        DateInputData modelDateInput = null;
        TextInputData modelFNInput = null;
        TextInputData modelFDInput = null;
        DateInputData modelTimeInput = null;
        TextInputData modelFPInput = null;
        CheckManualInputViewModel model = mModel;

        // Mask 0x181 means the LiveData changed (0x1), the model was replaced (0x80) or everything
        // was invalidated (0x100). For example, after setModel the flags are 0x80, so this branch
        // and the inner 0x180 branch both run. When only the LiveData fires (0x1), the inner
        // branch is skipped and only the button's enabled state is refreshed.
        if ((dirtyFlags & 0x181L) != 0) {
            if (model != null) {
                // read model.isNextButtonEnabled
                modelIsNextButtonEnabled1 = model.getIsNextButtonEnabled();
            }
            // Slot 0 is re-registered on every pass through here, so the observer follows
            // whichever LiveData the current model returns; with a null model it is given null.
            updateLiveDataRegistration(0, modelIsNextButtonEnabled1);

            if (modelIsNextButtonEnabled1 != null) {
                // read model.isNextButtonEnabled.getValue()
                modelIsNextButtonEnabledGetValue = modelIsNextButtonEnabled1.getValue();
            }
            // safeUnbox turns a null model, a null LiveData or an unset value into false, so the
            // button stays disabled until the LiveData holds true.
            modelIsNextButtonEnabled = ViewDataBinding.safeUnbox(modelIsNextButtonEnabledGetValue);
            if ((dirtyFlags & 0x180L) != 0) {
                if (model != null) {
                    // read model.amountInput
                    modelAmountInput = model.getAmountInput();
                    // read model.fNInput
                    modelFNInput = model.getfNInput();
                    // read model.dateInput
                    modelDateInput = model.getDateInput();
                    // read model.fDInput
                    modelFDInput = model.getfDInput();
                    // read model.fPInput
                    modelFPInput = model.getfPInput();
                    // read model.timeInput
                    modelTimeInput = model.getTimeInput();
                }
            }
        }
        // One-time setup, done only on full invalidation: the editable FD and FP rows are capped
        // at 10 characters, Next is wired to the callback, and the price row is switched to
        // decimal input.
        if ((dirtyFlags & 0x100L) != 0) {
            this.FDInput.setMaxLength(10);
            this.FPInput.setMaxLength(10);
            this.btnNext.setOnClickListener(mCallback1);
            this.priceInput.setIsDecimal(true);
        }
        // Row models are reassigned only when the model itself changed or everything was
        // invalidated; with a null model each row receives null.
        if ((dirtyFlags & 0x180L) != 0) {
            this.FDInput.setModel(modelFDInput);
            this.FNInput.setModel(modelFNInput);
            this.FPInput.setModel(modelFPInput);
            this.dataInput.setModel(modelDateInput);
            this.priceInput.setModel(modelAmountInput);
            this.timeInput.setModel(modelTimeInput);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.btnNext.setEnabled(modelIsNextButtonEnabled);
        }
        // The rows are flushed on every pass, whatever bits were set, so their own pending changes
        // are applied right after the parent's.
        executeBindingsOn(dataInput);
        executeBindingsOn(priceInput);
        executeBindingsOn(FNInput);
        executeBindingsOn(timeInput);
        executeBindingsOn(FDInput);
        executeBindingsOn(FPInput);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // model
        CheckManualInputViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;

        // mModel is read once into a local, so a setModel from another thread cannot swap it
        // between the null test and the call. A click with no model does nothing. Only one
        // callback exists, so sourceId is not checked.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            model.nextClick();
        }
    }
}
