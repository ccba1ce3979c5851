/*
 * Keeps the cashback screen's paid and processing totals in step with its view model. setCashbacks
 * stores the model and raises a dirty bit, and a change to the model's cashbackAmount LiveData
 * raises another bit through onFieldChange. executeBindings later takes and clears those bits
 * under the object lock, reads the current CashbackAmount and passes it to
 * MyCashbackBindingAdapter for the two text views. The setter, the observer callback and the
 * rebind pass share mDirtyFlags, so every access to it is synchronized.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.dorvolor.R;

public class MyCashbackFragmentBindingImpl extends MyCashbackFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array passed to the private constructor. Slots 0 to 2
    // are missing here because the root and the two bound text views are found by their tags
    // instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.textView11, 5);
    sViewsWithIds.put(R.id.imageView7, 6);
    sViewsWithIds.put(R.id.textView10, 7);
    sViewsWithIds.put(R.id.iv_done, 8);
    sViewsWithIds.put(R.id.cashbacks, 9);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public MyCashbackFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is the slot count, one for each index from 0 to 9 used in the constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private MyCashbackFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observed fields: slot 0, the cashbackAmount LiveData.
    super(bindingComponent, root, 1
        , (com.google.android.material.appbar.AppBarLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (androidx.appcompat.widget.Toolbar) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tags that mapBindings used to find these views.
    this.mboundView0.setTag(null);
    this.tvPayd.setTag(null);
    this.tvProcessing.setTag(null);
    setRootTag(root);
    // Forces the first bind so the text views are filled before any variable changes.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // No setter or observer raises 0x4, so only this method sets it. The bit still falls
        // inside the 0x7 masks in executeBindings, which makes both blocks run.
        mDirtyFlags = 0x4L;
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
    // Any other id returns false and is left unset.
    if (BR.cashbacks == variableId) {
      setCashbacks((com.midatia.data.my_cashback.ui.FragmentMyCashbackViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCashbacks(@Nullable com.midatia.data.my_cashback.ui.FragmentMyCashbackViewModel Cashbacks) {
    this.mCashbacks = Cashbacks;
    synchronized(this) {
      // 0x2 marks the model itself as changed. executeBindings then re-reads and re-registers the
      // model's cashbackAmount LiveData.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.cashbacks);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeCashbacksCashbackAmount((androidx.lifecycle.LiveData<com.midatia.data.my_cashback.CashbackAmount>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCashbacksCashbackAmount(androidx.lifecycle.LiveData<com.midatia.data.my_cashback.CashbackAmount> CashbacksCashbackAmount, int fieldId) {
    // Only a whole-object change (BR._all) marks the field dirty. Any other id returns false, so
    // no rebind is requested.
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
      // Copying and zeroing the flags in one locked step means a change that lands during this
      // pass sets new bits and schedules its own rebind instead of being lost.
      mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<com.midatia.data.my_cashback.CashbackAmount> cashbacksCashbackAmount = null;
    com.midatia.data.my_cashback.ui.FragmentMyCashbackViewModel cashbacks = mCashbacks;
    com.midatia.data.my_cashback.CashbackAmount cashbacksAmount = null;

    if ((dirtyFlags & 0x7L) != 0) {



        if (cashbacks != null) {
          // read cashbacks.cashbackAmount
          cashbacksCashbackAmount = cashbacks.getCashbackAmount();
        }
        // This runs even when the LiveData is null. That drops the observer on a previous model's
        // LiveData, so slot 0 follows whichever object is current.
        updateLiveDataRegistration(0, cashbacksCashbackAmount);


        if (cashbacksCashbackAmount != null) {
          // read cashbacks.cashbackAmount.getValue()
          cashbacksAmount = cashbacksCashbackAmount.getValue();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {

        // Both adapters get null when the model, its LiveData or the value is missing, so they
        // have to cope with a null CashbackAmount.
        com.midatia.data.my_cashback.ui.MyCashbackBindingAdapter.setPayd(this.tvPayd, cashbacksAmount);
        com.midatia.data.my_cashback.ui.MyCashbackBindingAdapter.setUnPayd(this.tvProcessing, cashbacksAmount);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): cashbacks.cashbackAmount
      flag 1 (0x2L): cashbacks
      flag 2 (0x4L): null
    flag mapping end*/
}
