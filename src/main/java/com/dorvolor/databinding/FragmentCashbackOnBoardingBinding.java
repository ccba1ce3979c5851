/*
 * Declares typed handles for the named views of the cashback onboarding layout and the fragment
 * variable that layout uses, plus static helpers that inflate the layout or bind an existing view
 * tree. Every helper ends in the base class's inflateInternal or bind with the same layout
 * resource and casts the result to this type. The fragment setter is left abstract for the
 * implementing subclass.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midatia.FragmentCashbackOnBoarding;
import com.dorvolor.R;

public abstract class FragmentCashbackOnBoardingBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton bScan;
    @NonNull
    public final com.google.android.material.button.MaterialButton bWatchStock;
    @NonNull
    public final ImageButton imbClose;
    @NonNull
    public final ImageView ivBasket;
    @NonNull
    public final ImageView ivCheck;
    @NonNull
    public final ImageView ivPhoneCheck;
    @NonNull
    public final LinearLayout llListActions;
    @NonNull
    public final TextView tvOnbordingSubtitle;
    @NonNull
    public final TextView tvOnbordingTitle;
    @Bindable
    protected FragmentCashbackOnBoarding mFragment;

    /**
     * Views arrive already resolved and must come in this exact order. The three ImageViews and
     * the two TextViews share types, so a swap would compile unnoticed.
     */
    protected FragmentCashbackOnBoardingBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.button.MaterialButton bScan, com.google.android.material.button.MaterialButton bWatchStock, ImageButton imbClose, ImageView ivBasket, ImageView ivCheck, ImageView ivPhoneCheck, LinearLayout llListActions, TextView tvOnbordingSubtitle, TextView tvOnbordingTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bScan = bScan;
        this.bWatchStock = bWatchStock;
        this.imbClose = imbClose;
        this.ivBasket = ivBasket;
        this.ivCheck = ivCheck;
        this.ivPhoneCheck = ivPhoneCheck;
        this.llListActions = llListActions;
        this.tvOnbordingSubtitle = tvOnbordingSubtitle;
        this.tvOnbordingTitle = tvOnbordingTitle;
    }

    public abstract void setFragment(@Nullable FragmentCashbackOnBoarding Fragment);

    @Nullable
    public FragmentCashbackOnBoarding getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentCashbackOnBoardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCashbackOnBoardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentCashbackOnBoardingBinding)ViewDataBinding.<FragmentCashbackOnBoardingBinding>inflateInternal(inflater, R.layout.fragment_cashback_on_boarding, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentCashbackOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCashbackOnBoardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentCashbackOnBoardingBinding)ViewDataBinding.<FragmentCashbackOnBoardingBinding>inflateInternal(inflater, R.layout.fragment_cashback_on_boarding, null, false, component);
    }
    @NonNull
    public static FragmentCashbackOnBoardingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCashbackOnBoardingBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCashbackOnBoardingBinding)bind(component, view, R.layout.fragment_cashback_on_boarding);
    }
}
