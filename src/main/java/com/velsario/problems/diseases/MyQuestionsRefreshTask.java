/*
 * Starts a question-list reload: it shows the refresh spinner first, then asks the activity to
 * fetch with its base URL and API path.
 */
package com.velsario.problems.diseases;

class MyQuestionsRefreshTask implements Runnable {

	final MyQuestions activity;
	
	MyQuestionsRefreshTask(MyQuestions activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.swipeRefresh.setRefreshing(true);
		activity.fetchData(activity.baseUrl,activity.apiPath);								
	}
}
