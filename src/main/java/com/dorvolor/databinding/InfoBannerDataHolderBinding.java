/*
 * Declares the binding for one info banner view, made of an icon, a title and a body text,
 * together with the InfoBannerItem they show. The item lives in the @Bindable field mInfoBanner.
 * getInfoBanner reads it back, and the subclass's setInfoBanner writes it and schedules the views
 * to refresh. Every static inflate and bind overload resolves to R.layout.info_banner_data_holder.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midatia.data.info_banner.InfoBannerItem;
import com.dorvolor.R;

public abstract class InfoBannerDataHolderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected InfoBannerItem mInfoBanner;

  protected InfoBannerDataHolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon, TextView tvText, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass stores the item and requests a rebind rather than writing to the views at once.
   */
  public abstract void setInfoBanner(@Nullable InfoBannerItem infoBanner);

  /**
   * Returns the last item set, or null before any set.
   */
  @Nullable
  public InfoBannerItem getInfoBanner() {
    return mInfoBanner;
  }

  @NonNull
  public static InfoBannerDataHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null, and the two-argument overload passes DataBindingUtil's default one.
   */
  @NonNull
  @Deprecated
  public static InfoBannerDataHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InfoBannerDataHolderBinding>inflateInternal(inflater, R.layout.info_banner_data_holder, root, attachToRoot, component);
  }

  @NonNull
  public static InfoBannerDataHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InfoBannerDataHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InfoBannerDataHolderBinding>inflateInternal(inflater, R.layout.info_banner_data_holder, null, false, component);
  }

  public static InfoBannerDataHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InfoBannerDataHolderBinding bind(@NonNull View view, @Nullable Object component) {
    return (InfoBannerDataHolderBinding)bind(component, view, R.layout.info_banner_data_holder);
  }
}
