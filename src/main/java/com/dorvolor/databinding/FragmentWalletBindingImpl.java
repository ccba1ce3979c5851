/*
 * Implements the wallet screen binding: it finds the layout's views once, tracks changed inputs in
 * a dirty-flag bitmask, and on each pass writes the wallet number into tvPhoneNumber and shows or
 * hides the wallet-app button and history caption. Setters and invalidateAll only mark bits and
 * request a rebind, and executeBindings later takes and clears the mask under the object lock and
 * updates just the affected views. Bit 0x1 marks the view model, 0x2 the wallet and 0x4 a full
 * refresh. The change-number button is wired once to a callback that reads the current
 * WalletViewModel at click time and calls switchToAuth.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.dorvolor.R;
import com.dorvolor.generated.callback.OnClickListener;

public class FragmentWalletBindingImpl extends FragmentWalletBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to slots in the bindings array for views 5–9. Slots 0–4 have no entry here,
     * so mapBindings finds those views by their binding tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView3, 5);
        sViewsWithIds.put(R.id.textView, 6);
        sViewsWithIds.put(R.id.view_bottom_background, 7);
        sViewsWithIds.put(R.id.tv_wallet_balance_caption, 8);
        sViewsWithIds.put(R.id.tv_amount, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    public FragmentWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 10 slots, covering indices 0–9 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable value is watched. The index order must match
        // sViewsWithIds and the layout tags: for example, tvAmount comes from slot 9 and
        // tvPhoneNumber from slot 1.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[7]
            );
        // Clears the tags that were used to locate the tag-found views.
        this.btnChangeNumber.setTag(null);
        this.btnRunWalletApp.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvHistoryInQiwiWalletCaption.setTag(null);
        this.tvPhoneNumber.setTag(null);
        // Stores this binding on the root so a later bind or lookup on the same view returns it.
        setRootTag(root);
        // listeners
        mCallback24 = new OnClickListener(this, 1);
        // Overwrites the all-ones initial mask with 0x4, so the first pass sets the click
        // listener. Because 0x4 also falls inside the 0x6 check, that pass fills the wallet views
        // too, with null and GONE defaults if no wallet is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which loses nothing, because 0x4 alone selects every
                // branch in executeBindings that 0x1 or 0x2 would.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, including 0x1 from setWalletVm, even though
            // that bit updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id leaves variableSet false and stores nothing, so callers can tell the
        // variable is not part of this layout.
        boolean variableSet = true;
        if (BR.wallet_vm == variableId) {
            setWalletVm((com.midatia.data.wallet.ui.WalletViewModel) variable);
        }
        else if (BR.wallet == variableId) {
            setWallet((com.midatia.data.wallet.ui.WalletDataView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWalletVm(@Nullable com.midatia.data.wallet.ui.WalletViewModel WalletVm) {
        this.mWalletVm = WalletVm;
        synchronized(this) {
            // Bit 0x1 lies outside both the 0x6 and 0x4 masks, so changing the view model triggers
            // a pass that redraws nothing. The new model only matters when the button is clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.wallet_vm);
        super.requestRebind();
    }
    public void setWallet(@Nullable com.midatia.data.wallet.ui.WalletDataView Wallet) {
        this.mWallet = Wallet;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass re-reads the number and the
            // button visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.wallet);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because this binding registers no observed fields (local field count 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during this pass sets
            // fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int walletIsCanShowGoToWalletButtonViewVisibilityGone0 = 0;
        boolean walletIsCanShowGoToWalletButton = false;
        com.midatia.data.wallet.ui.WalletViewModel walletVm = mWalletVm;
        java.lang.String walletNumber = null;
        com.midatia.data.wallet.ui.WalletDataView wallet = mWallet;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null wallet the defaults stay: number null and flag false, so the button
                // and caption become GONE and the phone text is set to null.
                if (wallet != null) {
                    // read wallet.number
                    walletNumber = wallet.getNumber();
                    // read wallet.isCanShowGoToWalletButton
                    walletIsCanShowGoToWalletButton = wallet.isCanShowGoToWalletButton();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(walletIsCanShowGoToWalletButton) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read wallet.isCanShowGoToWalletButton ? View.VISIBLE : View.GONE
                walletIsCanShowGoToWalletButtonViewVisibilityGone0 = ((walletIsCanShowGoToWalletButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only a full refresh reattaches the click listener. The listener object is final, so
        // later passes have no reason to touch it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnChangeNumber.setOnClickListener(mCallback24);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // One visibility value goes to both views. For example, isCanShowGoToWalletButton true
            // gives View.VISIBLE to the button and history caption, and false gives View.GONE,
            // which also removes their space from the layout.
            this.btnRunWalletApp.setVisibility(walletIsCanShowGoToWalletButtonViewVisibilityGone0);
            this.tvHistoryInQiwiWalletCaption.setVisibility(walletIsCanShowGoToWalletButtonViewVisibilityGone0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneNumber, walletNumber);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // walletVm
        com.midatia.data.wallet.ui.WalletViewModel walletVm = mWalletVm;
        // walletVm != null
        boolean walletVmJavaLangObjectNull = false;



        // The view model is read into a local once, so a concurrent setWalletVm cannot make it
        // null between the check and the call. A click with no view model set does nothing, and
        // sourceId goes unchecked because this is the only click callback.
        walletVmJavaLangObjectNull = (walletVm) != (null);
        if (walletVmJavaLangObjectNull) {




            walletVm.switchToAuth();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): walletVm
        flag 1 (0x2L): wallet
        flag 2 (0x3L): null
        flag 3 (0x4L): wallet.isCanShowGoToWalletButton ? View.VISIBLE : View.GONE
        flag 4 (0x5L): wallet.isCanShowGoToWalletButton ? View.VISIBLE : View.GONE
    flag mapping end*/
}
