/*
 * Abstract binding for fragment_card_details that publishes the toolbar, collapsing toolbar, card
 * container, image views, an images holder and a comment TextView as public final fields, plus a
 * nested CardDetailBarcodeLayoutBinding. It holds one bindable CardDetailVM in mCard, which the
 * concrete subclass applies through setCard. All static factories pass
 * R.layout.fragment_card_details to ViewDataBinding.inflateInternal or bind. They substitute
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.midatia.data.cards.CardDetailVM;
import com.dorvolor.R;

public abstract class FragmentCardDetailsBinding extends ViewDataBinding {
    @NonNull
    public final CardDetailBarcodeLayoutBinding barcodeContainer;
    @NonNull
    public final ImageView brandLogo;
    @NonNull
    public final Toolbar cardDetailToolbar;
    @NonNull
    public final LinearLayout cardImagesHolder;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final ImageView imageBack;
    @NonNull
    public final ImageView imageForward;
    @NonNull
    public final ImageView ivMagStripe;
    @NonNull
    public final MaterialCardView mainContainer;
    @NonNull
    public final TextView tvComment;
    @Bindable
    protected CardDetailVM mCard;

    /**
     * Each view parameter is stored in the field of the same name; a subclass must pass them in
     * this exact positional order, since several share a type.
     */
    protected FragmentCardDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         CardDetailBarcodeLayoutBinding barcodeContainer, ImageView brandLogo, Toolbar cardDetailToolbar,
                                         LinearLayout cardImagesHolder, CollapsingToolbarLayout collapsingToolbarLayout, ImageView imageBack,
                                         ImageView imageForward, ImageView ivMagStripe, MaterialCardView mainContainer, TextView tvComment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeContainer = barcodeContainer;
        this.brandLogo = brandLogo;
        this.cardDetailToolbar = cardDetailToolbar;
        this.cardImagesHolder = cardImagesHolder;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.imageBack = imageBack;
        this.imageForward = imageForward;
        this.ivMagStripe = ivMagStripe;
        this.mainContainer = mainContainer;
        this.tvComment = tvComment;
    }

    /**
     * Accepts null; the implementation stores the model and schedules a rebind.
     */
    public abstract void setCard(@Nullable CardDetailVM card);

    @Nullable
    public CardDetailVM getCard() {
        // Returns whatever setCard last stored, possibly null.
        return mCard;
    }

    @NonNull
    public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated layout to root; false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCardDetailsBinding>inflateInternal(inflater, R.layout.fragment_card_details, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching; the caller adds the returned root view to a hierarchy.
        return ViewDataBinding.<FragmentCardDetailsBinding>inflateInternal(inflater, R.layout.fragment_card_details, null, false, component);
    }

    @NonNull
    public static FragmentCardDetailsBinding bind(@NonNull View view) {
        // Uses the default binding component, then defers to the two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @NonNull
    @Deprecated
    public static FragmentCardDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from fragment_card_details; the returned binding is cast to this
        // type.
        return (FragmentCardDetailsBinding) bind(component, view, R.layout.fragment_card_details);
    }
}
