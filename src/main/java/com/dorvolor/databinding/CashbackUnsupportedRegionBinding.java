/*
 * Typed entry points for the unsupported-region layout. inflate overloads create a fresh view tree
 * through ViewDataBinding.inflateInternal with R.layout.cashback_unsupported_region, while bind
 * overloads wrap a view already inflated from that layout. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The data binding mapper decides, by layout id, which
 * concrete subclass is built.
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
 * Binding for cashback_unsupported_region. It has no variables and no named views.
 */
public abstract class CashbackUnsupportedRegionBinding extends ViewDataBinding {
  protected CashbackUnsupportedRegionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CashbackUnsupportedRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CashbackUnsupportedRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new root to root; false uses a non-null root just to create the
    // layout params and leaves the view detached.
    return ViewDataBinding.<CashbackUnsupportedRegionBinding>inflateInternal(inflater, R.layout.cashback_unsupported_region, root, attachToRoot, component);
  }

  @NonNull
  public static CashbackUnsupportedRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CashbackUnsupportedRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CashbackUnsupportedRegionBinding>inflateInternal(inflater, R.layout.cashback_unsupported_region, null, false, component);
  }

  public static CashbackUnsupportedRegionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CashbackUnsupportedRegionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout; the mapper reads its root tag to pick or reuse the
    // binding.
    return (CashbackUnsupportedRegionBinding)bind(component, view, R.layout.cashback_unsupported_region);
  }
}
