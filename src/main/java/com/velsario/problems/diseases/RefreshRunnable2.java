/*
 * Runs a swipe refresh for MainActivity. It shows the refresh indicator, starts a fetch with the
 * activity's base URL and API path, and logs a "Swipe" event.
 */
package com.velsario.problems.diseases;

import com.google.analytics.tracking.android.MapBuilder;

class RefreshRunnable2 implements Runnable {
    final MainActivity activity;

    RefreshRunnable2(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        // The indicator is switched on before fetchData is called.
        activity.swipeRefresh.setRefreshing(true);
        activity.fetchData(activity.baseUrl, activity.apiPath);
        activity.tracker.send(MapBuilder.createEvent("Home Listing", "Swipe", "Refresh", null).build());
    }
}
