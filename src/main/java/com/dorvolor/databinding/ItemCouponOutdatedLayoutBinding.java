/*
 * Declares the binding type for item_coupon_outdated_layout. It holds the CouponCashback the
 * layout shows and offers static factories that inflate the layout or attach to a view already
 * inflated. The overloads without a component pass DataBindingUtil's default component to those
 * that take one. Those overloads give R.layout.item_coupon_outdated_layout to ViewDataBinding. A
 * concrete subclass implements setCoupon and decides which views follow the coupon.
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
import com.dorvolor.R;

/**
 * Binding for item_coupon_outdated_layout, a used or expired coupon.
 */
public abstract class ItemCouponOutdatedLayoutBinding extends ViewDataBinding {
  /**
   * Null until setCoupon stores a value; getCoupon returns it as is.
   */
  @Bindable
  protected CouponCashback mCoupon;

  protected ItemCouponOutdatedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCoupon(@Nullable CouponCashback coupon);

  @Nullable
  public CouponCashback getCoupon() {
    return mCoupon;
  }

  @NonNull
  public static ItemCouponOutdatedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponOutdatedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, root only supplies layout parameters for the
    // new view.
    return ViewDataBinding.<ItemCouponOutdatedLayoutBinding>inflateInternal(inflater, R.layout.item_coupon_outdated_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCouponOutdatedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponOutdatedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return the view detached, for the caller to place.
    return ViewDataBinding.<ItemCouponOutdatedLayoutBinding>inflateInternal(inflater, R.layout.item_coupon_outdated_layout, null, false, component);
  }

  public static ItemCouponOutdatedLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCouponOutdatedLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the base class resolves for view under this layout id; view should be
    // the root of item_coupon_outdated_layout.
    return (ItemCouponOutdatedLayoutBinding)bind(component, view, R.layout.item_coupon_outdated_layout);
  }
}
