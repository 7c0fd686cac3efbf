/*
 * Turns the back button of the questions screen into a drawer opener. A tap opens the drawer from
 * the start edge and then records a "Back" event under the "Home Listing" category.
 */
package com.velsario.problems.diseases;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;

class MyQuestionsBackListener implements View.OnClickListener {

	final MyQuestions activity;
	final DrawerLayout drawer;
	
	MyQuestionsBackListener(MyQuestions activity, DrawerLayout drawer) {
		this.activity = activity;
		this.drawer = drawer;
	}
	
	@Override
	public void onClick(View view) {
		drawer.openDrawer(Gravity.START);
		activity.tracker.send(MapBuilder.createEvent("Home Listing", "Back", null, null).build());

	}

}
