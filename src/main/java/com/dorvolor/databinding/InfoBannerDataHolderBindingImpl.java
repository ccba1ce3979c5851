/*
 * Fills an info banner's icon, title and text from an InfoBannerItem, and hides the title or the
 * text view when the matching field is null. setInfoBanner stores the item, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. If either bit is set, executeBindings
 * clears the bits under the lock, re-reads every field of the current item and pushes the values
 * to all three views. There are no observable slots, so this binding reacts only to setInfoBanner
 * and invalidateAll.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.midatia.widget.BindingAdapters;

public class InfoBannerDataHolderBindingImpl extends InfoBannerDataHolderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With no id map, all four views are located by their layout tags: the root at 0, the icon
        // at 1, the title at 2 and the text at 3.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public InfoBannerDataHolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private InfoBannerDataHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots; onFieldChange accordingly always returns false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.ivIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvText.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 lies inside the 0x3 mask, so the first pass binds all views even while
            // mInfoBanner is still null.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false.
        if (BR.infoBanner == variableId) {
            setInfoBanner((com.midatia.data.info_banner.InfoBannerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfoBanner(@Nullable com.midatia.data.info_banner.InfoBannerItem InfoBanner) {
        this.mInfoBanner = InfoBanner;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.infoBanner);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a new setInfoBanner during binding sets
            // fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midatia.data.info_banner.InfoBannerItem infoBanner = mInfoBanner;
        com.midatia.data.info_banner.Text textToInfoBanner = null;
        boolean tvTextInfoBannerTextJavaLangObjectNull = false;
        int tvTextInfoBannerTextJavaLangObjectNullViewVISIBLEViewGONE = 0;
        com.midatia.data.info_banner.Text textToInfoBannerText = null;
        boolean tvTitleInfoBannerTitleJavaLangObjectNull = false;
        int tvTitleInfoBannerTitleJavaLangObjectNullViewVISIBLEViewGONE = 0;
        com.midatia.data.info_banner.Text textToInfoBannerTitle = null;
        int bindingAdapterInfoBannerBannerIcon = 0;

        // 0x3 covers both the item bit and the full-invalidation bit, so either one recomputes
        // every value.
        if ((dirtyFlags & 0x3L) != 0) {

                    // With a null banner the reads keep their defaults: text and title stay null
                    // and the icon stays 0, so both text views end up GONE and 0 goes to
                    // setImageViewResource.
                    if (infoBanner != null) {
                        // read infoBanner.text
                        textToInfoBanner = infoBanner.getText();
                        // read infoBanner.bannerIcon
                        bindingAdapterInfoBannerBannerIcon = infoBanner.getBannerIcon();
                        // read infoBanner.title
                        textToInfoBannerTitle = infoBanner.getTitle();
                    }


                    // read textToInfoBanner != null
                    tvTextInfoBannerTextJavaLangObjectNull = (textToInfoBanner) != (null);
                    // read textToInfoBannerTitle != null
                    tvTitleInfoBannerTitleJavaLangObjectNull = (textToInfoBannerTitle) != (null);
            // For example, an item with a title but a null text gives the title VISIBLE and the
            // text GONE, and setInfoBannerText is still called with null.
            if((dirtyFlags & 0x3L) != 0) {
                if(tvTextInfoBannerTextJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tvTitleInfoBannerTitleJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                    // read textToInfoBanner != null ? View.VISIBLE : View.GONE
                    tvTextInfoBannerTextJavaLangObjectNullViewVISIBLEViewGONE = ((tvTextInfoBannerTextJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read textToInfoBannerText = textToInfoBanner
                    textToInfoBannerText = textToInfoBanner;
                    // read textToInfoBannerTitle != null ? View.VISIBLE : View.GONE
                    tvTitleInfoBannerTitleJavaLangObjectNullViewVISIBLEViewGONE = ((tvTitleInfoBannerTitleJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon is passed as a resource id, and it is 0 when there is no banner.
            BindingAdapters.setImageViewResource(this.ivIcon, bindingAdapterInfoBannerBannerIcon);
            // The app's adapters render the Text values, and visibility is set right after each
            // one, so a null value both reaches the adapter and hides the view.
            com.midatia.data.info_banner.BindingAdapters.setInfoBannerText(this.tvText, textToInfoBannerText);
            this.tvText.setVisibility(tvTextInfoBannerTextJavaLangObjectNullViewVISIBLEViewGONE);
            com.midatia.data.info_banner.BindingAdapters.setInfoBannerTitle(this.tvTitle, textToInfoBannerTitle);
            this.tvTitle.setVisibility(tvTitleInfoBannerTitleJavaLangObjectNullViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): infoBanner
        flag 1 (0x2L): null
        flag 2 (0x4L): infoBanner.title == null
        flag 3 (0x8L): infoBanner.title != null
        flag 4 (0x10L): infoBanner.text == null
        flag 5 (0x20L): infoBanner.text != null
    flag mapping end*/
}
