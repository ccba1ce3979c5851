/*
 * Abstract base binding for the card-date layout. It exposes the cardDate TextView and holds the
 * cashback item bound to it, while a subclass supplies setCashback and the view updates. The
 * inflate overloads end in ViewDataBinding.inflateInternal with R.layout.card_date_layout, and the
 * bind overloads wrap a view that already holds that layout. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(), and the result is cast to this type.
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
public abstract class CardDateLayoutBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView cardDate;
    // variables
    @Bindable
    protected RealCashbackItem mCashback;

    /**
     * localFieldCount tells the superclass how many observable fields to track. The view reference
     * comes from the subclass's binding lookup.
     */
    protected CardDateLayoutBinding(
            @Nullable Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            @NonNull android.widget.TextView cardDate
      ) {
        super(bindingComponent, root, localFieldCount);
                this.cardDate = cardDate;
    }

    /**
     * Implementations store the item, mark it dirty and schedule a rebind; null is accepted.
     */
    public abstract void setCashback(@Nullable RealCashbackItem Cashback);

    @Nullable
    public RealCashbackItem getCashback() {
        // Returns the last value passed to setCashback, or null before any call.
        return mCashback;
    }

    @NonNull
    public static CardDateLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CardDateLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The root argument supplies layout parameters for the inflated view and receives it as a
        // child when attachToRoot is true.
        return (CardDateLayoutBinding)androidx.databinding.ViewDataBinding.<CardDateLayoutBinding>inflateInternal(inflater, R.layout.card_date_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CardDateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CardDateLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // hierarchy itself.
        return (CardDateLayoutBinding)androidx.databinding.ViewDataBinding.<CardDateLayoutBinding>inflateInternal(inflater, R.layout.card_date_layout, null, false, bindingComponent);
    }
    @NonNull
    public static CardDateLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CardDateLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Does no inflation: it builds the binding over an existing view inflated from this
        // layout.
        return (CardDateLayoutBinding)bind(bindingComponent, view, R.layout.card_date_layout);
    }
}
