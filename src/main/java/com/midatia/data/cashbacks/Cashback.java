/*
 * Holds one cashback offer parsed by Gson from the server's JSON, with each field bound to its
 * JSON key by @SerializedName. Instances are immutable. Besides Gson, they are made through the
 * all-arguments constructor or through Builder, which CashbackDatabaseHelper uses to rebuild
 * offers from database rows. Images are a list of string maps; the database keeps only the first
 * map's "image_path" and "image_path_v2" values.
 */
package com.midatia.data.cashbacks;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class Cashback {
    /**
     * Filled from the "expiring_timestamp" key and may be null. In that case the database row
     * leaves its expiring column unset.
     */
    @SerializedName(value = "expiring_timestamp")
    private final Date expiring;

    @SerializedName(value = "images")
    private final List<Map<String, String>> images;

    @SerializedName(value = "nuance")
    private final String nuance;

    @SerializedName(value = "name")
    private final String name;

    @SerializedName(value = "description")
    private final String description;

    @SerializedName(value = "commission")
    private final String commission;

    /**
     * An int, so a Builder that never sets it leaves it 0.
     */
    @SerializedName(value = "adult_only")
    private final int adultOnly;

    @SerializedName(value = "type")
    private final String type;

    @SerializedName(value = "hash")
    private final String hash;

    @SerializedName(value = "shop_logo")
    private final String shopLogo;

    /**
     * The JSON key "icon" fills comissionIcon; the Java name differs from the key.
     */
    @SerializedName(value = "icon")
    private final String comissionIcon;

    /**
     * The JSON key "currency" fills typeOfComission, which the database stores as comm_type.
     */
    @SerializedName(value = "currency")
    private final String typeOfComission;

    /**
     * A boxed Integer, so an absent cost stays null rather than 0.
     */
    @SerializedName(value = "coupon_cost")
    private final Integer couponCost;

    /**
     * Called only by Builder.build(); copies every builder field as it is.
     */
    private Cashback(Builder builder) {
        expiring = builder.expiring;
        images = builder.images;
        nuance = builder.nuance;
        name = builder.name;
        description = builder.description;
        commission = builder.commission;
        adultOnly = builder.adultOnly;
        type = builder.type;
        hash = builder.hash;
        comissionIcon = builder.comissionIcon;
        shopLogo = builder.shopLogo;
        typeOfComission = builder.typeOfComission;
        couponCost = builder.couponCost;
    }

    /**
     * The argument order differs from the field order: shopLogo, comissionIcon and couponCost come
     * before typeOfComission, which is last. Positional calls must follow this list.
     */
    public Cashback(Date expiring, List<Map<String, String>> images, String nuance, String name, String description, String commission, int adultOnly, String type, String hash,String shopLogo,String comissionIcon,Integer couponCost,String typeOfComission) {
        this.expiring = expiring;
        this.images = images;
        this.nuance = nuance;
        this.name = name;
        this.description = description;
        this.commission = commission;
        this.adultOnly = adultOnly;
        this.type = type;
        this.hash = hash;
        this.shopLogo = shopLogo;
        this.comissionIcon = comissionIcon;
        this.couponCost = couponCost;
        this.typeOfComission = typeOfComission;
    }

    public Date getExpiring() {
        return expiring;
    }

    public List<Map<String, String>> getImages() {
        return images;
    }

    public String getNuance() {
        return nuance;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCommission() {
        return commission;
    }

    public String getTypeOfComission() {
        return typeOfComission;
    }

    public int getAdultOnly() {
        return adultOnly;
    }

    public String getType() {
        return type;
    }

    public String getHash() {
        return hash;
    }

    public Integer getCouponCost() {
        return couponCost;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getComissionIcon() {
        return comissionIcon;
    }

    /**
     * Prints expiring through hash; shop logo, icon, currency and coupon cost are left out of the
     * string.
     */
    @Override
    public String toString() {
        return "Cashback{" +
                "expiring = '" + expiring + '\'' +
                ",images = '" + images + '\'' +
                ",nuance = '" + nuance + '\'' +
                ",name = '" + name + '\'' +
                ",description = '" + description + '\'' +
                ",commission = '" + commission + '\'' +
                ",adult_only = '" + adultOnly + '\'' +
                ",type = '" + type + '\'' +
                ",hash = '" + hash + '\'' +
                "}";
    }

    /**
     * Mutable staging area for a Cashback; each setter returns this for chaining. Unset fields
     * stay null, or 0 for adultOnly. Each build() call makes a new Cashback from the current
     * values.
     */
    public static final class Builder {
        private Date expiring;
        private List<Map<String, String>> images;
        private String nuance;
        private String name;
        private String description;
        private String commission;
        private int adultOnly;
        private String type;
        private String hash;
        private Integer couponCost;
        private String shopLogo;
        private String comissionIcon;
        private String typeOfComission;

        public Builder() {
        }

        public Builder expiring(Date val) {
            expiring = val;
            return this;
        }

        public Builder images(List<Map<String, String>> val) {
            images = val;
            return this;
        }

        public Builder nuance(String val) {
            nuance = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder commission(String val) {
            commission = val;
            return this;
        }

        public Builder adultOnly(int val) {
            adultOnly = val;
            return this;
        }

        public Builder type(String val) {
            type = val;
            return this;
        }

        public Builder hash(String val) {
            hash = val;
            return this;
        }

        /**
         * Sets typeOfComission, the value bound to the "currency" key.
         */
        public Builder commissionType(String val) {
            typeOfComission = val;
            return this;
        }

        public Builder shopLogo(String val) {
            shopLogo = val;
            return this;
        }
        public Builder comissionIcon(String val) {
            comissionIcon = val;
            return this;
        }

        public Builder couponCost(Integer val) {
            couponCost = val;
            return this;
        }

        public Cashback build() {
            return new Cashback(this);
        }
    }
}
