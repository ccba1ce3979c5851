/*
 * Binds a card detail view model to a card details screen and copies edited notes back into it.
 * The constructor takes a 15-slot view array from mapBindings, passes the typed views to the
 * superclass, adopts two included layouts, and then calls invalidateAll so that the first pass
 * binds everything. setCard and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes those bits, reads the card once, and writes images, visibilities,
 * colors, texts and include data to the views. The notes field works in the other direction: its
 * text watcher feeds each edit into the card through notesInputandroidTextAttrChanged.
 */
package com.dorvolor.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.InverseBindingListener;

import com.google.android.material.textfield.TextInputEditText;
import com.dorvolor.BR;

public class FragmentCardDetailsBindingImpl extends FragmentCardDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots match the array size given to mapBindings. The included layouts and the
        // id-only views below take slots 9 to 14, and slots 0 to 8 hold the views the constructor
        // reads directly.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // Both includes sit inside the view at slot 4, the LinearLayout stored as cardContent. The
        // barcode layout binding goes to slot 9 and the card number layout binding goes to slot
        // 10.
        sIncludes.setIncludes(4, 
            new String[] {"card_detail_barcode_layout", "card_number_layout"},
            new int[] {9, 10},
            new int[] {com.dorvolor.R.layout.card_detail_barcode_layout,
                com.dorvolor.R.layout.card_number_layout});
        // These views are found by resource id rather than by binding tag, and each is mapped to
        // the slot the constructor reads it from.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorvolor.R.id.collapsing_toolbar_layout, 11);
        sViewsWithIds.put(com.dorvolor.R.id.card_detail_toolbar, 12);
        sViewsWithIds.put(com.dorvolor.R.id.main_container, 13);
        sViewsWithIds.put(com.dorvolor.R.id.card_images_holder, 14);
    }
    @NonNull
    private final CoordinatorLayout coordinatorRoot;
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final LinearLayout cardContent;
    @NonNull
    private final CardNumberLayoutBinding cardNumberContainer;
    @NonNull
    private final TextInputEditText notesInput;
    /**
     * Fires whenever the notes text changes. The text is read from the view at that moment and
     * stored with setNotes; an edit made while no card is set is dropped.
     */
    private InverseBindingListener notesInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited notes text back into card.notes
            java.lang.String notesText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(notesInput);
            com.midatia.data.cards.CardDetailVM card = mCard;
            if (card != null) {
                card.setNotes(notesText);
            }
        }
    };

    /**
     * Public entry point for an inflated root. mapBindings walks the hierarchy and fills the slot
     * array that the private constructor unpacks.
     */
    public FragmentCardDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentCardDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single case, the barcode
        // include, handled in onFieldChange.
        super(bindingComponent, root, 1
            , (com.dorvolor.databinding.CardDetailBarcodeLayoutBinding) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[13]
            , (android.widget.TextView) bindings[3]
            );
        // Registers the barcode include as a child binding, so this binding drives its updates
        // through executeBindingsOn.
        setContainedBinding(this.barcodeContainer);
        // Clears the tag that mapBindings used to locate this view. The same is done for every
        // other directly held view below.
        this.brandLogo.setTag(null);
        this.imageBack.setTag(null);
        this.imageForward.setTag(null);
        this.ivMagStripe.setTag(null);
        this.coordinatorRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[2];
        this.scrollView.setTag(null);
        this.cardContent = (android.widget.LinearLayout) bindings[4];
        this.cardContent.setTag(null);
        this.cardNumberContainer = (com.dorvolor.databinding.CardNumberLayoutBinding) bindings[10];
        setContainedBinding(this.cardNumberContainer);
        this.notesInput = (com.google.android.material.textfield.TextInputEditText) bindings[8];
        this.notesInput.setTag(null);
        this.tvComment.setTag(null);
        // Stores this binding on the root view so a later lookup from that view can find it.
        setRootTag(root);
        // Queues the first full pass. No card values reach the views until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x4 means "bind everything". It is assigned rather than ORed because 0x4 already
        // triggers every block in executeBindings, so earlier bits add nothing.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Both includes are invalidated too, so their own views are rebuilt in the same pass.
        barcodeContainer.invalidateAll();
        cardNumberContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has dirty bits or if either include still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (barcodeContainer.hasPendingBindings()) {
            return true;
        }
        if (cardNumberContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.card is accepted. Any other id returns false so the caller knows this layout has
        // no such variable.
        boolean variableSet = true;
        if (BR.card == variableId) {
            setCard((com.midatia.data.cards.CardDetailVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCard(@Nullable com.midatia.data.cards.CardDetailVM Card) {
        this.mCard = Card;
        synchronized(this) {
            // Bit 0x2 marks the card as changed. The actual view updates happen later in
            // executeBindings, not in this call.
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged tells observers of the card property about the change, and
        // requestRebind then schedules the pass.
        notifyPropertyChanged(BR.card);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down to both includes so that any lifecycle-aware data inside them
        // follows the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.barcodeContainer.setLifecycleOwner(lifecycleOwner);
        this.cardNumberContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the barcode include, is watched. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBarcodeContainer((com.dorvolor.databinding.CardDetailBarcodeLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBarcodeContainer(com.dorvolor.databinding.CardDetailBarcodeLayoutBinding BarcodeContainer, int fieldId) {
        // Only a whole-object change of the include (BR._all) sets bit 0x1. Other field ids are
        // ignored and return false.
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
            // The flags are copied and cleared under the lock. A setter that runs during this pass
            // therefore sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cardPhotosVMForwardImage = null;
        java.lang.String cardMagStrip = null;
        com.midatia.data.cards.BarcodeVM cardBarcodeVM = null;
        java.lang.String cardCardPhotosVMBackImage = null;
        boolean cardIsBrandedCard = false;
        java.lang.String cardNotes = null;
        com.midatia.data.cards.CardPhotosVM cardCardPhotosVM = null;
        android.graphics.drawable.ColorDrawable cardBackgroundColor = null;
        int cardTextColor = 0;
        java.lang.String cardCommentEmpty = null;
        java.lang.String cardNumber = null;
        boolean cardBarcodeVMNotNull2 = false;
        boolean cardMagStrip2TextUtilsIsEmpty = false;
        boolean cardNumber3TextUtilsIsEmpty76 = false;
        int cardMagStrip1VisCard2TextUtilsIsEmpty68Vis = 0;
        int cardBarcodeVMVisCardBarcodeVMNo75 = 0;
        int cardNumber1VisCard3TextUtilsIsEmpty260 = 0;
        com.midatia.data.brands.Brand cardBrandCard = null;
        com.midatia.data.brands.Brand cardBrandedCardCardBrandCard = null;

        com.midatia.data.cards.CardDetailVM card = mCard;

        // The 0x6 mask covers a new card (0x2) and a full invalidate (0x4). A change of only the
        // barcode include (0x1) skips all card reads and goes straight to the include passes at
        // the end. For example, setCard after the first pass leaves 0x2, so every card value below
        // is read.
        if ((dirtyFlags & 0x6L) != 0) {



                // With no card, every value keeps its default (null, false or 0). The mag stripe,
                // barcode and card number views then all end up GONE, and the comment text color
                // is 0.
                if (card != null) {
                    // read card.notes
                    cardNotes = card.getNotes();
                    // read card.cardPhotosVM
                    cardCardPhotosVM = card.getCardPhotosVM();
                    // read card.brandedCard
                    cardIsBrandedCard = card.isBrandedCard();
                    // read card.magStrip
                    cardMagStrip = card.getMagStrip();
                    // read card.barcodeVM
                    cardBarcodeVM = card.getBarcodeVM();
                    // read card.comment
                    cardCommentEmpty = card.getComment();
                    // read card.backgroundColor
                    cardBackgroundColor = card.getBackgroundColor();
                    // read card.cardNumber
                    cardNumber = card.getCardNumber();
                    // read card.textColor
                    cardTextColor = card.getTextColor();
                }


                // Records which branch of the branded check was taken: 0x100 for branded, 0x80
                // otherwise. Only 0x100 is tested later, to decide whether the brand card is read.
                if((dirtyFlags & 0x6L) != 0) {
                    if(cardIsBrandedCard) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }



                // The image paths stay null when the card has no photos view model, and setImage
                // then receives null for both images.
                if (cardCardPhotosVM != null) {
                    // read card.cardPhotosVM.forwardImage
                    cardPhotosVMForwardImage = cardCardPhotosVM.getForwardImage();
                    // read card.cardPhotosVM.backImage
                    cardCardPhotosVMBackImage = cardCardPhotosVM.getBackImage();
                }


                // read TextUtils.isEmpty(card.magStrip)
                cardMagStrip2TextUtilsIsEmpty = android.text.TextUtils.isEmpty(cardMagStrip);
                // read card.barcodeVM != null
                cardBarcodeVMNotNull2 = (cardBarcodeVM) != (null);
                // read TextUtils.isEmpty(card.cardNumber)
                cardNumber3TextUtilsIsEmpty76 = android.text.TextUtils.isEmpty(cardNumber);
            // Bits 0x40/0x20, 0x10/0x8 and 0x400/0x200 record the three empty and null tests. They
            // are not read again in this method; only the visibilities computed below are used.
            if((dirtyFlags & 0x6L) != 0) {
                if(cardMagStrip2TextUtilsIsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(cardBarcodeVMNotNull2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(cardNumber3TextUtilsIsEmpty76) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read TextUtils.isEmpty(card.magStrip) ? View.GONE : View.VISIBLE
                cardMagStrip1VisCard2TextUtilsIsEmpty68Vis = ((cardMagStrip2TextUtilsIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (cardBarcodeVM != null) ? View.VISIBLE : View.GONE
                cardBarcodeVMVisCardBarcodeVMNo75 = ((cardBarcodeVMNotNull2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read TextUtils.isEmpty(card.cardNumber) ? View.GONE : View.VISIBLE
                cardNumber1VisCard3TextUtilsIsEmpty260 = ((cardNumber3TextUtilsIsEmpty76) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // getBrandCard is called only for a branded card. For example, a card with brandedCard
        // false sets 0x80 instead, so cardBrandCard stays null and the logo is bound with null.
        if ((dirtyFlags & 0x100L) != 0) {
                if((dirtyFlags & 0x6L) != 0) {

                        // read card != null ? card.getBrandCard() : null
                        cardBrandCard = ((card) != (null) ? (card).getBrandCard() : (null));
                }
        }
        if((dirtyFlags & 0x6L) != 0) {

                // read card.isBrandedCard() ? card.getBrandCard() : null
                cardBrandedCardCardBrandCard = (cardIsBrandedCard) ? (cardBrandCard) : (null);
        }
        // All view values are written together whenever the card changed or everything was
        // invalidated, including the defaults computed for a null card.
        if ((dirtyFlags & 0x6L) != 0) {

            // The include root is hidden when there is no barcode view model, and the model is
            // still passed in, possibly as null.
            barcodeContainer.getRoot().setVisibility(cardBarcodeVMVisCardBarcodeVMNo75);
            barcodeContainer.setBarcodeData(cardBarcodeVM);
            com.midatia.data.cards.CardDetailsBindingAdapters.setLogo(this.brandLogo, cardBrandedCardCardBrandCard);
            com.midatia.data.cards.CardDetailsBindingAdapters.setImage(this.imageBack, cardCardPhotosVMBackImage);
            com.midatia.data.cards.CardDetailsBindingAdapters.setImage(this.imageForward, cardPhotosVMForwardImage);
            this.ivMagStripe.setVisibility(cardMagStrip1VisCard2TextUtilsIsEmpty68Vis);
            // The scroll view background becomes the card's ColorDrawable. A null value here comes
            // from a null card or a null getBackgroundColor result.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.scrollView, cardBackgroundColor);
            this.cardNumberContainer.getRoot().setVisibility(cardNumber1VisCard3TextUtilsIsEmpty260);
            cardNumberContainer.setCardNumber(cardNumber);
            // On the first pass this runs before the watcher is attached in the 0x4 block below,
            // so the initial text is not written back to the card.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notesInput, cardNotes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvComment, cardCommentEmpty);
            this.tvComment.setTextColor(cardTextColor);
        }
        // Bit 0x4 is set only by invalidateAll, so the watcher that carries edits into the card is
        // attached on a full rebind, not on each card change.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.notesInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, notesInputandroidTextAttrChanged);
        }
        // The includes bind last, after setBarcodeData and setCardNumber above, so their pass sees
        // the values just given to them.
        executeBindingsOn(barcodeContainer);
        executeBindingsOn(cardNumberContainer);
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll overwrites this with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
