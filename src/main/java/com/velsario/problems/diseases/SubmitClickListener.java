/*
 * Validates the ask form and, when it passes, starts AskQuestionTask with the activity's base URL
 * and query.
 */
package com.velsario.problems.diseases;

import android.view.View;
import android.widget.Toast;

class SubmitClickListener implements View.OnClickListener {
   final Ask_Question activity;

   SubmitClickListener(Ask_Question pActivity) {
     activity = pActivity;
   }

   public void onClick(View view) {
      // Both inputs are trimmed and stored on the activity even when a check below then fails.
      activity.nameText = activity.nameField.getText().toString().trim();
      activity.questionText = activity.questionField.getText().toString().trim();
      if(activity.nameText.equals("")) {
         Toast.makeText(activity, "Please enter your name", Toast.LENGTH_SHORT).show();
         activity.nameField.requestFocus();
      } else if(activity.nameText.length() < 6) {
         Toast.makeText(activity, "Please enter atleast 6 characters in name", Toast.LENGTH_SHORT).show();
         activity.nameField.requestFocus();
      } else if(activity.questionText.equals("")) {
         Toast.makeText(activity, "Please enter your question", Toast.LENGTH_SHORT).show();
         activity.questionField.requestFocus();
      } else if(activity.questionText.length() < 30) {
         Toast.makeText(activity, "Please enter atleast 30 characters in question", Toast.LENGTH_SHORT).show();
         activity.questionField.requestFocus();
      } else {
         // Any state other than the male radio being checked, including none checked, gives
         // "women".
         activity.gender = activity.maleRadio.isChecked() ? "men" : "women";
         AskQuestionTask task = new AskQuestionTask(activity);
         task.execute(new String[]{activity.baseUrl, activity.query});
      }

   }
}
