package com.velsario.problems.diseases;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Registers the device off the UI thread, sending email and country along with the app version
 * code and device name.
 */
public class DeviceInfoTask extends AsyncTask<Object, Object, Object> {
    Context context;
    private String deviceName;
    private String deviceToken;
    private String email;
    private String country;
    private int versionCode;

    public DeviceInfoTask(Context context, String email, String country) {
        this.context = context;
        this.email = email;
        this.country = country;
    }

    @Override
    protected Object doInBackground(Object... objArr) {
        try {
            // Version code and device name are stored in fields before registration. The task
            // result is null whether or not it succeeds.
            versionCode = DeviceUtils.getVersionCode(context);
            deviceName = DeviceUtils.getDeviceName(context);
            RegisterDevice.registerDevice(context, email, deviceToken, deviceName, String.valueOf(versionCode), country);
            return null;
        } catch (Exception ignored) {
            // Registration failures are silently ignored
            return null;
        }
    }
}
