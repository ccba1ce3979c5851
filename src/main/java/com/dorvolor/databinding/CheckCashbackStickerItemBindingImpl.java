/*
 * Binds one cashback sticker row. When the DTO changes, executeBindings reads its icon,
 * multiplier, first description entry and offerHash, and pushes them into an image, three text
 * views and a fifth view whose visibility depends on offerHash. Setters set bits in mDirtyFlags
 * under the object lock and request a rebind; executeBindings takes the flags, zeroes them and
 * applies only the work those bits select. The cell variable is never drawn: it is read only when
 * the fifth view is clicked, and it receives the current offerHash through onClick.
 */
package com.dorvolor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.dorvolor.R;

/**
 * Implements the callback Listener so that the OnClickListener built with this object and source
 * id 1 can hand the fifth view's clicks to _internalCallbackOnClick.
 */
public class CheckCashbackStickerItemBindingImpl extends CheckCashbackStickerItemBinding implements com.dorvolor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback36;

    public CheckCashbackStickerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-entry array, indices 0 to 5, matching the mboundView fields.
        // This layout has no includes and no id-only views, so both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CheckCashbackStickerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing here is observed, which is why onFieldChange handles no
        // ids.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // The view tags are reset once the views are captured, and setRootTag records this binding
        // on the root so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback36 = new com.dorvolor.generated.callback.OnClickListener(this, 1);
        // Bit 0x4 makes the first executeBindings attach the click listener and apply the current
        // cashback, which may still be null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough. Every block that rereads the DTO tests mask 0x5,
                // which includes 0x4, so 0x4 alone triggers all the work.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one a setter added after the rebind was
            // requested.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows this layout lacks that variable.
        if (BR.cashback == variableId) {
            setCashback((com.midatia.data.check.check_dto.CashbackStickerDTO) variable);
        }
        else if (BR.cell == variableId) {
            setCell((com.midatia.ui.check.cell.CheckCashbackStickerItemCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCashback(@Nullable com.midatia.data.check.check_dto.CashbackStickerDTO Cashback) {
        this.mCashback = Cashback;
        synchronized(this) {
            // Bit 0x1 is what makes executeBindings reread the DTO; notifyPropertyChanged then
            // informs any listeners on the cashback property.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cashback);
        super.requestRebind();
    }
    @Override
    public void setCell(@Nullable com.midatia.ui.check.cell.CheckCashbackStickerItemCell Cell) {
        this.mCell = Cell;
        synchronized(this) {
            // No executeBindings block tests bit 0x2, so changing the cell redraws nothing; the
            // new cell is simply picked up at the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.cell);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field-change notification is declined.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock. A setter that runs during the pass
            // therefore sets its bit on the fresh mDirtyFlags and triggers another pass, rather
            // than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when cashback is null. The multiplier 0 gives the
        // check_sticker_title and an empty multiplier text, and the null offerHash hides the fifth
        // view.
        int cashbackCashback = 0;
        java.lang.String cashbackIcon = null;
        boolean orSticker = false;
        boolean cashbackCashbackGtOne = false;
        boolean cashbackOfferTextEmpty = false;
        java.util.List<java.lang.String> cashbackDescription = null;
        java.lang.String checkCashbackStickerElementTitleAndroidStringCheckStickerTitleMbounrView3AndroidStringCheckStickersTitle = null;
        java.lang.String cashbackOfferText = null;
        com.midatia.data.check.check_dto.CashbackStickerDTO cashback = mCashback;
        java.lang.String cashbackDescriptionGetVal = null;
        com.midatia.ui.check.cell.CheckCashbackStickerItemCell cell = mCell;
        java.lang.String checkCashbackStickerElementCashbackMboundView2AndroidStringCheckStickerMultiplyCashbackMultiply = null;
        java.lang.String mboundView2AndroidStringCheckStickerMultiplyInt0 = null;
        int checkCashbackStickerElementMboundView5AndroidViewViewGONEAndroidViewViewVISIBLE = 0;

        // Bit 0x1 (new cashback) or bit 0x4 (full refresh) recomputes every derived value from the
        // current DTO.
        if ((dirtyFlags & 0x5L) != 0) {



                if (cashback != null) {
                    // read cashback.cashback
                    cashbackCashback = cashback.getCashback();
                    // read cashback.offerHash
                    cashbackOfferText = cashback.getOfferHash();
                    // read cashback.description
                    cashbackDescription = cashback.getDescription();
                    // read cashback.icon
                    cashbackIcon = cashback.getIcon();
                }


                // read cashback.cashback > 1
                cashbackCashbackGtOne = (cashbackCashback) > (1);
                // read cashback.offerHash == null
                orSticker = (cashbackOfferText) == (null);
            // Bits from 0x8 up record only which branch each condition took, so later blocks
            // compute just the branch that will be used. They live in the local copy and are never
            // written back to mDirtyFlags.
            if((dirtyFlags & 0x5L) != 0) {
                if(orSticker) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // For cashback 3 this sets 0x40, so the block below builds "×3". For 1 or 0 it sets
            // 0x20, and the multiplier text becomes empty.
            if((dirtyFlags & 0x5L) != 0) {
                if(cashbackCashbackGtOne) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read cashback.description[0]
                cashbackDescriptionGetVal = cashbackDescription != null && !cashbackDescription.isEmpty() ? cashbackDescription.get(0) : null;

                // For cashback 2 the title comes from check_stickers_title; for 1, 0 or a negative
                // value it comes from check_sticker_title. Both are loaded through mboundView3's
                // resources.
                if(cashbackCashbackGtOne) {
                    // read @string/check_stickers_title
                    checkCashbackStickerElementTitleAndroidStringCheckStickerTitleMbounrView3AndroidStringCheckStickersTitle = mboundView3.getResources().getString(R.string.check_stickers_title);
                }
                else {
                    // read @string/check_sticker_title
                    checkCashbackStickerElementTitleAndroidStringCheckStickerTitleMbounrView3AndroidStringCheckStickersTitle = mboundView3.getResources().getString(R.string.check_sticker_title);
                }
        }
        // Runs only when the multiplier exceeds 1, so the string concatenation is skipped
        // otherwise.
        if ((dirtyFlags & 0x40L) != 0) {

                // read "×" + cashback.cashback
                checkCashbackStickerElementCashbackMboundView2AndroidStringCheckStickerMultiplyCashbackMultiply = "\u00d7" + cashbackCashback;
        }

        // Bit 0x80 means offerHash was non-null, so the isEmpty call here is the real test.
        if ((dirtyFlags & 0x80L) != 0) {

                // read cashback.offerHash.empty
                cashbackOfferTextEmpty = (cashbackOfferText) != (null) ? cashbackOfferText.isEmpty() : false;
        }
        // Combines both offerHash checks, so null or "" makes the value true and hides the fifth
        // view, while "abc" leaves it visible.
        if ((dirtyFlags & 0x5L) != 0) {

                // read cashback.cashback > 1 ? "×" + cashback.cashback : ""
                mboundView2AndroidStringCheckStickerMultiplyInt0 = cashbackCashbackGtOne ? checkCashbackStickerElementCashbackMboundView2AndroidStringCheckStickerMultiplyCashbackMultiply : "";

                // read cashback.offerHash == null ? true : cashback.offerHash.empty
                cashbackOfferTextEmpty = cashbackOfferTextEmpty ? true : orSticker;

            // Bits 0x200 and 0x400 again only record the chosen branch in the local copy.
            if((dirtyFlags & 0x5L) != 0) {
                if(cashbackOfferTextEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read offerHash missing or empty ? View.GONE : View.VISIBLE
                checkCashbackStickerElementMboundView5AndroidViewViewGONEAndroidViewViewVISIBLE = (cashbackOfferTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        // All five views are written together once every value is ready. loadPicUrl receives a
        // null icon both for a missing icon and for a null DTO.
        if ((dirtyFlags & 0x5L) != 0) {

            com.midatia.ui.BindingAdapters.loadPicUrl(this.mboundView1, cashbackIcon, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2AndroidStringCheckStickerMultiplyInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, checkCashbackStickerElementTitleAndroidStringCheckStickerTitleMbounrView3AndroidStringCheckStickersTitle);
            // Only the first description entry is shown. A null or empty list sets null text
            // instead of failing on get(0).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, cashbackDescriptionGetVal);
            this.mboundView5.setVisibility(checkCashbackStickerElementMboundView5AndroidViewViewGONEAndroidViewViewVISIBLE);
        }
        // mCallback36 never changes after construction, so the listener is attached only on a full
        // refresh.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView5.setOnClickListener(mCallback36);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // cell != null
        boolean cellJavaLangObjectNull = false;
        // cashback != null
        boolean cashbackJavaLangObjectNull = false;
        // cashback
        com.midatia.data.check.check_dto.CashbackStickerDTO cashback = mCashback;
        // cell
        com.midatia.ui.check.cell.CheckCashbackStickerItemCell cell = mCell;



        // A click does nothing unless both cell and cashback are set. sourceId is not checked
        // because this binding has a single callback, id 1.
        cellJavaLangObjectNull = (cell) != (null);
        if (cellJavaLangObjectNull) {




            cashbackJavaLangObjectNull = (cashback) != (null);
            if (cashbackJavaLangObjectNull) {


                // offerHash is read from mCashback at click time, so the cell gets the latest
                // DTO's value even if no rebind has run yet.
                cell.onClick(cashback.getOfferHash());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cashback
        flag 1 (0x2L): cell
        flag 2 (0x4L): null
        flag 3 (0x8L): cashback.cashback > 1 ? @string/check_stickers_title : @string/check_sticker_title
        flag 4 (0x10L): cashback.cashback > 1 ? @string/check_stickers_title : @string/check_sticker_title
        flag 5 (0x20L): cashback.cashback > 1 ? "×" + cashback.cashback : ""
        flag 6 (0x40L): cashback.cashback > 1 ? "×" + cashback.cashback : ""
        flag 7 (0x80L): cashback.offerHash == null ? true : cashback.offerHash.empty
        flag 8 (0x100L): cashback.offerHash == null ? true : cashback.offerHash.empty
        flag 9 (0x200L): offerHash missing or empty ? View.GONE : View.VISIBLE
        flag 10 (0x400L): offerHash missing or empty ? View.GONE : View.VISIBLE
    flag mapping end*/
}
