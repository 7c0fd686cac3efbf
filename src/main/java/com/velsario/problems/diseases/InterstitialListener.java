/*
 * Ad callback bound to one AllQuestions screen. It overrides only the close event, which hands
 * control back to that screen's loadAd.
 */
package com.velsario.problems.diseases;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial of AllQuestions once the shown one is closed.
 */
class InterstitialListener extends AdListener {
    final AllQuestions questions;

    InterstitialListener(AllQuestions questions) {
        this.questions = questions;
    }

    @Override
    public void onAdClosed() {
        questions.loadAd();
    }
}
