/*
 * Binds an info banner row built from a root linear layout, a button and an included data holder
 * binding. setInfoBanner stores the banner, marks it dirty and asks for a rebind. executeBindings
 * then reads the colour, the button and its title, paints the root, fills and shows or hides the
 * button, and hands the banner to the include before running the include's own pending bindings.
 * Invalidation, pending checks and the lifecycle owner are all forwarded to the include, so both
 * refresh together. Clicks come in through mCallback1 and reach whichever banner is current at
 * click time.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvolor.BR;

/**
 * Binds an info banner: the included data holder shows icon, title and text, the root takes the
 * banner's colour, and the button shows the banner button's title and runs its click.
 */
public class InfoBannerItemBlockBindingImpl extends InfoBannerItemBlockBinding implements com.dorvolor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots. Slot 2 is the data holder include placed directly under the root.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"info_banner_data_holder"},
            new int[] {2},
            new int[] {com.dorvolor.R.layout.info_banner_data_holder});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public InfoBannerItemBlockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three view slots are mapped: 0 is the root, 1 the button and 2 the include.
        // sViewsWithIds is null, so these are the only slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private InfoBannerItemBlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed. Slot 0 is the include.
        super(bindingComponent, root, 1
            , (com.dorvolor.databinding.InfoBannerDataHolderBinding) bindings[2]
            );
        // Registers the include as a child binding, so its changes come back through onFieldChange
        // as local field 0.
        setContainedBinding(this.include);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.dorvolor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind flag; 0x1 is the include and 0x2 the banner.
                mDirtyFlags = 0x4L;
        }
        // The include is invalidated as well; otherwise its views would keep old values after a
        // full rebind of this row.
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the include has changes it has not
        // executed.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.infoBanner == variableId) {
            setInfoBanner((com.midatia.data.info_banner.InfoBannerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfoBanner(@Nullable com.midatia.data.info_banner.InfoBannerItem InfoBanner) {
        this.mInfoBanner = InfoBanner;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.infoBanner);
        // Example: after setInfoBanner the flags are 0x2. executeBindings sees 0x2 & 0x6 as
        // non-zero and refreshes colour, button and include. 0x2 & 0x4 is zero, so the click
        // listener is not set again.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner down lets the include observe lifecycle-aware data with the owner
        // this row uses.
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((com.dorvolor.databinding.InfoBannerDataHolderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(com.dorvolor.databinding.InfoBannerDataHolderBinding Include, int fieldId) {
        // Only a whole-binding change of the include sets flag 0x1; any other field id is reported
        // as not handled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midatia.data.info_banner.InfoBannerItem infoBanner = mInfoBanner;
        // Defaults apply when the banner is null: colour 0, no button object and a null title.
        int infoBannerBackgroundColor = 0;
        com.midatia.data.info_banner.BannerButton infoBannerBannerButton = null;
        java.lang.String infoBannerBannerButtonTitle = null;
        int buttonVisibility = 0;

        if ((dirtyFlags & 0x6L) != 0) {

                // With a null banner the root gets a drawable made from colour 0 and the button is
                // set to GONE.
                if (infoBanner != null) {
                    // read infoBanner.backgroundColor
                    infoBannerBackgroundColor = infoBanner.getBackgroundColor();
                    // read infoBanner.bannerButton
                    infoBannerBannerButton = infoBanner.getBannerButton();
                }
                if (infoBannerBannerButton != null) {
                    // read infoBanner.bannerButton.title
                    infoBannerBannerButtonTitle = infoBannerBannerButton.getTitle();
                }
                // A banner without a button hides it, so a click always finds one.
                buttonVisibility = ((infoBannerBannerButton) != (null)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(infoBannerBackgroundColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, infoBannerBannerButtonTitle);
            this.mboundView1.setVisibility(buttonVisibility);
            // The include receives the same banner, which may be null, in the same pass as the
            // root and the button.
            this.include.setInfoBanner(infoBanner);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
        }
        // Runs the include's pending bindings now, so when flag 0x1 alone is set, only the include
        // is refreshed.
        executeBindingsOn(include);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.midatia.data.info_banner.InfoBannerItem infoBanner = mInfoBanner;

        // A click that arrives while no banner is set does nothing.
        if ((infoBanner) != (null)) {
            infoBanner.buttonClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): infoBanner
        flag 2 (0x4L): null
    flag mapping end*/
}
