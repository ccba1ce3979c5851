/*
 * Abstract binding for the edit_text_with_button_not_editable layout that holds one bindable
 * DateInputData model for a concrete subclass to apply to the views. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() instead.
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

import com.midatia.data.check.ui.input_data.DateInputData;
import com.dorvolor.R;

public abstract class EditTextWithButtonNotEditableBinding extends ViewDataBinding {
    /**
     * Protected so the implementing subclass can assign it in setModel; getModel returns whatever
     * was last stored, which may be null.
     */
    @Bindable
    protected DateInputData mModel;

    protected EditTextWithButtonNotEditableBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * A null model is accepted; the implementation stores it and schedules a rebind rather than
     * updating the views immediately.
     */
    public abstract void setModel(@Nullable DateInputData model);

    @Nullable
    public DateInputData getModel() {
        return mModel;
    }

    @NonNull
    public static EditTextWithButtonNotEditableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added as a child of root; with false, root
        // only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static EditTextWithButtonNotEditableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EditTextWithButtonNotEditableBinding>inflateInternal(inflater, R.layout.edit_text_with_button_not_editable, root, attachToRoot, component);
    }

    @NonNull
    public static EditTextWithButtonNotEditableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static EditTextWithButtonNotEditableBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return ViewDataBinding.<EditTextWithButtonNotEditableBinding>inflateInternal(inflater, R.layout.edit_text_with_button_not_editable, null, false, component);
    }

    @NonNull
    public static EditTextWithButtonNotEditableBinding bind(@NonNull View view) {
        // For a view already inflated from edit_text_with_button_not_editable; the result is cast
        // to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @NonNull
    @Deprecated
    public static EditTextWithButtonNotEditableBinding bind(@NonNull View view, @Nullable Object component) {
        return (EditTextWithButtonNotEditableBinding)bind(component, view, R.layout.edit_text_with_button_not_editable);
    }
}
