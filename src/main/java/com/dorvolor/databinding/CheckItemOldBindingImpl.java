/*
 * Shows an older-style check row, filling six views from a CheckItemOld. A call to setCheck, or to
 * setVariable with BR.check, stores the check, sets dirty bit 1 and schedules a rebind.
 * invalidateAll sets bit 2. executeBindings takes the flags under the lock and reads the check's
 * fields. From them it derives a background color from the check status and a visibility for each
 * of the two commission texts. It then writes everything to the views whenever bit 1 or bit 2 was
 * set.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.midatia.data.check.Check;
import com.midatia.data.check.ui.recycle_items.CheckItemOld;
import com.dorvolor.BR;
import com.dorvolor.R;

public class CheckItemOldBindingImpl extends CheckItemOldBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The initializer value -1 is set again in the constructor, then replaced by 2 in
     * invalidateAll.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    private final ImageView mboundView1;

    public CheckItemOldBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Six views are mapped: index 0 is the root LinearLayout and index 1 is the icon.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private CheckItemOldBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Indices 3, 2, 4 and 5 become the description, title, sale and sticker text views, in the
        // order the parent constructor expects.
        super(dataBindingComponent, view, 0, (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[5]);
        this.mDirtyFlags = -1;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        ImageView imageView = (ImageView) bindings[1];
        this.mboundView1 = imageView;
        imageView.setTag(null);
        this.tvCheckDescription.setTag(null);
        this.tvCheckTitle.setTag(null);
        this.twCheckSaleLg.setTag(null);
        this.twCheckStickerSaleLg.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Only BR.check is accepted; any other returns false.
        if (BR.check != variableId) {
            return false;
        }
        setCheck((CheckItemOld) variable);
        return true;
    }

    public void setCheck(CheckItemOld checkItemOld) {
        // Stores the check, then marks bit 1 under the lock before notifying observers and
        // scheduling a rebind.
        this.mCheck = checkItemOld;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.check);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        String stickerComission;
        int saleVisibility;
        int icon;
        int stickerVisibility;
        int colorFromResource;
        synchronized (this) {
            // Copies and clears the flags in one locked step, so a concurrent setCheck triggers a
            // new pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String title = null;
        CheckItemOld checkItemOld = this.mCheck;
        // A nonzero value means either the check changed or everything was invalidated.
        long changed = dirtyFlags & 3;
        String description = null;
        String rubComission = null;
        if (changed != 0) {
            Check.CheckStatus checkStatus = null;
            // A null check leaves checkStatus null. notSended is then false, so the background is
            // white and both commission texts are hidden.
            if (checkItemOld != null) {
                stickerComission = checkItemOld.getStickerComission();
                rubComission = checkItemOld.getRubComission();
                description = checkItemOld.getText();
                title = checkItemOld.getTitle();
                icon = checkItemOld.getIcon();
                checkStatus = checkItemOld.getCheckStatus();
            } else {
                stickerComission = null;
                icon = 0;
            }
            boolean noSticker = stickerComission == null;
            boolean noRubComission = rubComission == null;
            boolean notSended = checkStatus == Check.CheckStatus.NOT_SENDED;
            if (changed != 0) {
                // Bits 64 to 128, 16 to 32 and 4 to 8 go only into the local flags. No later
                // statement reads them.
                dirtyFlags |= noSticker ? 128 : 64;
            }
            long changedAgain = dirtyFlags & 3;
            int rubFlag = 32;
            if (changedAgain != 0) {
                if (!noRubComission) {
                    rubFlag = 16;
                }
                dirtyFlags |= (long) rubFlag;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= notSended ? 8 : 4;
            }
            // Each commission text is shown only when its string is non-null. For example, a null
            // sticker commission with a present rouble commission hides only the sticker text.
            stickerVisibility = noSticker ? View.GONE : View.VISIBLE;
            saleVisibility = noRubComission ? View.GONE : View.VISIBLE;
            int backgroundColor;
            // Unsent checks are highlighted with the app background color
            if (notSended) {
                backgroundColor = R.color.app_background;
            } else {
                backgroundColor = R.color.white;
            }
            // Turns the chosen color resource id into a color int, using the root view's
            // resources.
            colorFromResource = getColorFromResource(this.mboundView0, backgroundColor);
        } else {
            stickerComission = null;
            icon = 0;
            colorFromResource = 0;
            saleVisibility = 0;
            stickerVisibility = 0;
        }
        if ((dirtyFlags & 3) != 0) {
            // The color int is wrapped as a drawable and set as the root's background.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(colorFromResource));
            this.mboundView1.setImageResource(icon);
            TextViewBindingAdapter.setText(this.tvCheckDescription, description);
            TextViewBindingAdapter.setText(this.tvCheckTitle, title);
            // Visibility is set before the text, so a hidden view still gets the text, which is
            // null in that case.
            this.twCheckSaleLg.setVisibility(saleVisibility);
            TextViewBindingAdapter.setText(this.twCheckSaleLg, rubComission);
            this.twCheckStickerSaleLg.setVisibility(stickerVisibility);
            TextViewBindingAdapter.setText(this.twCheckStickerSaleLg, stickerComission);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields to watch, so this always returns false.
        return false;
    }
}
