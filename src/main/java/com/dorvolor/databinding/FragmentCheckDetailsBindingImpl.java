/*
 * Binds a CheckDetails object onto the check details screen's views. The public constructor has
 * mapBindings collect 27 views into an array. It hands most of them to the parent class and keeps
 * four more views plus the root frame privately, then calls invalidateAll so a first bind is
 * scheduled. setCheckDetails and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and, when bit 0x1 or 0x2
 * is set, reads the check's getters and writes text, icon, color and visibility to the views;
 * nothing is observed, so the views change only through those two methods.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvolor.BR;
import com.dorvolor.R;

public class FragmentCheckDetailsBindingImpl extends FragmentCheckDetailsBinding {

    /**
     * No included layouts exist in this screen, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 17 to 26 of the bindings array; slots 0 to 16 are the views whose
        // binding tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 17);
        sViewsWithIds.put(R.id.toolbar, 18);
        sViewsWithIds.put(R.id.imb_close, 19);
        sViewsWithIds.put(R.id.scrollView, 20);
        sViewsWithIds.put(R.id.ll_check_header, 21);
        sViewsWithIds.put(R.id.ll_details_check, 22);
        sViewsWithIds.put(R.id.cn_status_check, 23);
        sViewsWithIds.put(R.id.rl_check_num, 24);
        sViewsWithIds.put(R.id.tv_label_check_num, 25);
        sViewsWithIds.put(R.id.ll_check_data, 26);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    /**
     * Hidden by executeBindings when the check has no items list; itemsListView below shows the
     * list text itself.
     */
    @NonNull
    private final android.widget.LinearLayout itemsBlock;
    @NonNull
    private final android.widget.TextView itemsListView;
    @NonNull
    private final android.widget.TextView scannedDateView;
    @NonNull
    private final android.widget.TextView shopAdressView;

    /**
     * mapBindings walks the root view and fills a 27-slot array, which the private constructor
     * then unpacks by index.
     */
    public FragmentCheckDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentCheckDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is registered; each index must match
        // the parent constructor's parameter order, or a view is cast to the wrong type or wired
        // to the wrong field.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ScrollView) bindings[20]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tag mapBindings used to find each of the 17 tagged views, including every
        // view that executeBindings writes to.
        this.imvStatusCheck.setTag(null);
        this.llCheckDate.setTag(null);
        this.llCheckTotalAmount.setTag(null);
        this.llShopData.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.scannedDateView = (android.widget.TextView) bindings[1];
        this.scannedDateView.setTag(null);
        this.shopAdressView = (android.widget.TextView) bindings[14];
        this.shopAdressView.setTag(null);
        this.itemsBlock = (android.widget.LinearLayout) bindings[15];
        this.itemsBlock.setTag(null);
        this.itemsListView = (android.widget.TextView) bindings[16];
        this.itemsListView.setTag(null);
        this.rubComission.setTag(null);
        this.stickerComission.setTag(null);
        this.tvCheckNum.setTag(null);
        this.tvComissionSizeCheck.setTag(null);
        this.tvComissionStickerSizeCheck.setTag(null);
        this.tvStatusCaption.setTag(null);
        this.twCheckSaleLg.setTag(null);
        this.twCheckStickerSaleLg.setTag(null);
        // setRootTag ties the root to this binding, and invalidateAll schedules a first pass so
        // the views are filled even if setCheckDetails is never called; with a null check, that
        // pass hides the optional blocks.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; bit 0x2 means rebind everything, and since
                // executeBindings tests 0x3, a pending 0x1 dropped here changes nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit waits for executeBindings; this layout has no nested bindings
        // to ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this layout has no such variable.
        if (BR.checkDetails == variableId) {
            setCheckDetails((com.midatia.data.check.ui.CheckDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckDetails(@Nullable com.midatia.data.check.ui.CheckDetails CheckDetails) {
        // The field is written before the bit is set under the lock, so a pass that sees bit 0x1
        // also reads the new object.
        this.mCheckDetails = CheckDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of checkDetails are notified before the rebind is scheduled.
        notifyPropertyChanged(BR.checkDetails);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields or LiveData are registered, so no outside change can mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock; a setter running during the pass sets fresh
        // bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String checkScannedDate = null;
        // Reads the check once into a local so the whole pass works on one object even if
        // setCheckDetails runs meanwhile.
        com.midatia.data.check.ui.CheckDetails check = mCheckDetails;
        java.lang.String checkPurchaseDate = null;
        java.lang.String checkWares = null;
        com.midatia.data.check.ui.CheckDetails.ComissionBlock checkComissionRub = null;
        com.midatia.data.check.ui.CheckDetails.ComissionBlock checkComissionStickers = null;
        boolean checkShopEmpty = false;
        int checkShopVisibility = 0;
        java.lang.String checkComissionRubDescr = null;
        java.lang.String checkComissionRubSize = null;
        java.lang.String checkComissionStickersSize = null;
        java.lang.String checkComissionStickersDescr = null;
        java.lang.String checkCaption = null;
        int checkStatusIcon = 0;
        int checkCaptionColor = 0;
        int checkComissionRubVisibility = 0;
        java.lang.String checkShopAddress = null;
        java.lang.String checkNum = null;
        int checkComissionVisibility = 0;
        java.lang.String checkTotalAmount = null;
        boolean checkCaptionEmpty = false;
        int checkStatusVisibility = 0;
        boolean checkComissionStickersEmpty = false;
        int checkItemsVisibility = 0;
        boolean checkWaresEmpty = false;
        boolean checkComissionRubEmpty = false;

        // Values are computed only when the check was set (0x1) or everything was invalidated
        // (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null check every string and block stays null, icon and caption color stay
                // 0, and all five null tests below come out true.
                if (check != null) {
                    // read check.scannedDateString
                    checkScannedDate = check.getScannedDateString();
                    // read check.itemsList
                    checkWares = check.getItemsList();
                    // read check.captionColor
                    checkCaptionColor = check.getCaptionColor();
                    // read check.icon
                    checkStatusIcon = check.getIcon();
                    // read check.comissionBlockStickers
                    checkComissionStickers = check.getComissionBlockStickers();
                    // read check.shopAdress
                    checkShopAddress = check.getShopAdress();
                    // read check.summ
                    checkTotalAmount = check.getSumm();
                    // read check.checkNumber
                    checkNum = check.getCheckNumber();
                    // read check.checkPurchaiseDate
                    checkPurchaseDate = check.getCheckPurchaiseDate();
                    // read check.statusCaption
                    checkCaption = check.getStatusCaption();
                    // read check.comissionBlockRub
                    checkComissionRub = check.getComissionBlockRub();
                }


                // read check.itemsList == null
                checkWaresEmpty = (checkWares) == (null);
                // read check.comissionBlockStickers == null
                checkComissionStickersEmpty = (checkComissionStickers) == (null);
                // read check.shopAdress == null
                checkShopEmpty = (checkShopAddress) == (null);
                // read check.statusCaption == null
                checkCaptionEmpty = (checkCaption) == (null);
                // read check.comissionBlockRub == null
                checkComissionRubEmpty = (checkComissionRub) == (null);
            // Records the chosen branch in bits 0x4 through 0x800, one pair per nullable value,
            // only in the local copy; these bits are not written back to mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(checkWaresEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(checkComissionStickersEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(checkShopEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(checkCaptionEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(checkComissionRubEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // Size and description come only from a present commission block; a null block
                // leaves both strings null.
                if (checkComissionStickers != null) {
                    // read check.comissionBlockStickers.comissionSize
                    checkComissionStickersSize = checkComissionStickers.getComissionSize();
                    // read check.comissionBlockStickers.comissionDescr
                    checkComissionStickersDescr = checkComissionStickers.getComissionDescr();
                }

                if (checkComissionRub != null) {
                    // read check.comissionBlockRub.comissionSize
                    checkComissionRubSize = checkComissionRub.getComissionSize();
                    // read check.comissionBlockRub.comissionDescr
                    checkComissionRubDescr = checkComissionRub.getComissionDescr();
                }

                // The visibility locals start at 0, which is View.VISIBLE, so each is rewritten
                // only when its source is null; for example, a null shop address gives View.GONE
                // (8) for llShopData, while any non-null address, even an empty string, keeps it
                // visible.
                if(checkWaresEmpty) {
                    // read check.itemsList == null ? View.GONE : View.VISIBLE
                    checkItemsVisibility = (checkWaresEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                }

                if(checkShopEmpty) {
                    // read check.shopAdress == null ? View.GONE : View.VISIBLE
                    checkShopVisibility = (checkShopEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                }

                if(checkComissionStickersEmpty) {
                    // read check.comissionBlockStickers == null ? View.GONE : View.VISIBLE
                    checkComissionVisibility = (checkComissionStickersEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                }

                if(checkCaptionEmpty) {
                    // read check.statusCaption == null ? View.GONE : View.VISIBLE
                    checkStatusVisibility = (checkCaptionEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                }

                if(checkComissionRubEmpty) {
                    // read check.comissionBlockRub == null ? View.GONE : View.VISIBLE
                    checkComissionRubVisibility = (checkComissionRubEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                }
        }
        // Uses the same test as the computation above, so views are written only in passes that
        // computed fresh values.
        if ((dirtyFlags & 0x3L) != 0) {

            // Icon and caption color are ints with no null path; a null check passes 0 to both
            // setImageResource and setTextColor.
            this.imvStatusCheck.setImageResource(checkStatusIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.llCheckDate, checkPurchaseDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.llCheckTotalAmount, checkTotalAmount);
            this.llShopData.setVisibility(checkShopVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scannedDateView, checkScannedDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shopAdressView, checkShopAddress);
            this.itemsBlock.setVisibility(checkItemsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemsListView, checkWares);
            this.rubComission.setVisibility(checkComissionRubVisibility);
            this.stickerComission.setVisibility(checkComissionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCheckNum, checkNum);
            // For each commission block, the description goes to a tvComission view and the size
            // to the matching twCheck view; for example, the ruble block's size goes to
            // twCheckSaleLg.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvComissionSizeCheck, checkComissionRubDescr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvComissionStickerSizeCheck, checkComissionStickersDescr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatusCaption, checkCaption);
            // Color and visibility follow the caption text, so a null caption hides the view
            // whatever color it receives.
            this.tvStatusCaption.setTextColor(checkCaptionColor);
            this.tvStatusCaption.setVisibility(checkStatusVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.twCheckSaleLg, checkComissionRubSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.twCheckStickerSaleLg, checkComissionStickersSize);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
