/*
 * Declares the binding type for edit_text_with_button. It exposes the TextInputEditText as input
 * and its TextInputLayout as textInputLayout2. It holds three bindable values: a TextInputData
 * model, a Boolean decimal switch and an Integer maximum length. The concrete binding implements
 * the abstract setters, and the getters return the stored fields, which may be null. Static
 * inflate and bind overloads without a component pass DataBindingUtil's default component to
 * deprecated overloads, which supply R.layout.edit_text_with_button to ViewDataBinding.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.midatia.data.check.ui.input_data.TextInputData;
import com.dorvolor.R;

public abstract class EditTextWithButtonBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout textInputLayout2;

  @Bindable
  protected TextInputData mModel;

  /**
   * Boxed so it can be null; the concrete binding unboxes null to false when choosing the input
   * type.
   */
  @Bindable
  protected Boolean mIsDecimal;

  /**
   * A null, zero or negative value makes the concrete binding fall back to a limit of 16
   * characters.
   */
  @Bindable
  protected Integer mMaxLength;

  protected EditTextWithButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText input, TextInputLayout textInputLayout2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.textInputLayout2 = textInputLayout2;
  }

  /**
   * The model supplies the layout's hint and receives each text change from the input.
   */
  public abstract void setModel(@Nullable TextInputData model);

  @Nullable
  public TextInputData getModel() {
    return mModel;
  }

  public abstract void setIsDecimal(@Nullable Boolean isDecimal);

  @Nullable
  public Boolean getIsDecimal() {
    return mIsDecimal;
  }

  public abstract void setMaxLength(@Nullable Integer maxLength);

  @Nullable
  public Integer getMaxLength() {
    return mMaxLength;
  }

  @NonNull
  public static EditTextWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditTextWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditTextWithButtonBinding>inflateInternal(inflater, R.layout.edit_text_with_button, root, attachToRoot, component);
  }

  @NonNull
  public static EditTextWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditTextWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<EditTextWithButtonBinding>inflateInternal(inflater, R.layout.edit_text_with_button, null, false, component);
  }

  public static EditTextWithButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditTextWithButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditTextWithButtonBinding)bind(component, view, R.layout.edit_text_with_button);
  }
}
