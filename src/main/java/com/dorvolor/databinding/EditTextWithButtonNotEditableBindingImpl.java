/*
 * Binds a DateInputData model to a TextView that shows the model's LiveData text, and routes
 * clicks on the root ConstraintLayout to model.clicked(). Pending work is kept as bits in
 * mDirtyFlags: setModel sets 0x2, a reported change of the observed LiveData sets 0x1, and
 * invalidateAll sets 0x4, each followed by a rebind request. executeBindings takes and clears the
 * mask under the lock, re-registers the LiveData observer and writes the text. It attaches the
 * click listener only when 0x4 is set.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.dorvolor.generated.callback.OnClickListener;

public class EditTextWithButtonNotEditableBindingImpl extends EditTextWithButtonNotEditableBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Built once in the constructor with source id 1; when clicked it calls back into
     * _internalCallbackOnClick with that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public EditTextWithButtonNotEditableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 is the root ConstraintLayout and slot 1 the
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EditTextWithButtonNotEditableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable local field slot, used at index 0 for model.text.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        // Runs after the listener exists, because the first pass under bit 0x4 is what attaches
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; 0x4 alone is enough because every check in
                // executeBindings masks with 0x7 or 0x4.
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
        // Any other id returns false and nothing is changed.
        if (BR.model == variableId) {
            setModel((com.midatia.data.check.ui.input_data.DateInputData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.midatia.data.check.ui.input_data.DateInputData Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is the LiveData registered in executeBindings; any other index reports
                // no change.
                return onChangeModelText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelText(androidx.lifecycle.LiveData<java.lang.String> ModelText, int fieldId) {
        // Only a BR._all notification marks the text dirty; returning true makes the base class
        // schedule a rebind.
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
            // Snapshot and clear under the lock, so a setter that runs during this pass sets fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelText = null;
        androidx.lifecycle.LiveData<java.lang.String> modelText1 = null;
        com.midatia.data.check.ui.input_data.DateInputData model = mModel;

        if ((dirtyFlags & 0x7L) != 0) {



                    if (model != null) {
                        // read model.text
                        modelText1 = model.getText();
                    }
                    // Called even with null, which detaches the observer from any previously
                    // observed LiveData; with a new model it moves to that model's text.
                    updateLiveDataRegistration(0, modelText1);

                // With a null model or null LiveData, modelText stays null and the TextView shows
                // no text.
                if (modelText1 != null) {
                    // read model.text.getValue()
                    modelText = modelText1.getValue();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object never changes, so it is attached only on a full invalidate.
            this.mboundView0.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelText);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.midatia.data.check.ui.input_data.DateInputData model = mModel;



        modelJavaLangObjectNull = (model) != (null);
        // mModel is read once into a local so a concurrent setModel cannot null it between the
        // check and the call; with no model a click does nothing.
        if (modelJavaLangObjectNull) {




            model.clicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.text
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
