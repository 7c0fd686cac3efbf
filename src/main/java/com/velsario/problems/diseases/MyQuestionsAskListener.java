/*
 * Handles a tap on the round ask button. It records an "Ask Question" event through the activity's
 * tracker, so that tracker must already be set, and then opens the Ask_Question screen.
 */
package com.velsario.problems.diseases;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;

class MyQuestionsAskListener implements View.OnClickListener {

	final MyQuestions activity;
	
	MyQuestionsAskListener(MyQuestions activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.tracker.send(MapBuilder.createEvent("Round Ask Button",     // Event category (required)
		        "Ask Question",  // Event action (required)
		        null,   // Event label
		        null).build());
		Intent intent = new Intent(activity, Ask_Question.class);
		activity.startActivity(intent);
	}

}
