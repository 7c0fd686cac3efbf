/*
 * Static helpers that read facts about the device from Android: the secure ANDROID_ID setting, the
 * version code of the app's own package, and the build's maker and model.
 */
package com.velsario.problems.diseases;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Identifies this device to the backend. The device id also stands for the user: questions are
 * sent and looked up with it as "email".
 */
public final class DeviceUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The app's version code, or 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package can't be found, the method returns 0 instead of throwing,
            // so callers always get a number.
            return 0;
        }
    }

    /**
     * context is ignored; the name comes from the static Build fields alone, so maker M and model
     * X give "M X".
     */
    public static String getDeviceName(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
