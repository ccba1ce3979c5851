/*
 * Abstract base binding for the cashback card layout. It exposes six views (date, image, title,
 * the CardView container, shop logo and sale total) and holds the RealCashbackItem they display,
 * leaving setCashback and the view updates to a subclass. The inflate overloads resolve
 * R.layout.cashback_card_layout through ViewDataBinding.inflateInternal, and the bind overloads
 * wrap a view that already holds that layout. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), and every result is cast to this type.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.midatia.data.cashbacks.ui.RealCashbackItem;
import com.dorvolor.R;

@SuppressWarnings("deprecation")
public abstract class CashbackCardLayoutBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView cardDate;
    @NonNull
    public final android.widget.ImageView cardImage;
    @NonNull
    public final android.widget.TextView cardTitle;
    @NonNull
    public final androidx.cardview.widget.CardView cashbackCard;
    @NonNull
    public final android.widget.ImageView ivShopLogo;
    @NonNull
    public final android.widget.TextView saleTotal;
    // variables
    @Bindable
    protected RealCashbackItem mCashback;

    /**
     * The subclass must pass views in this parameter order. Swapping two of the same type, such as
     * the three TextViews or the two ImageViews, would still compile yet wire the wrong fields.
     */
    protected CashbackCardLayoutBinding(
            @Nullable Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            @NonNull android.widget.TextView cardDate,
            @NonNull android.widget.ImageView cardImage,
            @NonNull android.widget.TextView cardTitle,
            @NonNull androidx.cardview.widget.CardView cashbackCard,
            @NonNull android.widget.ImageView ivShopLogo,
            @NonNull android.widget.TextView saleTotal
      ) {
        // localFieldCount sets how many observable fields the superclass tracks for this binding.
        super(bindingComponent, root, localFieldCount);
                this.cardDate = cardDate;
                this.cardImage = cardImage;
                this.cardTitle = cardTitle;
                this.cashbackCard = cashbackCard;
                this.ivShopLogo = ivShopLogo;
                this.saleTotal = saleTotal;
    }

    /**
     * Implementations store the item, mark it dirty and schedule a rebind; null is accepted.
     */
    public abstract void setCashback(@Nullable RealCashbackItem Cashback);

    @Nullable
    public RealCashbackItem getCashback() {
        // Returns the last item passed to setCashback, or null before any call.
        return mCashback;
    }

    @NonNull
    public static CashbackCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CashbackCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the inflated card is added to root; otherwise root only
        // supplies layout parameters.
        return (CashbackCardLayoutBinding)androidx.databinding.ViewDataBinding.<CashbackCardLayoutBinding>inflateInternal(inflater, R.layout.cashback_card_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CashbackCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CashbackCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and unattached, so the caller must add getRoot() to a hierarchy
        // itself.
        return (CashbackCardLayoutBinding)androidx.databinding.ViewDataBinding.<CashbackCardLayoutBinding>inflateInternal(inflater, R.layout.cashback_card_layout, null, false, bindingComponent);
    }
    @NonNull
    public static CashbackCardLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CashbackCardLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Builds the binding over an existing view inflated from this layout, without inflating
        // anything.
        return (CashbackCardLayoutBinding)bind(bindingComponent, view, R.layout.cashback_card_layout);
    }
}
