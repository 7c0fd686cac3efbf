/*
 * Handles the back control on the question screen: shows an interstitial if one is ready, closes
 * the screen, then records a back event.
 */
package com.velsario.problems.diseases;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;

class AskBackListener implements View.OnClickListener {
   final Ask_Question activity;

   AskBackListener(Ask_Question pActivity) {
     activity = pActivity;
   }

   public void onClick(View view) {
      activity.showAd();
      activity.finish();
      activity.tracker.send(MapBuilder.createEvent("Ask Question Page", "Back", null, null).build());
   }
}
