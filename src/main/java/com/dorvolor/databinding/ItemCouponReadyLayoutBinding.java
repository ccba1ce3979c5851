/*
 * Declares the bindable state for a ready-coupon row (a cell, a coupon and an integer type) and
 * the static factories that inflate or attach item_coupon_ready_layout. The setters are abstract,
 * so the instance the factories return must supply them; the getters only return the stored
 * fields. The shorter factory overloads fill in DataBindingUtil's default component and delegate
 * to the overloads that take one explicitly.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midatia.data.coupons.CouponCashback;
import com.midatia.ui.coupon.lists.cells.CouponReadyCell;
import com.dorvolor.R;

public abstract class ItemCouponReadyLayoutBinding extends ViewDataBinding {
  @Bindable
  protected CouponReadyCell mCell;

  @Bindable
  protected CouponCashback mCoupon;

  /**
   * May be null; the implementing binding unboxes a null type to 0.
   */
  @Bindable
  protected Integer mType;

  protected ItemCouponReadyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCell(@Nullable CouponReadyCell cell);

  @Nullable
  public CouponReadyCell getCell() {
    return mCell;
  }

  public abstract void setCoupon(@Nullable CouponCashback coupon);

  @Nullable
  public CouponCashback getCoupon() {
    return mCoupon;
  }

  public abstract void setType(@Nullable Integer type);

  @Nullable
  public Integer getType() {
    return mType;
  }

  @NonNull
  public static ItemCouponReadyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new view is added to root; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponReadyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCouponReadyLayoutBinding>inflateInternal(inflater, R.layout.item_coupon_ready_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCouponReadyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponReadyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned view
    // itself.
    return ViewDataBinding.<ItemCouponReadyLayoutBinding>inflateInternal(inflater, R.layout.item_coupon_ready_layout, null, false, component);
  }

  public static ItemCouponReadyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCouponReadyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of item_coupon_ready_layout.
    return (ItemCouponReadyLayoutBinding)bind(component, view, R.layout.item_coupon_ready_layout);
  }
}
