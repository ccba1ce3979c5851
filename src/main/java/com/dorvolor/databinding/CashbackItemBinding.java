/*
 * Abstract binding for the cashback_item layout. It exposes the logo, status icon, title,
 * subtitle, sum text and bottom line views, and holds the UserCashbackItem variable whose setter
 * the concrete subclass supplies. The static inflate and bind overloads wrap
 * ViewDataBinding.inflateInternal or bind with R.layout.cashback_item. The overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent().
 */
package com.dorvolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midatia.data.my_cashback.ui.UserCashbackItem;
import com.dorvolor.R;

public abstract class CashbackItemBinding extends ViewDataBinding {
    /**
     * Assigned by the subclass's setCashback and read during its binding pass.
     */
    @Bindable
    protected UserCashbackItem mCashback;
    /**
     * Found by id only; no binding expression writes to it.
     */
    public final View bottomLine;
    public final ImageView ivLogo;
    /**
     * The subclass sets its drawable from the item's paid state.
     */
    public final AppCompatImageView ivStatusIcon;
    public final TextView tvSubtitle;
    /**
     * Text and colour both come from the item.
     */
    public final TextView tvSumm;
    public final TextView tvTitle;

    public abstract void setCashback(UserCashbackItem userCashbackItem);

    /**
     * The subclass passes the views in this parameter order, taken from its bindings array slots.
     */
    protected CashbackItemBinding(Object component, View root, int localFieldCount, View bottomLine, ImageView ivLogo, AppCompatImageView ivStatusIcon, TextView tvSubtitle, TextView tvSumm, TextView tvTitle) {
        super(component, root, localFieldCount);
        this.bottomLine = bottomLine;
        this.ivLogo = ivLogo;
        this.ivStatusIcon = ivStatusIcon;
        this.tvSubtitle = tvSubtitle;
        this.tvSumm = tvSumm;
        this.tvTitle = tvTitle;
    }

    public UserCashbackItem getCashback() {
        return this.mCashback;
    }

    public static CashbackItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CashbackItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // attachToRoot true adds the new layout to root, and false uses root only for layout
        // parameters.
        return (CashbackItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cashback_item, root, attachToRoot, component);
    }

    public static CashbackItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CashbackItemBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates without a parent, so the caller must attach the returned root itself.
        return (CashbackItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cashback_item, null, false, component);
    }

    public static CashbackItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CashbackItemBinding bind(View view, Object component) {
        // Returns the binding for a view already inflated from cashback_item.
        return (CashbackItemBinding) bind(component, view, R.layout.cashback_item);
    }
}
