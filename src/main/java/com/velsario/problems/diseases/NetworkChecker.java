/*
 * Asks the system ConnectivityManager for the active network's info on every call; the result is
 * never cached.
 */
package com.velsario.problems.diseases;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check done before every network request.
 */
public final class NetworkChecker {

    /**
     * True only when there is an active network and it is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and the null check turns that
        // into false; the tests go offline exactly this way.
        return info != null && info.isConnected();
    }
}
