/*
 * Declares the one bindable title for a section header row and the static factories that inflate
 * or attach item_coupon_title_section_layout. setTitle is abstract, so the instance the factories
 * return must store the title and refresh the view. The shorter overloads fill in
 * DataBindingUtil's default component and delegate to the overloads that take one explicitly.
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

import com.dorvolor.R;

public abstract class ItemCouponTitleSectionLayoutBinding extends ViewDataBinding {
  @Bindable
  protected String mTitle;

  protected ItemCouponTitleSectionLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ItemCouponTitleSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponTitleSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCouponTitleSectionLayoutBinding>inflateInternal(inflater, R.layout.item_coupon_title_section_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCouponTitleSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponTitleSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned view to a
    // container itself.
    return ViewDataBinding.<ItemCouponTitleSectionLayoutBinding>inflateInternal(inflater, R.layout.item_coupon_title_section_layout, null, false, component);
  }

  public static ItemCouponTitleSectionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCouponTitleSectionLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of item_coupon_title_section_layout.
    return (ItemCouponTitleSectionLayoutBinding)bind(component, view, R.layout.item_coupon_title_section_layout);
  }
}
