/*
 * Renders a CouponCashback into a slide-cell row and routes row clicks to a CouponSlideCell.
 * setCell and setCoupon store their values, set dirty bits 0x1 and 0x2, and request a rebind;
 * invalidateAll sets 0x4, and the constructor calls it for the first pass. executeBindings takes
 * and clears the bits under the lock, derives the image, name, status text, visibility and alpha
 * from the coupon, and installs the click listener on a full pass. Clicks come back through the
 * Listener interface, which reads the current cell and coupon at click time, so the listener never
 * needs rewiring.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.midatia.data.cashbacks.ui.CasbackCardCustomBindingAdapter;
import com.midatia.data.coupons.CouponCashback;
import com.midatia.ui.coupon.CouponSlideCell;
import com.dorvolor.BR;
import com.dorvolor.R;

public class CouponSlideCellLayoutBindingImpl extends CouponSlideCellLayoutBinding implements com.dorvolor.generated.callback.OnClickListener.Listener {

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
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;
  // listeners
  private final android.view.View.OnClickListener mCallback8;

  public CouponSlideCellLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four views: the root LinearLayout at index 0, then the image view and two text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private CouponSlideCellLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        );
    this.llCouponeItem.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // listeners
    mCallback8 = new com.dorvolor.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x4 is set, but every update test below (masks 0x6 and 0x4) includes it, so one
        // pass refreshes all views and attaches the click listener.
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
    // Other ids return false.
    if (BR.cell == variableId) {
      setCell((CouponSlideCell) variable);
    }
    else if (BR.coupon == variableId) {
      setCoupon((CouponCashback) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCell(@Nullable CouponSlideCell Cell) {
    this.mCell = Cell;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.cell);
    // Bit 0x1 is outside the 0x6 mask, so a rebind after only a cell change touches no views; the
    // new cell is picked up on the next click.
    super.requestRebind();
  }

  @Override
  public void setCoupon(@Nullable CouponCashback Coupon) {
    this.mCoupon = Coupon;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.coupon);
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
    com.midatia.data.coupons.CouponCashback coupon = mCoupon;
    java.lang.String couponName = null;
    java.lang.String couponStatus = null;
    java.lang.String couponImageUrl = null;
    java.lang.Integer couponCost = null;
    java.lang.Integer couponNeed = null;
    boolean couponStatusEqualsActivated = false;
    boolean couponStatusEqualsUsed = false;
    float itemAlpha = 0f;
    int statusVisibility = 0;
    java.lang.String couponNotReadyText = null;
    java.lang.String statusText = null;

    // Bits 0x2 (coupon changed) and 0x4 (full pass) select this block.
    if ((dirtyFlags & 0x6L) != 0) {

        if (coupon != null) {
          // read coupon.name
          couponName = coupon.getName();
          // read coupon.status
          couponStatus = coupon.getStatus();
          // read coupon.imageUrl
          couponImageUrl = coupon.getImageUrl();
        }

        // A null coupon or null status leaves both comparisons false, so the row is treated as
        // neither activated nor used.
        if (couponStatus != null) {
          // read coupon.status.equals("activated")
          couponStatusEqualsActivated = couponStatus.equals("activated");
          // read coupon.status.equals("used")
          couponStatusEqualsUsed = couponStatus.equals("used");
        }
        // For any status other than "activated", bit 0x20 is set here, and that bit is what
        // enables the not-ready text formatting below.
        if((dirtyFlags & 0x6L) != 0) {
          if(couponStatusEqualsActivated) {
              dirtyFlags |= 0x10L;
              dirtyFlags |= 0x40L;
          }
          else {
              dirtyFlags |= 0x8L;
              dirtyFlags |= 0x20L;
          }
        }
        if((dirtyFlags & 0x6L) != 0) {
          if(couponStatusEqualsUsed) {
              dirtyFlags |= 0x100L;
          }
          else {
              dirtyFlags |= 0x80L;
          }
        }

        // read coupon.status.equals("activated") ? 1.0f : 0.5f
        itemAlpha = ((couponStatusEqualsActivated) ? (1.0f) : (0.5f));
        // read coupon.status.equals("used") ? View.GONE : View.VISIBLE
        statusVisibility = ((couponStatusEqualsUsed) ? (View.GONE) : (View.VISIBLE));
    }
    // Cost and need are read and formatted only for a non-activated coupon, so an activated coupon
    // never touches the not-ready format string.
    if ((dirtyFlags & 0x20L) != 0) {

        if (coupon != null) {
          // read coupon.cost
          couponCost = coupon.getCost();
          // read coupon.need
          couponNeed = coupon.getNeed();
        }
        // read String.format(@string/coupon_not_ready, coupon.need, coupon.cost)
        couponNotReadyText = String.format(mboundView3.getResources().getString(R.string.coupon_not_ready), couponNeed, couponCost);
    }

    if ((dirtyFlags & 0x6L) != 0) {

        // read coupon.status.equals("activated") ? @string/coupon_ready : String.format(@string/coupon_not_ready, coupon.need, coupon.cost)
        statusText = ((couponStatusEqualsActivated) ? (mboundView3.getResources().getString(R.string.coupon_ready)) : (couponNotReadyText));
    }
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {

        // View.setAlpha exists only from API 11, hence the guard.
        if (getBuildSdkInt() >= 11) {
            this.llCouponeItem.setAlpha(itemAlpha);
        }
        CasbackCardCustomBindingAdapter.loadImage(this.mboundView1, couponImageUrl);
        TextViewBindingAdapter.setText(this.mboundView2, couponName);
        TextViewBindingAdapter.setText(this.mboundView3, statusText);
        this.mboundView3.setVisibility(statusVisibility);
    }
    // The listener is attached only on a full pass, because it is created once and reads the cell
    // and coupon when clicked.
    if ((dirtyFlags & 0x4L) != 0) {

        this.llCouponeItem.setOnClickListener(mCallback8);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // cell != null
    boolean cellJavaLangObjectNull = false;
    // cell
    com.midatia.ui.coupon.CouponSlideCell cell = mCell;
    // coupon
    com.midatia.data.coupons.CouponCashback coupon = mCoupon;
    // cell != null
    cellJavaLangObjectNull = (cell) != (null);
    // A click with no cell is ignored; the coupon is passed through as is, even when null.
    if (cellJavaLangObjectNull) {
        cell.onClick(coupon);
    }
  }
}
