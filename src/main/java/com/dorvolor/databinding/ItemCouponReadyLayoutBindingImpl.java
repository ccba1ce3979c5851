/*
 * Binds a ready-coupon row (logo, shop title, coupon name and two buttons) from three variables: a
 * cell that handles clicks, the coupon and an integer type. Each setter ORs its own dirty bit
 * (cell 0x1, coupon 0x2, type 0x4), and invalidateAll sets 0x8. executeBindings clears the bits
 * under the lock and updates only the views those bits affect. The buttons get click listeners
 * only on a full refresh, and those listeners read the current cell and coupon at click time, so a
 * new cell takes effect without rebinding.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.dorvolor.R;

public class ItemCouponReadyLayoutBindingImpl extends ItemCouponReadyLayoutBinding implements com.dorvolor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback10;

    public ItemCouponReadyLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCouponReadyLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.dorvolor.generated.callback.OnClickListener(this, 2);
        // Both listeners call back into _internalCallbackOnClick with their id: mCallback10 (id 1)
        // serves mboundView4 and mCallback11 (id 2) serves mboundView5. They are built before
        // invalidateAll requests the first pass.
        mCallback10 = new com.dorvolor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 triggers the listener setup, so a full refresh is the one path that
                // attaches the click handlers.
                mDirtyFlags = 0x8L;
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
        // Any other id returns false.
        if (BR.cell == variableId) {
            setCell((com.midatia.ui.coupon.lists.cells.CouponReadyCell) variable);
        }
        else if (BR.coupon == variableId) {
            setCoupon((com.midatia.data.coupons.CouponCashback) variable);
        }
        else if (BR.type == variableId) {
            setType((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only bit 0x1 changes, and no view reads the cell, so setting it changes nothing on screen
     * and only affects later clicks.
     */
    public void setCell(@Nullable com.midatia.ui.coupon.lists.cells.CouponReadyCell Cell) {
        this.mCell = Cell;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cell);
        super.requestRebind();
    }
    /**
     * Bit 0x2 lies in both the 0xa and 0xe masks, so a new coupon reloads the logo, name and shop
     * name and recomputes the expiry suffix and title colour.
     */
    public void setCoupon(@Nullable com.midatia.data.coupons.CouponCashback Coupon) {
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.coupon);
        super.requestRebind();
    }
    /**
     * Bit 0x4 lies in 0xe but not in 0xa. A type change recomputes only the colour and the expiry
     * suffix and leaves the logo, name and shop name text as they are.
     */
    public void setType(@Nullable java.lang.Integer Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.type);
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
        int shopTitleColor = 0;
        java.lang.String expiryText = null;
        java.lang.String couponShopName = null;
        boolean hasExpiredTime = false;
        com.midatia.ui.coupon.lists.cells.CouponReadyCell cell = mCell;
        java.lang.String couponName = null;
        java.lang.Integer type = mType;
        com.midatia.data.coupons.CouponCashback coupon = mCoupon;
        java.lang.String couponOfferLogo = null;
        java.lang.Long couponExpiredTime = null;

        // Bits 0x2, 0x4 and 0x8 (0xe) all need the expiry and colour; the logo, name and shop name
        // are read only on a coupon change or a full refresh (0xa).
        if ((dirtyFlags & 0xeL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {

                if (coupon != null) {
                    // read coupon.offerLogo
                    couponOfferLogo = coupon.getOfferLogo();
                    // read coupon.name
                    couponName = coupon.getName();
                    // read coupon.shopName
                    couponShopName = coupon.getShopName();
                }
            }

                if (coupon != null) {
                    // read coupon.expiredTime
                    couponExpiredTime = coupon.getExpiredTime();
                }

                // A null type unboxes to 0 and is treated like any type other than 1. Example:
                // type 1 picks check_status_reject for the title colour, while null, 0 or 2 pick
                // black_high.
                int typeValue = androidx.databinding.ViewDataBinding.safeUnbox(type);

                // read coupon.expiredTime != null
                hasExpiredTime = (couponExpiredTime) != (null);

                boolean isRejectType = typeValue == 1;
                // 0x80 marks that the expiry suffix must be built below; the other bits here only
                // record which side was taken.
                if(hasExpiredTime) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                if(isRejectType) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                shopTitleColor = getColorFromResource(mboundView2, isRejectType ? R.color.check_status_reject : R.color.black_high);
        }
        if ((dirtyFlags & 0x80L) != 0) {

                // read DateUtils.timestampToDateString(coupon.expiredTime)
                java.lang.String expiredDate = com.midatia.utils.DateUtils.timestampToDateString(couponExpiredTime);

                // Example: with an expiry time the suffix is " • " followed by the until string, a
                // space and the formatted date, with no shop name in front of it.
                expiryText = " • "+mboundView2.getResources().getString(R.string.until)+" "+expiredDate;
        }

        // Clears the suffix when neither the coupon nor the type changed, or when the coupon has
        // no expiry time, which includes a null coupon.
        if ((dirtyFlags & 0xeL) == 0 || !hasExpiredTime) {
            expiryText = null;
        }

        if ((dirtyFlags & 0xaL) != 0) {

            com.midatia.ui.BindingAdapters.loadPicUrl(this.mboundView1, couponOfferLogo, (android.graphics.drawable.Drawable)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, couponShopName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, couponName);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Runs after the plain shop name was set on the same TextView in this pass; on a
            // type-only change it runs without that text being set again.
            com.midatia.ui.BindingAdapters.setSpannableText(this.mboundView2, expiryText, shopTitleColor, 1);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView4.setOnClickListener(mCallback10);
            this.mboundView5.setOnClickListener(mCallback11);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The cell and coupon are read when the click happens, not when the listener was attached.
        switch(sourceId) {
            // Second button: needs only a cell; the coupon is passed on as it is and may be null.
            case 2: {
                com.midatia.ui.coupon.lists.cells.CouponReadyCell cell = mCell;
                com.midatia.data.coupons.CouponCashback coupon = mCoupon;
                boolean cellJavaLangObjectNull = false;

                cellJavaLangObjectNull = (cell) != (null);
                if (cellJavaLangObjectNull) {

                    cell.showCouponDetailsClick(coupon);
                }
                break;
            }
            // First button: needs both a cell and a coupon because it passes the coupon's offer
            // hash; if either is missing, the click does nothing.
            case 1: {
                com.midatia.ui.coupon.lists.cells.CouponReadyCell cell = mCell;
                boolean couponJavaLangObjectNull = false;
                com.midatia.data.coupons.CouponCashback coupon = mCoupon;
                boolean cellJavaLangObjectNull = false;

                cellJavaLangObjectNull = (cell) != (null);
                couponJavaLangObjectNull = (coupon) != (null);
                if ((cellJavaLangObjectNull) && (couponJavaLangObjectNull)) {

                    // read coupon.offerHash
                    cell.showOfferDetailsClick(coupon.getOfferHash());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
