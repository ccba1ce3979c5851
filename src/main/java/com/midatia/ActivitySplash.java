/*
 * Shows the start-up splash screen and decides which screen opens next. onCreate applies the
 * locale, registers the push token and notification channel, handles a check payload in the launch
 * extras, and posts delayRunnable after 200 ms. delayRunnable starts trackers, arms a
 * SPLASH_DISPLAY_LENGTH timer and runs CopyTask in the background. Whichever of the timer and the
 * task finishes second calls startMain, using the static volatile flags copyTaskIsEnded and
 * timeIsEnded. CopyTask migrates the image cache, upgrades bundled assets according to
 * ASSETS_VERSION and migrates card data. onStart and onNewIntent open Branch sessions that record
 * the install source.
 */
package com.midatia;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.midatia.common.BitmapCache;
import com.midatia.common.Const;
import com.midatia.common.Customization;
import com.midatia.common.FileAccessManager;
import com.midatia.common.localisation.LocaleHelper;
import com.midatia.common.network.NetworkManager;
import com.midatia.data.brands.Brand;
import com.midatia.data.cards.CardData;
import com.midatia.data.check.check_dto.CheckPush;
import com.midatia.data.check.repositories.CheckRepository;
import com.midatia.data.region.Region;
import com.midatia.db.Database;
import com.midatia.db.Preferences;
import com.midatia.fcm.PushUtils;
import com.midatia.utils.Utils;
import com.dorvolor.R;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONObject;

public class ActivitySplash extends BaseActivity {

    private static final String TAG = "ActivitySplash";
    /**
     * The asset upgrade in CopyTask runs whenever the stored assets version is below this value,
     * and afterwards the stored version is raised to it.
     */
    final private static long ASSETS_VERSION = 9;
    private static volatile boolean mainStarted;
    /**
     * Static, so startMain calls from every instance of this activity share this one lock.
     */
    private static final Object sync = new Object();

    /**
     * Duration of wait
     **/
    private final static int SPLASH_DISPLAY_LENGTH = 500;

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, which is the main
     * thread during activity construction, so the posted runnables run there.
     */
    private Handler delayHandler = new Handler();

    /**
     * Listener for onNewIntent's re-initialisation. It only logs an error and ignores successful
     * results.
     */
    private Branch.BranchUniversalReferralInitListener branchReferralInitListener = new Branch.BranchUniversalReferralInitListener() {
        @Override
        public void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError branchError) {
            if (branchError != null) {
                Log.i("BRANCH SDK", branchError.getMessage());
                return;
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "start Activity Splash");
        super.onCreate(savedInstanceState);

        LocaleHelper.applyLocale(this);

        setContentView(LayoutInflater.from(this).inflate(Customization.getSplashScreenId(), null));

        // Clears the banner-closed flag on every launch.
        Preferences.setBannerClosed(getApplicationContext(), false);
        // Both flags are static, so they keep their values from an earlier splash in the same
        // process. Without this reset, a second launch could reach startMain as soon as its own
        // timer fired, before its CopyTask ran.
        copyTaskIsEnded = timeIsEnded = false;
        delayHandler.postDelayed(delayRunnable, 200);

        PushUtils.registerPushToken();
        registerNotificationChannel();
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            Log.d(TAG, "onCreate: checkData is " + extras.getString("check_data_v2"));
            // The check_data_v2 extra holds JSON for a CheckPush. Its hash triggers a refresh of
            // that check from the network, and its QR code is stored on the application object.
            if(extras.getString("check_data_v2") != null){
                Log.d(TAG, "onCreate: we have check");
                CheckPush pushMess = new Gson().fromJson(extras.getString("check_data_v2"),CheckPush.class);
                CheckRepository.getInstance().updateCheckFromNet(pushMess.getHash());
                ApplicationMidatia.getInstance().setCheckQrFromPush(pushMess.getQrCode());
                Log.d(TAG, "onCreate: we save " +pushMess.toString());
            } else{
                Log.d(TAG, "onCreate: not have check_data_v2");
            }
        }
        Log.d(TAG, "onCreate: " + getIntent().toUri(0));

        Log.d(TAG, "onCreate: qr is "+getIntent().getStringExtra("check_updated_db_qr"));
    }

    @Override
    public void onStart() {
        super.onStart();

        Branch branch = Branch.getInstance();

        // Branch init
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    // The referral's "~feature" value becomes the install source. If the key is
                    // missing or null, the stored source is reset instead.
                    if (!referringParams.isNull("~feature")) {
                        NetworkManager.getInstance().requests().setInstallSrc(referringParams.optString("~feature"));
                    } else {
                        NetworkManager.getInstance().requests().resetInstallSrc();
                    }
                    Log.i("BRANCH SDK", referringParams.toString());
                } else {
                    Log.i("BRANCH SDK", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the new intent, not the
        // one that first launched the splash.
        this.setIntent(intent);
        Branch.getInstance().reInitSession(this, branchReferralInitListener);
    }

    private void registerNotificationChannel(){
        // Notification channels exist only from API 26 (O). Creating a channel with an existing id
        // does not duplicate it, so running this on every launch is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.check_notification_channel_name);
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.
                    NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * The NotificationChannel constructor requires API 26, so callers must check the SDK level
     * first, as registerNotificationChannel does.
     */
    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void m() {
    }

    /**
     * The runnable which will be executed after the splash timer.
     */
    Runnable delayRunnable = () -> {

        // Trackers are initialised on the main thread, before the timer and the background task
        // start.
        new ApplicationMidatia.InitAllTrackersRunnable(ActivitySplash.this).run();

        // The timer and onPostExecute both run on the main thread, so exactly one of them finds
        // the other's flag already set. For example, if the task ends at 300 ms, the flag is set
        // then and the timer calls startMain at 500 ms. If the task takes 2 s, the timer sets
        // timeIsEnded at 500 ms and onPostExecute calls startMain.
        delayHandler.postDelayed(() -> {
            if (copyTaskIsEnded) {
                startMain();
            } else {
                timeIsEnded = true;
            }
        }, SPLASH_DISPLAY_LENGTH);

        // THREAD_POOL_EXECUTOR lets the task run in parallel instead of waiting behind other
        // AsyncTasks on the default serial executor.
        new CopyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    };

    private void startMain() {
        synchronized (sync) {
            if (!mainStarted) {
                mainStarted = true;
            }

            Intent i;

            // Checked in this order: an unfinished authorization opens the authorization screen,
            // then a finished welcome opens the main screen, and otherwise the welcome pages open.
            if (Preferences.getAuthProcess()) {
                i = new Intent(ActivitySplash.this, ActivityAuthorization.class);
            } else if (Preferences.welcomeScreenWasShown()) {
                i = new Intent(ActivitySplash.this, ActivityMain.class);
            } else {
                i = new Intent(ActivitySplash.this, ActivityWelcomeScreens.class);
            }

            // The new activity starts with these flags, and finish() then removes the splash, so
            // Back cannot return to it.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    static volatile boolean copyTaskIsEnded;
    static volatile boolean timeIsEnded;

    class CopyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.d(TAG, "starting background task");

            NetworkManager.getInstance();

            // Cleaning takes precedence over copying: when both flags are set, only cleaning runs
            // on this launch and the copy waits for a later one.
            if (Preferences.isNeedCleanCache(ApplicationMidatia.getInstance())) {
                cleanOldCache();
                Preferences.setNeedCleanCache(ApplicationMidatia.getInstance(), false);
            } else if (Preferences.isNeedCopyCache()) {
                File copyFrom = new File(BitmapCache.PATH_EXTERNAL_CACHE_NOMEDIA_OLD);
                File copyTo = new File(BitmapCache.PATH_EXTERNAL_CACHE_NOMEDIA);

                if (copyFrom.exists()) {
                    File[] files = copyFrom.listFiles();
                    if (files != null)
                        for (File f : files) {
                            File file = new File(copyTo, f.getName());
                            // A rename is tried first. Only when it fails are the bytes streamed
                            // in 1024-byte chunks, after which the source file is deleted.
                            if (!f.renameTo(file)) {
                                InputStream in = null;
                                OutputStream out = null;
                                try {
                                    in = new BufferedInputStream(new FileInputStream(f));
                                    out = new BufferedOutputStream(new FileOutputStream(file));

                                    byte[] buffer = new byte[1024];
                                    int lengthRead;
                                    while ((lengthRead = in.read(buffer)) != -1) {
                                        out.write(buffer, 0, lengthRead);
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "error copying cache file from " + f.getAbsolutePath() + " to "  + file.getAbsolutePath());
                                } finally {
                                    if (in != null) try {
                                        in.close();
                                    } catch (IOException ignored) {
                                    }
                                    if (out != null) try {
                                        out.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                                f.delete();
                            }
                        }
                }
                // Cleared once the migration has been attempted, even if the old folder did not
                // exist, so it runs at most once.
                Preferences.setNeedCopyCache(false);
            }

            boolean ruPresent = false;

            try {
                // If the stored regions contain no "RU" key, or loading them throws, the region
                // question is flagged. For example, keys {"UA","KZ"} set the flag and {"RU"} does
                // not.
                for (String s : Region.loadFromDb().keySet()) {
                    if (s.equals("RU")) {
                        ruPresent = true;
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
            if (!ruPresent) Preferences.setNeedShowRegionQuestion(true);

            long assetsVersion = Preferences.getAssetsVersion(ActivitySplash.this);
            // The steps are graded by the stored version. A stored 7 copies cards_makets, reloads
            // regions (7 < 8), re-parses brands (7 <= 7) and stores 9, but skips the logo update.
            // A stored 0 or 1 runs every step, and a stored 9 runs none.
            if (assetsVersion < ASSETS_VERSION) {
                FileAccessManager.copyFileOrDir("cards_makets");

                if (assetsVersion < 8) {
                    String regionsString = FileAccessManager.getAssetContents("regions.json");

                    try {
                        JSONObject regionsRoot = new JSONObject(regionsString);
                        Region.loadAndSaveRegionsFromJson(regionsRoot);
                    } catch (Exception e) {
                        Log.wtf(TAG, "Fatal: unable to parce json");
                    }
                }

                if (assetsVersion <= 7) {
                    // Runs after the cards_makets copy and reads brand_list.json from a
                    // cards_makets folder under the records folder.
                    String brandString = FileAccessManager.getFileContents(Utils.getRecordsFolder(ApplicationMidatia.getInstance()).getAbsolutePath() + "/cards_makets/brand_list.json");
                    try {
                        JSONObject brandRoot = new JSONObject(brandString);
                        Brand.parceJsonNew(brandRoot);
                    } catch (Exception e) {
                        Log.wtf(TAG, "Fatal: unable to parce json");
                    }
                }
                // The version is saved even when a parse above failed and was only logged, so a
                // failed parse is not retried on the next launch.
                Preferences.setAssetsVersion(ActivitySplash.this, ASSETS_VERSION);

                if (assetsVersion <= 1) {
                    updateCardLogos();
                }
            }

            // Runs on every launch, but updateCardNotes only does work while its own preference
            // flag is set. ensureDataReady is called here, on the background thread, before the
            // next screen starts.
            updateCardNotes();
            ApplicationMidatia.getInstance().ensureDataReady();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.d(TAG, "finish background task " + timeIsEnded);
            // Runs on the main thread, like the timer callback.
            copyTaskIsEnded = true;
            if (timeIsEnded) {
                startMain();
            }
        }

        // Intentionally does nothing.
        private void cleanOldCache() {
        }

    }

    /**
     * Runs once, for upgrades from assets version 1 or lower. It rewrites every card: brand logos,
     * hashes, timestamps, number fields and, for custom cards, image links or uploads. Each card
     * is saved with updateInDB.
     */
    private void updateCardLogos() {
        ApplicationMidatia.getInstance().ensureDataReady();
        List<CardData> arr = ApplicationMidatia.getInstance().getCardDatas();

        boolean saved = false;

        // All cards get the same created and updated time, read once before the loop.
        long time = System.currentTimeMillis();

        for (CardData card : arr) {
            Brand brand = card.getBrand();

            // The logo is replaced by the brand's logo only when the current one is not a custom
            // image and the card has a brand.
            if (!Utils.isCustomImage(card.getFullSizeLogo(), brand)) {
                if (brand != null) {
                    card.setFullSizeLogo(brand.getLogo());
                }
            }

            // The card hash is regenerated from the card's unique identifier before the upload
            // checks below use it.
            card.setCardHash(Utils.generateCardHash(card.getCardUniqIdent()));

            card.setCreatedAt(time);
            card.setUpdatedAt(time);

            String barcodeType = card.getBarcodeType();

            // For cards with no barcode, the recognised number moves into the printed number and
            // the recognised number is cleared. The first two types match with exact case and
            // barcode_NULL matches in any case.
            if (barcodeType.equals("barcode_NONE") || barcodeType.equals("custom_user_card")
                    || barcodeType.equalsIgnoreCase("barcode_NULL")) {
                card.setCardPrintedNumber(card.getCardRecognizedNumber());
                card.setCardRecognizedNumber("");
            }

            if (card.getCardUniqIdent().startsWith("custom_card_")) {
                // For custom cards, an http logo is stored as the photo link. An existing local
                // file is queued for upload, and its image count is raised by one, unless an
                // upload for that side is already queued. This keeps the count in step with queued
                // uploads.
                synchronized (Database.class) {
                    if (card.getFullSizeLogo().startsWith("http")) {
                        card.setCardPhotoLink(card.getFullSizeLogo());
                    } else if(Utils.checkFileExists(card.getFullSizeLogo())){
                        if(!NetworkManager.getInstance().checkImageInQueue(card.getCardHash(), Const.Card.Side.FRONT)){
                            CardData.setCardImagesCount(CardData.getCardImagesCount(card.getCardHash())+1, card.getCardHash());
                            NetworkManager.getInstance().requests().saveImage(card.getFullSizeLogo(), card.getCardHash(), Const.Card.Side.FRONT);
                        }
                    }

                    if (card.getFullSizeLogoBack().startsWith("http")) {
                        card.setCardBackPhotoLink(card.getFullSizeLogoBack());
                    } else if(Utils.checkFileExists(card.getFullSizeLogoBack())){
                        if(!NetworkManager.getInstance().checkImageInQueue(card.getCardHash(), Const.Card.Side.BACK)){
                            CardData.setCardImagesCount(CardData.getCardImagesCount(card.getCardHash())+1, card.getCardHash());
                            NetworkManager.getInstance().requests().saveImage(card.getFullSizeLogoBack(), card.getCardHash(), Const.Card.Side.BACK);
                        }
                    }
                }
            }

            card.updateInDB();
            saved = true;
        }

        // saved is true whenever the card list is non-empty, because every card in the loop is
        // written.
        if (saved)
            ApplicationMidatia.getInstance().refreshCardLists();
    }

    /**
     * Gated by a one-time preference flag. For non-custom cards without a comment, a custom name
     * that differs from the brand name moves into the comment. For example, brand "X" with custom
     * name "My gym" ends with comment "My gym" and an empty name. A name equal to the brand name,
     * an empty name or a missing brand leaves the card unchanged.
     */
    private void updateCardNotes() {
        if (Preferences.isNeedUpdateCardV25()) {

            ApplicationMidatia.getInstance().ensureDataReady();
            List<CardData> arr = ApplicationMidatia.getInstance().getCardDatas();

            boolean saved = false;

            synchronized (Database.class) {
                for (CardData card : arr) {
                    if (TextUtils.isEmpty(card.getCardComment()) && !card.getCardUniqIdent().startsWith("custom_card_")) {
                        Brand brand = card.getBrand();
                        if (brand != null &&
                                !TextUtils.isEmpty(card.getCardCustomName()) && !card.getCardCustomName().equals(brand.getBrandName())) {
                            card.setCardComment(card.getCardCustomName());
                            card.setCardCustomName("");
                            saved = true;
                            card.updateInDB();
                        }
                    }
                }
            }

            if (saved)
                ApplicationMidatia.getInstance().refreshCardLists();

            // The flag is cleared even when no card changed, so the migration is not repeated.
            Preferences.setNeedUpdateCardV25(false);
        }
    }
}
