/*
 * Turns ruble or sticker cashback data into display values: label text, an optional image and a
 * text size in sp; each constructor sets all three fields.
 */
package com.midatia.data.check.ui;

import com.midatia.data.check.check_dto.CashbackRubDTO;
import com.midatia.data.check.check_dto.CashbackStickerDTO;

public class CashbackView {
    private final String textAmount;

    private final String image;

    private final int textSizeInSp;

    /**
     * Ruble cashback has no image and uses the larger 20 sp text, with a leading "+ " and a
     * currency sign after the amount.
     */
    public CashbackView(CashbackRubDTO cashbackRubDTO) {
        this.textAmount = "+ " + cashbackRubDTO.getCashback() + " \u20BD";
        this.image = null;
        this.textSizeInSp = 20;
    }

    public CashbackView(CashbackStickerDTO cashbackStickerDTO) {
        // Sticker label is the cashback value followed by "x", shown at 14 sp next to the
        // sticker's icon.
        this.textAmount = cashbackStickerDTO.getCashback() + "x";
        this.image = cashbackStickerDTO.getIcon();
        this.textSizeInSp = 14;
    }

    public String getText() {
        return textAmount;
    }

    public int getTextSizeInSp() {
        return textSizeInSp;
    }

    public String getImage() {
        return image;
    }
}
