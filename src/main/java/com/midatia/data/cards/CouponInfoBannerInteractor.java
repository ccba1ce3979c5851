/*
 * Builds the coupon info banner from two live inputs, the cashback coupon list and whether the
 * Russia region is selected, merged in a MediatorLiveData. When either input changes, the latest
 * value of the other is read and both go to refreshInfoBannerState. That method posts either a
 * banner counting ready and pending coupons or an empty holder that hides it. The banner button
 * calls the InfoBannerClick passed to the constructor.
 */
package com.midatia.data.cards;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.midatia.ApplicationMidatia;
import com.midatia.data.coupons.CouponCashback;
import com.midatia.data.info_banner.BannerButton;
import com.midatia.data.info_banner.InfoBannerItem;
import com.midatia.data.info_banner.Text;
import com.midatia.data.region.RegionSelector;
import com.midatia.ui.coupon.CouponsInteractor;
import com.midatia.ui.coupon.CouponsRepository;
import com.dorvolor.R;

import java.util.List;

public class CouponInfoBannerInteractor {

    /**
     * Pairs the banner with a status; a null item means no banner should be shown.
     */
    public class BannerHolder {
        private final Status status;
        private final InfoBannerItem infoBannerItem;

        public BannerHolder(Status status, InfoBannerItem infoBannerItem) {
            this.status = status;
            this.infoBannerItem = infoBannerItem;
        }

        public Status getStatus() {
            return status;
        }

        public InfoBannerItem getInfoBannerItem() {
            return infoBannerItem;
        }
    }

    /**
     * Only READY is posted by this class.
     */
    public enum Status {
        UPDATING,
        READY
    }

    public interface InfoBannerClick {
        void click();
    }

    private MediatorLiveData<BannerHolder> couponBanner = new MediatorLiveData<>();
    private final InfoBannerClick infoBannerClick;

    public CouponInfoBannerInteractor(InfoBannerClick infoBannerClick) {
        this.infoBannerClick = infoBannerClick;
        CouponsInteractor couponsInteractor = new CouponsInteractor(CouponsRepository.getInstance());
        couponBanner.addSource(couponsInteractor.getCouponsCashbackList(), new Observer<List<CouponCashback>>() {
            @Override
            public void onChanged(@Nullable List<CouponCashback> coupons) {
                // The region value may not be set yet; null is treated as Russia, so the banner is
                // still evaluated.
                Boolean regionIsRussia = RegionSelector.getInstance().isRussiaRegionSelected().getValue();
                if(regionIsRussia != null ) {
                    refreshInfoBannerState(coupons, regionIsRussia);
                } else {
                    refreshInfoBannerState(coupons, true);
                }
            }
        });
        couponBanner.addSource(RegionSelector.getInstance().isRussiaRegionSelected(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isRussia) {
                // Reads the coupon list's current value, which may be null.
                List<CouponCashback> coupons = couponsInteractor.getCouponsCashbackList().getValue();
                if(isRussia != null ) {
                    refreshInfoBannerState(coupons,isRussia);
                }else {
                    refreshInfoBannerState(coupons,true);
                }
            }
        });
    }

    private void refreshInfoBannerState(@Nullable List<CouponCashback> coupons, boolean isRussia) {
        // Outside Russia the banner is hidden, whatever the coupons are.
        if(!isRussia) {
            hideInfoBanner();
            return;
        }
        // A null list posts nothing, so the banner keeps its last state.
        if(coupons != null) {
            int ready = 0;
            int processing = 0;
            // Statuses other than "activated" and "not_activated" are not counted. For example,
            // activated, not_activated, not_activated gives ready 1 and processing 2.
            for(CouponCashback coupon : coupons) {
                if(coupon.getStatus().equals("activated")) {
                    ready++;
                }
                if(coupon.getStatus().equals("not_activated")) {
                    processing++;
                }
            }
            // With no counted coupons the banner is hidden instead of showing zeros.
            if (ready == 0 && processing == 0) {
                hideInfoBanner();
            } else {
                haveCoupons(ready, processing);
            }
        }
    }

    private void haveCoupons(final int ready, final int processing) {
        BannerButton bannerButton = new BannerButton(() -> infoBannerClick.click(), getResourceString(R.string.my_coupons));
        // The title shows the ready count and the text shows the processing count; each is left
        // null when its count is zero. With ready 1 and processing 2, the title is "1 " plus the
        // ready string and the text is "2 " plus the processing string.
        InfoBannerItem infoBannerItem = InfoBannerItem.builder()
                .withTitle(ready != 0 ? new Text(ready + " " + getResourceString(R.string.info_banner_ready), true) : null)
                .withText(processing != 0 ? new Text(processing + " " + getResourceString(R.string.info_banner_processing), false) : null)
                .withBannerButton(bannerButton)
                .withBackgroundColor(ApplicationMidatia.getInstance().getResources().getColor(R.color.new_primary_color))
                .withBannerIcon(R.drawable.ic_cupons)
                .withBannerType(InfoBannerItem.BannerType.COUPON)
                .build();
        // postValue lets this run on any thread; the holder reaches observers on the main thread.
        couponBanner.postValue(new BannerHolder(Status.READY, infoBannerItem));
    }

    private String getResourceString(int res) {
        return ApplicationMidatia.getInstance().getResources().getString(res);
    }

    private void hideInfoBanner() {
        couponBanner.postValue(new BannerHolder(Status.READY, null));
    }

    public LiveData<BannerHolder> getCouponBanner() {
        return couponBanner;
    }
}
