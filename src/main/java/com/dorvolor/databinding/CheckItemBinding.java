/*
 * Holds direct references to the named views of one check_item row and to the CheckItem it shows.
 * The constructor receives each view from the subclass and keeps it in a public final field, so
 * callers reach ivShopIcon, tvTitle and the rest without looking them up again. The static inflate
 * and bind methods create a binding for check_item or attach one to it; those without a component
 * argument pass DataBindingUtil's default one on. setItem is left to the subclass, while getItem
 * only returns mItem.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midatia.data.check.ui.recycle_items.CheckItem;
import com.dorvolor.R;

/**
 * Binding for check_item, one check row of the check list.
 */
public abstract class CheckItemBinding extends ViewDataBinding {
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivShopIcon;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView tvAmountPrice;

  @NonNull
  public final TextView tvCheckSubtitle;

  @NonNull
  public final TextView tvHaveBonuses;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected CheckItem mItem;

  /**
   * All eight views come from the same check_item tree. They are stored exactly as given and,
   * being final, are never reassigned.
   */
  protected CheckItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View bottomLine, ImageView ivShopIcon, ImageView ivStatus, LinearLayout linearLayout4, TextView tvAmountPrice, TextView tvCheckSubtitle, TextView tvHaveBonuses, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.ivShopIcon = ivShopIcon;
    this.ivStatus = ivStatus;
    this.linearLayout4 = linearLayout4;
    this.tvAmountPrice = tvAmountPrice;
    this.tvCheckSubtitle = tvCheckSubtitle;
    this.tvHaveBonuses = tvHaveBonuses;
    this.tvTitle = tvTitle;
  }

  public abstract void setItem(@Nullable CheckItem item);

  @Nullable
  public CheckItem getItem() {
    return mItem;
  }

  @NonNull
  public static CheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates check_item using the given parent. attachToRoot decides whether the new row is
    // added to root at once.
    return ViewDataBinding.<CheckItemBinding>inflateInternal(inflater, R.layout.check_item, root, attachToRoot, component);
  }

  @NonNull
  public static CheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root view itself.
    return ViewDataBinding.<CheckItemBinding>inflateInternal(inflater, R.layout.check_item, null, false, component);
  }

  public static CheckItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for an already inflated check_item view by its layout id and casts it to
    // this type.
    return (CheckItemBinding)bind(component, view, R.layout.check_item);
  }
}
