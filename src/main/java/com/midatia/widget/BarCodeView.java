/*
 * A card view that inflates a barcode layout into itself when constructed and, once given a card
 * detail view model, binds that model's barcode data to the layout. Every constructor runs
 * initView, so the binding exists before setCardDetailVM can be called; passing null to
 * setCardDetailVM fails on getBarcodeVM.
 */
package com.midatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.google.android.material.card.MaterialCardView;
import com.midatia.data.cards.CardDetailVM;
import com.dorvolor.databinding.CardDetailBarcodeLayoutBinding;

public class BarCodeView extends MaterialCardView {

    private CardDetailVM cardDetailVM;
    CardDetailBarcodeLayoutBinding barcodeLayoutBinding;

    public BarCodeView(Context context) {
        super(context);
        initView(context);
    }

    public BarCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BarCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setCardDetailVM(CardDetailVM cardDetailVM) {
        this.cardDetailVM = cardDetailVM;

        barcodeLayoutBinding.setBarcodeData(cardDetailVM.getBarcodeVM());
    }

    private void initView(Context context) {


        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // With attachToRoot set to true, the inflated layout becomes a child of this card, so no
        // separate addView call is needed.
        barcodeLayoutBinding = CardDetailBarcodeLayoutBinding.inflate(layoutInflater, this, true);


    }


}
