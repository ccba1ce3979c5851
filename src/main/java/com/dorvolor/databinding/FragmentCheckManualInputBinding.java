/*
 * Declares the binding for the manual check entry layout. It exposes the toolbar, buttons and
 * captions, plus six nested input bindings: four EditTextWithButtonBinding and two
 * EditTextWithButtonNotEditableBinding. Subclasses store a bindable CheckManualInputViewModel
 * through setModel, and getModel reads it back. Static inflate overloads create the
 * fragment_check_manual_input layout and bind overloads wrap an existing view; overloads without a
 * component argument pass DataBindingUtil's default one.
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.midatia.data.check.ui.CheckManualInputViewModel;
import com.dorvolor.R;

public abstract class FragmentCheckManualInputBinding extends ViewDataBinding {
  @NonNull
  public final EditTextWithButtonBinding FDInput;

  @NonNull
  public final EditTextWithButtonBinding FNInput;

  @NonNull
  public final EditTextWithButtonBinding FPInput;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnHelp;

  @NonNull
  public final MaterialButton btnNext;

  /**
   * dataInput and timeInput use the non-editable variant of the input layout.
   */
  @NonNull
  public final EditTextWithButtonNotEditableBinding dataInput;

  @NonNull
  public final Toolbar manualInputToolbar;

  @NonNull
  public final EditTextWithButtonBinding priceInput;

  @NonNull
  public final EditTextWithButtonNotEditableBinding timeInput;

  @NonNull
  public final TextView toolbarCaption;

  @NonNull
  public final TextView tvCheckManualInputCaption;

  /**
   * Stays null until a subclass's setModel runs.
   */
  @Bindable
  protected CheckManualInputViewModel mModel;

  protected FragmentCheckManualInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditTextWithButtonBinding FDInput, EditTextWithButtonBinding FNInput,
      EditTextWithButtonBinding FPInput, ImageButton btnClose, MaterialButton btnHelp,
      MaterialButton btnNext, EditTextWithButtonNotEditableBinding dataInput,
      Toolbar manualInputToolbar, EditTextWithButtonBinding priceInput,
      EditTextWithButtonNotEditableBinding timeInput, TextView toolbarCaption,
      TextView tvCheckManualInputCaption) {
    // Stores each reference as passed; the subclass decides which inflated view or nested binding
    // fills each field.
    super(_bindingComponent, _root, _localFieldCount);
    this.FDInput = FDInput;
    this.FNInput = FNInput;
    this.FPInput = FPInput;
    this.btnClose = btnClose;
    this.btnHelp = btnHelp;
    this.btnNext = btnNext;
    this.dataInput = dataInput;
    this.manualInputToolbar = manualInputToolbar;
    this.priceInput = priceInput;
    this.timeInput = timeInput;
    this.toolbarCaption = toolbarCaption;
    this.tvCheckManualInputCaption = tvCheckManualInputCaption;
  }

  public abstract void setModel(@Nullable CheckManualInputViewModel model);

  @Nullable
  public CheckManualInputViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentCheckManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCheckManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCheckManualInputBinding>inflateInternal(inflater, R.layout.fragment_check_manual_input, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCheckManualInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCheckManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return ViewDataBinding.<FragmentCheckManualInputBinding>inflateInternal(inflater, R.layout.fragment_check_manual_input, null, false, component);
  }

  public static FragmentCheckManualInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCheckManualInputBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the manual input layout id so the base class builds the binding that matches this
    // layout.
    return (FragmentCheckManualInputBinding)bind(component, view, R.layout.fragment_check_manual_input);
  }
}
