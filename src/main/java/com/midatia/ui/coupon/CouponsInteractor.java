/*
 * Passes coupon list requests from the view model straight to the repository and turns a coupon's
 * QR data into a bitmap. The bitmap is set on one SingleLiveEvent owned by the interactor, and
 * every createQRCode call returns that same object.
 */
package com.midatia.ui.coupon;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.midatia.data.coupons.CouponCashback;
import com.midatia.utils.SingleLiveEvent;

import java.util.Hashtable;
import java.util.List;

public class CouponsInteractor {
    /**
     * Integer codes 0 to 8 for coupon row kinds: items and section titles for the expiring soon,
     * active and inactive groups, plus absent, expired and archived.
     */
    public static final int COUPONS_ABSENT = 0;
    public static final int COUPONS_ACTIVE_EXPIRE_SOON_ITEM = 1;
    public static final int COUPONS_ACTIVE_ITEM = 2;
    public static final int COUPONS_NOT_ACTIVE_ITEM = 3;
    public static final int COUPONS_ACTIVE_EXPIRE_SOON_TITLE= 4;
    public static final int COUPONS_ACTIVE_TITLE = 5;
    public static final int COUPONS_NOT_ACTIVE_TITLE = 6;
    public static final int COUPONS_EXPIRED = 7;
    public static final int COUPONS_ARCHIVED = 8;

    private CouponsRepository couponsRepository;
    private SingleLiveEvent<Bitmap> couponQRCode;

    public CouponsInteractor(final CouponsRepository couponsRepository) {
        this.couponsRepository = couponsRepository;
        couponQRCode = new SingleLiveEvent<>();

    }

    public MutableLiveData<List<CouponCashback>> getCouponsCashbackList() {
        return couponsRepository.getCouponsCashbackList();
    }

    public MutableLiveData<List<CouponCashback>> getCouponsOutdatedList() {
        return couponsRepository.getCouponsOutdatedList();
    }

    public LiveData<Pair<List<Object>, List<Integer>>> getCouponsMixedList() {
        return couponsRepository.getCouponsMixedList();
    }

    /**
     * Raw LiveData shared with the archive refresh; it carries null after a successful sync or a
     * NetError when the request fails.
     */
    public MutableLiveData refreshActiveTabCouponsList() {
        return couponsRepository.refreshCouponsMixedList();
    }

    public MutableLiveData refreshArchiveTabCouponsList() {
        return couponsRepository.refreshCouponsOutdatedList();
    }

    public LiveData<Pair<Integer, Integer>> getCouponsCount() {
        return couponsRepository.getCouponsCount();
    }

    /**
     * Uses setValue, so it must be called on the main thread. The QR code uses the highest error
     * correction level and no margin, so the bitmap has no blank border around the code.
     */
    public SingleLiveEvent<Bitmap> createQRCode(final String qrData) {
        Hashtable hintMap = new Hashtable();
        hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hintMap.put(EncodeHintType.MARGIN, 0);
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix bitMatrix = null;
        try {
            bitMatrix = qrCodeWriter.encode(qrData, BarcodeFormat.QR_CODE, 256, 256, hintMap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        //create QR bitmap
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];
        for (int i = 0; i < height; i++) {
            // The bit matrix is copied row by row into a flat array, so module (j, i) lands at
            // index i * width + j; with width 256, column 5 of row 2 goes to 517.
            int offset = i * width;
            for (int j = 0; j < width; j++) {
                pixels[offset + j] = bitMatrix.get(j, i) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bit.setPixels(pixels, 0, width, 0, 0, width, height);

        couponQRCode.setValue(bit);
        return couponQRCode;
    }

    /**
     * Despite the name, the repository call also sends a network request for all coupons before
     * reading them from the database.
     */
    public void refreshCouponsList() {
        couponsRepository.selectItems();
    }

    /**
     * Loads from the network, and on success writes the coupons to the database and republishes
     * all four coupon LiveData fields.
     */
    public void refresh() {
        couponsRepository.refresh();
    }

}
