/*
 * Declares the binding for a block that wraps the info banner layout through an include. The
 * included layout's own InfoBannerDataHolderBinding is exposed as the final field include, and the
 * block carries its own @Bindable InfoBannerItem. Every inflate and bind overload resolves to
 * R.layout.info_banner_item_block, using DataBindingUtil's default component when none is passed.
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

import com.midatia.data.info_banner.InfoBannerItem;
import com.dorvolor.R;

public abstract class InfoBannerItemBlockBinding extends ViewDataBinding {
  /**
   * Nested binding for the included layout, whose views are reached through it, for example
   * include.tvTitle.
   */
  @NonNull
  public final InfoBannerDataHolderBinding include;

  /**
   * This field is separate from include.mInfoBanner, and nothing in this class copies one to the
   * other.
   */
  @Bindable
  protected InfoBannerItem mInfoBanner;

  protected InfoBannerItemBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InfoBannerDataHolderBinding include) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
  }

  /**
   * The subclass stores the item and requests a rebind.
   */
  public abstract void setInfoBanner(@Nullable InfoBannerItem infoBanner);

  @Nullable
  public InfoBannerItem getInfoBanner() {
    return mInfoBanner;
  }

  @NonNull
  public static InfoBannerItemBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InfoBannerItemBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InfoBannerItemBlockBinding>inflateInternal(inflater, R.layout.info_banner_item_block, root, attachToRoot, component);
  }

  @NonNull
  public static InfoBannerItemBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InfoBannerItemBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InfoBannerItemBlockBinding>inflateInternal(inflater, R.layout.info_banner_item_block, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from info_banner_item_block instead of inflating
   * a new one.
   */
  public static InfoBannerItemBlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InfoBannerItemBlockBinding bind(@NonNull View view, @Nullable Object component) {
    return (InfoBannerItemBlockBinding)bind(component, view, R.layout.info_banner_item_block);
  }
}
