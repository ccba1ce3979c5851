/*
 * Holds the coupon state shared by both tabs, which get it scoped to their activity. Calls go
 * through the interactor to the repository singleton. It also keeps the selected coupon and the QR
 * bitmap event that the details dialog is opened from.
 */
package com.midatia.ui.coupon;

import android.graphics.Bitmap;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.midatia.data.coupons.CouponCashback;
import com.midatia.utils.SingleLiveEvent;

import java.util.List;

public class CouponsViewModel extends ViewModel   {
    private CouponsInteractor couponsInteractor = null;
    private CouponsRepository couponsRepository = null;
    private SingleLiveEvent<CouponCashback> couponDetails = new SingleLiveEvent<>();
    private SingleLiveEvent<Bitmap> couponQRCode = new SingleLiveEvent<Bitmap>();

    public LiveData<Pair<List<Object>, List<Integer>>> mixedCoupons;
    public LiveData<List<CouponCashback>> outdatedCoupons;

    public CouponsViewModel() {
        // Both fields are always null at this point, so each view model gets the repository
        // singleton and its own interactor.
        if (couponsRepository == null) {
            couponsRepository = CouponsRepository.getInstance();
        }

        if (couponsInteractor == null) {
            couponsInteractor = new CouponsInteractor(couponsRepository);
        }

        // Placeholders that keep the fields non-null until getCouponsMixedList or
        // getCouponsOutdatedList replaces them with the repository's LiveData.
        mixedCoupons = new MutableLiveData<>();
        outdatedCoupons = new MutableLiveData<>();
    }

    public LiveData<Pair<List<Object>, List<Integer>>> getCouponsMixedList() {
        // Replacing the field does not move existing observers; anything already observing the
        // placeholder keeps observing it.
        mixedCoupons = couponsInteractor.getCouponsMixedList();
        return mixedCoupons;
    }

    public MutableLiveData refreshActiveTabCouponsList() {
        return couponsInteractor.refreshActiveTabCouponsList();
    }

    public MutableLiveData refreshArchiveTabCouponsList() {
        return couponsInteractor.refreshArchiveTabCouponsList();
    }


    public LiveData<List<CouponCashback>> getCouponsOutdatedList() {
        outdatedCoupons = couponsInteractor.getCouponsOutdatedList();
        return outdatedCoupons;
    }

    public MutableLiveData<List<CouponCashback>> getCouponsCashbackList() {
        return couponsInteractor.getCouponsCashbackList();
    }

    public LiveData<Pair<Integer, Integer>> getCouponsCount() {
        return couponsInteractor.getCouponsCount();
    }

    /**
     * Must run on the main thread because of setValue. The coupon is stored before the QR code is
     * built, so getDetails already holds it when the QR event fires; after the first call,
     * couponQRCode is the interactor's single event object.
     */
    public SingleLiveEvent<Bitmap> showCouponDetails(final CouponCashback coupon) {
        couponDetails.setValue(coupon);
        couponQRCode = couponsInteractor.createQRCode(coupon.getQrData());
        return couponQRCode;
    }

    public SingleLiveEvent<CouponCashback> getDetails() {
        return couponDetails;
    }

    public SingleLiveEvent<Bitmap> getQrCode() {return couponQRCode; }

    public void refreshCouponsList() {
        couponsInteractor.refreshCouponsList();
    }

    public void refresh() {
        couponsInteractor.refresh();
    }
}
