/*
 * Binds a UserCashbackItem to a cashback_item row. The constructor keeps the views, clears their
 * tags and schedules a first bind. setCashback sets dirty bit 1, and invalidateAll sets bit 2.
 * executeBindings takes the bits under the lock and, when either is set, writes the logo, title,
 * subtitle and amount. It also picks the status icon and the sum colour from the item's paid flag.
 */
package com.dorvolor.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.midatia.data.cashbacks.ui.CasbackCardCustomBindingAdapter;
import com.midatia.data.my_cashback.ui.UserCashbackItem;
import com.dorvolor.BR;
import com.dorvolor.R;

public class CashbackItemBindingImpl extends CashbackItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final CardView mboundView0;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The bottom line has no binding expression, so it is located by id into slot 6.
        sparseIntArray.put(R.id.bottom_line, 6);
    }

    public CashbackItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the card root, 1 to 5 are the bound views, and 6 is the bottom line.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CashbackItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order passed to super: bottom line [6], logo [1], status icon [4], subtitle [3],
        // sum [5], title [2].
        super(bindingComponent, root, 0, (View) bindings[6], (ImageView) bindings[1], (AppCompatImageView) bindings[4], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.ivLogo.setTag(null);
        this.ivStatusIcon.setTag(null);
        CardView cardView = (CardView) bindings[0];
        this.mboundView0 = cardView;
        cardView.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvSumm.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which runs with a null item and so shows the unpaid look.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone meets the mask 3 checked in executeBindings.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false.
        if (BR.cashback == variableId) {
            setCashback((UserCashbackItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setCashback(UserCashbackItem cashback) {
        this.mCashback = cashback;
        synchronized (this) {
            // Marks the cashback variable as changed.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.cashback);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and clearing together under the lock makes a setter call during the pass
            // trigger a further pass.
            this.mDirtyFlags = 0L;
        }
        UserCashbackItem userCashbackItem = this.mCashback;
        // Defaults to false, so a null item gets the wait icon and the black_50_op colour with all
        // texts cleared.
        boolean paid = false;
        long changedFlags = dirtyFlags & 3;
        String title = null;
        String subtitle = null;
        String cashbackAmount = null;
        String logo = null;
        Drawable statusDrawable = null;
        int summColor = 0;
        if (changedFlags != 0) {
            if (userCashbackItem != null) {
                paid = userCashbackItem.isPayd();
                title = userCashbackItem.getTitle();
                subtitle = userCashbackItem.getSubtitle();
                cashbackAmount = userCashbackItem.getCashbackAmount();
                logo = userCashbackItem.getLogo();
            }
            if (changedFlags != 0) {
                long branchFlag;
                if (paid) {
                    // Bits 4, 8, 16 and 32 on the local copy record the paid branch; only the mask
                    // 3 governs the view writes below.
                    dirtyFlags |= 8;
                    branchFlag = 32;
                } else {
                    dirtyFlags |= 4;
                    branchFlag = 16;
                }
                dirtyFlags = dirtyFlags | branchFlag;
            }
            // Resolves the drawable against the status icon's context. Example: isPayd() true
            // gives ic_money_status_ok, and false gives ic_money_status_wait.
            statusDrawable = AppCompatResources.getDrawable(this.ivStatusIcon.getContext(), paid ? R.drawable.ic_money_status_ok : R.drawable.ic_money_status_wait);
            if (paid) {
                // Paid rows colour the sum with new_primary_color, and unpaid rows use
                // black_50_op.
                summColor = getColorFromResource(this.tvSumm, R.color.new_primary_color);
            } else {
                summColor = getColorFromResource(this.tvSumm, R.color.black_50_op);
            }
        }
        // Views are written only when the item changed or everything was invalidated.
        if ((dirtyFlags & 3) != 0) {
            // The logo goes through the custom adapter's white-placeholder loader.
            CasbackCardCustomBindingAdapter.loadImageWithWhiteHolder(this.ivLogo, logo);
            ImageViewBindingAdapter.setImageDrawable(this.ivStatusIcon, statusDrawable);
            TextViewBindingAdapter.setText(this.tvSubtitle, subtitle);
            TextViewBindingAdapter.setText(this.tvSumm, cashbackAmount);
            // The colour is set after the text, so the amount and its colour always come from the
            // same pass.
            this.tvSumm.setTextColor(summColor);
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
}
