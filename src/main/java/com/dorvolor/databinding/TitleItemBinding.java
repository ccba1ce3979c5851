/*
 * Declares the binding for title_item. mTitle stores the TitleItem and getTitle returns it, while
 * the subclass's setTitle stores a value and schedules the text update. Static inflate and bind
 * factories resolve R.layout.title_item through ViewDataBinding; the overloads without a component
 * supply DataBindingUtil's default one.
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

import com.midatia.data.cashbacks.ui.TitleItem;
import com.dorvolor.R;

/**
 * Binding for title_item, a section title of the cashback list.
 */
public abstract class TitleItemBinding extends ViewDataBinding {
  /**
   * Null until setTitle runs. The subclass reads it during its binding pass, so writing the field
   * directly skips the rebind request.
   */
  @Bindable
  protected TitleItem mTitle;

  protected TitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Also reached through setVariable with BR.title.
   */
  public abstract void setTitle(@Nullable TitleItem title);

  @Nullable
  public TitleItem getTitle() {
    return mTitle;
  }

  @NonNull
  public static TitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TitleItemBinding>inflateInternal(inflater, R.layout.title_item, root, attachToRoot, component);
  }

  @NonNull
  public static TitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return the view detached, for the caller to place.
    return ViewDataBinding.<TitleItemBinding>inflateInternal(inflater, R.layout.title_item, null, false, component);
  }

  public static TitleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TitleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the base class resolves for view under this layout id.
    return (TitleItemBinding)bind(component, view, R.layout.title_item);
  }
}
