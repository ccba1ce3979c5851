/*
 * Static helpers report identity and version details for the running app, read from the
 * application singleton, its package info and Build constants. getInstallId keeps one ID in a
 * shared atomic reference. It first loads the ID from Preferences and, if that is empty, builds a
 * UUID from the Android ID, the package name, and either the advertising ID or the first install
 * time, then saves the result. The three version helpers each parse the package versionName, which
 * they expect in a form like name(build), and swallow any exception they hit.
 */
package com.midatia.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.midatia.ApplicationMidatia;
import com.midatia.db.Preferences;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Provides access to metadata about the application
 * like application version, installID etc
 */
public class AppMetaData {
    private static final String TAG = "AppMetaData";
    /**
     * Shared cache for the install ID; it stays null until getInstallId first runs.
     */
    private static volatile AtomicReference<String> deviceId = new AtomicReference<String>(null);


    public static String getInstallId() {
        String deviceId = null;

        // compareAndSet from null keeps a value another thread has already stored.
        if (AppMetaData.deviceId.get() == null)
            AppMetaData.deviceId.compareAndSet(null, Preferences.getInstallId());

        // A null or empty saved ID, or no saved ID at all, leads to generating a new one.
        if (TextUtils.isEmpty(AppMetaData.deviceId.get())) {
            String gaid = ApplicationMidatia.getInstance().getAdvertId();

            PackageManager pm = ApplicationMidatia.getInstance().getPackageManager();
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(ApplicationMidatia.getInstance().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "cannot find self package!", e);
                throw new RuntimeException("cannot find self package!", e);
            }

            // pi is set by the time this line runs, because a lookup failure throws above, so the
            // first install time is what gets used.
            long deviceFallbackHashArg = pi != null ? pi.firstInstallTime : System.currentTimeMillis();


            // Concatenating with an empty string turns a null Android ID into the text "null", so
            // hashCode below cannot throw.
            String androidId = "" + android.provider.Settings.Secure.getString(ApplicationMidatia.getInstance().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            // The package name hash is masked to an unsigned 32 bits and moved into the upper
            // half, so a hash of -1 becomes 0xFFFFFFFF00000000.
            long appHash = (ApplicationMidatia.getInstance().getPackageName().hashCode() & 0xFFFFFFFFL) << 32;

            // The upper 64 bits come from the Android ID hash, sign-extended. The lower 64 bits
            // are the package bits ORed with the low 32 bits of either the advertising ID hash or
            // the install time.
            deviceId = new java.util.UUID(androidId.hashCode(), appHash | ((!TextUtils.isEmpty(gaid) ? gaid.hashCode() : deviceFallbackHashArg) & 0xFFFFFFFFL)).toString();

            // The new ID is cached only while the cache is still null, and Preferences then
            // receives whatever the cache holds.
            AppMetaData.deviceId.compareAndSet(null, deviceId);
            Preferences.setInstallId(AppMetaData.deviceId.get());

            Log.d(TAG, "getInstallId: " + deviceId);
            // This returns the locally built ID even if the compare-and-set above did not store
            // it.
            return deviceId;
        }

        return AppMetaData.deviceId.get();
    }


    public static String getFullVersion() {
        String fullVersionName = "";
        try {
            fullVersionName += ApplicationMidatia.getInstance().getApplicationContext().getPackageManager().
                    getPackageInfo(ApplicationMidatia.getInstance().getApplicationContext().
                            getPackageName(), 0).versionName;
            fullVersionName = fullVersionName.replace('(', '.');
            fullVersionName = fullVersionName.replace(")", "");
        } catch (Exception e) {
        }
        return fullVersionName;
    }

    public static String getAppVersion() {
        String appVersionName = "";
        try {
            appVersionName += ApplicationMidatia.getInstance().getApplicationContext().getPackageManager().
                    getPackageInfo(ApplicationMidatia.getInstance().getApplicationContext().
                            getPackageName(), 0).versionName;
            // Turns "1.2.3(45)" into "1.2.3". Without a "(", substring throws and the whole
            // versionName, already assigned, is returned.
            appVersionName = appVersionName.substring(0, appVersionName.lastIndexOf("("));
        } catch (Exception e) {
        }
        return appVersionName;
    }

    public static String getAppBuild() {
        String appBuild = "";
        try {
            appBuild += ApplicationMidatia.getInstance().getApplicationContext().getPackageManager().
                    getPackageInfo(ApplicationMidatia.getInstance().getApplicationContext().
                            getPackageName(), 0).versionName;
            // Turns "1.2.3(45)" into "45". Without brackets, substring(0, -1) throws and the full
            // versionName is returned.
            appBuild = appBuild.substring(appBuild.lastIndexOf("(") + 1, appBuild.lastIndexOf(")"));
        } catch (Exception e) {
        }
        return appBuild;
    }

    public static String getPackageName() {
        String pkgName = "";
        pkgName = ApplicationMidatia.getInstance().getApplicationContext().getPackageName();
        return pkgName;
    }

    public static String getDeviceName() {
        String phoneModel = "";
        try {
            phoneModel += Build.MODEL; // строка, определяющая модель устройства;
        } catch (Exception e) {
        }
        return phoneModel;
    }

    public static String getAndroidVersion() {
        String androidVersion = "";
        try {
            androidVersion = Build.VERSION.RELEASE; // строка версии системы;
        } catch (Exception e) {
        }
        return androidVersion;
    }
}
