/*
 * Declares the typed view of the not-ready coupon row: two bindable inputs and static factories.
 * The cell handles clicks and the coupon supplies the shown data. No view fields are exposed, so
 * callers reach the views only through getRoot or change them through the inputs. The factories
 * without a component pass the default one along to inflateInternal or bind with this row's layout
 * id.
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
import com.midatia.ui.coupon.lists.cells.CouponNotReadyCell;
import com.dorvolor.R;

/**
 * Binding for item_coupon_not_ready_layout, a coupon that is still being collected.
 */
public abstract class ItemCouponNotReadyLayoutBinding extends ViewDataBinding {
  /**
   * Receiver of row clicks; the subclass reads it only when the row is clicked.
   */
  @Bindable
  protected CouponNotReadyCell mCell;

  /**
   * Source of the logo, shop, name, and the need and cost counts shown in the row.
   */
  @Bindable
  protected CouponCashback mCoupon;

  /**
   * Takes no view or include arguments, because the base exposes no views.
   */
  protected ItemCouponNotReadyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Use the setter rather than the field so the dirty bit is set and a rebind is requested.
   */
  public abstract void setCell(@Nullable CouponNotReadyCell cell);

  @Nullable
  public CouponNotReadyCell getCell() {
    return mCell;
  }

  /**
   * Setting the coupon refreshes the logo and all three texts on the next rebind.
   */
  public abstract void setCoupon(@Nullable CouponCashback coupon);

  @Nullable
  public CouponCashback getCoupon() {
    return mCoupon;
  }

  @NonNull
  public static ItemCouponNotReadyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponNotReadyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attach flag go to inflateInternal unchanged.
    return ViewDataBinding.<ItemCouponNotReadyLayoutBinding>inflateInternal(inflater, R.layout.item_coupon_not_ready_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCouponNotReadyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponNotReadyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation with no parent.
    return ViewDataBinding.<ItemCouponNotReadyLayoutBinding>inflateInternal(inflater, R.layout.item_coupon_not_ready_layout, null, false, component);
  }

  public static ItemCouponNotReadyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCouponNotReadyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view with this row's layout id through the base class's bind.
    return (ItemCouponNotReadyLayoutBinding)bind(component, view, R.layout.item_coupon_not_ready_layout);
  }
}
