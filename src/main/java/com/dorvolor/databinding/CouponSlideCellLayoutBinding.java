/*
 * Declares the binding type for coupon_slide_cell_layout. It exposes the root LinearLayout as
 * llCouponeItem and holds two bindable values, a CouponSlideCell and a CouponCashback. The
 * concrete binding implements the abstract setters, while the getters only return the stored
 * fields. Static inflate and bind overloads without a component use DataBindingUtil's default
 * component and forward to deprecated overloads, which hand R.layout.coupon_slide_cell_layout to
 * ViewDataBinding.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midatia.data.coupons.CouponCashback;
import com.midatia.ui.coupon.CouponSlideCell;
import com.dorvolor.R;

public abstract class CouponSlideCellLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCouponeItem;

  @Bindable
  protected CouponSlideCell mCell;

  @Bindable
  protected CouponCashback mCoupon;

  protected CouponSlideCellLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llCouponeItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCouponeItem = llCouponeItem;
  }

  /**
   * The cell is read only when the row is clicked, so setting it changes nothing on screen.
   */
  public abstract void setCell(@Nullable CouponSlideCell cell);

  @Nullable
  public CouponSlideCell getCell() {
    return mCell;
  }

  /**
   * The coupon drives the row's image, name, status text, status visibility and alpha.
   */
  public abstract void setCoupon(@Nullable CouponCashback coupon);

  @Nullable
  public CouponCashback getCoupon() {
    return mCoupon;
  }

  @NonNull
  public static CouponSlideCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponSlideCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CouponSlideCellLayoutBinding>inflateInternal(inflater, R.layout.coupon_slide_cell_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CouponSlideCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CouponSlideCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller is responsible for placing the returned root
    // view.
    return ViewDataBinding.<CouponSlideCellLayoutBinding>inflateInternal(inflater, R.layout.coupon_slide_cell_layout, null, false, component);
  }

  public static CouponSlideCellLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CouponSlideCellLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CouponSlideCellLayoutBinding)bind(component, view, R.layout.coupon_slide_cell_layout);
  }
}
