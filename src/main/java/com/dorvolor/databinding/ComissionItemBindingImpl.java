/*
 * Fills the comission_item views from a CashbackView. The setter stores the object, sets dirty bit
 * 0x1 and requests a rebind, and executeBindings later copies the text, text size and image into
 * the TextView and ImageView. A long of dirty bits, guarded by synchronizing on the binding,
 * records what changed. invalidateAll sets 0x2 to force a full pass, and the constructor calls it
 * so the first frame is bound. executeBindings takes and clears the bits under the lock before
 * reading the field, so a setter call that races with it schedules another pass instead of being
 * lost.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.midatia.data.check.ui.CashbackView;

public class ComissionItemBindingImpl extends ComissionItemBinding {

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
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.ImageView mboundView2;

  public ComissionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root's view tree and returns an array of three views indexed by
    // binding position, with no included layouts and no id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ComissionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Each tag is cleared once mapBindings has used it to locate the view.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is the only bit a full pass needs, because the update test in executeBindings uses
        // mask 0x3, which covers both this bit and the comission bit.
        mDirtyFlags = 0x2L;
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
    // Any other id is refused and returns false.
    if (BR.comission == variableId) {
      setComission((CashbackView) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setComission(@Nullable CashbackView Comission) {
    this.mComission = Comission;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.comission);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The binding registers no observable fields (local field count 0), so there is nothing to
    // react to here.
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
    java.lang.String comissionText = null;
    com.midatia.data.check.ui.CashbackView comission = mComission;
    java.lang.String comissionImage = null;
    int comissionImageUrlNull8 = 0;
    boolean comissionImageUrlNull = false;
    int comissionTextSizeInSp = 0;

    // Bit 0x1 comes from setComission and 0x2 from invalidateAll; with neither set, the views keep
    // their current values.
    if ((dirtyFlags & 0x3L) != 0) {

        // A null comission leaves the text null, the size 0 and the image null, so the image view
        // ends up GONE.
        if (comission != null) {
          // read comission.text
          comissionText = comission.getText();
          // read comission.textSizeInSp
          comissionTextSizeInSp = comission.getTextSizeInSp();
          // read comission.image
          comissionImage = comission.getImage();
        }

        // read comission.image != null
        comissionImageUrlNull = (comissionImage) != (null);
        if((dirtyFlags & 0x3L) != 0) {
          if(comissionImageUrlNull) {
              dirtyFlags |= 0x8L;
          }
          else {
              dirtyFlags |= 0x4L;
          }
        }

        // read comission.image != null ? View.VISIBLE : View.GONE
        comissionImageUrlNull8 = ((comissionImageUrlNull) ? (View.VISIBLE) : (View.GONE));
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, comissionText);
      com.midatia.data.check.ui.binding_adapters.ComissionBindingAdapter.setTextSize(this.mboundView1, comissionTextSizeInSp);
      this.mboundView2.setVisibility(comissionImageUrlNull8);
      // The loader is still called when the image is null, after the view has already been hidden.
      com.midatia.data.cashbacks.ui.CasbackCardCustomBindingAdapter.loadImage(this.mboundView2, comissionImage);
    }
  }
}
