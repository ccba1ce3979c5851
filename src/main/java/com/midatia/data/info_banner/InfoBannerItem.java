/*
 * Holds one banner's display data (title and body Text, button, background color, icon resource
 * and type) plus a mutable row type that the interactors set before posting. Items come from a
 * staged builder, whose step interfaces require every field in a fixed order, or from the public
 * constructor. compareTo orders items by banner type, so sorting puts coupons first, then
 * cashback, then checks. equals and hashCode cover the display fields but not the row type.
 */
package com.midatia.data.info_banner;

import com.midatia.data.cashbacks.ui.CashbackItem;

public class InfoBannerItem implements CashbackItem, Comparable<InfoBannerItem> {
    private final Text title;
    private final Text text;
    private final BannerButton bannerButton;
    private final int backgroundColor;
    private final int bannerIcon;
    private final BannerType bannerType;

    /**
     * Default row type. The interactors overwrite it with INFO_BANNER_ITEM_SHORT or INFO_BANNER_ITEM_LONG before posting.
     */
    private int itemType = INFO_BANNER_ITEM_SHORT;

    /**
     * Declaration order is the sort order used by compareTo, with COUPON first and CHECK last.
     */
    public enum BannerType {
        COUPON,
        CASHBACK,
        CHECK,
    }

    /**
     * Reachable only through Builder.build, and itemType keeps its default here.
     */
    private InfoBannerItem(Builder builder) {
        title = builder.title;
        text = builder.text;
        bannerButton = builder.bannerButton;
        backgroundColor = builder.backgroundColor;
        bannerIcon = builder.bannerIcon;
        bannerType = builder.bannerType;
    }

    public InfoBannerItem(Text title, Text text, BannerButton bannerButton, int backgroundColor, int bannerIcon, BannerType bannerType) {
        this.title = title;
        this.text = text;
        this.bannerButton = bannerButton;
        this.backgroundColor = backgroundColor;
        this.bannerIcon = bannerIcon;
        this.bannerType = bannerType;
    }

    /**
     * Returns the builder typed as ITitle, so the first call must be withTitle. Each step's return
     * type allows only the next step, ending with build after withBannerType.
     */
    public static ITitle builder() {
        return new Builder();
    }

    @Override
    public int compareTo(InfoBannerItem infoBannerItem) {
        // Compares enum ordinals. With this COUPON (0) and the other CHECK (2) it returns -1,
        // which places this item first. Equal types fall through to 1, so the method never returns
        // 0.
        if (infoBannerItem.bannerType.ordinal() < this.bannerType.ordinal()) {
            return 1;
        } else if (infoBannerItem.bannerType.ordinal() > this.bannerType.ordinal()) {
            return -1;
        }
        return 1;
    }

    /**
     * Mutates the instance in place; the interactors call it on items already held in their lists.
     * equals ignores itemType, so a change of row type alone does not make updateBanners repost.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InfoBannerItem that = (InfoBannerItem) o;

        // bannerButton is compared through BannerButton.equals, which BannerButton does not
        // override, so two items match only when they hold the same button object.
        if (backgroundColor != that.backgroundColor) return false;
        if (bannerIcon != that.bannerIcon) return false;
        if (title != null ? !title.equals(that.title) : that.title != null)
            return false;
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        if (bannerButton != null ? !bannerButton.equals(that.bannerButton) : that.bannerButton != null)
            return false;
        return bannerType == that.bannerType;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares and leaves out itemType, so equal items give
        // equal hashes.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (bannerButton != null ? bannerButton.hashCode() : 0);
        result = 31 * result + backgroundColor;
        result = 31 * result + bannerIcon;
        result = 31 * result + (bannerType != null ? bannerType.hashCode() : 0);
        return result;
    }

    public int getBannerIcon() {
        return bannerIcon;
    }

    public Text getTitle() {
        return title;
    }

    public BannerType getBannerType() {
        return bannerType;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Text getText() {
        return text;
    }

    public BannerButton getBannerButton() {
        return bannerButton;
    }

    /**
     * Throws NullPointerException when bannerButton or its ButtonClick is null.
     */
    public void buttonClick() {
        bannerButton.getButtonClick().click();
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public interface ButtonClick {
        void click();
    }


    /**
     * Implements every step interface, so one mutable object passes through all stages, with each
     * setter returning this under the next stage's type.
     */
    public static final class Builder implements IBannerType, IBannerIcon, IBackgroundColor, IBannerButton, IText, ITitle, IBuild {
        private Text title;
        private BannerType bannerType;
        private Text text;
        private BannerButton bannerButton;
        private int backgroundColor;
        private int bannerIcon;

        private Builder() {

        }

        @Override
        public IBuild withBannerType(BannerType val) {
            bannerType = val;
            return this;
        }

        @Override
        public IBannerType withBannerIcon(int val) {
            bannerIcon = val;
            return this;
        }

        @Override
        public IBannerIcon withBackgroundColor(int val) {
            backgroundColor = val;
            return this;
        }

        @Override
        public IBackgroundColor withBannerButton(BannerButton val) {
            bannerButton = val;
            return this;
        }

        @Override
        public IBannerButton withText(Text val) {
            text = val;
            return this;
        }

        @Override
        public IText withTitle(Text val) {
            title = val;
            return this;
        }

        @Override
        public InfoBannerItem build() {
            return new InfoBannerItem(this);
        }
    }

    public interface ITitle {
        IText withTitle(Text title);
    }

    public interface IText {
        IBannerButton withText(Text text);
    }

    public interface IBannerButton {
        IBackgroundColor withBannerButton(BannerButton bannerButton);
    }

    public interface IBackgroundColor {
        IBannerIcon withBackgroundColor(int backgroundColor);
    }

    public interface IBannerIcon {
        IBannerType withBannerIcon(int bannerIcon);
    }

    public interface IBannerType {
        IBuild withBannerType(BannerType bannerType);
    }

    public interface IBuild {
        InfoBannerItem build();
    }
}
