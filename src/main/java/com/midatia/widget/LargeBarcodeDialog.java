/*
 * A full-screen dialog that shows a card's barcode at large size, rebuilt from card JSON kept in
 * its arguments. create serialises the card; onCreateView parses it back and renders a bitmap by
 * trying the card's type, then its brand's type, then every known type. It then rotates the bitmap
 * and lays it out. getCardBarcodeBitmap stores the type that produced a bitmap in barcodeType,
 * which drives the margins, scale type and number text. The background's luminosity picks a dark
 * or light close icon.
 */
package com.midatia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.WriterException;
import com.midatia.common.Const;
import com.midatia.data.cards.CardData;
import com.midatia.utils.ColorUtils;
import com.midatia.utils.Utils;
import com.dorvolor.R;

public class LargeBarcodeDialog extends DialogFragment {

    private Const.BarcodeData barcodeType;
    public String barcodeNumber;
    Bitmap barcodeImage;

    /**
     * The card is stored as JSON under "jsonCardData" so the dialog can rebuild it after
     * recreation; onCreateView reads the same key.
     */
    public static LargeBarcodeDialog create(CardData cardData) {
        LargeBarcodeDialog dlg = new LargeBarcodeDialog();

        Bundle args = new Bundle();
        args.putString("jsonCardData", cardData.toGson());
        dlg.setArguments(args);

        return dlg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String jsonCard = getArguments().getString("jsonCardData");

        CardData cardData =CardData.fromGson(jsonCard);


        // Layout and number decoration follow the type that produced the image below; the card's
        // own type is tried first.
        barcodeType = Const.BarcodeData.getCode(cardData.getBarcodeType());
        barcodeNumber = cardData.getCardRecognizedNumber();

        barcodeImage = getCardBarcodeBitmap(cardData.getBarcodeType(), cardData);

        // A null or zero-width bitmap counts as a failure, so the brand's barcode type is tried
        // next.
        if(barcodeImage==null || barcodeImage.getWidth()==0){
            if(cardData.getBrand()!=null) // getBrand can be null for custom "own cards"
                barcodeImage = getCardBarcodeBitmap(cardData.getBrand().getBarcodeType(), cardData);
        }

        if(barcodeImage==null || barcodeImage.getWidth()==0){
            // try every known barcode type until one of them encodes the number
            Const.BarcodeData [] allBarcodes = Const.BarcodeData.values();
            // The loop stops at the first non-null bitmap and, unlike the checks above, accepts a
            // zero-width one. If every type fails, barcodeImage stays null.
            for (Const.BarcodeData currentBarcode: allBarcodes) {
                barcodeImage = getCardBarcodeBitmap(currentBarcode.name(), cardData);
                if(barcodeImage!=null)
                    break;

            }
        }


        barcodeImage = Utils.rotateBitmap(barcodeImage,1);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The real display size includes system decorations and becomes the view's minimum size,
        // so the dialog fills the screen.
        Display display = ((WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);

        View v = inflater.inflate(R.layout.dialog_barcode_large, container, false);

        v.setMinimumWidth(size.x);
        v.setMinimumHeight(size.y);

        ImageView qrImage = (ImageView)v.findViewById(R.id.ivBarCode);
        TextView tvBarcodeNumber = (TextView)v.findViewById(R.id.tvBarcodeNumber);

        TextView tvBarcodeNumberMan = (TextView)v.findViewById(R.id.tvBarcodeNumberMan);
        tvBarcodeNumberMan.setVisibility(cardData.isBarcodeChanged()?View.VISIBLE:View.INVISIBLE);

        qrImage.setImageBitmap(barcodeImage);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)qrImage.getLayoutParams();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)tvBarcodeNumberMan.getLayoutParams();
        // Linear types stretch with FIT_XY and show the decorated number; other types keep their
        // aspect ratio with CENTER_INSIDE and hide the number text.
        if(barcodeType.isLinear()) {
            params.leftMargin = 0;

            params2.leftMargin = Utils.getPixelsFromDp(32);
            params2.rightMargin = Utils.getPixelsFromDp(16);
            tvBarcodeNumber.setVisibility(View.VISIBLE);
            qrImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        else {
            params.leftMargin = Utils.getPixelsFromDp(16);

            params2.leftMargin = Utils.getPixelsFromDp(3);
            params2.rightMargin = Utils.getPixelsFromDp(3);
            tvBarcodeNumber.setVisibility(View.GONE);
            qrImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        qrImage.setLayoutParams(params);
        tvBarcodeNumberMan.setLayoutParams(params2);
        // barcodeType is the type that produced the bitmap, or the card's own type if no attempt
        // succeeded.
        tvBarcodeNumber.setText(barcodeType.decorateNumber(barcodeNumber));

        int bgColor = getResources().getColor(R.color.main_brand_bg_color);

        // Brands whose id starts with "custom_card_" are treated like cards with no brand and keep
        // the default background.
        boolean loyalCard = (cardData.getBrand()!=null
                && !cardData.getBrand().getStringId().trim().startsWith("custom_card_"));

        if(loyalCard)
            bgColor = cardData.getBrand().getBgColor();

        int currentBgLuminocity = ColorUtils.getColorLuminocity(bgColor);

        ImageView ivClose = (ImageView)v.findViewById(R.id.ivClose);
        // Above COLOR_BORDER the background counts as light and gets the black close icon;
        // otherwise it gets the white one.
        if(currentBgLuminocity > ColorUtils.COLOR_BORDER)
            ivClose.setImageResource(R.drawable.ic_close_black_24dp);
        else
            ivClose.setImageResource(R.drawable.ic_close_white_24dp);

        ivClose.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
            }
        });

        TextView tvBarcodeName =(TextView)v.findViewById(R.id.tv_barcode_name);
        tvBarcodeName.setText(cardData.getBrandName());

        return v;
    }

    public Const.BarcodeData getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(Const.BarcodeData barcodeType) {
        this.barcodeType = barcodeType;
    }

    /**
     * Maps the type string to a barcode type and encodes the card's recognised number with it. It
     * returns null when encoding throws, and on success it also overwrites the dialog's
     * barcodeType field.
     */
    Bitmap getCardBarcodeBitmap(String barcodeTypeStr, CardData cardData) {
        Bitmap bitmap = null;
        Const.BarcodeData barcodeType = Const.BarcodeData.getCode(barcodeTypeStr);
        try {

            String strEncoding = cardData.getCardRecognizedNumber();

            // With a multiplier of 2, scalefactor is 500, and width is 250 for a linear type or
            // 500 otherwise.
            int scalefactor = 250 * barcodeType.getMult();
            int width  = barcodeType.isLinear()?250:250 * barcodeType.getMult();

            float w = 2.3f;

            // Converts 2.3 dp to whole pixels for the screen density: at density 3.0 this gives
            // 6.9, which rounds to 7.
            float px = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, w, getResources().getDisplayMetrics());


            int pxInt = Math.round(px);

            // Codabar data is wrapped in A start and stop characters.
            if(barcodeType== Const.BarcodeData.barcode_CODABAR)
                strEncoding = ("A" + strEncoding+"A");


            bitmap = Utils.encodeAsBitmap(strEncoding, barcodeType.getBarcodeFormat(),
                    scalefactor, width, barcodeType.needNormalize() ,pxInt);

        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a successful encoding updates the field, so failed attempts leave the last working
        // type in place.
        if (bitmap != null) this.barcodeType = barcodeType;
        return bitmap;
    }
}
