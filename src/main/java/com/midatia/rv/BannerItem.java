/*
 * Holds one banner as Gson reads it from the server and as it is saved back to preferences. Each
 * field's SerializedName fixes its JSON key, so renaming a field does not change the stored or
 * wire format.
 */
package com.midatia.rv;

import com.google.gson.annotations.SerializedName;

public class BannerItem {
    @SerializedName("hash")
    private final String hash;
    @SerializedName("image")
    private final String image;
    @SerializedName("color")
    private final String color;
    @SerializedName("goto_url")
    private final String goto_url;
    /**
     * Boxed types let a missing key stay null. version is compared by value elsewhere to decide
     * whether a banner is new.
     */
    @SerializedName("enabled")
    private final Boolean enabled;
    @SerializedName("version")
    private final Integer version;

    public BannerItem(String hash,
                      String image,
                      String color,
                      String goto_url,
                      Boolean enabled,
                      Integer version) {
        this.hash = hash;
        this.image = image;
        this.color = color;
        this.goto_url = goto_url;
        this.enabled = enabled;
        this.version = version;
    }

    public String getHash() {
        return hash;
    }

    public String getImage() {
        return image;
    }

    public String getColor() {
        return color;
    }

    public String getGoto_url() {
        return goto_url;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Integer getVersion() {
        return version;
    }
}
