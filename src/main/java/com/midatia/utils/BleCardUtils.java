/*
 * Shows the alert for an unavailable BLE card feature and reports whether any stored card has a
 * magnetic stripe. The stripe check caches a positive result in a static flag, so later calls skip
 * the card scan. The BLE support query returns false unconditionally.
 */
package com.midatia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.midatia.ApplicationMidatia;
import com.midatia.common.Customization;
import com.midatia.data.cards.CardData;
import com.dorvolor.R;

public class BleCardUtils {

    public static void showUnsupportedAlert(Context context) {
        // The customized card name fills the message template's format argument, and the OK button
        // only dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(context.getString(R.string.sd_secret_ble_unsupported, Customization.getCardName())).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    private static volatile Boolean bleSupported;
    private static volatile boolean hasMagCard;

    public static boolean hasMagneticCard() {
        // Once the flag is set to true it is never reset, so the scan runs only until a stripe is
        // found; a false result is checked again on every call.
        if (!hasMagCard) {
            for (CardData cardData : ApplicationMidatia.getInstance().getCardDatas()) {
                if (!TextUtils.isEmpty(cardData.getCardMagneticStripe())) {
                    hasMagCard = true;
                    break;
                }
            }
        }
        return hasMagCard;
    }

    public static boolean bleSupported() {
        return false;
    }
}
