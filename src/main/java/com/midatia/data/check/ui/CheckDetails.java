/*
 * Builds a read-only model for one check's detail screen, formatting every value into strings or
 * resource ids once in the constructor. Raw data, dates, sum and fiscal numbers come from any
 * Check. Shop info, item lists, cashbacks and commission blocks come only from a SendedCheck; for
 * other checks they are null, except a placeholder item text while processing. A switch on the
 * status then chooses icon, caption, caption color and footer. All text is read through the
 * application context from ApplicationMidatia, so that instance must exist before construction.
 */
package com.midatia.data.check.ui;

import android.content.Context;
import android.util.Log;

import com.midatia.ApplicationMidatia;
import com.midatia.data.check.CashbackDescription;
import com.midatia.data.check.Check;
import com.midatia.data.check.CommissionDTO;
import com.midatia.data.check.SendedCheck;
import com.midatia.data.check.check_dto.CashbackRubDTO;
import com.midatia.data.check.check_dto.CashbackStickerDTO;
import com.midatia.data.check.check_dto.ItemV2DTO;
import com.dorvolor.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CheckDetails {
    private final String rawCheckData;
    /**
     * Purchase date in the form "dd.MM.yyyy, HH:mm", produced by formatDate.
     */
    private final String checkPurchaiseDate;
    private Check.CheckStatus checkStatus;
    /**
     * Localized sum label, a space, the amount and a fixed unit suffix.
     */
    private final String summ;
    private final String checkNumber;
    private final String fiscalDocument;
    private final String fiscalSign;
    private final String shopAdress, shopName, shopLogo;
    /**
     * Scan date and time filled into the scanned_at string resource.
     */
    private final String scannedString;
    private final List<ItemV2DTO> itemsV2List;
    /**
     * Item names joined by newlines, or a placeholder or null; see the constructor.
     */
    private final String itemsList;
    private final List<CashbackRubDTO> casbacksRUB;
    private final List<CashbackStickerDTO> casbacksStickers;
    /**
     * Raw amount string from the check; unlike summ it has no label or unit.
     */
    private String amount;
    private final String hash;
    /**
     * Drawable resource id chosen by status.
     */
    private final int icon;
    /**
     * Color resource id, not a resolved color value.
     */
    private final int captionColor;
    /**
     * Null for approved and unknown checks; the decline reason for declined ones.
     */
    private final String statusCaption;
    /**
     * Null when the check is not a SendedCheck or when that commission part is absent.
     */
    private final ComissionBlock comissionBlockRub, comissionBlockStickers;
    private final String footerMessage;

    private final static String TAG = CheckDetails.class.getSimpleName();

    /**
     * Application context used for every string and plural lookup.
     */
    private Context context;

    public CheckDetails(Check check) {
        // Must run first, since the fields below read their text through this context.
        context = ApplicationMidatia.getInstance().getApplicationContext();

        rawCheckData = check.getRawData();
        checkPurchaiseDate = formatDate(check.getDateOfPurchase());
        checkStatus = check.getCheckStatus();
        amount = check.getAmount();
        // For example, an amount of "123.45" gives the check_summ text, a space, "123.45" and the
        // unit suffix.
        summ = ApplicationMidatia.getInstance()
                .getApplicationContext()
                .getString(R.string.check_summ) + " "
                + check.getAmount() + " \u0440\u0443\u0431.";
        checkNumber = String.valueOf(check.getFiscalNumber());
        fiscalDocument = String.valueOf(check.getFiscalDocument());
        fiscalSign = String.valueOf(check.getFiscalSign());

        // Day.month and 24-hour time patterns fill the two arguments of scanned_at; for example, a
        // scan on 5 March at 14:07 passes "05.03" and "14:07".
        DateFormat format = new SimpleDateFormat("dd.MM");
        DateFormat timeFormat = new SimpleDateFormat("HH:mm");

        scannedString = context.getString(R.string.scanned_at, format.format(check.getDateOfScan()), timeFormat.format(check.getDateOfScan()));

        // Only a SendedCheck carries shop, item, cashback and commission data; every other check
        // gets nulls in the else branch.
        if (check instanceof SendedCheck) {

            Log.d(TAG, "CheckDetails: creating from " + ((SendedCheck) check).toString());

            shopAdress = ((SendedCheck) check).getShopAddress();
            shopName = ((SendedCheck) check).getShopName();
            shopLogo = ((SendedCheck) check).getShopIconUrl();
            hash = ((SendedCheck) check).getHash();
            // Each item name is followed by a newline; an empty list gives null.
            itemsList = listOfItemsToString(((SendedCheck) check).getItems());
            itemsV2List = ((SendedCheck) check).getItemsV2();
            // Collections.sort reorders the list returned by getItemsV2() in place. The comparator
            // puts matched items before unmatched ones.
            if (itemsV2List != null)
                Collections.sort(itemsV2List, (ItemV2DTO item1, ItemV2DTO item2) -> {
                    // Boolean.TRUE.equals treats a null match flag as false.
                    boolean match1 = Boolean.TRUE.equals(item1.getInMatch());
                    boolean match2 = Boolean.TRUE.equals(item2.getInMatch());
                    // The arguments are swapped so true sorts first; for example, [false, true,
                    // null] becomes [true, false, null], and because the sort is stable, ties keep
                    // their order.
                    return Boolean.compare(match2, match1);
                });
            // The check's own ruble and sticker cashback lists are kept as they are.
            casbacksRUB = ((SendedCheck) check).getCashbacks().getCashbackRubDTO();
            casbacksStickers = ((SendedCheck) check).getCashbacks().getCashbackStickerDTO();
            // A null ruble commission makes createComissionBlock return null, so the block is
            // null.
            comissionBlockRub = createComissionBlock(((SendedCheck) check).getCommission().getRUB(), "\u20BD");
            // The sticker unit text is a plural chosen by the sticker cashback value cast to int,
            // so any fraction is dropped before the plural form is picked.
            if (((SendedCheck) check).getCommission().getSTICKER() != null)
                comissionBlockStickers = createComissionBlock(((SendedCheck) check).getCommission().getSTICKER(),
                        ApplicationMidatia.getInstance()
                                .getApplicationContext()
                                .getResources()
                                .getQuantityString(R.plurals.plurals_stickers,
                                        (int) ((SendedCheck) check).getCommission().getSTICKER().getCashback()));
            else
                comissionBlockStickers = null;


        } else {
            shopAdress = null;
            shopName = null;
            shopLogo = null;
            hash = null;
            comissionBlockRub = null;
            comissionBlockStickers = null;
            // A check that was not sent shows the check_details_be_soon text only while
            // processing; in any other status its items text is null.
            itemsList = (check.getCheckStatus() != Check.CheckStatus.PROCESSING) ?
                    null :
                    ApplicationMidatia.getInstance()
                            .getApplicationContext()
                            .getString(R.string.check_details_be_soon);
            itemsV2List = null;
            casbacksRUB = null;
            casbacksStickers = null;
        }

        // Each branch assigns all four final fields; default covers any status constant not
        // listed.
        switch (check.getCheckStatus()) {
            case NOT_SENDED:
                icon = R.drawable.ic_icon_check_round_local;
                statusCaption = context.getString(R.string.check_details_not_sended);
                captionColor = R.color.black_medium_text;
                footerMessage = context.getString(R.string.check_not_sended_footer_message);
                break;
            case PROCESSING:
                icon = R.drawable.ic_icon_check_round_wait;
                statusCaption = context.getString(R.string.check_details_in_progress);
                captionColor = R.color.check_status_wait;
                footerMessage = context.getString(R.string.check_sending_footer_message);
                break;
            case APPROVED:
                icon = R.drawable.ic_icon_check_round_success;
                captionColor = R.color.black_medium_text;
                statusCaption = null;
                footerMessage = context.getString(R.string.check_sended_footer_message);
                break;
            case DECLINED:
                icon = R.drawable.ic_icon_check_round_reject;
                captionColor = R.color.check_status_reject;
                // A declined check is read as a SendedCheck to get its decline reason.
                statusCaption = ((SendedCheck) check).getReasonOfDecline();
                footerMessage = context.getString(R.string.check_sended_footer_message);
                break;
            // UNKNOWN and default share the wait icon and set no caption and no footer.
            case UNKNOWN:
                icon = R.drawable.ic_icon_check_round_wait;
                captionColor = R.color.black_medium_text;
                statusCaption = null;
                footerMessage = null;
                break;
            default:
                captionColor = R.color.black_medium_text;
                icon = R.drawable.ic_icon_check_round_wait;
                statusCaption = null;
                footerMessage = null;
                break;
        }
        Log.d(TAG, "CheckDetails: text color is " + captionColor);

    }

    public String getScannedDateString() {
        return scannedString;
    }

    /**
     * Builds a block only for an approved check that has a ruble commission: the size is the ruble
     * cashback formatted with "0.#" and the description comes from descriptionToString; in every
     * other case it returns null.
     */
    @Deprecated
    private ComissionBlock createComissionBlock(SendedCheck check) {
        ComissionBlock block = null;
        if (check.getCheckStatus() == Check.CheckStatus.APPROVED &&
                check.getCommission() != null && check.getCommission().getRUB() != null) {
            DecimalFormat decimalFormat = new DecimalFormat("0.#");
            block = new ComissionBlock(decimalFormat.format(check.getCommission().getRUB().getCashback()),
                    descriptionToString(check.getComissionDescription()));
        }
        return block;
    }

    /**
     * Null input gives null. Otherwise the size is the cashback with at most one decimal, then a
     * space and the unit; for example, 12.5 with unit U gives "12.5 U" and 3.0 gives "3 U".
     */
    private ComissionBlock createComissionBlock(CommissionDTO commissionDTO, String currencyMsr) {
        if (commissionDTO == null) return null;
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        String size = decimalFormat.format(commissionDTO.getCashback()) + " " + currencyMsr;
        // A null description list gives a null description rather than empty text.
        String description = (commissionDTO.getDescription() != null) ? listOfItemsToString(commissionDTO.getDescription()) : null;

        return new ComissionBlock(size, description);
    }

    /**
     * Null or empty input gives null. Otherwise each entry adds its name and its description, each
     * on its own line, so two entries give four lines ending in a newline.
     */
    private String descriptionToString(List<CashbackDescription> casbacksDescr) {
        StringBuilder builder = new StringBuilder();
        if (casbacksDescr == null || casbacksDescr.isEmpty()) return null;
        casbacksDescr.forEach(e -> {
                    builder.append(e.getCashbackName())
                            .append("\n")
                            .append(e.getDescription())
                            .append("\n");
                }
        );
        return builder.toString();
    }

    /**
     * Each item is followed by a newline, so [a, b] gives "a\nb\n"; an empty list gives null.
     */
    private String listOfItemsToString(List<String> listOfItems) {
        if (listOfItems.isEmpty()) return null;
        StringBuilder s = new StringBuilder();
        listOfItems.forEach(e -> s.append(e).append("\n"));
        return s.toString();
    }

    /**
     * The new SimpleDateFormat uses the device's default locale and time zone.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy, HH:mm");
        return sdf.format(date);
    }

    public int getIcon() {
        return icon;
    }

    public int getCaptionColor() {
        return captionColor;
    }

    public String getRawCheckData() {
        return rawCheckData;
    }

    public String getStatusCaption() {
        return statusCaption;
    }

    public String getCheckPurchaiseDate() {
        return checkPurchaiseDate;
    }

    public String getSumm() {
        return summ;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public String getFiscalDocument() {
        return fiscalDocument;
    }

    public String getFiscalSign() {
        return fiscalSign;
    }

    public String getShopAdress() {
        return shopAdress;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getItemsList() {
        return itemsList;
    }

    public List<ItemV2DTO> getItemsV2List() {
        return itemsV2List;
    }

    public List<CashbackRubDTO> getCasbacksRUB() {
        return casbacksRUB;
    }

    public List<CashbackStickerDTO> getCasbacksStickers() {
        return casbacksStickers;
    }

    public String getAmount() {
        return amount;
    }

    public String getFooterMessage() {
        return footerMessage;
    }

    public String getHash() {
        return hash;
    }

    public ComissionBlock getComissionBlockStickers() {
        return comissionBlockStickers;
    }

    public ComissionBlock getComissionBlockRub() {
        return comissionBlockRub;
    }

    /**
     * Display pair for one commission: its formatted size with unit and an optional multiline
     * description. As an inner class, each instance holds a reference to the CheckDetails that
     * made it.
     */
    public class ComissionBlock {
        private final String comissionSize;
        private final String comissionDescr;

        public ComissionBlock(String comissionSize, String comissionDescr) {
            this.comissionSize = comissionSize;
            this.comissionDescr = comissionDescr;
        }

        public String getComissionSize() {
            return comissionSize;
        }

        public String getComissionDescr() {
            return comissionDescr;
        }
    }

    /**
     * Status captured at construction; it is not read again from the check.
     */
    public Check.CheckStatus getCheckStatus() {
        return checkStatus;
    }
}
