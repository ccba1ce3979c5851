/*
 * Builds the live banner list from three sources: the number of checks in processing, the
 * processing and ready coupon counts, and the unpaid cashback amount. The constructor registers
 * these through initObservers as sources of one MediatorLiveData, and those sources emit only
 * while banners has an active observer. Each emission runs a have or notHave handler, which drops
 * that type's banner from currBanners, may add a fresh one, and then calls updateBanners.
 * updateBanners sorts the list, assigns row types and posts a new list only when it differs from
 * the last one posted. Button clicks go to the ClickHandler passed in.
 */
package com.midatia.data.info_banner;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.midatia.ApplicationMidatia;
import com.midatia.data.cashbacks.ui.CashbackItem;
import com.midatia.data.check.Check;
import com.midatia.data.check.repositories.CheckRepository;
import com.midatia.data.wallet.repository.WalletRepository;
import com.midatia.ui.coupon.CouponsInteractor;
import com.midatia.ui.coupon.CouponsRepository;
import com.dorvolor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class MidaTiaInfoBannerInteractor implements InfoBannerInteractor {
    private final CouponsInteractor couponsInteractor;
    private final WalletRepository walletRepository;
    private final CheckRepository checkRepository;
    private final MediatorLiveData<List<InfoBannerItem>> banners = new MediatorLiveData<>();
    private final ClickHandler clickHandler;
    /**
     * Working set that holds at most one banner per type, because each handler removes its type
     * before adding. It is a synchronized wrapper, so single add, remove and clear calls lock;
     * loops iterate over copies.
     */
    private final List<InfoBannerItem> currBanners;
    private LiveData<Integer> sizeOfProcessedChecks;
    /**
     * Copy of the last list given to postValue, null until the first post. updateBanners compares
     * against it to skip repeats.
     */
    private List<InfoBannerItem> postedBanners;

    /**
     * Must run on the main thread, because initObservers calls addSource and LiveData allows
     * that only there.
     */
    public MidaTiaInfoBannerInteractor(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        this.couponsInteractor = new CouponsInteractor(CouponsRepository.getInstance());
        this.walletRepository = WalletRepository.getInstance();
        this.checkRepository = CheckRepository.getInstance();
        currBanners = Collections.synchronizedList(new ArrayList<>());
        // map is evaluated only while observed, that is while banners has an observer.
        sizeOfProcessedChecks = Transformations.map(checkRepository.getProcessingChecks(),
                (Function1<List<Check>, Integer>) List::size);
        // Must come after sizeOfProcessedChecks is assigned, because initObservers registers that
        // field as a source.
        initObservers();
    }

    @Override
    public LiveData<List<InfoBannerItem>> getBanners() {
        // Returns the same MediatorLiveData each time; observing it is what activates the three
        // sources.
        return banners;
    }

    /**
     * Replaces the cashback banner, showing the unpaid amount bold as body text. The wallet check
     * runs at build time, so the button (bannerMyCahsbackClick with the my_cashback caption, or
     * bannerGoToWalletClick with the get caption) stays fixed until the next cashback emission.
     */
    private void haveNotAccuredCashback(String amount) {
        removeBanner(InfoBannerItem.BannerType.CASHBACK);
        BannerButton button = walletRepository.isWalletExist()
                ? new BannerButton(new InfoBannerItem.ButtonClick() {
            @Override
            public void click() {
                clickHandler.bannerMyCahsbackClick();
            }
        }, getResourceString(R.string.my_cashback))
                : new BannerButton(new InfoBannerItem.ButtonClick() {
            @Override
            public void click() {
                clickHandler.bannerGoToWalletClick();
            }
        }, getResourceString(R.string.get));
        InfoBannerItem item = InfoBannerItem.builder()
                .withTitle(new Text(getResourceString(R.string.info_banner_amount), false))
                .withText(new Text(amount, true))
                .withBannerButton(button)
                .withBackgroundColor(ApplicationMidatia.getInstance().getResources().getColor(R.color.cashback_info_banner_color))
                .withBannerIcon(R.drawable.ic_wallet)
                .withBannerType(InfoBannerItem.BannerType.CASHBACK)
                .build();
        currBanners.add(item);
        updateBanners();
    }

    private void notHaveAccuredCashback() {
        removeBanner(InfoBannerItem.BannerType.CASHBACK);
        updateBanners();
    }

    /**
     * getQuantityString receives size both as the quantity and as the format argument; for
     * example, size 3 picks the plural form for 3 and inserts 3 into it.
     */
    private void haveProcessingChecks(int size) {
        removeBanner(InfoBannerItem.BannerType.CHECK);
        BannerButton button = new BannerButton(new InfoBannerItem.ButtonClick() {
            @Override
            public void click() {
                clickHandler.bannerMyChecksClick();
            }
        }, getResourceString(R.string.my_check_title));
        InfoBannerItem item = InfoBannerItem.builder()
                .withTitle(new Text(getResourceString(R.string.check_processing), false))
                .withText(new Text(ApplicationMidatia.getInstance().getResources().getQuantityString(R.plurals.info_banner_check, size, size), true))
                .withBannerButton(button)
                .withBackgroundColor(ApplicationMidatia.getInstance().getResources().getColor(R.color.nd_checks_value_bg))
                .withBannerIcon(R.drawable.ic_checks)
                .withBannerType(InfoBannerItem.BannerType.CHECK)
                .build();
        currBanners.add(item);
        updateBanners();
    }

    private void notHaveProcessedChecks() {
        removeBanner(InfoBannerItem.BannerType.CHECK);
        updateBanners();
    }

    /**
     * A zero count leaves that line null, and the binding adapters skip null Text. For example,
     * ready 0 and processing 2 give no title and a body of "2" plus the processing string.
     */
    private void haveCoupons(int readyCount, int processingCount) {
        removeBanner(InfoBannerItem.BannerType.COUPON);
        BannerButton button = new BannerButton(new InfoBannerItem.ButtonClick() {
            @Override
            public void click() {
                clickHandler.bannerCouponClick();
            }
        }, getResourceString(R.string.my_coupons));
        InfoBannerItem item = InfoBannerItem.builder()
                .withTitle(readyCount != 0 ? new Text(readyCount + " " + getResourceString(R.string.info_banner_ready), true) : null)
                .withText(processingCount != 0 ? new Text(processingCount + " " + getResourceString(R.string.info_banner_processing), false) : null)
                .withBannerButton(button)
                .withBackgroundColor(ApplicationMidatia.getInstance().getResources().getColor(R.color.new_primary_color))
                .withBannerIcon(R.drawable.ic_cupons)
                .withBannerType(InfoBannerItem.BannerType.COUPON)
                .build();
        currBanners.add(item);
        updateBanners();
    }

    private String getResourceString(int rId) {
        return ApplicationMidatia.getInstance().getResources().getString(rId);
    }

    private void notHaveCoupons() {
        removeBanner(InfoBannerItem.BannerType.COUPON);
        updateBanners();
    }

    private void removeBanner(InfoBannerItem.BannerType type) {
        // Iterates a copy so removing from currBanners does not disturb the loop. It removes only
        // the first match, which is enough while each type appears at most once.
        for (InfoBannerItem item : new ArrayList<>(currBanners)) {
            if (item.getBannerType() == type) {
                currBanners.remove(item);
                break;
            }
        }
    }

    private void updateBanners() {
        List<InfoBannerItem> sortedList = new ArrayList<>(currBanners);
        Collections.sort(sortedList);
        // With no banners left, control falls to the comparison below, which posts an empty list
        // only if an earlier list was posted.
        if (sortedList.isEmpty()) {
            if (!currBanners.isEmpty()) {
                currBanners.clear();
                banners.postValue(currBanners);
                return;
            }
        } else {
            // Row types by count: one banner gets long; two get short and short; three get long,
            // short and short (INFO_BANNER_ITEM_LONG / INFO_BANNER_ITEM_SHORT).
            for (int i = 0; i < sortedList.size(); i++) {
                if (i == 0) {
                    if (sortedList.size() == 1) {
                        sortedList.get(0).setItemType(CashbackItem.INFO_BANNER_ITEM_LONG);
                    } else if (sortedList.size() == 2) {
                        sortedList.get(0).setItemType(CashbackItem.INFO_BANNER_ITEM_SHORT);
                    } else {
                        sortedList.get(0).setItemType(CashbackItem.INFO_BANNER_ITEM_LONG);
                    }
                } else {
                    sortedList.get(i).setItemType(CashbackItem.INFO_BANNER_ITEM_SHORT);
                }
            }
        }

        // Equality ignores itemType. Comparing with the last posted copy catches changes already
        // made to currBanners, and the first non-empty list goes out even when it is in order.
        if (postedBanners != null ? !sortedList.equals(postedBanners) : sortedList.size() > 0) {
            // Stores the sorted order back so the next handler edits an already ordered list.
            currBanners.clear();
            currBanners.addAll(sortedList);
            // Observers get a separate list, so later adds and removes on currBanners do not
            // change what they received, and the next comparison sees exactly what was posted.
            postedBanners = new ArrayList<>(sortedList);
            // postValue delivers on the main thread later; if several posts happen before it runs,
            // observers see only the last.
            banners.postValue(postedBanners);
        }
    }

    private void initObservers() {
        banners
                .addSource(sizeOfProcessedChecks, integer -> {
                    // A null or zero count clears the CHECK banner.
                    if (integer != null && integer != 0) {
                        haveProcessingChecks(integer);
                    } else {
                        notHaveProcessedChecks();
                    }
                });
        banners
                .addSource(couponsInteractor.getCouponsCount(), couponsCountPair -> {
                    // A null pair is ignored, so any existing coupon banner stays.
                    if (couponsCountPair == null) {
                        return;
                    }
                    // first holds the processing count and second the ready count, the reverse of
                    // haveCoupons' parameter order. Both must be non-null because the comparison
                    // unboxes them.
                    Integer processingCount = couponsCountPair.first;
                    Integer readyCount = couponsCountPair.second;
                    if (processingCount == 0 && readyCount == 0) {
                        notHaveCoupons();
                    } else {
                        haveCoupons(readyCount, processingCount);
                    }
                });
        banners
                .addSource(walletRepository.getCashbackAmount(), cashbackAmount -> {
                    // A null amount or zero unpaid value clears the banner. Otherwise the body
                    // shows the unpaid value's string form followed by a space and the ruble sign.
                    if (cashbackAmount != null && cashbackAmount.getUnPaid() != 0) {
                        haveNotAccuredCashback(cashbackAmount.getUnPaid() + " ₽");
                    } else {
                        notHaveAccuredCashback();
                    }
                });
    }

    /**
     * Callbacks invoked by the banner buttons. The instance passed to the constructor is held for
     * the interactor's lifetime.
     */
    public interface ClickHandler {
        void bannerMyCahsbackClick();

        void bannerGoToWalletClick();

        void bannerMyChecksClick();

        void bannerCouponClick();
    }
}
