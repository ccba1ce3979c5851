/*
 * Gson model of a banner reply: a message string, which callers compare against the text
 * "success", and a list of banners under the key "banners", left null by Gson if the key is
 * absent.
 */
package com.midatia.rv;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerResponse {
    @SerializedName("message")
    private final String message;

    @SerializedName("banners")
    private final List<BannerItem> bannerItemList;

    public BannerResponse(String message, List<BannerItem> bannerItemList) {
        this.message = message;
        this.bannerItemList = bannerItemList;
    }

    public String getMessage() {
        return message;
    }

    public List<BannerItem> getBannerItemList() {
        return bannerItemList;
    }
}
