/*
 * Declares the typed binding for a rouble cashback row, exposing one bindable cashback DTO whose
 * setter the concrete subclass implements. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.check_cashback_money_item, and bind overloads wrap
 * a view already inflated from it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and the mapper decides the concrete class from the layout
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

import com.midatia.data.check.check_dto.CashbackRubDTO;
import com.dorvolor.R;

/**
 * Binding for check_cashback_money_item, one rouble cashback row of a check.
 */
public abstract class CheckCashbackMoneyItemBinding extends ViewDataBinding {
  @Bindable
  protected CashbackRubDTO mCashback;

  protected CheckCashbackMoneyItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCashback(@Nullable CashbackRubDTO cashback);

  @Nullable
  public CashbackRubDTO getCashback() {
    return mCashback;
  }

  @NonNull
  public static CheckCashbackMoneyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckCashbackMoneyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CheckCashbackMoneyItemBinding>inflateInternal(inflater, R.layout.check_cashback_money_item, root, attachToRoot, component);
  }

  @NonNull
  public static CheckCashbackMoneyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckCashbackMoneyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CheckCashbackMoneyItemBinding>inflateInternal(inflater, R.layout.check_cashback_money_item, null, false, component);
  }

  public static CheckCashbackMoneyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckCashbackMoneyItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from this layout so that its tag resolves to this binding
    // type.
    return (CheckCashbackMoneyItemBinding)bind(component, view, R.layout.check_cashback_money_item);
  }
}
