package com.midatia.data.cashbacks.ui;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.midatia.data.CommonRepository;
import com.midatia.data.NetError;
import com.midatia.data.cashbacks.Cashback;
import com.midatia.data.cashbacks.repositories.CashbackRepository;
import com.midatia.data.check.Check;
import com.midatia.data.check.SendedCheck;
import com.midatia.data.check.repositories.CheckRepository;
import com.midatia.data.info_banner.InfoBannerInteractor;
import com.midatia.data.info_banner.InfoBannerItem;
import com.midatia.data.region.RegionSelector;
import com.midatia.utils.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class CashbackWM extends ViewModel {

    private static final String TAG="CashbackWM";
    private CommonRepository<Cashback> cashbackRepository=CashbackRepository.getInstance();
    private MutableLiveData<List<CashbackItem>> cashbackItems =new MutableLiveData<>();
    private RealCashbackItem cashbackForDetails;
    private InfoBannerInteractor infoBannerInteractor;
    public SingleLiveEvent cashbackNoLongerExists=new SingleLiveEvent();
    private LiveData<List<CashbackItem>> mappedCashbacks;
    private Observer<List<CashbackItem>> cashbackObserver;
    private Observer<Boolean> loadingObserver;
    private Observer<List<InfoBannerItem>> bannerObserver;

    public CashbackWM() {
        Log.d(TAG, "CashbackWM: creating");


        // Each repository emission is mapped to RealCashbackItems and merged with the banners held
        // at that moment. Banner changes arriving later are merged by the observer in
        // setInfoBannerInteractor.
        mappedCashbacks=Transformations.map(cashbackRepository.getCurrentData(), this::mapCashbackToCashbackItems);
        mappedCashbacks.observeForever(cashbackObserver=new Observer<List<CashbackItem>>() {
            @Override
            public void onChanged(List<CashbackItem> cashbackItems) {
                List<InfoBannerItem> banners=null;
                if(infoBannerInteractor!=null){
                     banners = infoBannerInteractor.getBanners().getValue();
                }

                // With no banners, only the BANNER_ITEM row is put in front of the cashbacks.
                // addBanner adds it unless index 0 already holds one.
                if(banners==null||banners.isEmpty()){
                    updateCashbacks(addBanner(cashbackItems));
                    return;
                }else if (banners != null && !banners.isEmpty()) {
                    // This copy is seeded with the banners only so that the BANNER_ITEM row can be
                    // inserted at index 0. The next removeInfoBanner strips the copied banners
                    // again, so only that item stays in front.
                    List<CashbackItem> removedInfoBannerList=new ArrayList(banners);


                    if(!isHaveMyCashbackInfoBanner(banners)){
                        List<Check> checks = CheckRepository.getInstance().getCurrentData().getValue();
                        if(isNotHaveCashbackWithComissionInList(checks)){ // если не могу получить кешбек, нужно показать что бы сделать повышаем кешбек
                            removedInfoBannerList.add(0,()->CashbackItem.BANNER_ITEM);
                        }

                    }
                    removeInfoBanner(removedInfoBannerList);
                    // The resulting order is: [BANNER_ITEM row?], banners, "Акции" title, cashbacks.
                    // For example, 2 banners and 5 cashbacks with no qualifying check give 1 + 2 +
                    // 1 + 5 = 9 items.
                    removedInfoBannerList.addAll(banners);
                    removedInfoBannerList.add(new TitleItem("Акции"));
                    removedInfoBannerList.addAll(cashbackItems);
                    updateCashbacks(removedInfoBannerList);

                }
            }
        });
        cashbackRepository.isLoading().observeForever(loadingObserver=new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // Placeholders are shown only while loading and only when nothing is displayed
                // yet. A list that already has content is kept as it is.
                if(Boolean.TRUE.equals(isLoading)){
                    List<CashbackItem> cashbackItems = CashbackWM.this.cashbackItems.getValue();
                    if(cashbackItems==null||cashbackItems.isEmpty()){
                        List<CashbackItem> cashbackItemList = generateFakeItems();
                        updateCashbacks(cashbackItemList);
                    }


                }else {
                    // Once loading ends, the FAKE_ITEM placeholders are dropped and every other item
                    // is kept. A null list becomes an empty list.
                    List<CashbackItem> value = CashbackWM.this.cashbackItems.getValue();
                    List<CashbackItem> cashbackItems = removeFakeItems(value);
                    updateCashbacks(cashbackItems);
                }
            }
        });
    }

    @Override
    protected void onCleared() {
        mappedCashbacks.removeObserver(cashbackObserver);
        cashbackRepository.isLoading().removeObserver(loadingObserver);
        if (infoBannerInteractor != null) {
            infoBannerInteractor.getBanners().removeObserver(bannerObserver);
        }
    }

    private void updateCashbacks(List<CashbackItem> list){
        // Every caller is an observer on the main thread; setting at once lets the next observer
        // (loading finished) read this list instead of posting the old one over it.
        cashbackItems.setValue(list);
    }

    public void setInfoBannerInteractor(InfoBannerInteractor infoBannerInteractor) {
        // The previous interactor's observer goes first, so each banner change is merged once.
        if (this.infoBannerInteractor != null) {
            this.infoBannerInteractor.getBanners().removeObserver(bannerObserver);
        }
        this.infoBannerInteractor = infoBannerInteractor;
        infoBannerInteractor.getBanners().observeForever(bannerObserver=new Observer<List<InfoBannerItem>>() {
            @Override
            public void onChanged(List<InfoBannerItem> infoBannerItems) {
                // This is the list currently held by the LiveData. It is changed in place before
                // being posted again.
                List<CashbackItem> value = cashbackItems.getValue();


                if(infoBannerItems==null||infoBannerItems.isEmpty()){
                    removeInfoBanner(value);
                    updateCashbacks(value);
                    return;
                }

                if(infoBannerItems!=null&&!infoBannerItems.isEmpty()){

                    if(value==null){
                        value=new ArrayList<>();
                    }
                    removeInfoBanner(value);
                    removePromoBanner(value);
                    // Inserting at 0 in this order gives: banners, title, previous items. The
                    // BANNER_ITEM row, if added below, ends up in front of all of them.
                    value.add(0,new TitleItem("Акции"));
                    value.addAll(0, infoBannerItems);
                    if(!isHaveMyCashbackInfoBanner(infoBannerItems)) {
                        List<Check> checks = CheckRepository.getInstance().getCurrentData().getValue();
                        if(isNotHaveCashbackWithComissionInList(checks)){ // если не могу получить кешбек, нужно показать что бы сделать повышаем кешбек
                            value.add(0,()->CashbackItem.BANNER_ITEM);
                        }
                    }else {
                        // A banner of type CASHBACK replaces the BANNER_ITEM row. Only the first
                        // BANNER_ITEM row is removed.
                        removePromoBanner(value);
                    }
                    updateCashbacks(value);
                }
            }
        });
    }

    /**
     * Returns true when no approved check carries a STICKER or RUB commission. A null list counts
     * as having none.
     */
    private boolean isNotHaveCashbackWithComissionInList(List<Check> checkList) {
        if(checkList==null){
            return true;
        }
        for(Check check:checkList){
            if(check.getCheckStatus().equals(Check.CheckStatus.APPROVED)){
                // Every check with APPROVED status must be a SendedCheck. Any other class throws
                // ClassCastException here.
                SendedCheck sendedCheck=(SendedCheck)check;
                if(sendedCheck.getCommission()!=null){
                    if(sendedCheck.getCommission().getSTICKER()!=null){
                        return false;
                    }
                    if(sendedCheck.getCommission().getRUB()!=null){
                        return false;
                    }
                }

            }
        }
        return true;
    }

    public void removePromoBanner(List<CashbackItem> items){
        // The loop runs over a copy so that removing from items does not throw
        // ConcurrentModificationException.
        List<CashbackItem> listForIter = new ArrayList<>(items);
        for(CashbackItem item:listForIter){
            if(item.getItemType()==CashbackItem.BANNER_ITEM){
                items.remove(item);
                break;
            }
        }
    }


    private List<CashbackItem> mapCashbackToCashbackItems(List<Cashback> cashbacks){
        List<CashbackItem> cashbackItemList=new ArrayList<>();
        // cashbacks must not be null. The result is always a new list, in the same order as the
        // input.
        for(Cashback cashback:cashbacks){
            RealCashbackItem cashbackItem=mapCashbackToWM(cashback);
            cashbackItemList.add(cashbackItem);
        }
        return cashbackItemList;
    }
    /**
     * Returns true if any banner has type CASHBACK. An empty list gives false.
     */
    private boolean isHaveMyCashbackInfoBanner(List<InfoBannerItem> infoBannerItemList){
        for(InfoBannerItem infoBannerItem:infoBannerItemList){
            if(infoBannerItem.getBannerType()== InfoBannerItem.BannerType.CASHBACK){
                return true;
            }
        }
        return false;
    }
    /**
     * Only index 0 is checked, so a BANNER_ITEM row found elsewhere does not stop another one from
     * being added. A non-null list is changed in place.
     */
    private List<CashbackItem> addBanner(List<CashbackItem> list){
        if(list==null){
            list=new ArrayList<>();
        }
        if(list.isEmpty()){
            list.add(0,()->CashbackItem.BANNER_ITEM);
            return list;

        }
        CashbackItem cashbackItem = list.get(0);
        if(cashbackItem.getItemType()!=CashbackItem.BANNER_ITEM){
            list.add(0,()->CashbackItem.BANNER_ITEM);
        }
        return list;
    }

    /**
     * Removes every InfoBannerItem and TitleItem in place, iterating over a copy. Null and empty
     * lists are left unchanged.
     */
    private void removeInfoBanner(List<CashbackItem> list){
        if(list==null){
            return;
        }
        if(list.isEmpty()){
            return;
        }
        List<CashbackItem> listForIteration = new ArrayList<>(list);
        for(CashbackItem item:listForIteration){
            if(item instanceof InfoBannerItem){

                list.remove(item);
            }
            if(item instanceof TitleItem){
                list.remove(item);
            }

        }

    }
    private List<CashbackItem> removeBanner(List<CashbackItem> list){
        if(list.isEmpty()){
            return list;
        }
        CashbackItem cashbackItem = list.get(0);
        if(cashbackItem.getItemType()==CashbackItem.BANNER_ITEM){
            list.remove(cashbackItem);
        }
        return list;
    }

    public LiveData<List<CashbackItem>> getCashbackItems() {
        return cashbackItems;
    }

    /**
     * Always returns a new list. The input is not modified.
     */
    private List<CashbackItem> removeFakeItems(List<CashbackItem> list){
        if(list==null){
            return new ArrayList<>();
        }
        List<CashbackItem> listForReturn=new ArrayList<>();
        for(CashbackItem item:list){
            if(item.getItemType()!=CashbackItem.FAKE_ITEM){
                listForReturn.add(item);
            }
        }
        return listForReturn;
    }

    /**
     * Gives four placeholders: two short, then two long.
     */
    private List<CashbackItem> generateFakeItems(){
        List<CashbackItem> items=new ArrayList<>();
        items.add(new FakeCashbackItem(false));
        items.add(new FakeCashbackItem(false));
        items.add(new FakeCashbackItem(true));
        items.add(new FakeCashbackItem(true));
        return items;

    }
     public LiveData<Boolean> isLoadingFromNet(){
        return cashbackRepository.isLoading();
     }

    public LiveData<Boolean> isRussiaSelected(){
        return RegionSelector.getInstance().isRussiaRegionSelected();

    }


    private RealCashbackItem mapCashbackToWM(Cashback cashback){
        RealCashbackItem cashbackItem=new RealCashbackItem(cashback);
        return cashbackItem;
    }

    public void refresh(){
        cashbackRepository.refresh();
    }
    public LiveData<NetError> getError() {
        return cashbackRepository.getLoadingError();
    }

    public void setDetailedCashback(RealCashbackItem cashback){
        this.cashbackForDetails=cashback;
    }
    public RealCashbackItem getCashbackForDetails(){
            return this.cashbackForDetails;
    }

    public LiveData<CashbackRepository.Response<RealCashbackItem>> requestCashback(String hash){
        return CashbackRepository.getInstance().requestCashback(hash);
    }


}
