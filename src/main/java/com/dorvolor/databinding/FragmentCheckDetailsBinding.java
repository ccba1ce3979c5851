/*
 * Holds typed references to the named views of the check details layout and the check details
 * value that layout shows, with static helpers that inflate the layout or bind an existing view
 * tree. Every helper passes the same layout resource to the base class and casts the result to
 * this type. The setter for the value is abstract, so the implementing subclass decides how a new
 * value reaches the views.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.midatia.data.check.ui.CheckDetails;
import com.dorvolor.R;

public abstract class FragmentCheckDetailsBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cnStatusCheck;
    @NonNull
    public final ImageButton imbClose;
    @NonNull
    public final ImageView imvStatusCheck;
    @NonNull
    public final LinearLayout llCheckData;
    /**
     * Declared as a TextView, as is llCheckTotalAmount below.
     */
    @NonNull
    public final TextView llCheckDate;
    @NonNull
    public final LinearLayout llCheckHeader;
    @NonNull
    public final TextView llCheckTotalAmount;
    @NonNull
    public final LinearLayout llDetailsCheck;
    @NonNull
    public final LinearLayout llShopData;
    @NonNull
    public final RelativeLayout rlCheckNum;
    @NonNull
    public final LinearLayout rubComission;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final LinearLayout stickerComission;
    /**
     * This is the androidx appcompat Toolbar, not the platform android.widget.Toolbar.
     */
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final TextView tvCheckNum;
    @NonNull
    public final TextView tvComissionSizeCheck;
    @NonNull
    public final TextView tvComissionStickerSizeCheck;
    @NonNull
    public final TextView tvLabelCheckNum;
    @NonNull
    public final TextView tvStatusCaption;
    @NonNull
    public final TextView twCheckSaleLg;
    @NonNull
    public final TextView twCheckStickerSaleLg;
    /**
     * A bindable property that only the subclass setter writes. It is null until that setter is
     * first called.
     */
    @Bindable
    protected CheckDetails mCheckDetails;

    /**
     * All 22 views must arrive in this order. Many parameters are TextView or LinearLayout, so a
     * swapped argument compiles and silently binds the wrong view.
     */
    protected FragmentCheckDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, androidx.constraintlayout.widget.ConstraintLayout cnStatusCheck, ImageButton imbClose, ImageView imvStatusCheck, LinearLayout llCheckData, TextView llCheckDate, LinearLayout llCheckHeader, TextView llCheckTotalAmount, LinearLayout llDetailsCheck, LinearLayout llShopData, RelativeLayout rlCheckNum, LinearLayout rubComission, ScrollView scrollView, LinearLayout stickerComission, androidx.appcompat.widget.Toolbar toolbar, TextView tvCheckNum, TextView tvComissionSizeCheck, TextView tvComissionStickerSizeCheck, TextView tvLabelCheckNum, TextView tvStatusCaption, TextView twCheckSaleLg, TextView twCheckStickerSaleLg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.cnStatusCheck = cnStatusCheck;
        this.imbClose = imbClose;
        this.imvStatusCheck = imvStatusCheck;
        this.llCheckData = llCheckData;
        this.llCheckDate = llCheckDate;
        this.llCheckHeader = llCheckHeader;
        this.llCheckTotalAmount = llCheckTotalAmount;
        this.llDetailsCheck = llDetailsCheck;
        this.llShopData = llShopData;
        this.rlCheckNum = rlCheckNum;
        this.rubComission = rubComission;
        this.scrollView = scrollView;
        this.stickerComission = stickerComission;
        this.toolbar = toolbar;
        this.tvCheckNum = tvCheckNum;
        this.tvComissionSizeCheck = tvComissionSizeCheck;
        this.tvComissionStickerSizeCheck = tvComissionStickerSizeCheck;
        this.tvLabelCheckNum = tvLabelCheckNum;
        this.tvStatusCaption = tvStatusCaption;
        this.twCheckSaleLg = twCheckSaleLg;
        this.twCheckStickerSaleLg = twCheckStickerSaleLg;
    }

    /**
     * The implementation is expected to store the value in mCheckDetails and schedule a rebind.
     * null is accepted.
     */
    public abstract void setCheckDetails(@Nullable CheckDetails CheckDetails);

    @Nullable
    public CheckDetails getCheckDetails() {
        return mCheckDetails;
    }

    @NonNull
    public static FragmentCheckDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCheckDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentCheckDetailsBinding)ViewDataBinding.<FragmentCheckDetailsBinding>inflateInternal(inflater, R.layout.fragment_check_details, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentCheckDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCheckDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentCheckDetailsBinding)ViewDataBinding.<FragmentCheckDetailsBinding>inflateInternal(inflater, R.layout.fragment_check_details, null, false, component);
    }
    @NonNull
    public static FragmentCheckDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCheckDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCheckDetailsBinding)bind(component, view, R.layout.fragment_check_details);
    }
}
