/*
 * Ad callback bound to one MyQuestions screen. It overrides only the close event, which hands
 * control back to that screen's loadAd.
 */
package com.velsario.problems.diseases;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial of MyQuestions once the shown one is closed.
 */
class MyQuestionsAdListener extends AdListener {
    final MyQuestions activity;

    MyQuestionsAdListener(MyQuestions activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAd();
    }
}
