/*
 * Prepares the inputs for drawing a card's barcode. The barcode type comes from the card's brand
 * when there is one, otherwise from the card itself. The encoder format, the text to encode and
 * the display number all follow from that type.
 */
package com.midatia.data.cards;

import com.google.zxing.BarcodeFormat;
import com.midatia.common.Const;
import com.midatia.data.brands.Brand;

import javax.annotation.Nullable;

public class BarcodeVM {
    private final Const.BarcodeData barCode;
    private final String dataToDecode;
    private final BarcodeFormat barcodeFormat;
    @Nullable
    private final String barcodeNumberString;

    public BarcodeVM(CardData cardData) {
        final Brand brand = cardData.getBrand();
        if (brand != null){
            barCode = Const.BarcodeData.getCode(brand.getBarcodeType());
        } else {
            barCode = Const.BarcodeData.getCode(cardData.getBarcodeType());
        }
        // decorateNumber gets the raw number, so the display string never carries the Codabar
        // start and stop letters added below.
        barcodeNumberString = barCode.decorateNumber(cardData.getCardRecognizedNumber());
        String toConvert;
        if (barCode == Const.BarcodeData.barcode_CODABAR){
            // Codabar data is wrapped in 'A' start and stop characters, so '1234' is encoded as
            // 'A1234A'.
            toConvert = 'A' + cardData.getCardRecognizedNumber() + 'A';
        } else {
            toConvert = cardData.getCardRecognizedNumber();
        }
        // With no number, the name of the first BarcodeData constant becomes the data, so the
        // encoder gets a non-empty string.
        if (toConvert == null || toConvert.isEmpty()) {
            for (final Const.BarcodeData barcodeData : Const.BarcodeData.values()) {
                if (barcodeData != null) {
                    toConvert = barcodeData.name();
                    break;
                }
            }
        }
        dataToDecode = toConvert;
        barcodeFormat = barCode.getBarcodeFormat();
    }

    public String getDataToDecode() {
        return dataToDecode;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public Const.BarcodeData getBarCode() {
        return barCode;
    }

    @Nullable
    public String getBarcodeNumberString() {
        return barcodeNumberString;
    }

    @Override
    public String toString() {
        return "BarcodeVM{" +
                "barCode=" + barCode +
                ", dataToDecode='" + dataToDecode + '\'' +
                ", barcodeFormat=" + barcodeFormat +
                ", barcodeNumberString='" + barcodeNumberString + '\'' +
                '}';
    }
}
