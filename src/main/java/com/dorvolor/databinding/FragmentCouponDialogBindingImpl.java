/*
 * Binds the coupon dialog. Two LiveData sources from the viewmodel, a QR bitmap and the coupon
 * details, drive images, texts and visibilities, while two click callbacks forward to the dialog
 * fragment. Setters and LiveData changes only set bits in mDirtyFlags (0x1 QR, 0x2 details, 0x4
 * dialog, 0x8 viewmodel, 0x10 full invalidation) and request a rebind. executeBindings snapshots
 * and clears these bits and refreshes only the view groups whose masks match. The dialog is never
 * read while binding; it is used only at click time, together with the current details value.
 */
package com.dorvolor.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.midatia.data.cashbacks.ui.CasbackCardCustomBindingAdapter;
import com.midatia.data.coupons.CouponCashback;
import com.midatia.ui.BindingAdapters;
import com.midatia.ui.coupon.CouponDialogFragment;
import com.midatia.ui.coupon.CouponsViewModel;
import com.midatia.ui.coupon.RoundedCornerLayout;
import com.midatia.utils.DateUtils;
import com.midatia.utils.SingleLiveEvent;
import com.dorvolor.BR;
import com.dorvolor.R;
import com.dorvolor.generated.callback.OnClickListener;

public class FragmentCouponDialogBindingImpl extends FragmentCouponDialogBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts and no id-only views, so mapBindings receives null for
        // both tables.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final RelativeLayout detailsLayout;
    @NonNull
    private final ImageButton closeButton;
    @NonNull
    private final TextView shopNameText;
    @NonNull
    private final ImageView logoImage;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final Button promotionButton;
    @NonNull
    private final ImageView qrImage;
    @NonNull
    private final TextView useUntilLabel;
    @NonNull
    private final RoundedCornerLayout cardContainer;
    /**
     * Callback id 2 serves the promotion button and id 1 the close button; both go through
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    // runtime
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills an 11-slot array. Slot 0 is the rounded container root, and slots 1 and 3
     * are the two images handed to the superclass.
     */
    public FragmentCouponDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentCouponDialogBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 2 is the number of observed local fields: the QR LiveData (id 0) and the details
        // LiveData (id 1).
        super(bindingComponent, root, 2
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
        );
        // Clearing tags removes the markers mapBindings used to find each view.
        this.cardImage.setTag(null);
        this.ivShopLogo.setTag(null);
        this.cardContainer = (RoundedCornerLayout) bindings[0];
        this.cardContainer.setTag(null);
        this.promotionButton = (Button) bindings[10];
        this.promotionButton.setTag(null);
        this.detailsLayout = (RelativeLayout) bindings[2];
        this.detailsLayout.setTag(null);
        this.closeButton = (ImageButton) bindings[4];
        this.closeButton.setTag(null);
        this.shopNameText = (TextView) bindings[5];
        this.shopNameText.setTag(null);
        this.nameText = (TextView) bindings[6];
        this.nameText.setTag(null);
        this.logoImage = (ImageView) bindings[7];
        this.logoImage.setTag(null);
        this.useUntilLabel = (TextView) bindings[8];
        this.useUntilLabel.setTag(null);
        this.qrImage = (ImageView) bindings[9];
        this.qrImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // The initial full invalidation makes the first pass attach the listeners and read the
        // viewmodel.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x10, which is part of every mask executeBindings
            // tests.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags count, since it has no child bindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.dialog == variableId) {
            setDialog((CouponDialogFragment) variable);
        } else if (BR.viewmodel == variableId) {
            setViewmodel((CouponsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable CouponDialogFragment Dialog) {
        this.mDialog = Dialog;
        synchronized (this) {
            // Bit 0x4 matches no mask in executeBindings, so a new dialog changes no view; it is
            // picked up on the next click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }

    @Override
    public void setViewmodel(@Nullable CouponsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            // Bit 0x8 is in both the 0x19 and 0x1a masks, so replacing the viewmodel re-reads and
            // re-registers both LiveData sources.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids match the updateLiveDataRegistration slots used in executeBindings. Only
        // BR._all changes set a bit: 0x1 for QR and 0x2 for details.
        switch (localFieldId) {
            case 0:
                return onChangeViewmodelQrCode((SingleLiveEvent<Bitmap>) object, fieldId);
            case 1:
                return onChangeViewmodelDetails((SingleLiveEvent<CouponCashback>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewmodelQrCode(
            SingleLiveEvent<Bitmap> ViewmodelQrCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelDetails(
            SingleLiveEvent<CouponCashback> ViewmodelDetails, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are snapshotted and cleared under the lock, so changes arriving mid-pass set
        // new bits for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CouponDialogFragment dialog = mDialog;
        CouponsViewModel viewmodel = mViewmodel;
        SingleLiveEvent<Bitmap> viewmodelQrCode = null;
        Bitmap viewmodelQrCodeGetValue = null;
        SingleLiveEvent<CouponCashback> viewmodelDetails = null;
        CouponCashback viewmodelDetailsCouponCashback = null;
        Long viewmodelDetailsCouponCashbackExpiredTime = null;
        String viewmodelDetailsCouponCashbackImagePathV2 = null;
        String viewmodelDetailsCouponCashbackName = null;
        String viewmodelDetailsCouponCashbackOfferHash = null;
        String viewmodelDetailsCouponCashbackShopName = null;
        String viewmodelDetailsCouponCashbackOfferLogo = null;
        String viewmodelDetailsCouponCashbackLogo = null;
        boolean viewmodelDetailsCouponCashbackExpiredTimeNull = false;
        boolean viewmodelDetailsCouponCashbackOfferHashNull = false;
        boolean viewmodelDetailsCouponCashbackShopNameNull = false;
        boolean viewmodelDetailsCouponCashbackOfferLogoNull = false;
        String useUntilText = null;
        int useUntilLabelVisibility = 0;
        int promotionButtonVisibility = 0;
        int shopNameTextVisibility = 0;
        int detailsLayoutVisibility = 0;

        // Mask 0x1b covers QR (0x1), details (0x2), viewmodel (0x8) and full invalidation (0x10).
        // The inner masks then split the work, so a QR update alone (0x1) skips the details branch
        // and a details update alone (0x2) skips the QR branch.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.qrCode
                    viewmodelQrCode = viewmodel.getQrCode();
                }
                // Re-registering makes the observer follow whichever LiveData the current
                // viewmodel returns; a null viewmodel registers null.
                updateLiveDataRegistration(0, viewmodelQrCode);
                if (viewmodelQrCode != null) {
                    // read viewmodel.qrCode.getValue()
                    viewmodelQrCodeGetValue = viewmodelQrCode.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.details
                    viewmodelDetails = viewmodel.getDetails();
                }
                updateLiveDataRegistration(1, viewmodelDetails);
                if (viewmodelDetails != null) {
                    // read viewmodel.details.getValue()
                    viewmodelDetailsCouponCashback = viewmodelDetails.getValue();
                }

                // With no details value every field stays null, so every null test below is true
                // and the dependent views are hidden.
                if (viewmodelDetailsCouponCashback != null) {
                    viewmodelDetailsCouponCashbackExpiredTime = viewmodelDetailsCouponCashback.getExpiredTime();
                    viewmodelDetailsCouponCashbackImagePathV2 = viewmodelDetailsCouponCashback.getImagePathV2();
                    viewmodelDetailsCouponCashbackName = viewmodelDetailsCouponCashback.getName();
                    viewmodelDetailsCouponCashbackOfferHash = viewmodelDetailsCouponCashback.getOfferHash();
                    viewmodelDetailsCouponCashbackShopName = viewmodelDetailsCouponCashback.getShopName();
                    viewmodelDetailsCouponCashbackOfferLogo = viewmodelDetailsCouponCashback.getOfferLogo();
                    viewmodelDetailsCouponCashbackLogo = viewmodelDetailsCouponCashback.getLogo();
                }
                viewmodelDetailsCouponCashbackExpiredTimeNull = (viewmodelDetailsCouponCashbackExpiredTime) == (null);
                viewmodelDetailsCouponCashbackOfferHashNull = (viewmodelDetailsCouponCashbackOfferHash) == (null);
                viewmodelDetailsCouponCashbackShopNameNull = (viewmodelDetailsCouponCashbackShopName) == (null);
                viewmodelDetailsCouponCashbackOfferLogoNull = (viewmodelDetailsCouponCashbackOfferLogo) == (null);

                // Each null test also records its branch as a bit pair in the local flag copy
                // only; for example, a null expiredTime sets 0x40 and a non-null one sets 0x20.
                // mDirtyFlags itself is unchanged.
                if (viewmodelDetailsCouponCashbackExpiredTimeNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
                if (viewmodelDetailsCouponCashbackOfferHashNull) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
                if (viewmodelDetailsCouponCashbackShopNameNull) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
                if (viewmodelDetailsCouponCashbackOfferLogoNull) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }

                // A missing value hides its view with GONE. A null expiredTime hides the use-until
                // label, a null offerHash hides the promotion button, a null shopName hides the
                // shop name text, and a null offerLogo hides the details layout.
                useUntilLabelVisibility = (viewmodelDetailsCouponCashbackExpiredTimeNull) ? (View.GONE) : (View.VISIBLE);
                // "<use until> <date>"
                useUntilText = String.format("%s %s", useUntilLabel.getResources().getString(R.string.use_until),
                        DateUtils.timestampToDateString(viewmodelDetailsCouponCashbackExpiredTime));
                promotionButtonVisibility = (viewmodelDetailsCouponCashbackOfferHashNull) ? (View.GONE) : (View.VISIBLE);
                shopNameTextVisibility = (viewmodelDetailsCouponCashbackShopNameNull) ? (View.GONE) : (View.VISIBLE);
                detailsLayoutVisibility = (viewmodelDetailsCouponCashbackOfferLogoNull) ? (View.GONE) : (View.VISIBLE);
            }
        }
        // Done only on full invalidation: cardImage clips to its outline on API 21 and later,
        // where setClipToOutline exists, and the two click listeners are attached once.
        if ((dirtyFlags & 0x10L) != 0) {
            if (getBuildSdkInt() >= 21) {
                (this.cardImage).setClipToOutline(true);
            }
            this.promotionButton.setOnClickListener(mCallback2);
            this.closeButton.setOnClickListener(mCallback1);
        }
        // All details-driven views are updated together whenever details, the viewmodel or
        // everything changed, using the values computed above.
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.loadPicUrl(this.cardImage, viewmodelDetailsCouponCashbackImagePathV2, null);
            CasbackCardCustomBindingAdapter.setCirclePictures(this.ivShopLogo, viewmodelDetailsCouponCashbackOfferLogo);
            this.promotionButton.setVisibility(promotionButtonVisibility);
            this.detailsLayout.setVisibility(detailsLayoutVisibility);
            TextViewBindingAdapter.setText(this.shopNameText, viewmodelDetailsCouponCashbackShopName);
            this.shopNameText.setVisibility(shopNameTextVisibility);
            TextViewBindingAdapter.setText(this.nameText, viewmodelDetailsCouponCashbackName);
            BindingAdapters.loadPicUrl(this.logoImage, viewmodelDetailsCouponCashbackLogo, null);
            TextViewBindingAdapter.setText(this.useUntilLabel, useUntilText);
            this.useUntilLabel.setVisibility(useUntilLabelVisibility);
        }
        // The QR image is refreshed from the bitmap read in the 0x19 branch, which is null when
        // the viewmodel, its LiveData or the value is absent.
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.loadImage(this.qrImage, viewmodelQrCodeGetValue);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        if (sourceId == 1) {
            // For the close button, mDialog is read into a local and onCloseClick is called only
            // when it is set.
            CouponDialogFragment dialog = mDialog;
            // dialog != null
            boolean dialogJavaLangObjectNull = (dialog) != (null);
            if (dialogJavaLangObjectNull) {
                dialog.onCloseClick();
            }
        } else if (sourceId == 2) {
            // For the promotion button, both dialog and viewmodel must be set. The details are
            // read at click time rather than taken from the last binding pass, and their current
            // offerHash is passed on.
            CouponDialogFragment dialog = mDialog;
            CouponsViewModel viewmodel = mViewmodel;
            // dialog != null
            boolean dialogJavaLangObjectNull = (dialog) != (null);
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = (viewmodel) != (null);

            if (dialogJavaLangObjectNull && viewmodelJavaLangObjectNull) {
                // viewmodel.details
                SingleLiveEvent<CouponCashback> viewmodelDetails = viewmodel.getDetails();
                if (viewmodelDetails != null) {
                    // viewmodel.details.getValue()
                    CouponCashback viewmodelDetailsCouponCashback = viewmodelDetails.getValue();
                    if (viewmodelDetailsCouponCashback != null) {
                        dialog.showPromotion(viewmodelDetailsCouponCashback.getOfferHash());
                    }
                }
            }
        }
    }
}
