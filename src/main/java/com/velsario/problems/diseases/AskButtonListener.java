/*
 * Opens the question-asking screen from the listing's round button, recording an analytics event
 * first so the click is counted before the new screen starts.
 */
package com.velsario.problems.diseases;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;

class AskButtonListener implements View.OnClickListener {
   final AllQuestions questions;

   AskButtonListener(AllQuestions pQuestions) {
      this.questions = pQuestions;
   }

   public void onClick(View view) {
      questions.tracker.send(MapBuilder.createEvent("Round Ask Button", "Ask Question", null, null).build());
      Intent intent = new Intent(questions, Ask_Question.class);
      questions.startActivity(intent);
   }
}
