/*
 * Shows one product line of a check, made of a name, a quantity, a price and a match marker. A
 * call to setProduct, or to setVariable with BR.product, stores the DTO, sets dirty bit 1 and
 * schedules a rebind. invalidateAll sets bit 2. executeBindings takes and clears the flags under
 * the lock. It turns the numbers into text with Double.toString and shows the marker view only
 * when inMatch is true, then writes all four views.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorvolor.BR;
import com.midatia.data.check.check_dto.ItemV2DTO;

public class CheckProductItemBindingImpl extends CheckProductItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts fully dirty. The constructor's invalidateAll then sets this to 2.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final View mboundView4;

    public CheckProductItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Five views are mapped, at indices 0 to 4.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private CheckProductItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The parent takes no views, so all five are kept in private fields here.
        super(dataBindingComponent, view, 0);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        TextView nameView = (TextView) bindings[1];
        this.mboundView1 = nameView;
        nameView.setTag(null);
        TextView quantityView = (TextView) bindings[2];
        this.mboundView2 = quantityView;
        quantityView.setTag(null);
        TextView priceView = (TextView) bindings[3];
        this.mboundView3 = priceView;
        priceView.setTag(null);
        // Index 4 is a plain View whose only role is to be shown or hidden.
        View matchView = (View) bindings[4];
        this.mboundView4 = matchView;
        matchView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Only BR.product is accepted; any other returns false.
        if (BR.product != variableId) {
            return false;
        }
        setProduct((ItemV2DTO) variable);
        return true;
    }

    public void setProduct(ItemV2DTO itemV2DTO) {
        // Stores the product, marks bit 1 under the lock, then notifies observers and schedules a
        // rebind.
        this.mProduct = itemV2DTO;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing together lets a setProduct that arrives mid-pass cause another
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String name = null;
        ItemV2DTO itemV2DTO = this.mProduct;
        long changed = dirtyFlags & 3;
        String priceText = null;
        String quantityText = null;
        int matchVisibility = 0;
        if (changed != 0) {
            boolean inMatch = false;
            // A null product leaves the name, quantity and price null, and inMatch false, so the
            // marker is hidden.
            if (itemV2DTO != null) {
                name = itemV2DTO.getName();
                Boolean inMatchValue = itemV2DTO.getInMatch();
                Double quantity = itemV2DTO.getQuantity();
                Double price = itemV2DTO.getPrice();
                // safeUnbox turns a null Boolean into false.
                inMatch = ViewDataBinding.safeUnbox(inMatchValue);
                if (quantity != null) {
                    // Double.toString gives forms such as "2.0" for 2 and "1.0E7" for ten million.
                    // A null quantity leaves the text null.
                    quantityText = quantity.toString();
                }
                if (price != null) {
                    priceText = price.toString();
                }
            }
            if (changed != 0) {
                // Bits 4 and 8 are written to the local copy only and have no later effect.
                dirtyFlags |= inMatch ? 8 : 4;
            }
            // matchVisibility starts at 0, which is View.VISIBLE, and becomes GONE only when
            // inMatch is false.
            if (!inMatch) {
                matchVisibility = View.GONE;
            }
        } else {
            quantityText = null;
        }
        // Writes to the views only when bit 1 or bit 2 was set. Otherwise every value stays at
        // null or 0.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, name);
            TextViewBindingAdapter.setText(this.mboundView2, quantityText);
            TextViewBindingAdapter.setText(this.mboundView3, priceText);
            this.mboundView4.setVisibility(matchVisibility);
        }
    }

    /**
     * There are no observable fields, so this returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
