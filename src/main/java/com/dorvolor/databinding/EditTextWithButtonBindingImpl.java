/*
 * Connects an input field to a TextInputData model, a decimal switch and a maximum length. Each
 * setter stores its value, sets its own dirty bit (0x1 model, 0x2 isDecimal, 0x4 maxLength) and
 * requests a rebind. invalidateAll sets 0x8, which every mask below includes, so a full pass
 * refreshes everything. executeBindings takes and clears the bits under the lock, computes the
 * hint, input type and length limit, and attaches a text watcher on a full pass. Each text change
 * returns through _internalCallbackOnTextChanged to whichever model is current at that moment.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.midatia.data.check.ui.input_data.TextInputData;

public class EditTextWithButtonBindingImpl extends EditTextWithButtonBinding implements com.dorvolor.generated.callback.OnTextChanged.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // listeners
  private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback9;

  public EditTextWithButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three views: the root ConstraintLayout at index 0, the TextInputLayout at 1 and the edit
    // text at 2, matching the order passed to the super constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private EditTextWithButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.textfield.TextInputEditText) bindings[2]
        , (com.google.android.material.textfield.TextInputLayout) bindings[1]
        );
    this.input.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textInputLayout2.setTag(null);
    setRootTag(root);
    // listeners
    mCallback9 = new com.dorvolor.generated.callback.OnTextChanged(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The constructor calls this once, so the first executeBindings applies the hint, the
        // input type, the length limit and the text watcher.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false.
    if (BR.model == variableId) {
      setModel((TextInputData) variable);
    }
    else if (BR.isDecimal == variableId) {
      setIsDecimal((Boolean) variable);
    }
    else if (BR.maxLength == variableId) {
      setMaxLength((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable TextInputData Model) {
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  public void setIsDecimal(@Nullable Boolean IsDecimal) {
    this.mIsDecimal = IsDecimal;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.isDecimal);
    super.requestRebind();
  }

  @Override
  public void setMaxLength(@Nullable Integer MaxLength) {
    this.mMaxLength = MaxLength;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.maxLength);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field/local variables
    java.lang.String modelHint = null;
    com.midatia.data.check.ui.input_data.TextInputData model = mModel;
    boolean safeUnboxIsDecimal = false;
    java.lang.Boolean isDecimal = mIsDecimal;
    java.lang.Integer maxLength = mMaxLength;
    boolean maxLengthJavaLangObjectNull = false;
    boolean maxLengthGreaterThanZero = false;
    boolean hasMaxLength = false;
    int inputMaxLength = 0;

    // Mask 0x9 means the model changed or a full pass is running; a null model yields a null hint.
    if ((dirtyFlags & 0x9L) != 0) {

        if (model != null) {
          // read model.hint
          modelHint = model.getHint();
        }
    }
    // safeUnbox turns a null isDecimal into false, so the field defaults to the plain number type.
    if ((dirtyFlags & 0xaL) != 0) {

        // read isDecimal == true
        safeUnboxIsDecimal = androidx.databinding.ViewDataBinding.safeUnbox(isDecimal);
        if((dirtyFlags & 0xaL) != 0) {
          if(safeUnboxIsDecimal) {
              dirtyFlags |= 0x80L;
          }
          else {
              dirtyFlags |= 0x40L;
          }
        }
    }
    if((dirtyFlags & 0xcL) != 0) {

        // read maxLength != null
        maxLengthJavaLangObjectNull = (maxLength) != (null);
        if((dirtyFlags & 0xcL) != 0) {
          if(maxLengthJavaLangObjectNull) {
              dirtyFlags |= 0x200L;
          }
          else {
              dirtyFlags |= 0x100L;
          }
        }
    }
    // Bit 0x200 is set above only when maxLength is non-null, so the unboxing here never sees
    // null.
    if ((dirtyFlags & 0x200L) != 0) {

        // read maxLength > 0
        maxLengthGreaterThanZero = (androidx.databinding.ViewDataBinding.safeUnbox(maxLength)) > (0);
    }
    if ((dirtyFlags & 0xcL) != 0) {

        // read (maxLength != null) && (maxLength > 0)
        hasMaxLength = ((maxLengthJavaLangObjectNull) ? (maxLengthGreaterThanZero) : (false));
        if((dirtyFlags & 0xcL) != 0) {
          if(hasMaxLength) {
              dirtyFlags |= 0x20L;
          }
          else {
              dirtyFlags |= 0x10L;
          }
        }
        // read (maxLength != null && maxLength > 0) ? maxLength : 16
        inputMaxLength = (androidx.databinding.ViewDataBinding.safeUnbox(((hasMaxLength) ? (maxLength) : (java.lang.Integer.valueOf(16)))));
    }
    // batch finished
    if ((dirtyFlags & 0xcL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.input, inputMaxLength);
    }
    if ((dirtyFlags & 0xaL) != 0) {

        if(androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 3) {
            // 8194 = number with decimal flag, 2 = plain number
            this.input.setInputType(safeUnboxIsDecimal ?  8194 :  2 );
        }
    }
    // The watcher is attached only on a full pass; the callback reads mModel at each change, so
    // later setModel calls need no re-attachment.
    if ((dirtyFlags & 0x8L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.input, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback9, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
    }
    if ((dirtyFlags & 0x9L) != 0) {

        this.textInputLayout2.setHint(modelHint);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
    // localize variables for thread safety
    // model != null
    boolean modelJavaLangObjectNull = false;
    // model
    com.midatia.data.check.ui.input_data.TextInputData model = mModel;
    // model != null
    modelJavaLangObjectNull = (model) != (null);
    // Text typed while no model is set is dropped; only the new text is forwarded, and the start,
    // before and count arguments are ignored.
    if (modelJavaLangObjectNull) {
        model.updateData(callbackArg_0);
    }
  }
}
