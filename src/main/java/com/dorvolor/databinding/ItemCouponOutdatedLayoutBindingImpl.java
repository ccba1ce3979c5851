/*
 * Shows one coupon in a row of seven views: the root layout, a logo image, a title line, the
 * coupon name, a status label, a used-date line and a shop address line. A coupon arrives through
 * setCoupon, or through setVariable with the matching id, and sets dirty bit 0x1; the
 * constructor's invalidateAll sets bit 0x2. executeBindings clears those bits under the lock,
 * derives the texts, drawables and visibilities from the coupon's status ("used", "expired" or
 * anything else), and writes the views in one pass. No observer is placed on the coupon, so
 * changes inside it appear only after setCoupon is called again.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.dorvolor.R;

public class ItemCouponOutdatedLayoutBindingImpl extends ItemCouponOutdatedLayoutBinding  {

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
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ItemCouponOutdatedLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the bound views in an array; the size 7 covers indices 0 to 6, which
        // the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemCouponOutdatedLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields, so onFieldChange has nothing to report.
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
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass fills every view before any coupon is set.
        // With a null coupon the status and title texts are empty strings, the name is null, and
        // the used-date and address lines are GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any pending bits are replaced by 0x2, which each 0x3
                // test in executeBindings treats the same as a new coupon.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (BR.coupon == variableId) {
            setCoupon((com.midatia.data.coupons.CouponCashback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before bit 0x1 is set, so the pass that the bit triggers reads the new
     * coupon; requestRebind schedules that pass rather than binding at once.
     */
    public void setCoupon(@Nullable com.midatia.data.coupons.CouponCashback Coupon) {
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        // The shared bits are copied and cleared under the lock, so a setCoupon during this pass
        // sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midatia.data.coupons.CouponCashback coupon = mCoupon;
        java.lang.String couponOfferLogo = null;
        java.lang.String couponName = null;
        java.lang.String couponStatus = null;
        java.lang.Long couponUsedTime = null;
        java.lang.String couponShopAddress = null;
        java.lang.String couponShopName = null;
        java.lang.String usedDate = null;
        boolean statusUsed = false;
        boolean statusExpired = false;
        boolean showUsedTime = false;
        boolean showShopAddress = false;
        int usedTimeVisibility = 0;
        int shopAddressVisibility = 0;
        java.lang.String statusText = null;
        android.graphics.drawable.Drawable statusBackground = null;
        java.lang.String expiryText = null;
        java.lang.String shopTitle = null;

        // Bits 0x1 and 0x2 both mean the coupon must be read again. The higher bits ORed in below
        // exist only in this local copy and record which side of each status test applies.
        if ((dirtyFlags & 0x3L) != 0) {
                if (coupon != null) {
                    // read coupon.offerLogo
                    couponOfferLogo = coupon.getOfferLogo();
                    // read coupon.name
                    couponName = coupon.getName();
                    // read coupon.status
                    couponStatus = coupon.getStatus();
                    // read coupon.usedTime
                    couponUsedTime = coupon.getUsedTime();
                    // read coupon.shopAddress
                    couponShopAddress = coupon.getShopAddress();
                }

                // read DateUtils.timestampToDate(coupon.usedTime)
                usedDate = com.midatia.utils.DateUtils.timestampToDate(couponUsedTime);

                // read coupon.status.equals("used")
                statusUsed = (couponStatus != null) ? couponStatus.equals("used") : false;
            // branch flags record which side of each condition is evaluated below
            if(statusUsed) {
                    // Status "used" selects 0x20, 0x200, 0x800 and 0x2000. Any other status, a
                    // null status or a null coupon selects 0x10, 0x100, 0x400 and 0x1000. The
                    // match is case-sensitive, so "Used" falls in the second group.
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
            }
        }
        // 0x1410 is 0x10 | 0x400 | 0x1000, so the expired test runs only for coupons not marked
        // used; for a used coupon statusExpired stays false.
        if ((dirtyFlags & 0x1410L) != 0) {

                // read coupon.status.equals("expired")
                statusExpired = (couponStatus != null) ? couponStatus.equals("expired") : false;
            // Each pair records the expired result for one use: the status text (0x80/0x40), the
            // background (0x20000/0x10000) and the title (0x80000/0x40000).
            if((dirtyFlags & 0x10L) != 0) {
                if(statusExpired) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x400L) != 0) {
                if(statusExpired) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x1000L) != 0) {
                if(statusExpired) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }

            if ((dirtyFlags & 0x10L) != 0) {
                // Any status other than "used" or "expired" gives an empty string, not null; the
                // used label is set in the 0x3 block further down.
                statusText = statusExpired ? mboundView4.getResources().getString(R.string.coupon_expired) : "";
            }
            // Only an expired coupon gets a drawable here; other statuses that are not "used" keep
            // statusBackground null, so setBackground clears the label's background.
            if (((dirtyFlags & 0x400L) != 0) && statusExpired) {
                statusBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.bg_coupon_expired_small);
            }
        }

        // read coupon.usedTime != null
        showUsedTime = ((dirtyFlags & 0x200L) != 0) && (couponUsedTime) != (null);
        // read coupon.shopName
        if (((dirtyFlags & 0x2000L) != 0) && (coupon) != (null)) {
            // The shop name is read here only for used coupons (0x2000); the expired branch reads
            // it again in the 0x80000 block.
            couponShopName = coupon.getShopName();
        }
        // The used case sets its label and background here because the status block above ran only
        // for coupons not marked used. For every other status showUsedTime is forced false, so the
        // date line stays hidden.
        if ((dirtyFlags & 0x3L) != 0) {

                // read coupon.status.equals("used")
                if(statusUsed) {
                        statusText = mboundView4.getResources().getString(R.string.coupon_used);
                        statusBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.bg_coupon_used_small);
                }
                else {
                        showUsedTime = false;
                }
                if(showUsedTime) {
                        // Bit 0x8 marks the date line as shown and gates the address test below,
                        // so the address line can appear only when the date line does.
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x4000L;
                }

            usedTimeVisibility = ((showUsedTime) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        else {
            statusText = null;
            statusBackground = null;
            showUsedTime = false;
        }
        // Runs only for an expired coupon that is not marked used. Example: shop name "Bakery"
        // gives "Bakery • " followed by the until string, a space and the formatted expiry date.
        if ((dirtyFlags & 0x80000L) != 0) {
                java.lang.Long couponExpiredTime = null;
                if (coupon != null) {
                    // read coupon.expiredTime
                    couponExpiredTime = coupon.getExpiredTime();
                    // read coupon.shopName
                    couponShopName = coupon.getShopName();
                }

                // read DateUtils.timestampToDateString(coupon.expiredTime)
                java.lang.String expiredDate = com.midatia.utils.DateUtils.timestampToDateString(couponExpiredTime);

                expiryText = couponShopName + " • " + mboundView2.getResources().getString(R.string.until) + " " + expiredDate;
        }

        // read coupon.shopAddress != null
        showShopAddress = ((dirtyFlags & 0x8L) != 0) && (couponShopAddress) != (null);
        if ((dirtyFlags & 0x3L) != 0) {
                if (!showUsedTime) {
                    showShopAddress = false;
                }
                if (showShopAddress) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }

            shopAddressVisibility = ((showShopAddress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Coupons that are neither used nor expired get an empty title; the expired case keeps the
        // text built above.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (!statusExpired) {
                expiryText = "";
            }
        }
        else {
            expiryText = null;
        }
        // Title by status: "used" gives the shop name, "expired" gives the shop-and-expiry line,
        // and anything else gives an empty string.
        if ((dirtyFlags & 0x3L) != 0) {
                // read coupon.status.equals("used") ? coupon.shopName : expiryText
                shopTitle = statusUsed ? couponShopName : expiryText;
        }

        // Any coupon change or full refresh rewrites all six child views, and each optional line's
        // visibility is set right after its text.
        if ((dirtyFlags & 0x3L) != 0) {

            com.midatia.ui.BindingAdapters.loadPicUrl(this.mboundView1, couponOfferLogo, (android.graphics.drawable.Drawable)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, shopTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, couponName);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, statusBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, statusText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, usedDate);
            this.mboundView5.setVisibility(usedTimeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, couponShopAddress);
            this.mboundView6.setVisibility(shopAddressVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
