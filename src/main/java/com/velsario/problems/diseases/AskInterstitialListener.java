/*
 * Ad callback bound to one Ask_Question screen. It overrides only the close event, which hands
 * control back to that screen's loadAd.
 */
package com.velsario.problems.diseases;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial of Ask_Question once the shown one is closed.
 */
class AskInterstitialListener extends AdListener {
    final Ask_Question activity;

    AskInterstitialListener(Ask_Question activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAd();
    }
}
