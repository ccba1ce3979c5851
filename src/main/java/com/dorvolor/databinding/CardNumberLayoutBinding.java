/*
 * Abstract base binding for the card-number layout. It exposes the cardNumberCaption TextView and
 * holds the card number string, while a subclass supplies setCardNumber and the view updates. The
 * inflate overloads resolve R.layout.card_number_layout through ViewDataBinding.inflateInternal,
 * and the bind overloads wrap a view already inflated from it. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.R;

@SuppressWarnings("deprecation")
public abstract class CardNumberLayoutBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView cardNumberCaption;
    // variables
    @Bindable
    protected String mCardNumber;

    /**
     * The caption view is passed in by the subclass after its binding lookup and stored unchanged.
     */
    protected CardNumberLayoutBinding(
            @Nullable Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            @NonNull android.widget.TextView cardNumberCaption
      ) {
        super(bindingComponent, root, localFieldCount);
                this.cardNumberCaption = cardNumberCaption;
    }

    /**
     * Implementations store the string, mark it dirty and schedule a rebind; null is accepted.
     */
    public abstract void setCardNumber(@Nullable String cardNumber);

    @Nullable
    public String getCardNumber() {
        // Returns the last string set, or null before any call.
        return mCardNumber;
    }

    @NonNull
    public static CardNumberLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CardNumberLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The root argument supplies layout parameters and, when attachToRoot is true, becomes the
        // parent of the inflated view.
        return (CardNumberLayoutBinding)androidx.databinding.ViewDataBinding.<CardNumberLayoutBinding>inflateInternal(inflater, R.layout.card_number_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CardNumberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CardNumberLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and unattached, so the caller adds getRoot() to a hierarchy.
        return (CardNumberLayoutBinding)androidx.databinding.ViewDataBinding.<CardNumberLayoutBinding>inflateInternal(inflater, R.layout.card_number_layout, null, false, bindingComponent);
    }
    @NonNull
    public static CardNumberLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CardNumberLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an existing view of this layout instead of inflating a new one.
        return (CardNumberLayoutBinding)bind(bindingComponent, view, R.layout.card_number_layout);
    }
}
