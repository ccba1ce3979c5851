/*
 * Pairs a button caption with the ButtonClick callback that InfoBannerItem.buttonClick runs. Both
 * values are fixed at construction and either may be null.
 */
package com.midatia.data.info_banner;

public class BannerButton {

    private final InfoBannerItem.ButtonClick buttonClick;
    private final String title;

    public BannerButton(InfoBannerItem.ButtonClick buttonClick, String title) {
        this.buttonClick = buttonClick;
        this.title = title;
    }

    public InfoBannerItem.ButtonClick getButtonClick() {
        return buttonClick;
    }

    public String getTitle() {
        return title;
    }
}
