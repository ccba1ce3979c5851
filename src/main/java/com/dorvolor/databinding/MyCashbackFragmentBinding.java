/*
 * Declares the typed view holder for the my_cashback_fragment layout. It exposes each view that
 * has an id as a final field and keeps the bound FragmentMyCashbackViewModel in mCashbacks. Every
 * static inflate and bind method goes through ViewDataBinding with this layout id to get the
 * concrete binding. Callers then pass a model to setCashbacks, whose concrete version records it
 * and schedules a rebind, and getCashbacks reads back whatever was last set.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.midatia.data.my_cashback.ui.FragmentMyCashbackViewModel;
import com.dorvolor.R;

public abstract class MyCashbackFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView cashbacks;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPayd;

  @NonNull
  public final TextView tvProcessing;

  @Bindable
  protected FragmentMyCashbackViewModel mCashbacks;

  /**
   * The view arguments arrive already located and cast by the subclass. _localFieldCount sizes the
   * table of observed fields that the base class keeps.
   */
  protected MyCashbackFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, RecyclerView cashbacks, ImageView imageView7, ImageView ivDone,
      TextView textView10, TextView textView11, Toolbar toolbar, TextView tvPayd,
      TextView tvProcessing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.cashbacks = cashbacks;
    this.imageView7 = imageView7;
    this.ivDone = ivDone;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.toolbar = toolbar;
    this.tvPayd = tvPayd;
    this.tvProcessing = tvProcessing;
  }

  /**
   * Abstract so the concrete binding can raise its own dirty flag and request a rebind. Null is
   * accepted, and the bound text views then get null data.
   */
  public abstract void setCashbacks(@Nullable FragmentMyCashbackViewModel cashbacks);

  @Nullable
  public FragmentMyCashbackViewModel getCashbacks() {
    return mCashbacks;
  }

  @NonNull
  public static MyCashbackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component. With attachToRoot true and a non-null root, the
    // inflated tree is added to root, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyCashbackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyCashbackFragmentBinding>inflateInternal(inflater, R.layout.my_cashback_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MyCashbackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyCashbackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and attachToRoot is false, so the returned root view is not attached to
    // anything.
    return ViewDataBinding.<MyCashbackFragmentBinding>inflateInternal(inflater, R.layout.my_cashback_fragment, null, false, component);
  }

  public static MyCashbackFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyCashbackFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated instead of inflating one. The cast assumes the view
    // came from my_cashback_fragment.
    return (MyCashbackFragmentBinding)bind(component, view, R.layout.my_cashback_fragment);
  }
}
