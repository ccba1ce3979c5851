/*
 * Declares the typed binding for the check_details_fragment layout. It exposes the app bar, close
 * button, recycler view and toolbar as public final fields, and holds the fragment and a
 * ChecksViewModel as bindable variables with abstract setters. The subclass passes in the views
 * from its bindings array and implements the setters. The static inflate and bind entry points all
 * resolve to this layout id.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.midatia.data.check.ui.ChecksViewModel;
import com.midatia.ui.check.CheckDetailsFragment;
import com.dorvolor.R;

public abstract class CheckDetailsFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor, so code that holds the binding can reach
   * these views directly.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton imbClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass reads this only when the close button is clicked. If it is null, the click is
   * ignored.
   */
  @Bindable
  protected CheckDetailsFragment mFragment;

  /**
   * Supplies the currentCheck LiveData that the subclass observes and binds.
   */
  @Bindable
  protected ChecksViewModel mViewModel;

  /**
   * The subclass casts each view from its bindings array, and the order of these parameters must
   * match that call.
   */
  protected CheckDetailsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageButton imbClose, RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.imbClose = imbClose;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ChecksViewModel viewModel);

  @Nullable
  public ChecksViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable CheckDetailsFragment fragment);

  @Nullable
  public CheckDetailsFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static CheckDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CheckDetailsFragmentBinding>inflateInternal(inflater, R.layout.check_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CheckDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root is returned detached.
    return ViewDataBinding.<CheckDetailsFragmentBinding>inflateInternal(inflater, R.layout.check_details_fragment, null, false, component);
  }

  public static CheckDetailsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckDetailsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from check_details_fragment.
    return (CheckDetailsFragmentBinding)bind(component, view, R.layout.check_details_fragment);
  }
}
