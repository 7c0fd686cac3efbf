/*
 * Shows the refresh spinner, then reloads the listing from the activity's base URL and query.
 */
package com.velsario.problems.diseases;

class RefreshRunnable implements Runnable {
   final AllQuestions questions;

   RefreshRunnable(AllQuestions pQuestions) {
     questions = pQuestions;
   }

   public void run() {
      questions.swipeRefresh.setRefreshing(true);
      questions.loadQuestions(questions.baseUrl, questions.query);
   }
}
