/*
 * Receives the Retrofit result of the main list fetch. On success it replaces the activity's news
 * list and builds a new recycler adapter from the response data. In every outcome it stops the
 * swipe-refresh spinner.
 */
package com.velsario.problems.diseases;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MainFetchCallback implements Callback<JSONResponse> {
		
		final MainActivity activity;

		MainFetchCallback(MainActivity activity) {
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
			
			// Arrays.asList gives a fixed-size view of the array, so it is copied into a new
			// ArrayList that the adapter can hold as its own list.
			activity.businessNews = new ArrayList<BusinessNews>(Arrays.asList(jsonResponse.getData()));
			
			activity.adapter = new MainNewsAdapter(activity, activity.businessNews);
			activity.recyclerView.setAdapter(activity.adapter);
			activity.swipeRefresh.setRefreshing(false);
			
			
		}
}
