/*
 * Handles the home listing's back button by opening the navigation drawer on its start edge and
 * logging a "Back" event to the activity's tracker.
 */
package com.velsario.problems.diseases;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;

class BackButtonListener implements View.OnClickListener {
    final MainActivity activity;
    final DrawerLayout drawer;

    /**
     * The caller supplies the drawer and the activity, and the listener keeps both for its
     * lifetime.
     */
    BackButtonListener(MainActivity mainActivity, DrawerLayout drawerLayout) {
        activity = mainActivity;
        drawer = drawerLayout;
    }

    @Override
    public void onClick(View view) {
        // The drawer call is made before the event is logged.
        drawer.openDrawer(Gravity.START);
        activity.tracker.send(MapBuilder.createEvent("Home Listing", "Back", null, null).build());
    }
}
