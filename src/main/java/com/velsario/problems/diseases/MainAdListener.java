/*
 * Ad callback bound to one MainActivity. It overrides only the close event, which hands control
 * back to that activity's loadAd.
 */
package com.velsario.problems.diseases;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial of MainActivity once the shown one is closed.
 */
class MainAdListener extends AdListener {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAd();
    }
}
