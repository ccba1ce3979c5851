/*
 * Declares the typed binding for a check footer, carrying two bindable variables, the footer cell
 * and the check details, whose setters the concrete subclass implements. inflate overloads build
 * the view through ViewDataBinding.inflateInternal with R.layout.check_footer_layout, and bind
 * overloads wrap an existing view of that layout. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The two variables are independent and may be set in
 * either order.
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

import com.midatia.data.check.ui.CheckDetails;
import com.midatia.ui.check.cell.CheckFooterCell;
import com.dorvolor.R;

/**
 * Binding for check_footer_layout: the footer message and the support button of a check.
 */
public abstract class CheckFooterLayoutBinding extends ViewDataBinding {
  @Bindable
  protected CheckFooterCell mCell;

  @Bindable
  protected CheckDetails mCheck;

  protected CheckFooterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCell(@Nullable CheckFooterCell cell);

  @Nullable
  public CheckFooterCell getCell() {
    // Null until setCell runs.
    return mCell;
  }

  public abstract void setCheck(@Nullable CheckDetails check);

  @Nullable
  public CheckDetails getCheck() {
    return mCheck;
  }

  @NonNull
  public static CheckFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CheckFooterLayoutBinding>inflateInternal(inflater, R.layout.check_footer_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CheckFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CheckFooterLayoutBinding>inflateInternal(inflater, R.layout.check_footer_layout, null, false, component);
  }

  public static CheckFooterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckFooterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the mapper returns for this layout id; the view must come from
    // check_footer_layout.
    return (CheckFooterLayoutBinding)bind(component, view, R.layout.check_footer_layout);
  }
}
