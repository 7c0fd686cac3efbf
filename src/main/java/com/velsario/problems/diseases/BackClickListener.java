/*
 * Handles the back control on a detail page by finishing the hosting activity, logging a detail
 * back event and then asking the adapter to show its interstitial.
 */
package com.velsario.problems.diseases;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class BackClickListener implements View.OnClickListener {
   final TipsPagerAdapter tipsAdapter;

   BackClickListener(TipsPagerAdapter pTipsAdapter) {
      tipsAdapter = pTipsAdapter;
   }

   public void onClick(View view) {
      this.tipsAdapter.activity.finish();
      // The tracker is fetched again here and stored on the adapter, so the event can be sent even
      // if that field was never set.
      tipsAdapter.tracker = EasyTracker.getInstance(tipsAdapter.activity);
      tipsAdapter.tracker.send(MapBuilder.createEvent("Detail", "Back", null, null).build());
      tipsAdapter.showAd();
   }
}
