/*
 * Receives the Retrofit result of a listing fetch and rebuilds the home list from it. On success
 * it copies the data array into the activity's businessNews, switches between the list and
 * not-found layouts, installs a fresh NewsListAdapter and stops the refresh spinner; a failure
 * only stops the spinner.
 */
package com.velsario.problems.diseases;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewsListCallback implements Callback<JSONResponse> {
   final AllQuestions questions;

   NewsListCallback(AllQuestions pQuestions) {
      questions = pQuestions;
   }

   /**
    * After a failure the shown list, adapter and layout visibility stay as they were.
    */
   public void onFailure(Call<JSONResponse> call, Throwable error) {
      try {
        Log.d("Error", "no connection");
        questions.swipeRefresh.setRefreshing(false);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
      // Retrofit's body() is null for non-2xx responses: the list stays as it was and only the
      // spinner stops.
      JSONResponse body = response.body();
      if (body == null) {
         questions.swipeRefresh.setRefreshing(false);
         return;
      }
      // The ArrayList copy is mutable, unlike the fixed-size list Arrays.asList returns.
      questions.businessNews = new ArrayList<BusinessNews>(Arrays.asList(body.getData()));

      // Each pass overwrites the visibility, so only the last item decides: ids "7" then "null"
      // show the not-found layout. An empty array skips the loop and leaves visibility unchanged.
      for(int i = 0; i < questions.businessNews.size(); ++i) {
         if(questions.businessNews.get(i).getId().equals("null")) {
            questions.listLayout.setVisibility(View.GONE);
            questions.notFoundLayout.setVisibility(View.VISIBLE);
         } else {
            questions.listLayout.setVisibility(View.VISIBLE);
            questions.notFoundLayout.setVisibility(View.GONE);
         }
      }

      questions.newsAdapter = new NewsListAdapter(questions, questions.businessNews);
      questions.recyclerView.setAdapter(questions.newsAdapter);
      // Stop refresh animation
      questions.swipeRefresh.setRefreshing(false);
   }
}
