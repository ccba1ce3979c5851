/*
 * Data-binding adapters for the card detail screen. 'barcode' renders a BarcodeVM into a bitmap.
 * 'image' shows a card photo with rounded corners, loading web addresses through BitmapCache and
 * local paths from file. 'brandLogo' applies a brand's logo or hides the view.
 */
package com.midatia.data.cards;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.databinding.BindingAdapter;

import com.google.zxing.WriterException;
import com.midatia.common.BitmapCache;
import com.midatia.common.Const;
import com.midatia.data.brands.Brand;
import com.midatia.utils.Utils;

public class CardDetailsBindingAdapters{
    private final static String TAG = "CardDetailsBindingAdapt";

    /**
     * A null model leaves the view as it is. The barcode is 72 dp high and getMult times that
     * wide, and two-dimensional codes are as high as wide: mult 3 at 144 px height gives 432 px.
     * The border is 2.3 dp rounded, so density 2.0 gives 4.6, which rounds to 5 px. Any failure
     * leaves bitmap null, which clears the image.
     */
    @BindingAdapter("barcode")
    public static void setBarcode(ImageView barcodeIV, BarcodeVM barcodeVM) {
        if (barcodeVM == null) return;
        Bitmap bitmap = null;
        try {
            int size = 72;
            int barcodeHeight = Utils.getPixelsFromDp(size);
            int borderWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.3f, barcodeIV.getResources().getDisplayMetrics()));

            final Const.BarcodeData barCode = barcodeVM.getBarCode();
            bitmap = Utils.encodeAsBitmap(
                    barcodeVM.getDataToDecode(), barcodeVM.getBarcodeFormat(),
                    barCode.getMult() * barcodeHeight,
                    (barCode.isLinear())?  barcodeHeight : barCode.getMult() * barcodeHeight,
                    barCode.needNormalize(), borderWidth);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }
        barcodeIV.setImageBitmap(bitmap);
    }

    /**
     * A null path changes nothing. Addresses starting with 'http' are tagged with the possibly
     * rewritten address and loaded by BitmapCache; other paths are decoded as files, and a failed
     * decode leaves the view as it is. Both ways round the corners by 16 dp.
     */
    @BindingAdapter("image")
    public static void setImage(final ImageView image, String imagePath) {
        if (imagePath == null){
            return;
        }

        if (imagePath.startsWith("http")){
            final BitmapCache cache = BitmapCache.getInstance();
            image.setTag(reformatAdressForPie(imagePath));
            cache.loadImage(image, new BitmapCache.ImageLoadedOrNotListener() {
                @Override
                public void onImageNotLoaded() {
                    Log.d(TAG, "setImage: onImageNotLoaded: ");
                }
                @Override
                public void onImageLoad(ImageView view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        RoundedBitmapDrawable roundedBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(image.getResources(), loadedImage);
                        roundedBitmapDrawable.setCornerRadius(Utils.getPixelsFromDp(16));
                        view.setImageDrawable(roundedBitmapDrawable);
                    }
                }
            });
        } else {
            final Bitmap readyBitmap = BitmapFactory.decodeFile(imagePath);
            if (readyBitmap != null) {
                RoundedBitmapDrawable roundedBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(image.getResources(), readyBitmap);
                roundedBitmapDrawable.setCornerRadius(Utils.getPixelsFromDp(16));
                image.setImageDrawable(roundedBitmapDrawable);
            }
        }

    }

    /**
     * A null brand hides the view; otherwise Utils.applyCardTypeImage draws the logo.
     */
    @BindingAdapter("brandLogo")
    public static void setLogo(ImageView image, Brand brandCard) {
        if (brandCard != null)
            Utils.applyCardTypeImage(image, brandCard);
        else
            image.setVisibility(View.GONE);
    }

    private static String reformatAdressForPie(String address){
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && address.startsWith("http") && address.contains("loyaltyhost.example")){
            String reformatted = address.replaceFirst("^http://", "https://");
            reformatted = reformatted.replaceFirst("//api\\.","//api1.");
            return reformatted;
        } else {
            return address;
        }

    }
}
