/*
 * Logs analytics events to the MainActivity tracker as the navigation drawer opens, closes and
 * slides. On every state change, on open and on close, it hides the soft keyboard from whichever
 * view has focus, so no keyboard stays over the drawer.
 */
package com.velsario.problems.diseases;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.analytics.tracking.android.MapBuilder;

class MenuDrawerListener implements DrawerLayout.DrawerListener {
    final MainActivity activity;

    MenuDrawerListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onDrawerStateChanged(int state) {
        // The focused view is checked for null because, with no view focused, there is no window
        // token to pass to the input method manager.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void onDrawerOpened(View view) {
        activity.tracker.send(MapBuilder.createEvent("Menu", "Menu Open", null, null).build());
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void onDrawerSlide(View view, float offset) {
        // The drawer calls this again and again while it moves, so each drag sends many "Menu
        // Slide" events.
        activity.tracker.send(MapBuilder.createEvent("Menu", "Menu Slide", null, null).build());
    }

    @Override
    public void onDrawerClosed(View view) {
        activity.tracker.send(MapBuilder.createEvent("Menu", "Menu Close", null, null).build());
        // Hiding the keyboard again on close covers focus that changed while the drawer was open.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
