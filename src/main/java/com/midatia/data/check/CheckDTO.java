/*
 * Holds one check as read from JSON by Gson, with each field's @SerializedName giving the wire
 * key, so Java names such as comissionDescription can differ from the JSON ones. Objects are
 * immutable after construction, and getters hand out the stored list and Date references directly.
 * The older commission shape and the newer commission_v2 and items_v2 shapes are carried side by
 * side, and the @Nullable ones stay null when the JSON omits them.
 */
package com.midatia.data.check;

import com.google.gson.annotations.SerializedName;
import com.midatia.data.check.check_dto.ComissionV2;
import com.midatia.data.check.check_dto.ItemV2DTO;
import com.midatia.data.check.check_dto.Shop;

import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

public class CheckDTO {

    /**
     * Purchase date as text, kept next to the parsed Date from date_timestamp.
     */
    @SerializedName("date")
    private final String date;
    /**
     * Scan time parsed straight into a Date, while scanDate holds a separate text value from the
     * scan_date key.
     */
    @SerializedName("scan_date_timestamp")
    private final Date dateOfScan;
    /**
     * Kept as a string, so no parsing or rounding of the amount happens here.
     */
    @SerializedName("amount")
    private final String amount;
    /**
     * Older two-part commission, which stays null when the response lacks it, so callers must
     * check before use.
     */
    @SerializedName("commission")
    @Nullable
    private final Commission commission;
    @SerializedName("shop_name")
    private final String shopName;
    @SerializedName("scan_date")
    private final String scanDate;
    @SerializedName("items")
    private final List<String> items;
    /**
     * The key is cashbacks_description; each entry pairs a cashback name with its text.
     */
    @SerializedName("cashbacks_description")
    private final List<CashbackDescription> comissionDescription;
    @SerializedName("hash")
    private final String hash;
    @SerializedName("date_timestamp")
    private final Date dateOfPurchase;
    @SerializedName("shop_address")
    private final String shopAddress;
    @SerializedName("status")
    private final String status;
    /**
     * Boxed Long so a missing fiscal_number stays null instead of becoming 0; fiscalDocument and
     * fiscalSign work the same way.
     */
    @SerializedName("fiscal_number")
    private final Long fiscalNumber;
    @SerializedName("reason")
    private final String reason;
    /**
     * Raw QR code payload of the check, the value later matched against the raw_date column.
     */
    @SerializedName("qr_code_data")
    private final String rawData;
    @SerializedName("shop")
    @Nullable
    private final Shop shop;
    @SerializedName("commission_v2")
    @Nullable
    private final ComissionV2 comissionV2;
    @SerializedName("items_v2")
    private final List<ItemV2DTO> itemsV2;
    @SerializedName("fiscal_document")
    private final Long fiscalDocument;
    @SerializedName("fiscal_sign")
    private final Long fiscalSign;

    /**
     * Arguments follow field order and nothing is checked or copied, so null lists or dates are
     * stored as given.
     */
    public CheckDTO(String date, Date dateOfScan, String amount, @Nullable Commission commission, String shopName, String scanDate, List<String> items, List<CashbackDescription> comissionDescription, String hash, Date dateOfPurchase, String shopAddress, String status, Long fiscalNumber, String reason, String rawData, Shop shop, ComissionV2 comissionV2, List<ItemV2DTO> itemsV2, Long fiscalDocument, Long fiscalSign) {
        this.date = date;
        this.dateOfScan = dateOfScan;
        this.amount = amount;
        this.commission = commission;
        this.shopName = shopName;
        this.scanDate = scanDate;
        this.items = items;
        this.comissionDescription = comissionDescription;
        this.hash = hash;
        this.dateOfPurchase = dateOfPurchase;
        this.shopAddress = shopAddress;
        this.status = status;
        this.fiscalNumber = fiscalNumber;
        this.reason = reason;
        this.rawData = rawData;
        this.shop = shop;
        this.comissionV2 = comissionV2;
        this.itemsV2 = itemsV2;
        this.fiscalDocument = fiscalDocument;
        this.fiscalSign = fiscalSign;
    }

    public List<CashbackDescription> getComissionDescription() {
        return comissionDescription;
    }

    public String getReason() {
        return reason;
    }


    /**
     * Null when the JSON lacked fiscal_number; unboxing that null into a long throws
     * NullPointerException.
     */
    @Nullable
    public Long getFiscalNumber() {
        return fiscalNumber;
    }

    public String getDate() {
        return date;
    }

    public Date getDateOfScan() {
        return dateOfScan;
    }

    public String getAmount() {
        return amount;
    }

    @Nullable
    public Commission getCommission() {
        return commission;
    }

    public String getShopName() {
        return shopName;
    }

    public String getScanDate() {
        return scanDate;
    }

    public List<String> getItems() {
        return items;
    }

    public String getHash() {
        return hash;
    }

    public Date getDateOfPurchase() {
        return dateOfPurchase;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getStatus() {
        return status;
    }

    public String getRawData() {
        return rawData;
    }

    @Nullable
    public Shop getShop() {
        return shop;
    }

    @Nullable
    public ComissionV2 getComissionV2() {
        return comissionV2;
    }

    public List<ItemV2DTO> getItemsV2() {
        return itemsV2;
    }

    public Long getFiscalDocument() {
        return fiscalDocument;
    }

    public Long getFiscalSign() {
        return fiscalSign;
    }

    /**
     * Labels each printed value with its JSON key rather than the Java field name.
     */
    @Override
    public String toString() {
        return "CheckDTO{" +
                "date = '" + date + '\'' +
                ",scan_date_timestamp = '" + dateOfScan + '\'' +
                ",amount = '" + amount + '\'' +
                ",commission = '" + commission + '\'' +
                ",shop_name = '" + shopName + '\'' +
                ",scan_date = '" + scanDate + '\'' +
                ",items = '" + items + '\'' +
                ",hash = '" + hash + '\'' +
                ",date_timestamp = '" + dateOfPurchase + '\'' +
                ",shop_address = '" + shopAddress + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }
}
