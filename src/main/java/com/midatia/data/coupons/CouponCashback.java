/*
 * Maps one cashback coupon record to and from JSON through Gson, where each @SerializedName key
 * names the JSON field that fills the Java field beside it. Instances arrive either from Gson,
 * inside CouponCashbackResponse, or from the all-field constructor. insertOrUpdate hands the
 * current object to a CouponDao that the object creates for itself. Every field is a boxed type,
 * so any value missing from the JSON stays null, and callers that unbox cost, need or the times
 * must handle that.
 */
package com.midatia.data.coupons;

import com.google.gson.annotations.SerializedName;
import com.midatia.ui.coupon.CouponDao;

import java.io.Serializable;

/**
 * Implements Serializable, so an instance can be passed whole through Java serialization; only the
 * non-transient fields below travel with it.
 */
public class CouponCashback implements Serializable {

    @SerializedName("hash")
    private String hash;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("name")
    private String name;
    @SerializedName("status")
    private String status;
    @SerializedName("cost")
    private Integer cost;
    /**
     * Kept as an Integer next to cost; the code only stores these two and never compares them.
     */
    @SerializedName("need")
    private Integer need;
    /**
     * The four timestamps are boxed Longs, so a missing key yields null rather than 0.
     */
    @SerializedName("created_time")
    private Long createdTime;
    @SerializedName("updated_time")
    private Long updatedTime;
    @SerializedName("expired_time")
    private Long expiredTime;
    @SerializedName("used_time")
    private Long usedTime;
    @SerializedName("qr_data")
    private String qrData;

    @SerializedName("image_path")
    private String imagePath;
    @SerializedName("image_path_v2")
    private String imagePathV2;
    @SerializedName("offer_hash")
    private String offerHash;
    @SerializedName("offer_logo")
    private String offerLogo;
    @SerializedName("shop_name")
    private String shopName;
    /**
     * Gson matches this key exactly as written, so changing its spelling stops shopAddress from
     * being filled on parsing.
     */
    @SerializedName("shop_adderss")
    private String shopAddress;
    @SerializedName("logo")
    private String logo;
    @SerializedName("type")
    private String type;

    /**
     * Transient, so Gson skips it when reading or writing JSON and Java serialization leaves it
     * out; every instance gets its own CouponDao.
     */
    private transient CouponDao couponDao = new CouponDao();

    /**
     * Gson builds instances through this no-argument constructor when it exists, which also runs
     * the couponDao initializer above.
     */
    public CouponCashback() {
    }

    /**
     * The parameter order differs from the field order: the image paths come before imageUrl, and
     * name and status come after type. With so many adjacent String, Integer and Long parameters,
     * swapping two arguments still compiles, so match calls against this list.
     */
    public CouponCashback(String hash,
                          String imagePath,
                          String imagePathV2,
                          String imageUrl,
                          String offerHash,
                          String offerLogo,
                          String shopName,
                          String shopAddress,
                          String logo,
                          String type,
                          String name,
                          String status,
                          Integer cost,
                          Integer need,
                          Long createdTime,
                          Long updatedTime,
                          Long expiredTime,
                          Long usedTime,
                          String qrData) {
        this.hash = hash;
        this.imagePath = imagePath;
        this.imagePathV2 = imagePathV2;
        this.imageUrl = imageUrl;
        this.offerHash = offerHash;
        this.offerLogo = offerLogo;
        this.shopName = shopName;
        this.shopAddress = shopAddress;
        this.logo = logo;
        this.type = type;
        this.name = name;
        this.status = status;
        this.cost = cost;
        this.need = need;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.expiredTime = expiredTime;
        this.usedTime = usedTime;
        this.qrData = qrData;
    }

    public String getHash() {
        return hash;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public Integer getCost() {
        return cost;
    }

    public Integer getNeed() {
        return need;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public String getQrData() {
        return qrData;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImagePathV2() {
        return imagePathV2;
    }

    public String getOfferHash() {
        return offerHash;
    }

    public String getOfferLogo() {
        return offerLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getLogo() {
        return logo;
    }

    public String getType() {
        return type;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public Long getExpiredTime() {
        return expiredTime;
    }

    public Long getUsedTime() {
        return usedTime;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCost(Integer cost) {
        this.cost = cost;
    }

    public void setNeed(Integer need) {
        this.need = need;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setQrData(String qrData) {
        this.qrData = qrData;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImagePathV2(String imagePathV2) {
        this.imagePathV2 = imagePathV2;
    }

    public void setOfferHash(String offerHash) {
        this.offerHash = offerHash;
    }

    public void setOfferLogo(String offerLogo) {
        this.offerLogo = offerLogo;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setExpiredTime(Long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setUsedTime(Long usedTime) {
        this.usedTime = usedTime;
    }

    /**
     * Passes this object, with whatever fields it holds at the time of the call, to the DAO; the
     * object itself decides nothing about whether a row already exists.
     */
    public void insertOrUpdate(){
        couponDao.insertOrUpdate(this);
    }
}
