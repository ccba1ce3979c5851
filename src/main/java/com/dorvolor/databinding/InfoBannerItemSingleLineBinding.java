/*
 * Declares the typed view of the single-line info banner layout: the included data holder binding,
 * the bindable banner and the static factories. Subclasses implement setInfoBanner, while
 * getInfoBanner only returns the stored field. The factories without a component pass the default
 * one along to the overloads, which inflate or bind the layout by its resource id.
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

/**
 * Binding for info_banner_item_single_line, an info banner spanning the whole row.
 */
public abstract class InfoBannerItemSingleLineBinding extends ViewDataBinding {
  /**
   * Child binding for the included data holder; the subclass forwards the banner to it on every
   * rebind that covers the banner.
   */
  @NonNull
  public final InfoBannerDataHolderBinding include;

  /**
   * Written through setInfoBanner, which also marks it dirty; reading it through getInfoBanner
   * never triggers a rebind.
   */
  @Bindable
  protected InfoBannerItem mInfoBanner;

  protected InfoBannerItemSingleLineBinding(Object _bindingComponent, View _root, int _localFieldCount, InfoBannerDataHolderBinding include) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
  }

  /**
   * Use this rather than writing the field, because the implementation also sets the dirty bit and
   * requests the rebind.
   */
  public abstract void setInfoBanner(@Nullable InfoBannerItem infoBanner);

  @Nullable
  public InfoBannerItem getInfoBanner() {
    return mInfoBanner;
  }

  @NonNull
  public static InfoBannerItemSingleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InfoBannerItemSingleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attach flag are passed to inflateInternal unchanged together with this layout's
    // id.
    return ViewDataBinding.<InfoBannerItemSingleLineBinding>inflateInternal(inflater, R.layout.info_banner_item_single_line, root, attachToRoot, component);
  }

  @NonNull
  public static InfoBannerItemSingleLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InfoBannerItemSingleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is not attached anywhere.
    return ViewDataBinding.<InfoBannerItemSingleLineBinding>inflateInternal(inflater, R.layout.info_banner_item_single_line, null, false, component);
  }

  public static InfoBannerItemSingleLineBinding bind(@NonNull View view) {
    // Uses the default component for the lookup, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InfoBannerItemSingleLineBinding bind(@NonNull View view, @Nullable Object component) {
    return (InfoBannerItemSingleLineBinding)bind(component, view, R.layout.info_banner_item_single_line);
  }
}
