/*
 * Stand-in for Google Analytics v3's EasyTracker, which no registry serves: only the members the
 * app calls. Every hit it is sent is kept in memory and logged; nothing leaves the device.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EasyTracker {

    private static EasyTracker instance;

    /** The hits sent so far, oldest first. */
    public final List<Map<String, String>> sent = new ArrayList<>();

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public synchronized void send(Map<String, String> hit) {
        sent.add(hit);
        Log.i("EasyTracker", "send " + hit);
    }

    /**
     * Only logs, and adds nothing to sent, unlike the library, where activityStart can also send a
     * screen hit.
     */
    public void activityStart(Activity activity) {
        Log.i("EasyTracker", "activityStart " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.i("EasyTracker", "activityStop " + activity.getClass().getSimpleName());
    }
}
