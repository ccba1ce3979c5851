/*
 * Turns one Cashback into the display strings a cashback row and its detail screen read. All
 * fields are final and are computed once in the constructor, and the Cashback itself is kept
 * alongside them. The commission type decides which of the rub, size, sticker and
 * coupon-description fields are set, and the others stay null. CashbackWM builds one instance per
 * Cashback and keeps it for the detail view.
 */
package com.midatia.data.cashbacks.ui;

import android.content.Context;
import android.content.res.Configuration;

import com.midatia.ApplicationMidatia;
import com.midatia.data.cashbacks.Cashback;
import com.dorvolor.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class RealCashbackItem implements CashbackItem{
    private static final String TAG="RealCashbackItem";

    private final String hash;
    private final String smallImageUrl;
    private final String bigImageUrl;
    private final String title;
    private final String dateExpiring;
    private final String dateExpiringForDetails;
    private final String comissionRub;
    private final String comissionSize;
    private final String comissionSticker;
    private final String text;
    private final boolean isForAdult;
    private final String nuance;
    /**
     * The source object is kept as it is, so getCashback gives callers the raw data behind the
     * formatted strings.
     */
    private final Cashback cashback;
    private final String shopLogo;
    private final String comssionIcon;
    private final String couponDescription;

    public Cashback getCashback() {
        return cashback;
    }

    public String getComissionRub() {
        return comissionRub;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public String getComissionSticker() {
        return comissionSticker;
    }

    public String getComissionSize() {
        return comissionSize;
    }

    public String getHash() {
        return hash;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getDateExpiringForDetails() {
        return dateExpiringForDetails;
    }

    public String getComssionIcon() {
        return comssionIcon;
    }

    /**
     * Only hash, smallImageUrl, title, dateExpiring, comissionRub, text and isForAdult are
     * compared. Two items that differ only in, for example, bigImageUrl, couponDescription or
     * shopLogo are equal. hash, title and text are dereferenced without a null check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealCashbackItem that = (RealCashbackItem) o;

        if (isForAdult != that.isForAdult) return false;
        if (!hash.equals(that.hash)) return false;
        if (smallImageUrl != null ? !smallImageUrl.equals(that.smallImageUrl) : that.smallImageUrl != null)
            return false;
        if (!title.equals(that.title)) return false;
        if (dateExpiring != null ? !dateExpiring.equals(that.dateExpiring) : that.dateExpiring != null)
            return false;
        if (comissionRub != null ? !comissionRub.equals(that.comissionRub) : that.comissionRub != null)
            return false;
        return text.equals(that.text);
    }

    /**
     * Uses the same seven fields as equals, with the usual 31-multiplier chaining, so equal items
     * get equal hashes. Null optional fields count as 0.
     */
    @Override
    public int hashCode() {
        int result = hash.hashCode();
        result = 31 * result + (smallImageUrl != null ? smallImageUrl.hashCode() : 0);
        result = 31 * result + title.hashCode();
        result = 31 * result + (dateExpiring != null ? dateExpiring.hashCode() : 0);
        result = 31 * result + (comissionRub != null ? comissionRub.hashCode() : 0);
        result = 31 * result + text.hashCode();
        result = 31 * result + (isForAdult ? 1 : 0);
        return result;
    }

    /**
     * The Cashback must be non-null, and so must its image list. Whether a field ends up null
     * depends on the branches below, not on nulls passed through from the source.
     */
    public RealCashbackItem(Cashback cashback) {

        this.cashback=cashback;
        hash=cashback.getHash();
        // getImages() must not be null. Only the first image is used, a map with
        // "image_path_v2" for the small URL and "image_path" for the big one.
        if(!cashback.getImages().isEmpty()){
            smallImageUrl=cashback.getImages().get(0).get("image_path_v2");
            bigImageUrl=cashback.getImages().get(0).get("image_path");
        }else {
            smallImageUrl=null;
            bigImageUrl=null;

        }
        title=cashback.getName();
        if(cashback.getExpiring()!=null) {
            // Both formatters use the device's default locale. An expiry of 5 March gives "до
            // 05.03" for the list row, while the detail text spells out the day and the full month
            // name.
            dateExpiring = "до " + (new SimpleDateFormat("dd.MM").format(cashback.getExpiring()));
            dateExpiringForDetails = "до " + (new SimpleDateFormat("dd MMMM").format(cashback.getExpiring()));
        }else {
            dateExpiring=null;
            dateExpiringForDetails=null;
        }

        // A null commission type leaves all four commission fields null. The type "RUB" copies the
        // commission string into both comissionRub and comissionSize. Any other type counts as a
        // coupon: the size shows the literal "КУПОН" and the commission string goes into
        // comissionSticker.
        if(cashback.getTypeOfComission()!=null) {
            if (cashback.getTypeOfComission().equals("RUB")) {
                this.comissionRub = cashback.getCommission();
                this.comissionSize = cashback.getCommission();
                this.comissionSticker = null;
                this.couponDescription=null;

            } else {
                this.comissionRub = null;
                this.comissionSize = "КУПОН";
                this.comissionSticker = cashback.getCommission();
                if(cashback.getCouponCost()!=null){
                    // The configuration is copied and its locale forced to Russian, so the plural
                    // form is picked by Russian rules whatever locale the device uses. The copy
                    // leaves the application's own configuration untouched.
                    Configuration configuration = new Configuration(ApplicationMidatia.getInstance().getApplicationContext().getResources().getConfiguration());
                    configuration.setLocale(new Locale("ru"));

                    Context context = ApplicationMidatia.getInstance().createConfigurationContext(configuration);

                    // The quantity passed is couponCost.intValue(), while the number printed is
                    // couponCost's own string form. For a cost of 3, the result is "3 " followed
                    // by the coupons plural chosen for 3.
                    this.couponDescription=cashback.getCouponCost()+" "+context.getResources().getQuantityString(R.plurals.coupons,cashback.getCouponCost().intValue());
                }else {
                    this.couponDescription=null;
                }

            }
        }else {
            this.couponDescription=null;
            this.comissionRub=null;
            this.comissionSticker=null;
            this.comissionSize=null;
        }

        text=cashback.getDescription();
        // Any non-zero adult flag, including a negative one, marks the item as adult-only.
        isForAdult=cashback.getAdultOnly()!=0;
        nuance=cashback.getNuance();
        shopLogo=cashback.getShopLogo();
        comssionIcon=cashback.getComissionIcon();
    }

    public boolean isForAdult() {
        return isForAdult;
    }

    public String getNuance() {
        return nuance;
    }

    public String getDateExpiring() {
        return dateExpiring;
    }

    /**
     * Returns the same field as getComissionRub.
     */
    public String getRubComission() {
        return comissionRub;
    }

    public String getText() {
        return text;
    }

    /**
     * Includes the wrapped Cashback's own toString output.
     */
    @Override
    public String toString() {
        return "RealCashbackItem{" +
                "hash='" + hash + '\'' +
                ", smallImageUrl='" + smallImageUrl + '\'' +
                ", bigImageUrl='" + bigImageUrl + '\'' +
                ", title='" + title + '\'' +
                ", dateExpiring='" + dateExpiring + '\'' +
                ", dateExpiringForDetails='" + dateExpiringForDetails + '\'' +
                ", comissionRub='" + comissionRub + '\'' +
                ", comissionSize='" + comissionSize + '\'' +
                ", comissionSticker='" + comissionSticker + '\'' +
                ", text='" + text + '\'' +
                ", isForAdult=" + isForAdult +
                ", nuance='" + nuance + '\'' +
                ", cashback=" + cashback +
                ", shopLogo='" + shopLogo + '\'' +
                ", comssionIcon='" + comssionIcon + '\'' +
                ", couponDescription='" + couponDescription + '\'' +
                '}';
    }

    /**
     * Lets adapters and CashbackWM tell real rows apart from FAKE_ITEM placeholders and banner
     * rows.
     */
    @Override
    public int getItemType() {
        return REAL_ITEM;
    }
}
