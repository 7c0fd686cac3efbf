/*
 * Handles a tap on the round ask button by logging an "Ask Question" analytics event through the
 * activity's tracker and then opening the Ask_Question screen.
 */
package com.velsario.problems.diseases;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;

class AskButtonListener2 implements View.OnClickListener {
    final MainActivity activity;

    AskButtonListener2(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.tracker.send(MapBuilder.createEvent("Round Ask Button", "Ask Question", null, null).build());
        // The activity serves as the Intent's context.
        activity.startActivity(new Intent(activity, Ask_Question.class));
    }
}
