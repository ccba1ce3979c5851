/*
 * Builds the detail-screen state for one card in the constructor. Barcode type and background
 * colour come from the brand when there is one. The barcode and photo models exist only when the
 * card has data for them, and the text colour contrasts with the background. Only the notes change
 * afterwards: setNotes keeps the edit in memory, and updateNotesIfNeed writes it to the CardData
 * and passes all cards to createUpdateCard when it differs.
 */
package com.midatia.data.cards;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import com.midatia.ApplicationMidatia;
import com.midatia.common.Const;
import com.midatia.common.network.NetworkManager;
import com.midatia.data.brands.Brand;
import com.midatia.utils.ColorUtils;
import com.midatia.utils.Utils;

import javax.annotation.Nullable;

public class CardDetailVM {
    private final CardData cardData;
    private final String hash;
    /**
     * Null for cards without a brand; the constructor then uses the card's own barcode type and
     * the main brand background colour.
     */
    @Nullable
    private final Brand brandCard;
    private final Const.BarcodeData barCode;
    /**
     * Null when the recognized number is empty, so no barcode is drawn.
     */
    @Nullable
    private final BarcodeVM barcodeVM;
    private final String comment;
    @Nullable
    private final String cardNumber;
    private final String magStrip;
    private final String title;

    /**
     * Null unless Utils.cardHasCustomImage accepts the card; even then, either side may be null.
     */
    @Nullable
    private final CardPhotosVM cardPhotosVM;
    private final ColorDrawable backgroundColor;
    private final boolean isBrandedCard;

    private final int textColor;

    /**
     * Can differ from cardData's notes until updateNotesIfNeed runs.
     */
    private String notes;

    public CardDetailVM(CardData cardData) {
      this.cardData = cardData;
        this.hash = cardData.getCardHash();
        brandCard = cardData.getBrand();
        title = cardData.getBrandName();
        if (this.brandCard != null) {
            this.barCode = Const.BarcodeData.getCode(this.brandCard.getBarcodeType());
            this.backgroundColor = new ColorDrawable(this.brandCard.getBgColor());
        } else {
            this.barCode = Const.BarcodeData.getCode(cardData.getBarcodeType());
            this.backgroundColor = new ColorDrawable(Utils.getMainBrandBgColor());
        }

        if (!cardData.getCardRecognizedNumber().isEmpty()) {
            barcodeVM = new BarcodeVM(cardData);
        } else {
            barcodeVM = null;
        }

        this.cardNumber = cardData.getCardPrintedNumber();
        this.magStrip = cardData.getCardMagneticStripe();

        // For each side, the full-size image wins and the photo link is the fallback. Each is used
        // only when Utils.isCustomImage accepts it for this brand.
        if (Utils.cardHasCustomImage(cardData, this.brandCard)) {
            String front = null;
            String back = null;
            if (Utils.isCustomImage(cardData.getFullSizeLogo(), this.brandCard)) {
                front = cardData.getFullSizeLogo();
            }else {
                if (Utils.isCustomImage(cardData.getCardPhotoLink(), this.brandCard)){
                    front = cardData.getCardPhotoLink();
                }
            }
            if (Utils.isCustomImage(cardData.getFullSizeLogoBack(), this.brandCard)) {
                back = cardData.getFullSizeLogoBack();
            } else {
                if (Utils.isCustomImage(cardData.getCardBackPhotoLink(), this.brandCard))
                    back = cardData.getCardBackPhotoLink();
            }
            cardPhotosVM = new CardPhotosVM(front, back);
        } else {
            cardPhotosVM = null;
        }
        // Backgrounds brighter than ColorUtils.COLOR_BORDER get black text; darker ones get white.
        textColor = ColorUtils.getColorLuminocity(this.backgroundColor.getColor()) > ColorUtils.COLOR_BORDER ? Color.BLACK : Color.WHITE;

        // A card is branded only if it has a brand and its unique identifier lacks the
        // 'custom_card_' prefix. Branded cards show getBestName as the comment; others show their
        // own comment.
        if (((!cardData.getCardUniqIdent().startsWith("custom_card_")) && brandCard !=null)){
            isBrandedCard = true;
        } else {
            isBrandedCard = false;
        }

        if (isBrandedCard){
            comment = cardData.getBestName();
        } else {
            comment = cardData.getCardComment();
        }

        notes = cardData.getCardNotes();

    }

    @Nullable
    public Brand getBrandCard() {
        return brandCard;
    }



    public Const.BarcodeData getBarCode() {
        return barCode;
    }

    public ColorDrawable getBackgroundColor() {
        return backgroundColor;
    }

    public String getComment() {
        return comment;
    }

    @Nullable
    public BarcodeVM getBarcodeVM() {
        return barcodeVM;
    }

    @Nullable
    public String getCardNumber() {
        return cardNumber;
    }

    @Nullable
    public CardPhotosVM getCardPhotosVM() {
        return cardPhotosVM;
    }

    public String getMagStrip() {
        return magStrip;
    }

    public String getTitle() {
        return title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Null and empty notes count as equal: null against '' is no change, while 'a' against 'b' is.
     * Lists refresh on every call, but notes are written and all cards passed to createUpdateCard
     * only on a change.
     */
    public void updateNotesIfNeed(){
        // treat null and empty notes as equal
        boolean notesChanged = !(TextUtils.equals(cardData.getCardNotes(), notes))
                && (!TextUtils.isEmpty(cardData.getCardNotes()) || !TextUtils.isEmpty(notes));

        if (notesChanged) {
            cardData.setCardNotes(notes);
            cardData.updateNotes();
        }
        ApplicationMidatia.getInstance().refreshCardLists();
        if (notesChanged) {
            NetworkManager.getInstance().requests().createUpdateCard(ApplicationMidatia.getInstance().getCardDatas());
        }
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isBrandedCard() {
        return isBrandedCard;
    }

    @Override
    public String toString() {
        return "CardDetailVM{" +
                "hash='" + hash + '\'' +
                ", brandCard=" + brandCard +
                ", barCode=" + barCode +
                ", barcodeVM=" + barcodeVM +
                ", comment='" + comment + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", magStrip='" + magStrip + '\'' +
                ", cardPhotosVM=" + cardPhotosVM +
                ", backgroundColor=" + backgroundColor +
                '}';
    }
}
