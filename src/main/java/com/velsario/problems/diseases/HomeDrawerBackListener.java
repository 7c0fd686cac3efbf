/*
 * Turns the listing's back control into a drawer opener: a click slides the navigation drawer in
 * from the start edge and logs a home-listing back event, without leaving the screen.
 */
package com.velsario.problems.diseases;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;

class HomeDrawerBackListener implements View.OnClickListener {
   final AllQuestions questions;
   final DrawerLayout drawer;

   HomeDrawerBackListener(AllQuestions pQuestions, DrawerLayout pDrawer) {
      questions = pQuestions;
      drawer = pDrawer;
   }

   public void onClick(View view) {
      this.drawer.openDrawer(Gravity.START);
      questions.tracker.send(MapBuilder.createEvent("Home Listing", "Back", null, null).build());
   }
}
