/*
 * Exposes the cashback details screen as typed view fields plus one bindable cashback item, and
 * builds instances from a layout inflater or an existing view. Every inflate and bind path ends in
 * a ViewDataBinding call keyed by R.layout.activity_cashback_details; the overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). setCashback is left to the concrete
 * subclass, and getCashback reads the field it writes.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.midatia.TopFadeEdgeScrollView;
import com.midatia.data.cashbacks.ui.RealCashbackItem;
import com.dorvolor.R;

public abstract class ActivityCashbackDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final CardDateLayoutBinding date;

  @NonNull
  public final View fab;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final ImageView mainBackdrop;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TopFadeEdgeScrollView svDetaile;

  /**
   * Bindable backing field read by getCashback; null until setCashback runs.
   */
  @Bindable
  protected RealCashbackItem mCashback;

  /**
   * Receives views already located by the subclass and stores them once; _localFieldCount sizes
   * the base class's observed-field tracking.
   */
  protected ActivityCashbackDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClose, CardDateLayoutBinding date, View fab, AppBarLayout mainAppbar,
      ImageView mainBackdrop, CollapsingToolbarLayout mainCollapsing, CoordinatorLayout rootView,
      TopFadeEdgeScrollView svDetaile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.date = date;
    this.fab = fab;
    this.mainAppbar = mainAppbar;
    this.mainBackdrop = mainBackdrop;
    this.mainCollapsing = mainCollapsing;
    this.rootView = rootView;
    this.svDetaile = svDetaile;
  }

  public abstract void setCashback(@Nullable RealCashbackItem cashback);

  @Nullable
  public RealCashbackItem getCashback() {
    return mCashback;
  }

  @NonNull
  public static ActivityCashbackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashbackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityCashbackDetailsBinding>inflateInternal(inflater, R.layout.activity_cashback_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCashbackDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashbackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no layout parameters from a
    // container.
    return ViewDataBinding.<ActivityCashbackDetailsBinding>inflateInternal(inflater, R.layout.activity_cashback_details, null, false, component);
  }

  public static ActivityCashbackDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCashbackDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it to this type.
    return (ActivityCashbackDetailsBinding)bind(component, view, R.layout.activity_cashback_details);
  }
}
