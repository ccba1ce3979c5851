/*
 * Holds one receipt check and its shop, cashback and item details as an immutable object that
 * implements Check. It can be built three ways: from raw values, from a CheckDTO, or through the
 * nested Builder. The first two map a server status string to CheckStatus through parseStatus,
 * while the Builder takes a CheckStatus directly. Getters only return the stored references, and
 * compareTo orders checks by purchase date.
 */
package com.midatia.data.check;

import com.midatia.data.check.check_dto.ComissionV2;
import com.midatia.data.check.check_dto.ItemV2DTO;

import java.util.Date;
import java.util.List;

public class SendedCheck implements Check {

    private final long fiscalNumber;

    private final long fiscalDocument;

    private final long fiscalSign;

    private final String rawData;

    private final Date dateOfScan;

    private final String amount;

    private final Commission commission;

    private final String shopName;

    /**
     * Kept alongside itemsV2; the plain string items and the structured ItemV2DTO items are stored
     * and returned independently.
     */
    @Deprecated
    private final List<String> items;

    private final List<CashbackDescription> comissionDescription;

    private final String hash;

    private final Date dateOfPurchase;

    private final String shopAddress;

    /**
     * Derived in the two public constructors by parseStatus, and taken unchanged from the Builder,
     * where it stays null if never set.
     */
    private final CheckStatus checkStatus;

    private final String reasonOfDecline;

    private final String shopIconUrl;

    private final ComissionV2 cashbacks;

    private final List<ItemV2DTO> itemsV2;

    /**
     * Parameter order differs from field order: cashbackDescription is stored in cashbacks, and
     * checkStatus arrives as a raw string that must be non-null, because switching on a null
     * String throws NullPointerException.
     */
    public SendedCheck(long fiscalNumber, long fiscalDocument, long fiscalSign, String rawData, Date dateOfScan, String amount, Commission commission, String shopName, List<String> items, List<CashbackDescription> comissionDescription, ComissionV2 cashbackDescription, String hash, Date dateOfPurchase, String shopAddress, String checkStatus, String shopIconUrl, String reasonOfDecline, List<ItemV2DTO> itemsV2) {
        this.fiscalNumber = fiscalNumber;
        this.fiscalDocument = fiscalDocument;
        this.fiscalSign = fiscalSign;
        this.rawData = rawData;
        this.dateOfScan = dateOfScan;
        this.amount = amount;
        this.commission = commission;
        this.shopName = shopName;
        this.items = items;
        this.comissionDescription = comissionDescription;
        this.hash = hash;
        this.dateOfPurchase = dateOfPurchase;
        this.shopAddress = shopAddress;
        this.checkStatus = parseStatus(checkStatus);
        this.reasonOfDecline = reasonOfDecline;
        this.shopIconUrl = shopIconUrl;
        this.cashbacks = cashbackDescription;
        this.itemsV2 = itemsV2;

    }

    /**
     * Copies every field from the DTO; the status goes through parseStatus, so the DTO must carry
     * a non-null status string.
     */
    public SendedCheck(CheckDTO checkDTO) {
        this.fiscalNumber = checkDTO.getFiscalNumber();
        this.fiscalDocument = checkDTO.getFiscalDocument();
        this.fiscalSign = checkDTO.getFiscalSign();
        this.dateOfScan = checkDTO.getDateOfScan();
        this.amount = checkDTO.getAmount();
        this.commission = checkDTO.getCommission();
        this.items = checkDTO.getItems();
        this.hash = checkDTO.getHash();
        this.dateOfPurchase = checkDTO.getDateOfPurchase();
        this.checkStatus = parseStatus(checkDTO.getStatus());
        this.reasonOfDecline = checkDTO.getReason();
        this.comissionDescription = checkDTO.getComissionDescription();
        this.rawData = checkDTO.getRawData();
        // Shop is optional in the DTO; without it, the name, address and icon URL are all left
        // null rather than failing.
        if (checkDTO.getShop() != null) {
            this.shopIconUrl = checkDTO.getShop().getLogo();
            this.shopName = checkDTO.getShop().getName();
            this.shopAddress = checkDTO.getShop().getAddress();
        } else {
            this.shopIconUrl = null;
            this.shopName = null;
            this.shopAddress = null;
        }
        this.cashbacks = checkDTO.getComissionV2();
        this.itemsV2 = checkDTO.getItemsV2();
    }

    /**
     * Used only by Builder.build(). fiscalNumber must have been set, because unboxing the
     * builder's null Long into the primitive field throws NullPointerException.
     */
    private SendedCheck(Builder builder) {
        fiscalNumber = builder.fiscalNumber;
        fiscalDocument = builder.fiscalDocument;
        fiscalSign = builder.fiscalSign;
        dateOfScan = builder.dateOfScan;
        amount = builder.amount;
        commission = builder.commission;
        shopName = builder.shopName;
        items = builder.items;
        hash = builder.hash;
        dateOfPurchase = builder.dateOfPurchase;
        shopAddress = builder.shopAddress;
        checkStatus = builder.checkStatus;
        reasonOfDecline = builder.reason;
        comissionDescription = builder.comissionDescription;
        rawData = builder.rawData;
        shopIconUrl = builder.shopIconUrl;
        cashbacks = builder.comissionV2;
        itemsV2 = builder.itemsV2;
    }

    /**
     * Case-sensitive mapping: "new" becomes PROCESSING, "approved" becomes APPROVED, and both
     * "declined" and "wrong" become DECLINED. Any other value, such as "Approved", gives UNKNOWN.
     * It reads no fields, so calling it while the constructor is still assigning them is harmless.
     */
    private CheckStatus parseStatus(String status) {
        switch (status) {
            case "new":
                return CheckStatus.PROCESSING;
            case "approved":
                return CheckStatus.APPROVED;
            case "declined":
                return CheckStatus.DECLINED;
            case "wrong":
                return CheckStatus.DECLINED;
            default:
                return CheckStatus.UNKNOWN;
        }
    }

    public String getShopIconUrl() {
        return shopIconUrl;
    }

    public List<CashbackDescription> getComissionDescription() {
        return comissionDescription;
    }

    public String getReasonOfDecline() {
        return reasonOfDecline;
    }

    @Override
    public long getFiscalNumber() {
        return fiscalNumber;
    }

    @Override
    public long getFiscalDocument() {
        return fiscalDocument;
    }

    @Override
    public long getFiscalSign() {
        return fiscalSign;
    }

    @Override
    public Date getDateOfScan() {
        return dateOfScan;
    }

    @Override
    public String getRawData() {
        return rawData;
    }

    @Override
    public String getAmount() {
        return amount;
    }

    public Commission getCommission() {
        return commission;
    }

    public String getShopName() {
        return shopName;
    }

    public List<String> getItems() {
        return items;
    }

    public String getHash() {
        return hash;
    }

    @Override
    public Date getDateOfPurchase() {
        return dateOfPurchase;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public ComissionV2 getCashbacks() {
        return cashbacks;
    }

    public List<ItemV2DTO> getItemsV2() {
        return itemsV2;
    }

    @Override
    public CheckStatus getCheckStatus() {
        return checkStatus;
    }

    /**
     * Ascending by purchase date. When either check has no purchase date it returns 0, so such a
     * check counts as equal to every other check.
     */
    @Override
    public int compareTo(Check another) {
        if (getDateOfPurchase() != null && another.getDateOfPurchase() != null) {
            return getDateOfPurchase().compareTo(another.getDateOfPurchase());
        }
        return 0;
    }

    /**
     * Mutable staging area for the private constructor; fields that are not set stay null or 0
     * when build() is called.
     */
    public static final class Builder {

        /**
         * Boxed, unlike fiscalDocument and fiscalSign, so an unset value stays null until build()
         * unboxes it.
         */
        private Long fiscalNumber;

        private long fiscalDocument;

        private long fiscalSign;

        private Date dateOfScan;

        private String amount;

        private Commission commission;

        private String shopName;

        private List<String> items;

        private String hash;

        private Date dateOfPurchase;

        private String shopAddress;

        private CheckStatus checkStatus;

        private String reason;

        private List<CashbackDescription> comissionDescription;

        private String rawData;

        private String shopIconUrl;

        private ComissionV2 comissionV2;

        private List<ItemV2DTO> itemsV2;


        public Builder fiscalNumber(Long fiscalNumber) {
            this.fiscalNumber = fiscalNumber;
            return this;
        }

        /**
         * Accepts a Long but stores it in a primitive, so passing null throws NullPointerException
         * here instead of at build().
         */
        public Builder fiscalDocument(Long fiscalDocument) {
            this.fiscalDocument = fiscalDocument;
            return this;
        }

        public Builder fiscalSign(Long fiscalSign) {
            this.fiscalSign = fiscalSign;
            return this;
        }

        public Builder dateOfScan(Date dateOfScan) {
            this.dateOfScan = dateOfScan;
            return this;
        }

        public Builder amount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder commission(Commission commission) {
            this.commission = commission;
            return this;
        }

        public Builder shopName(String shopName) {
            this.shopName = shopName;
            return this;
        }

        public Builder items(List<String> items) {
            this.items = items;
            return this;
        }

        public Builder hash(String hash) {
            this.hash = hash;
            return this;
        }

        public Builder dateOfPurchase(Date dateOfPurchase) {
            this.dateOfPurchase = dateOfPurchase;
            return this;
        }

        public Builder shopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
            return this;
        }

        public Builder checkStatus(CheckStatus checkStatus) {
            this.checkStatus = checkStatus;
            return this;
        }

        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder comissionDescription(List<CashbackDescription> comissionDescription) {
            this.comissionDescription = comissionDescription;
            return this;
        }

        public Builder rawData(String rawData) {
            this.rawData = rawData;
            return this;
        }

        /**
         * Named shopIcon, but it fills shopIconUrl, which becomes the check's icon URL.
         */
        public Builder shopIcon(String shopIcon) {
            this.shopIconUrl = shopIcon;
            return this;
        }

        /**
         * Sets comissionV2, which the built check exposes through getCashbacks().
         */
        public Builder cashback2(ComissionV2 cashback2) {
            this.comissionV2 = cashback2;
            return this;
        }

        public Builder itemsV2(List<ItemV2DTO> itemsV2) {
            this.itemsV2 = itemsV2;
            return this;
        }

        /**
         * Each call creates a new SendedCheck from the builder's current values; the builder can
         * be changed afterwards without affecting checks already built.
         */
        public SendedCheck build() {
            return new SendedCheck(this);
        }

        /**
         * Labelled as SendedCheck, but it prints the builder's staged values and leaves out
         * fiscalDocument, fiscalSign, reason, shopIconUrl, comissionV2 and itemsV2.
         */
        @Override
        public String toString() {
            return "SendedCheck{" +
                    "fiscalNumber=" + fiscalNumber +
                    ", rawData='" + rawData + '\'' +
                    ", dateOfScan=" + dateOfScan +
                    ", amount='" + amount + '\'' +
                    ", commission=" + commission +
                    ", shopName='" + shopName + '\'' +
                    ", items=" + items +
                    ", comissionDescription=" + comissionDescription +
                    ", hash='" + hash + '\'' +
                    ", dateOfPurchase=" + dateOfPurchase +
                    ", shopAddress='" + shopAddress + '\'' +
                    ", checkStatus=" + checkStatus +
                    '}';
        }
    }
}
