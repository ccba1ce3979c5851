/*
 * Binds one RealCashbackItem to a cashback card layout. The constructor takes the ten views that
 * mapBindings found, keeps the ones it writes to, and schedules a first bind. setCashback stores
 * the item, sets dirty bit 1 and requests a rebind. executeBindings reads and clears mDirtyFlags
 * under the object's lock, then copies the item's strings into the views and hides the parts whose
 * value is null. Bit 1 means the item changed and bit 2 means everything was invalidated, so
 * either bit causes a full refresh.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.midatia.data.cashbacks.ui.CasbackCardCustomBindingAdapter;
import com.midatia.data.cashbacks.ui.RealCashbackItem;
import com.dorvolor.BR;
import com.dorvolor.R;

public class CashbackCardLayoutBindingImpl extends CashbackCardLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the two views that have no binding expression, the card and its image, with their
     * slots 8 and 9 in the bindings array so that mapBindings can find them by id.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits: 1 is the cashback variable and 2 is invalidate-all. They are read and
     * written only inside synchronized (this) blocks.
     */
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    private final RelativeLayout mboundView1;
    private final LinearLayout mboundView4;
    private final ImageView mboundView5;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor is given a local field count of 0, so no observable field is
        // watched and a change never requests a rebind.
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.cashback_card, 8);
        sparseIntArray.put(R.id.cardImage, 9);
    }

    public CashbackCardLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: indices 0 to 7 hold the views that have binding expressions, and 8 and 9 are
        // filled from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CashbackCardLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class order: date text [7], card image [9], title [3], card
        // [8], shop logo [2] and sale total [6].
        super(bindingComponent, root, 0, (TextView) bindings[7], (ImageView) bindings[9], (TextView) bindings[3], (CardView) bindings[8], (ImageView) bindings[2], (TextView) bindings[6]);
        // Starts with every bit set; invalidateAll at the end overwrites this with 2.
        this.mDirtyFlags = -1L;
        this.cardDate.setTag(null);
        this.cardTitle.setTag(null);
        this.ivShopLogo.setTag(null);
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.mboundView0 = relativeLayout;
        relativeLayout.setTag(null);
        RelativeLayout relativeLayout2 = (RelativeLayout) bindings[1];
        this.mboundView1 = relativeLayout2;
        relativeLayout2.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[4];
        this.mboundView4 = linearLayout;
        linearLayout.setTag(null);
        ImageView imageView = (ImageView) bindings[5];
        this.mboundView5 = imageView;
        imageView.setTag(null);
        this.saleTotal.setTag(null);
        // Links the root view to this binding so that a later bind on the same view can find it.
        setRootTag(root);
        // The first pass runs with mCashback null, so every text is set to null and the date, logo
        // container, commission block and icon are all GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 instead of OR-ing it in, because executeBindings only tests the mask 3.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            // Stays true from any setter or invalidateAll until executeBindings clears the flags.
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller this layout has no such variable.
        if (BR.cashback == variableId) {
            setCashback((RealCashbackItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setCashback(RealCashbackItem cashback) {
        // Only the flag update below is locked; the field itself is assigned outside the lock.
        this.mCashback = cashback;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.cashback);
        // requestRebind schedules executeBindings instead of running it here.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The copy and the clear happen in one locked step, so a setter that runs during this
            // pass sets a new bit and triggers another pass instead of being lost.
            this.mDirtyFlags = 0L;
        }
        RealCashbackItem cashback = this.mCashback;
        long changedFlags = dirtyFlags & 3;
        String comissionSize = null;
        String shopLogo = null;
        String title = null;
        String dateExpiring = null;
        String comssionIcon = null;
        int comissionVisibility = 0;
        int shopLogoVisibility = 0;
        int dateVisibility = 0;
        int iconVisibility = 0;
        if (changedFlags != 0) {
            // With a null item every string stays null, so all texts are cleared and all four
            // optional parts are hidden.
            if (cashback != null) {
                comissionSize = cashback.getComissionSize();
                shopLogo = cashback.getShopLogo();
                title = cashback.getTitle();
                dateExpiring = cashback.getDateExpiring();
                comssionIcon = cashback.getComssionIcon();
            }
            boolean noComissionSize = comissionSize == null;
            boolean noShopLogo = shopLogo == null;
            boolean noDateExpiring = dateExpiring == null;
            boolean noComssionIcon = comssionIcon == null;
            if (changedFlags != 0) {
                // Bits 4 to 512 on the local copy record which way each null test went; only the
                // mask 3 decides below whether views are written.
                dirtyFlags |= noComissionSize ? 128 : 64;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= noShopLogo ? 8 : 4;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= noDateExpiring ? 512 : 256;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= noComssionIcon ? 32 : 16;
            }
            // Views without data are hidden (View.GONE)
            comissionVisibility = noComissionSize ? View.GONE : View.VISIBLE;
            iconVisibility = noComssionIcon ? View.GONE : View.VISIBLE;
            dateVisibility = noDateExpiring ? View.GONE : View.VISIBLE;
            shopLogoVisibility = noShopLogo ? View.GONE : View.VISIBLE;
        }
        // Example: an item with a title, a null dateExpiring and a commission size but no icon
        // shows the title and the sale total, hides cardDate and hides only the icon inside the
        // visible commission block.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.cardDate, dateExpiring);
            this.cardDate.setVisibility(dateVisibility);
            TextViewBindingAdapter.setText(this.cardTitle, title);
            // The shop logo is drawn through the custom adapter, and its parent container
            // mboundView1 is hidden when shopLogo is null.
            CasbackCardCustomBindingAdapter.setCirclePictures(this.ivShopLogo, shopLogo);
            this.mboundView1.setVisibility(shopLogoVisibility);
            this.mboundView4.setVisibility(comissionVisibility);
            CasbackCardCustomBindingAdapter.loadImage(this.mboundView5, comssionIcon);
            this.mboundView5.setVisibility(iconVisibility);
            TextViewBindingAdapter.setText(this.saleTotal, comissionSize);
        }
    }
}
