/*
 * Declares the typed binding for the check_date_item layout. It carries one bindable DateItem, and
 * a subclass implements the abstract setter. It offers the same static entry points as the other
 * bindings here: every inflate overload ends in inflateInternal with this layout id, and bind
 * reattaches to an existing view.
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

import com.midatia.data.check.ui.recycle_items.DateItem;
import com.dorvolor.R;

public abstract class CheckDateItemBinding extends ViewDataBinding {
  /**
   * Stays null until setDate runs; the subclass reads it on each bind.
   */
  @Bindable
  protected DateItem mDate;

  protected CheckDateItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDate(@Nullable DateItem date);

  @Nullable
  public DateItem getDate() {
    return mDate;
  }

  @NonNull
  public static CheckDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the overload that takes a component explicitly is
    // marked deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CheckDateItemBinding>inflateInternal(inflater, R.layout.check_date_item, root, attachToRoot, component);
  }

  @NonNull
  public static CheckDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached, and the caller must add it to a container.
    return ViewDataBinding.<CheckDateItemBinding>inflateInternal(inflater, R.layout.check_date_item, null, false, component);
  }

  public static CheckDateItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckDateItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from check_date_item.
    return (CheckDateItemBinding)bind(component, view, R.layout.check_date_item);
  }
}
