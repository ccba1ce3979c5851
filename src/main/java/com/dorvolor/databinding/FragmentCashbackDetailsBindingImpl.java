/*
 * Connects the cashback details layout to two variables, a fragment and a cashback item, and keeps
 * the views in step with them. The public constructor maps the inflated view tree into a 22-slot
 * array, hands the named views to the base class and keeps the rest, including two included
 * sub-layout bindings, in private fields. Setters and invalidateAll record what changed as bits in
 * mDirtyFlags and ask for a rebind. executeBindings later reads and clears those bits, pulls every
 * field from the cashback item, writes text, images and visibility to the views, and then flushes
 * the included bindings. Clicks on the fab come back through _internalCallbackOnClick and are
 * passed on to the fragment.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midatia.FragmentCashbackDetails;
import com.dorvolor.BR;
import com.dorvolor.R;

public class FragmentCashbackDetailsBindingImpl extends FragmentCashbackDetailsBinding implements com.dorvolor.generated.callback.OnClickListener.Listener {

    /**
     * Inclusion table for mapBindings, sized for all 22 binding slots and filled once in the
     * static block below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        // The container is the view in slot 9. The two included layouts land in bindings[14] and
        // bindings[15], which the private constructor casts to their own binding types.
        sIncludes.setIncludes(9, 
            new String[] {"warning_block_layout", "adult_block_layout"},
            new int[] {14, 15},
            new int[] {R.layout.warning_block_layout,
                R.layout.adult_block_layout});
        // Views that have an id but take no part in the included-layout table, keyed by resource
        // id to the slot they get in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fab, 13);
        sViewsWithIds.put(R.id.main_appbar, 16);
        sViewsWithIds.put(R.id.main_collapsing, 17);
        sViewsWithIds.put(R.id.frame_picture, 18);
        sViewsWithIds.put(R.id.main_backdrop, 19);
        sViewsWithIds.put(R.id.btn_close, 20);
        sViewsWithIds.put(R.id.sv_detaile, 21);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    /**
     * Bindings of the included layouts. The parent forwards invalidation, the lifecycle owner and
     * pending-binding checks to both of them.
     */
    @NonNull
    private final com.dorvolor.databinding.WarningBlockLayoutBinding mboundView91;
    @NonNull
    private final com.dorvolor.databinding.AdultBlockLayoutBinding mboundView92;
    // listeners
    private final android.view.View.OnClickListener mCallback22;

    /**
     * mapBindings walks root once and returns an array of 22 views or included bindings, indexed
     * as in sIncludes and sViewsWithIds. The private constructor then consumes that array.
     */
    public FragmentCashbackDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentCashbackDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order. Several parameters share a
        // type, so a swapped slot would still compile. The 0 means no local fields are observed,
        // which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[20]
            , (android.view.View) bindings[13]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[16]
            , (com.midatia.widget.StaticSizeImageView) bindings[19]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[17]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (com.midatia.TopFadeEdgeScrollView) bindings[21]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared only on the views that receive bound values. The views taken purely by
        // id keep whatever tag they had.
        this.ivShopLogo.setTag(null);
        this.llComission.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView91 = (com.dorvolor.databinding.WarningBlockLayoutBinding) bindings[14];
        // setContainedBinding registers the included binding as a child of this one.
        setContainedBinding(this.mboundView91);
        this.mboundView92 = (com.dorvolor.databinding.AdultBlockLayoutBinding) bindings[15];
        setContainedBinding(this.mboundView92);
        this.rootView.setTag(null);
        this.saleTotal.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback22 = new com.dorvolor.generated.callback.OnClickListener(this, 1);
        // Forces a first full pass, so the first executeBindings attaches the click listener and
        // fills every cashback view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, not 0x1 or 0x2. Because 0x4 & 0x6 = 0x4 is non-zero,
                // executeBindings still rereads the cashback as well as attaching the listener.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the included layouts too, so their own views rebuild along with the parent.
        mboundView91.invalidateAll();
        mboundView92.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own dirty bits first, then each included binding. Pending work in any of
            // the three makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView91.hasPendingBindings()) {
            return true;
        }
        if (mboundView92.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller learns the variable is not in this layout.
        if (BR.fragment == variableId) {
            // A value of another type passed with one of these ids fails the cast with
            // ClassCastException.
            setFragment((FragmentCashbackDetails) variable);
        }
        else if (BR.cashback == variableId) {
            setCashback((com.midatia.data.cashbacks.ui.RealCashbackItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable FragmentCashbackDetails Fragment) {
        // Bit 0x1 is in neither mask that executeBindings tests, so setting the fragment changes
        // no view. The click handler reads mFragment at click time instead.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Override
    public void setCashback(@Nullable com.midatia.data.cashbacks.ui.RealCashbackItem Cashback) {
        // Bit 0x2 lies inside the 0x6 mask, so the next pass rereads every cashback field. Passing
        // null leaves all strings null and forAdult false, which hides every optional section.
        this.mCashback = Cashback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.cashback);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the lifecycle owner on to both included bindings so they observe with the same
        // owner as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView91.setLifecycleOwner(lifecycleOwner);
        mboundView92.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting the bits under the lock means a setter called during this pass
        // schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cashbackCouponDescription = null;
        java.lang.String cashbackComissionSize = null;
        // Each variable is read into a local once, so the whole pass works from one snapshot of
        // the fragment and the cashback.
        FragmentCashbackDetails fragment = mFragment;
        java.lang.String cashbackShopLogo = null;
        java.lang.String cashbackDateExpiring = null;
        java.lang.String cashbackDateExpiringForDetails = null;
        boolean cashbackForAdult = false;
        java.lang.String cashbackNuance = null;
        com.midatia.data.cashbacks.ui.RealCashbackItem cashback = mCashback;
        java.lang.String cashbackTitle = null;
        java.lang.String cashbackComssionIcon = null;
        java.lang.String cashbackText = null;
        boolean cashbackCouponDescriptionIsNull = false;
        boolean cashbackComissionSizeIsNull = false;
        boolean cashbackShopLogoIsNull = false;
        boolean cashbackNuanceIsNull = false;
        boolean cashbackDateExpiringIsNull = false;
        boolean cashbackComssionIconIsNull = false;
        int couponDescriptionVisibility = 0;
        int comissionSizeVisibility = 0;
        int shopLogoVisibility = 0;
        int nuanceVisibility = 0;
        int dateExpiringVisibility = 0;
        int comssionIconVisibility = 0;

        // The mask 0x6 covers the cashback bit (0x2) and the full-invalidate bit (0x4). A
        // fragment-only change (0x1) skips this block.
        if ((dirtyFlags & 0x6L) != 0) {



                // When the cashback is null, each local keeps its default of null or false, and
                // the null tests below therefore turn every optional section GONE.
                if (cashback != null) {
                    // read cashback.couponDescription
                    cashbackCouponDescription = cashback.getCouponDescription();
                    // read cashback.comissionSize
                    cashbackComissionSize = cashback.getComissionSize();
                    // read cashback.shopLogo
                    cashbackShopLogo = cashback.getShopLogo();
                    // read cashback.dateExpiringForDetails
                    cashbackDateExpiringForDetails = cashback.getDateExpiringForDetails();
                    // read cashback.title
                    cashbackTitle = cashback.getTitle();
                    // read cashback.nuance
                    cashbackNuance = cashback.getNuance();
                    // read cashback.dateExpiring
                    cashbackDateExpiring = cashback.getDateExpiring();
                    // read cashback.text
                    cashbackText = cashback.getText();
                    // read cashback.forAdult
                    cashbackForAdult = cashback.isForAdult();
                    // read cashback.comssionIcon
                    cashbackComssionIcon = cashback.getComssionIcon();
                }


                // Each nullable field decides whether its section shows. For example, a null
                // couponDescription gives GONE for mboundView7 and null text for mboundView8.
                cashbackCouponDescriptionIsNull = (cashbackCouponDescription) == (null);
                cashbackComissionSizeIsNull = (cashbackComissionSize) == (null);
                cashbackShopLogoIsNull = (cashbackShopLogo) == (null);
                cashbackNuanceIsNull = (cashbackNuance) == (null);
                cashbackDateExpiringIsNull = (cashbackDateExpiring) == (null);
                cashbackComssionIconIsNull = (cashbackComssionIcon) == (null);
                if ((dirtyFlags & 0x6L) != 0) {
                    if (cashbackCouponDescriptionIsNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (cashbackComissionSizeIsNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (cashbackShopLogoIsNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (cashbackNuanceIsNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (cashbackDateExpiringIsNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (cashbackComssionIconIsNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read cashback.comssionIcon == null ? View.GONE : View.VISIBLE
                comssionIconVisibility = ((cashbackComssionIconIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read cashback.nuance == null ? View.GONE : View.VISIBLE
                nuanceVisibility = ((cashbackNuanceIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read cashback.dateExpiring == null ? View.GONE : View.VISIBLE
                dateExpiringVisibility = ((cashbackDateExpiringIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read cashback.couponDescription == null ? View.GONE : View.VISIBLE
                couponDescriptionVisibility = ((cashbackCouponDescriptionIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read cashback.comissionSize == null ? View.GONE : View.VISIBLE
                comissionSizeVisibility = ((cashbackComissionSizeIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read cashback.shopLogo == null ? View.GONE : View.VISIBLE
                shopLogoVisibility = ((cashbackShopLogoIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Only invalidateAll sets 0x4, so the listener is attached on the first pass and after a
        // full invalidation, not on every cashback change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.fab.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The logo adapter still receives null when the logo is missing. The container
            // mboundView1 is hidden in that case.
            com.midatia.data.cashbacks.ui.CasbackCardCustomBindingAdapter.setCirclePictures(this.ivShopLogo, cashbackShopLogo);
            this.llComission.setVisibility(comissionSizeVisibility);
            this.mboundView1.setVisibility(shopLogoVisibility);
            this.mboundView10.setVisibility(dateExpiringVisibility);
            // The row's visibility comes from dateExpiring at the line above, while its text comes
            // from dateExpiringForDetails.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, cashbackDateExpiringForDetails);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, cashbackText);
            com.midatia.data.cashbacks.ui.CasbackCardCustomBindingAdapter.loadImage(this.mboundView5, cashbackComssionIcon);
            this.mboundView5.setVisibility(comssionIconVisibility);
            this.mboundView7.setVisibility(couponDescriptionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, cashbackCouponDescription);
            // The warning block's visibility follows nuance, while the whole cashback item is
            // handed to that block to render.
            this.mboundView91.getRoot().setVisibility(nuanceVisibility);
                this.mboundView91.setCashback(cashback);
                // The adult block gets only the forAdult flag, which is false when the cashback is
                // null.
                this.mboundView92.setShowing(cashbackForAdult);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.saleTotal, cashbackComissionSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, cashbackTitle);
        }
        // The included bindings flush on every pass, even when no parent bit was set, so their own
        // changes are applied here too.
        executeBindingsOn(mboundView91);
        executeBindingsOn(mboundView92);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        FragmentCashbackDetails Fragment = mFragment;
        // Fragment != null
        boolean FragmentJavaLangObjectNull = false;



        // A click before setFragment, or after the fragment is set to null, does nothing.
        FragmentJavaLangObjectNull = (Fragment) != (null);
        if (FragmentJavaLangObjectNull) {




            Fragment.onFabClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): cashback
        flag 2 (0x4L): null
    flag mapping end*/
}
