/*
 * Ad callback bound to one TipsPagerAdapter. It overrides only the close event, which calls back
 * into that adapter's loadAd.
 */
package com.velsario.problems.diseases;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial of TipsPagerAdapter once the shown one is closed.
 */
class TipsAdListener extends AdListener {
    final TipsPagerAdapter adapter;

    TipsAdListener(TipsPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClosed() {
        adapter.loadAd();
    }
}
