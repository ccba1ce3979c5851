package com.midatia.data.info_banner;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.midatia.ApplicationMidatia;
import com.midatia.data.cashbacks.ui.CashbackItem;
import com.dorvolor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed demo data: one cashback banner and one coupon banner, built from app resources and posted
 * once from the constructor. The ApplicationMidatia instance must already exist.
 */
public class MockedInfoBannerInteractor implements InfoBannerInteractor {

    MutableLiveData<List<InfoBannerItem>> banners = new MutableLiveData<>();
    private final List<InfoBannerItem> currBanners = new ArrayList<>();


    public MockedInfoBannerInteractor() {
        currBanners.add(
                InfoBannerItem.builder()
                        .withTitle(new Text(getResourceString(R.string.info_banner_amount), false))
                        .withText(new Text("33", true))
                        .withBannerButton(new BannerButton(null, "test"))
                        .withBackgroundColor(ApplicationMidatia.getInstance().getResources().getColor(R.color.cashback_info_banner_color))
                        .withBannerIcon(R.drawable.ic_wallet)
                        .withBannerType(InfoBannerItem.BannerType.CASHBACK)
                        .build());
        currBanners.add(
                InfoBannerItem.builder()
                        .withTitle(new Text(9 + " " + getResourceString(R.string.info_banner_ready), true))
                        .withText(new Text(66 + " " + getResourceString(R.string.info_banner_processing), false))
                        .withBannerButton(new BannerButton(null, "test2"))
                        .withBackgroundColor(ApplicationMidatia.getInstance().getResources().getColor(R.color.new_primary_color))
                        .withBannerIcon(R.drawable.ic_cupons)
                        .withBannerType(InfoBannerItem.BannerType.COUPON)
                        .build());
        updateBanners();
    }

    /**
     * Gives a lone banner INFO_BANNER_ITEM_LONG and every banner INFO_BANNER_ITEM_SHORT when there
     * are several. It does not sort the list or mark the first of three, as the real interactor does.
     */
    private void updateBanners() {
        if (currBanners.size() > 1) {
            for (InfoBannerItem item : currBanners) {
                item.setItemType(CashbackItem.INFO_BANNER_ITEM_SHORT);
            }
        } else {
            for (InfoBannerItem item : currBanners) {
                item.setItemType(CashbackItem.INFO_BANNER_ITEM_LONG);
            }
        }
        // Posts the backing list itself. postValue delivers later on the main thread, and
        // getValue() returns null until then.
        banners.postValue(currBanners);
    }

    @Override
    public LiveData<List<InfoBannerItem>> getBanners() {
        return banners;
    }

    private String getResourceString(int rId) {
        return ApplicationMidatia.getInstance().getResources().getString(rId);
    }
}
