/*
 * Static helpers for a card-keeping Android app: storage folders, device-id and MD5/SHA-1 hashing,
 * bitmap rotation and decoding, barcode rendering, and small view, SQL and date utilities. Card
 * images flow through applyCardListImage, which picks either a brand image via applyCardTypeImage
 * or a custom photo via getCardCustomImage, and both hand the ImageView to the shared BitmapCache.
 * Folder paths, the device id, screen size and the brand background colour are computed once and
 * then kept in static fields for the life of the process.
 */
package com.midatia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.midatia.ApplicationMidatia;
import com.midatia.common.BitmapCache;
import com.midatia.common.Customization;
import com.midatia.data.brands.Brand;
import com.midatia.data.cards.CardData;
import com.dorvolor.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class Utils {

    /**
     * Cached MD5 hex of the IMEI or android id, filled by getDeviceIdAdd on first call and
     * returned unchanged afterwards.
     */
    static String deviceId;

    /**
     * Applies a fixed alpha through a zero-length animation whose fillAfter keeps the end state,
     * so the view stays at that opacity after the animation ends.
     */
    public static void setViewAlpha(float value, View v) {
        AlphaAnimation animation = new AlphaAnimation(value, value);
        animation.setDuration(0);
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

    /**
     * Hashes raw bytes and left-pads the hex to 32 characters, because BigInteger.toString drops
     * leading zeros; a 30-digit result gets two zeros prepended.
     */
    public static String getMD5Hash(byte[] ar) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.reset();
        digest.update(ar);
        BigInteger bigInt = new BigInteger(1,digest.digest());
        String res = bigInt.toString(16);
        StringBuilder md5Sb = new StringBuilder(32);
        int zeros = 32 - res.length();
        for (int i = 0;i< zeros;i++)
            md5Sb.append("0");
        md5Sb.append(res);
        return md5Sb.toString();
    }

    public static final String AUDIO_RECORDER_SUBFOLDER = "Media";
    /**
     * Lazily created folders shared by all callers; AtomicReference gives both a visible value and
     * a lock object for the double-checked setup below.
     */
    private static AtomicReference<File> recordsFolder = new AtomicReference<File>();
    private static AtomicReference<File> cacheFolder = new AtomicReference<File>();
    private static final String TAG = Utils.class.getSimpleName();
    /**
     * Multiplied by the rotation angle in rotateBitmap, so 1 gives +90 degrees and -1 gives -90.
     */
    public static final int CLOCKWISE = 1;
    public static final int COUNTER_CLOCKWISE = -1;

    /**
     * Resolves once and then reuses the Media subfolder under the app's external files dir, or
     * under internal storage when external storage isn't mounted or its path can't be read.
     */
    public static final File getRecordsFolder(Context context){
        if (recordsFolder.get() == null) {
            synchronized (recordsFolder) {
                // Re-checked inside the lock so that a thread which waited on it returns the
                // folder another thread already created.
                if (recordsFolder.get() != null)
                    return recordsFolder.get();
                String rootDir = "";
                try {
                    // A runtime failure here is only logged; rootDir stays empty and the internal
                    // files dir is used instead.
                    File exDirRoot = context.getExternalFilesDir(null);
                    if (exDirRoot != null) rootDir = exDirRoot.getAbsolutePath();
                } catch (RuntimeException rex) {
                    Log.e(TAG, "Troubles with getting external storage dir", rex);
                }
                if (!isExternalStorageWritable() || TextUtils.isEmpty(rootDir)) {
                    rootDir = context.getFilesDir().getAbsolutePath();
                }
                File forFiles = new File(rootDir, Utils.AUDIO_RECORDER_SUBFOLDER);
                if (!forFiles.exists())
                    //noinspection ResultOfMethodCallIgnored
                    forFiles.mkdirs();
                recordsFolder.set(forFiles);
            }
        }
        return recordsFolder.get();
    }

    /**
     * Same once-only pattern as getRecordsFolder, but it uses the external cache dir itself (no
     * subfolder), with the internal files dir as fallback when external storage isn't mounted.
     */
    public static final File getCacheFolder(Context context){
        if(cacheFolder.get() == null){
            synchronized (cacheFolder){
                if(cacheFolder.get() != null) return cacheFolder.get();
                String path = null;
                if(isExternalStorageWritable()){
                    path = context.getExternalCacheDir().getAbsolutePath();
                }else{
                    path = context.getFilesDir().getAbsolutePath();
                }
                File dir = new File(path);
                if(!dir.exists()) dir.mkdirs();
                cacheFolder.set(dir);
            }
        }
        return cacheFolder.get();
    }

    /**
     * Check if file exists on filesystem
     * @param filePath - full path to existing file
     * @return true if file exists
     */
    public static boolean checkFileExists(String filePath){
        // Null or empty paths are treated as missing before any File is built.
        if(TextUtils.isEmpty(filePath)) return false;
        File checkFile = new File(filePath);
        return checkFile.exists();
    }

    /**
     * Writable here means only that the state reports MEDIA_MOUNTED; read-only mounts count as not
     * writable.
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Returns MD5 hash of the device ID (IMEI), or of the android ID if IMEI is unavailable
     */
    public static String getDeviceIdAdd(Context context){
        // Prefers the IMEI and falls back to the android id when it is empty; both failing still
        // yields the MD5 of an empty string.
        if(deviceId == null){
            synchronized (Utils.class) {
                String imei = getDeviceId(context);
                deviceId = getMD5Hash(TextUtils.isEmpty(imei) ? getAndroidId(context) : imei);
            }
        }
        return deviceId;
    }

    /**
     * Get IMEI value
     * @param context - application context
     * @return - IMEI string or empty string if failed to obtain it
     */
    public static String getDeviceId(Context context){
        String result = "";
        try{
            // Any exception, including a missing permission or a null service, is swallowed and
            // leaves the result empty.
            result += ((TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }catch(Exception ex){
        }
        return result;
    }

    /**
     * Get android ID.
     * @param context - application context
     * @return - android_id string value or empty string if failed to do it.
     */
    public static String getAndroidId(Context context){
        String result = "";
        try{
            // Read from the secure settings table; exceptions leave the empty default.
            result += Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch(Exception ex){

        }
        return result;
    }

    /**
     * Returns MD5 hash
     * @param value
     * @return MD5 hash sum, or empty string on failure
     */
    public static String getMD5Hash(String value) throws RuntimeException{
        String result = "";
        try{
            // Hashes the string's default-charset bytes; %032x pads the digest to 32 hex digits,
            // and any failure, including a null value, returns an empty string.
            MessageDigest m = MessageDigest.getInstance("MD5");
            byte[] data = value.getBytes();
            m.update(data,0,data.length);
            BigInteger i = new BigInteger(1,m.digest());
            result = String.format("%032x", i);
        }catch(Exception ex){
        }
        return result;
    }

    /**
     * Each byte is masked to 0..255 and 0x100 is added so the hex always has three digits, and the
     * leading 1 is dropped: 0x0A becomes 266, "10a", then "0a"; -1 becomes 511, "1ff", then "ff".
     */
    public static String byteArrayToHexString(byte[] b)
    {
        String result = "";
        for (int i=0; i < b.length; i++)
        {
            result += Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 );
        }
        return result;
    }

    /**
     * Builds a random 40-character hex token: SHA-1 of a secure random long concatenated with the
     * current millisecond time and a fixed suffix.
     */
    public static String generateCardHash(String login){
        String validationString = new SecureRandom().nextLong() + new Date().getTime() + "Android";
        MessageDigest sha1 = null;
        try {
            sha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return byteArrayToHexString(sha1.digest(validationString.getBytes()));
    }

    /**
     * Rotates bitmap by 90 degrees in the given direction
     * @param original - source bitmap
     * @return - rotated bitmap
     */
    public static Bitmap rotateBitmap(Bitmap original, int direction){
        return rotateBitmap(original, 90, direction);
    }

    /**
     * Rotates by rotateBy times direction degrees with filtering; on OutOfMemoryError it collects
     * garbage, shrinks the bitmap cache and tries once more, returning null if that also fails. A
     * null input returns null.
     */
    public static Bitmap rotateBitmap(Bitmap original, int rotateBy, int direction) {
        if(original == null) return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateBy * direction);
        Bitmap resized = null;
        try{
            resized = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        }catch (OutOfMemoryError e) {
            System.gc();
            BitmapCache.getInstance().squeeze();
            try{
                resized = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
            } catch (OutOfMemoryError e2){
                Log.e(TAG, "Not enough memory to rotate bitmap!", e);
            }
        }
        return resized;
    }

    /**
     * Portrait bitmaps are turned 90 degrees counter-clockwise so width ends up the larger side;
     * landscape or square ones are returned as is.
     */
    public static Bitmap orientateHorizontal(Bitmap original) {
        if(original == null) return null;
        return (original.getWidth() < original.getHeight()) ? Utils.rotateBitmap(original, Utils.COUNTER_CLOCKWISE) : original;
    }

    /**
     * Landscape bitmaps are turned 90 degrees clockwise; portrait or square ones are returned
     * unchanged.
     */
    public static Bitmap orientateVertical(Bitmap original) {
        if(original == null) return null;
        return (original.getHeight() < original.getWidth()) ? Utils.rotateBitmap(original, Utils.CLOCKWISE) : original;
    }

    /**
     * Returns a new bitmap of the upper half of the source (height divided by two, rounded down),
     * retrying once after a garbage collection.
     */
    private static Bitmap sliceBitmap(Bitmap original) {
        if(original == null) return null;
        Matrix matrix = new Matrix();
        Bitmap resized;
        try{
            resized = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight()/2, matrix, true);
        }catch (OutOfMemoryError e) {
            System.gc();
            resized = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight()/2, matrix, true);
        }
        return resized;
    }

    /**
     * Shows the card's back image and reports whether one was applied. An http value is loaded
     * asynchronously by the cache after the URL is set as the tag and counts as success at once; a
     * local file is decoded on this thread, and any other case clears the view.
     */
    public static boolean getCardCustomImageBack(ImageView imageView, CardData cardData){
        if(TextUtils.isEmpty(cardData.getFullSizeLogoBack())){
            imageView.setImageBitmap(null);
            return false;
        }
        if(cardData.getFullSizeLogoBack().startsWith("http")){
            imageView.setTag(cardData.getFullSizeLogoBack());
            BitmapCache.getInstance().loadImage(imageView, null, null, true, false, false);
            return true;
        }else if(checkFileExists(cardData.getFullSizeLogoBack())){
            Bitmap b = null;
            try{
                b = BitmapFactory.decodeFile(cardData.getFullSizeLogoBack());
            }catch(OutOfMemoryError e){
                System.gc();
                // The second decode is not guarded, so another OutOfMemoryError propagates to the
                // caller.
                b = BitmapFactory.decodeFile(cardData.getFullSizeLogoBack());
            }
            imageView.setImageBitmap(b);
            // Decoding can return null for an unreadable file, which is reported as false.
            return (b != null) ? true : false;
        }else {
            imageView.setImageBitmap(null);
            return false;
        }
    }

    /**
     * Returns true if the image path points to a custom image rather than the brand logo
     * @param imagePath
     * @param brand
     */
    public static boolean isCustomImage(String imagePath, Brand brand){
        // Empty paths are never custom, and with no brand to compare against any non-empty path
        // counts as custom.
        if(TextUtils.isEmpty(imagePath)) return false;
        if(brand == null) return true;

        // A remote URL is custom only when it differs from the brand logo, while any existing
        // local file counts as custom.
        if((!imagePath.equals(brand.getLogo()) && imagePath.startsWith("http")) ||
                checkFileExists(imagePath)){
            return true;
        }
        return false;
    }

    /**
     * True if any of the four image fields (front/back full-size logos and front/back photo links)
     * passes isCustomImage.
     */
    public static boolean cardHasCustomImage(CardData item, Brand brand){
        return  (
                isCustomImage(item.getFullSizeLogo(), brand) ||
                isCustomImage(item.getFullSizeLogoBack(), brand) ||
                isCustomImage(item.getCardPhotoLink(), brand) ||
                isCustomImage(item.getCardBackPhotoLink(), brand));
    }

    private static void getWebImageWithPlaceholder(ImageView imageView, CardData cardData, Brand brand, boolean grayScale){
        // The tag set here is the card photo link, and loadImage runs after it is set.
        imageView.setTag(cardData.getCardPhotoLink());
        // 2. Загружаем изображение из сети, если оно имеется
        if(grayScale) applyCardTypeImage(imageView, brand);
        BitmapCache.getInstance().loadImage(imageView);
    }

    /**
     * Loads the front full-size logo from disk only when that file exists; otherwise the view
     * keeps whatever it already shows.
     */
    public static void getFileImage(ImageView imageView, CardData cardData, Brand brand, boolean grayScale){
        if(grayScale) applyCardTypeImage(imageView, brand);
        // 2. Загружаем изображение из файла, если оно имеется
        if(checkFileExists(cardData.getFullSizeLogo())){
            imageView.setTag(cardData.getFullSizeLogo());
            BitmapCache.getInstance().loadImage(imageView);
        }
    }

    /**
     * Chooses a network or file load by the full-size logo's prefix and always returns true.
     * Placeholders are disabled in both branches, and the background is set after the load starts.
     * The logo must be non-null.
     */
    public static boolean getCardCustomImage(ImageView imageView, CardData cardData, Brand brand){
        if(cardData.getFullSizeLogo().startsWith("http")){
            getWebImageWithPlaceholder(imageView, cardData, brand, false);
        }
        else{
            getFileImage(imageView, cardData, brand, false);
        }
        imageView.setBackgroundResource(R.color.main_bckg);
        return true;
    }

    /**
     * Lazily read from resources on first use and then kept for the process; reads are not
     * synchronized.
     */
    private static Integer mainBrandBgColor = null;
    public static int getMainBrandBgColor(){
        if(mainBrandBgColor == null){
            mainBrandBgColor = ApplicationMidatia.getInstance().getResources().getColor(R.color.main_brand_bg_color);
        }
        return mainBrandBgColor;
    }
    /**
     * Paints the brand colour and then either loads the brand logo (centre-cropped, into the
     * brand's save path) or, for a null brand or a custom_card_ id, shows the bundled card
     * drawable.
     */
    public static void applyCardTypeImage(ImageView imageView, Brand brand){
        int bgColor = (brand == null) ? getMainBrandBgColor() : brand.getBgColor();
        BitmapCache cache = BitmapCache.getInstance();
        imageView.setBackgroundColor(bgColor);
        boolean isCustomCard = (brand == null || brand.getStringId().trim().startsWith("custom_card_"));
        if(!isCustomCard){
            imageView.setTag(brand.getLogo());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cache.loadImage(imageView, brand.getImageSavePath());
        } else{
            // The bundled drawable is decoded once and stored in the shared cache under the
            // custom_card key, so later calls reuse it.
            Bitmap b = cache.get("custom_card");
            if(b == null){
                b = BitmapFactory.decodeResource(ApplicationMidatia.getInstance().getResources(), R.drawable.card);
                if(b != null) cache.put("custom_card", b);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageBitmap(b);
        }
    }

    /**
     * Decides whether the list shows the generic card-type image instead of the card's own
     * picture.
     */
    public static boolean showCardType(CardData cardData, Brand brand){
        // In this app type the brand image wins for any real brand, and a custom card falls back
        // to it only when it has no logo.
        if(Customization.getAppType() == Customization.MIDATIA){
            return ((brand != null && !brand.getStringId().trim().startsWith("custom_card_")) ||
                    TextUtils.isEmpty(cardData.getFullSizeLogo()));
        } else{
            // In other app types the brand image is used when the card has no logo of its own or
            // its logo is the brand's; brand must be non-null here unless the logo is empty,
            // because of short-circuiting.
            return (TextUtils.isEmpty(cardData.getFullSizeLogo()) ||
                    cardData.getFullSizeLogo().equals(brand.getLogo()) ||
                    cardData.getFullSizeLogo().contains(brand.getStringId()));
        }
    }

    /**
     * The chosen branch sets both the image and a matching size pair from dimension resources, and
     * the params are reapplied at the end so the size change takes effect.
     */
    public static void applyCardListImage(ImageView imageView, CardData cardData, Brand brand){
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // 0. Выясняем - использовать остатки от логотипа в качестве фона или отдельная картинка
        boolean showCardType = showCardType(cardData, brand);
        if(showCardType) {
            layoutParams.width = ApplicationMidatia.getInstance().getResources().getDimensionPixelSize(R.dimen.card_list_logo_width);
            layoutParams.height = ApplicationMidatia.getInstance().getResources().getDimensionPixelSize(R.dimen.card_list_logo_height);
            applyCardTypeImage(imageView, brand);
        }
        else{
            layoutParams.width = ApplicationMidatia.getInstance().getResources().getDimensionPixelSize(R.dimen.card_list_logo_frame_width);
            layoutParams.height = ApplicationMidatia.getInstance().getResources().getDimensionPixelSize(R.dimen.card_list_logo_frame_height);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // 2. Загружаем изображение, если оно имеется
            getCardCustomImage(imageView, cardData, brand);
        }
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Shows a short toast that fills the screen with the given view instead of the default text
     * layout.
     */
    public static void showGiantToast(Activity activity, View viewResId) {
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(viewResId);
        toast.show();
    }

    private static final String QUESTION = " %s = ?";

    /**
     * Produces a single-column equality clause with a bind placeholder, for example "id" gives "
     * id = ?", with a leading space so it can be appended directly.
     */
    public static String sqlWhereEquals(String columnName){
        return String.format(QUESTION, columnName);
    }

    private static int screenWidth = 0;
    /**
     * Measured once and cached. A null context before the first measurement returns -1 without
     * caching, and getSize gives the app's usable width.
     */
    public static int getScreenWidth(Context context){
        if(screenWidth <= 0) {
            if(context == null) return -1;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }
        return screenWidth;
    }
    private static int screenHeight = 0;
    /**
     * Unlike the width, this uses getRealSize, so the cached height is the full physical display
     * including system bars.
     */
    public static int getScreenHeight(Context context){
        if(screenHeight <= 0) {
            if(context == null) return -1;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            screenHeight = size.y;
        }
        return screenHeight;

    }

    /**
     * Returns unique Integer ID per application basis. Useful for local notifications.
     */
    static AtomicInteger localNotifId = new AtomicInteger();
    /**
     * Counter starts at zero, so the first id is 1; ids restart when the process restarts.
     */
    public static int getNextNotificationId(){
        return localNotifId.incrementAndGet();
    }

    /**
     * Возвращает размер в пикселях по значению в DP.
     * @param dp - значение размер в dpi
     * @return - значение размера в px
     */
    public static int getPixelsFromDp(int dp){
        // Scales by the display density and truncates: at density 1.5, 15 dp gives 22.5, returned
        // as 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ApplicationMidatia.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * Extracts numbers (0-9) from text
     * @param src - source text to clear
     * @return - text without all non-numeric characters
     */
    public static String getPlainNumber(String src){
        // Keeps ASCII digits in order, so "a1-b2 3" becomes "123"; a null source throws.
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < src.length(); i++){
            char c = src.charAt(i);
            if('0' <= c && c <= '9')
                builder.append(c);
        }
        return builder.toString();
    }
    /**
     * Copies a file into the public Pictures directory (or the download cache dir if that is null)
     * under the same name, replacing any existing copy. Returns the new file, or null when the
     * source is missing or the copy fails.
     */
    public static File copyFileToShare(String srcPath){
        File file = new File(srcPath);
        if(!file.exists()) return null;
        File result = null;
        File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if(publicDir == null){
            publicDir = Environment.getDownloadCacheDirectory();
        }
        result = new File(publicDir, file.getName());
        // The directory is created only when the target does not exist yet; an existing target is
        // deleted first so the copy starts fresh.
        if(!result.exists()) publicDir.mkdirs();
        else result.delete();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            out = new BufferedOutputStream(new FileOutputStream(result));
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read reports end of stream; both streams are closed in
            // finally even after an error.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
            return result;
        } catch (IOException ex) {
            Log.e(TAG, "error writing to file", ex);
            return null;
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            if (out != null)
                try {
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
        }
    }

    /**
     * Renders a barcode as an RGB_565 bitmap, returning null for empty contents or any encoder
     * error. With stretchBarcode, it first measures the thinnest bar and then encodes again at a
     * width that makes every module scaleFactor pixels wide.
     */
    public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height, boolean stretchBarcode, int scaleFactor) throws WriterException {
        if(TextUtils.isEmpty(contents)) return null;
        Map<EncodeHintType,Object> hints = null;
        // A character-set hint is passed only when the text needs more than Latin-1; otherwise
        // hints stays null and the writer uses its default.
        String encoding = guessAppropriateEncoding(contents);
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType,Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = null;
        try{
            result = writer.encode(contents, format, width, height, hints);
        } catch(IllegalArgumentException e){
            e.printStackTrace();
            return null;
        } catch(Exception e){
            e.printStackTrace();
            return null;
        }
        int resultWidth = result.getWidth();
        int resultHeight = result.getHeight();
        // Free heap is estimated as max heap minus the currently allocated total; when it is below
        // five times the pixel count only a GC is requested, and rendering continues regardless.
        long totalMemory = Runtime.getRuntime().maxMemory();
        long availableMemory = totalMemory - Runtime.getRuntime().totalMemory();
        if(availableMemory < resultWidth*resultHeight*5){
            Log.w(TAG, "encodeAsBitmap - Low memory!");
            System.gc();
        }
        int[] pixels = new int[resultWidth * resultHeight];
        int thinnest = 0;
        for (int y = 0; y < resultHeight; y++) {
            int offset = y * resultWidth;
            int curWidth = 0;
            for (int x = 0; x < resultWidth; x++) {
                // the thinnest bar width is measured on row 49
                if(y == 49){
                    // Run lengths of equal colour are counted along this row; at x = 0 curWidth is
                    // 0, so the x-1 lookup is skipped by short-circuiting.
                    if(curWidth == 0 || result.get(x, y) == result.get(x-1, y)){
                        curWidth ++;
                    } else{
                        // A run is measured only when a colour change closes it, so the final run
                        // of the row is never compared. If the matrix has 49 rows or fewer,
                        // thinnest stays 0 and no stretch happens.
                        if((thinnest == 0 || curWidth < thinnest) && curWidth != 0)
                            thinnest = curWidth;
                    }
                    if(x > 0 && result.get(x, y) != result.get(x-1, y)){
                        curWidth = 1;
                    }
                }
                pixels[offset + x] = result.get(x, y) ? Utils.BLACK : Utils.WHITE;
            }
        }
        if(thinnest > 0 && stretchBarcode){
            // The division is on ints and truncates: 301 pixels with a 3-pixel thinnest bar and
            // scaleFactor 2 gives 100 * 2 = 200.
            int newWidth = Math.round(resultWidth / thinnest) * scaleFactor;
            try{
                result = writer.encode(contents, format, newWidth, height, hints);
            } catch(IllegalArgumentException e){
                e.printStackTrace();
                return null;
            } catch(Exception e){
                e.printStackTrace();
                return null;
            }

            resultWidth = result.getWidth();
            resultHeight = result.getHeight();

            availableMemory = totalMemory - Runtime.getRuntime().totalMemory();
            if(availableMemory < resultWidth*resultHeight*5){
                Log.w(TAG, "encodeAsBitmap - Low memory!");
                System.gc();
            }
            // The first pass's pixels are discarded and rebuilt from the re-encoded matrix, whose
            // height may also have changed.
            pixels = new int[resultWidth * resultHeight];
            for (int y = 0; y < resultHeight; y++) {
                int offset = y * resultWidth;
                for (int x = 0; x < resultWidth; x++) {
                    pixels[offset + x] = result.get(x, y) ? Utils.BLACK : Utils.WHITE;
                }
            }
        }
        Bitmap bitmap = null;
        try{
            // RGB_565 has no alpha, which is enough for pure black and white; a second failure
            // after GC propagates as OutOfMemoryError.
            bitmap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, resultWidth, 0, 0, resultWidth, resultHeight);
        }catch (OutOfMemoryError e) {
            System.gc();
            bitmap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, resultWidth, 0, 0, resultWidth, resultHeight);
        }

            return bitmap;
    }

    /**
     * Returns UTF-8 if the text has characters beyond Latin-1, otherwise null
     * @param contents
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            // Any UTF-16 unit above 0xFF, including each half of a surrogate pair, triggers UTF-8.
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * Opaque ARGB colours written into the barcode pixel arrays.
     */
    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;

    /**
     * Compares day of year and year in the default calendar and time zone, so two instants can
     * match or differ depending on the device zone.
     */
    public static boolean isSameDay(Date first, Date second) {
        Calendar firstCalendar = Calendar.getInstance();
        Calendar secondCalendar = Calendar.getInstance();
        firstCalendar.setTime(first);
        secondCalendar.setTime(second);
        return firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR) &&
                firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR);
    }

    /**
     * Returns the array Java builds for the varargs call, letting callers write a literal list
     * inline.
     */
    public static String[] arrayFromStrings(String... values) {
        return values;
    }
}
