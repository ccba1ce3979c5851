/*
 * Binds a not-ready coupon row from two inputs. The coupon fills the logo image, the shop and name
 * texts, and a progress text formatted from its need and cost. The cell receives row clicks. Each
 * setter marks its own bit and asks for a rebind. executeBindings refreshes the views only when
 * the coupon bit or the full-rebind bit is set, and attaches the row click listener only on a full
 * rebind. No fields are observed, so views change only through the setters or invalidateAll.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvolor.BR;
import com.dorvolor.R;

/**
 * Binds a coupon that is still being collected: logo, shop, name and how many of the needed
 * purchases are left. A click on the row opens the coupon's offer through the cell.
 */
public class ItemCouponNotReadyLayoutBindingImpl extends ItemCouponNotReadyLayoutBinding implements com.dorvolor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ItemCouponNotReadyLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root row, 1 the logo image, and 2 to 4 the shop, name and progress
        // texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCouponNotReadyLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields; the coupon is read once per rebind and is not watched for
        // changes.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.dorvolor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind flag; 0x1 is cell and 0x2 is coupon.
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
        if (BR.cell == variableId) {
            setCell((com.midatia.ui.coupon.lists.cells.CouponNotReadyCell) variable);
        }
        else if (BR.coupon == variableId) {
            setCoupon((com.midatia.data.coupons.CouponCashback) variable);
        }
        else {
            // Any other variable id returns false and changes nothing.
            variableSet = false;
        }
            return variableSet;
    }

    public void setCell(@Nullable com.midatia.ui.coupon.lists.cells.CouponNotReadyCell Cell) {
        this.mCell = Cell;
        synchronized(this) {
            // The cell is read only when the row is clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cell);
        super.requestRebind();
    }
    public void setCoupon(@Nullable com.midatia.data.coupons.CouponCashback Coupon) {
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.coupon);
        // Example: setCoupon leaves the flags at 0x2. 0x2 & 0x6 is non-zero, so all four views are
        // refreshed, while 0x2 & 0x4 is zero, so the click listener stays as it is.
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
            // Copying and clearing under the lock means a setter that runs meanwhile marks bits
            // for the next pass.
            mDirtyFlags = 0;
        }
        // A local copy, so the whole pass reads one coupon even if setCoupon runs meanwhile.
        com.midatia.data.coupons.CouponCashback coupon = mCoupon;
        java.lang.String couponOfferLogo = null;
        java.lang.String couponShopName = null;
        java.lang.String couponName = null;
        java.lang.Integer couponNeed = null;
        java.lang.Integer couponCost = null;
        java.lang.String couponNotReadyText = null;

        if ((dirtyFlags & 0x6L) != 0) {

                // A null coupon leaves every value null, so the texts are cleared and loadPicUrl
                // gets a null URL. need and cost reach getString as null.
                if (coupon != null) {
                    // read coupon.offerLogo
                    couponOfferLogo = coupon.getOfferLogo();
                    // read coupon.shopName
                    couponShopName = coupon.getShopName();
                    // read coupon.name
                    couponName = coupon.getName();
                    // read coupon.need
                    couponNeed = coupon.getNeed();
                    // read coupon.cost
                    couponCost = coupon.getCost();
                }

                // read @string/coupon_not_ready, as in the coupon slide cell
                couponNotReadyText = mboundView4.getResources().getString(R.string.coupon_not_ready, couponNeed, couponCost);
        }
        // The row listener is set only on a full rebind; setCell and setCoupon set 0x1 and 0x2,
        // never 0x4.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        // Same condition as the reads above, so the views get exactly the values just read.
        if ((dirtyFlags & 0x6L) != 0) {

            // The third argument passes a null drawable to loadPicUrl.
            com.midatia.ui.BindingAdapters.loadPicUrl(this.mboundView1, couponOfferLogo, (android.graphics.drawable.Drawable)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, couponShopName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, couponName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, couponNotReadyText);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.midatia.ui.coupon.lists.cells.CouponNotReadyCell cell = mCell;
        com.midatia.data.coupons.CouponCashback coupon = mCoupon;

        // Both are required, because the offer hash is read from the coupon.
        if (((cell) != (null)) && ((coupon) != (null))) {
            // read coupon.offerHash
            cell.showOfferDetailsClick(coupon.getOfferHash());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): coupon
        flag 2 (0x4L): null
    flag mapping end*/
}
