/*
 * Declares the typed binding for the check_cashback_sticker_item layout. It holds a cashback
 * sticker DTO and a cell as bindable variables. Their setters are abstract, so a subclass stores
 * the values and schedules a rebind. Every inflate overload ends in inflateInternal with this
 * layout id; the shorter overloads supply DataBindingUtil's default component, and bind attaches
 * to a view that is already inflated.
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

import com.midatia.data.check.check_dto.CashbackStickerDTO;
import com.midatia.ui.check.cell.CheckCashbackStickerItemCell;
import com.dorvolor.R;

public abstract class CheckCashbackStickerItemBinding extends ViewDataBinding {
  /**
   * Read by the getter and by the subclass when it binds; stays null until setCashback is called.
   */
  @Bindable
  protected CashbackStickerDTO mCashback;

  /**
   * The subclass reads this only when a click arrives. If it is null, the click does nothing.
   */
  @Bindable
  protected CheckCashbackStickerItemCell mCell;

  protected CheckCashbackStickerItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCashback(@Nullable CashbackStickerDTO cashback);

  @Nullable
  public CashbackStickerDTO getCashback() {
    return mCashback;
  }

  public abstract void setCell(@Nullable CheckCashbackStickerItemCell cell);

  @Nullable
  public CheckCashbackStickerItemCell getCell() {
    return mCell;
  }

  @NonNull
  public static CheckCashbackStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckCashbackStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CheckCashbackStickerItemBinding>inflateInternal(inflater, R.layout.check_cashback_sticker_item, root, attachToRoot, component);
  }

  @NonNull
  public static CheckCashbackStickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckCashbackStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned root is detached and has no parent layout parameters;
    // the caller must add it to a container.
    return ViewDataBinding.<CheckCashbackStickerItemBinding>inflateInternal(inflater, R.layout.check_cashback_sticker_item, null, false, component);
  }

  public static CheckCashbackStickerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckCashbackStickerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding for this layout id on the given view, and the cast assumes the
    // view really came from check_cashback_sticker_item.
    return (CheckCashbackStickerItemBinding)bind(component, view, R.layout.check_cashback_sticker_item);
  }
}
