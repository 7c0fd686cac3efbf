/*
 * Receives the Retrofit result of the user's question fetch. It rebuilds the activity's question
 * list and adapter from the response data, and chooses between the list layout and the not-found
 * layout. In every outcome it stops the refresh spinner.
 */
package com.velsario.problems.diseases;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MyQuestionsFetchCallback implements Callback<JSONResponse> {
		
		final MyQuestions activity;

		MyQuestionsFetchCallback(MyQuestions activity) {
			this.activity = activity;
		}
		
		@Override
		public void onFailure(Call<JSONResponse> call, Throwable t) {
			try{
				Log.d("Error", "no connection");
				activity.swipeRefresh.setRefreshing(false);
			}
			catch(Exception e)
			{
			    e.printStackTrace();
			}
		}

		@Override
		public void onResponse(Call<JSONResponse> call,
				Response<JSONResponse> response) {
			JSONResponse jsonResponse = response.body();
			// An error status has no body: the list stays as it was and only the spinner stops.
			if (jsonResponse == null) {
				activity.swipeRefresh.setRefreshing(false);
				return;
			}
			
			activity.questions = new ArrayList<BusinessNews>(Arrays.asList(jsonResponse.getData()));
			
			// Visibility is set once per item, so the last item decides: an id equal to the text
			// "null" shows the not-found layout. With an empty data array the loop does nothing
			// and both layouts keep their current visibility.
			for (int i=0; i<activity.questions.size(); i++) {
				
				if(activity.questions.get(i).getId().equals("null")) {
					activity.listLayout.setVisibility(View.GONE);
					activity.notFoundLayout.setVisibility(View.VISIBLE);
				} else {
					activity.listLayout.setVisibility(View.VISIBLE);
					activity.notFoundLayout.setVisibility(View.GONE);
				}
			}
			
			
			activity.questionAdapter = new MyQuestionsAdapter(activity, activity.questions);
			activity.recyclerView.setAdapter(activity.questionAdapter);
			activity.swipeRefresh.setRefreshing(false);
			
			
		}
}
