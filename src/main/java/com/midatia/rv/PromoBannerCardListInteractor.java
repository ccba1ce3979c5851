/*
 * Combines three shared LiveData sources into one flag. The promo banner shows only while Russia
 * is the selected region, there are no checks, and cashback is enabled. Each source updates its
 * own field, counting null as false or empty, then recomputes the result from all three.
 */
package com.midatia.rv;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.midatia.data.cashbacks.CashbackEnablingManager;
import com.midatia.data.check.repositories.CheckRepository;
import com.midatia.data.region.RegionSelector;

public class PromoBannerCardListInteractor {
    /**
     * MediatorLiveData listens to its sources only while it has an active observer, so the flag is
     * not updated until something observes it.
     */
    private final MediatorLiveData<Boolean> isNeedShowPromoBanner = new MediatorLiveData<>();
    private boolean
            isRussiaSelected = false,
            isHaveChecks = false,
            isCashbackEnabled = false;

    public PromoBannerCardListInteractor() {
        isNeedShowPromoBanner.addSource(RegionSelector.getInstance().isRussiaRegionSelected(), aBoolean -> {
            if (aBoolean != null){
                isRussiaSelected = aBoolean;
            }else {
                isRussiaSelected = false;
            }
            recalculateBannerState();
        });

        isNeedShowPromoBanner.addSource(CheckRepository.getInstance().getCurrentData(), checkEntities -> {
            isHaveChecks = checkEntities != null && !checkEntities.isEmpty();
            recalculateBannerState();
        });

        isNeedShowPromoBanner.addSource(CashbackEnablingManager.getInstance().getIsCashbackEnabled(), aBoolean -> {
            isCashbackEnabled = aBoolean != null && aBoolean;
            recalculateBannerState();
        });
    }

    private void recalculateBannerState(){
        if (isRussiaSelected
                && !isHaveChecks
                && isCashbackEnabled){
            // Uses postValue, so the answer reaches observers on the main thread after this
            // callback returns.
            isNeedShowPromoBanner.postValue(true);
        }else {
            isNeedShowPromoBanner.postValue(false);
        }
    }

    public MutableLiveData<Boolean> getIsNeedShowPromoBanner() {
        return isNeedShowPromoBanner;
    }
}
