package com.velsario.problems.diseases;

import android.support.v4.widget.z;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.analytics.tracking.android.MapBuilder;

/**
 * Every callback except the one taking an offset hides the soft keyboard from the currently
 * focused view.
 */
class MenuDrawerListener implements z {
    final MainActivity activity;

    MenuDrawerListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void a(int state) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token, so the keyboard is left as it is.
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void a(View view) {
        activity.tracker.send(MapBuilder.createEvent("Menu", "Menu Open", null, null).build());
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void a(View view, float offset) {
        // Sends one analytics event per call, and the offset is not used.
        activity.tracker.send(MapBuilder.createEvent("Menu", "Menu Slide", null, null).build());
    }

    @Override
    public void b(View view) {
        activity.tracker.send(MapBuilder.createEvent("Menu", "Menu Close", null, null).build());
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
