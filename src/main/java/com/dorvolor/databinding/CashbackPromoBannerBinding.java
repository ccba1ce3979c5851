/*
 * Gives the banner layout a typed binding class. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.cashback_promo_banner, and both bind overloads
 * look up an existing view under the same layout id. The forms without a component fill in
 * DataBindingUtil.getDefaultComponent(), so callers normally never pass one. The data binding
 * mapper chooses the concrete subclass from the layout id.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.R;

/**
 * Binding for cashback_promo_banner, a banner row with no variables. The adapter sets its
 * click on the root.
 */
public abstract class CashbackPromoBannerBinding extends ViewDataBinding {
  /**
   * Called from the subclass constructor; _localFieldCount is the number of observed fields, which
   * the subclass passes as 0.
   */
  protected CashbackPromoBannerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CashbackPromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CashbackPromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CashbackPromoBannerBinding>inflateInternal(inflater, R.layout.cashback_promo_banner, root, attachToRoot, component);
  }

  @NonNull
  public static CashbackPromoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CashbackPromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root comes back with no parent, and
    // the caller must add it to a hierarchy.
    return ViewDataBinding.<CashbackPromoBannerBinding>inflateInternal(inflater, R.layout.cashback_promo_banner, null, false, component);
  }

  public static CashbackPromoBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CashbackPromoBannerBinding bind(@NonNull View view, @Nullable Object component) {
    return (CashbackPromoBannerBinding)bind(component, view, R.layout.cashback_promo_banner);
  }
}
