/*
 * Reacts to the navigation drawer of the AllQuestions screen. Each open and close, and every slide
 * step, sends a "Menu" event through the screen's tracker. Every state change, open and close also
 * hides the soft keyboard. The listener keeps no state of its own: it reads the tracker and the
 * focused view from the activity passed in, so that activity's tracker must be set before the
 * drawer first moves.
 */
package com.velsario.problems.diseases;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.analytics.tracking.android.MapBuilder;

class AllQuestionsDrawerListener implements DrawerLayout.DrawerListener {
	
	final AllQuestions questions;
	
	AllQuestionsDrawerListener(AllQuestions questions) {
		this.questions = questions;
	}

	@Override
	public void onDrawerStateChanged(int newState) {
		InputMethodManager inputManager = 
		        (InputMethodManager) questions.getSystemService(Context.INPUT_METHOD_SERVICE); 
		  // Hiding the keyboard needs the focused view's window token; with no focused view the
		  // call is skipped instead of throwing.
		  if (questions.getCurrentFocus() != null)
		  inputManager.hideSoftInputFromWindow(questions.getCurrentFocus().getWindowToken(), 
		        0); 
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		questions.tracker.send(MapBuilder.createEvent("Menu", "Menu Open", null, null).build());
		InputMethodManager inputManager = 
		        (InputMethodManager) questions.getSystemService(Context.INPUT_METHOD_SERVICE); 
		  if (questions.getCurrentFocus() != null)
		  inputManager.hideSoftInputFromWindow(questions.getCurrentFocus().getWindowToken(), 
		        0); 
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		// DrawerLayout calls this many times during one drag, so a single swipe sends a stream of
		// these events.
		questions.tracker.send(MapBuilder.createEvent("Menu", "Menu Slide", null, null).build());
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		questions.tracker.send(MapBuilder.createEvent("Menu", "Menu Close", null, null).build());
		InputMethodManager inputManager = 
		        (InputMethodManager) questions.getSystemService(Context.INPUT_METHOD_SERVICE); 
		  if (questions.getCurrentFocus() != null)
		  inputManager.hideSoftInputFromWindow(questions.getCurrentFocus().getWindowToken(), 
		        0);
	}

}
