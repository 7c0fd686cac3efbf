/*
 * Handles a tap on one of the user's questions. Offline, it shows a no-connection toast. Online,
 * it checks the question status: "2" gives a rejected toast, "1" a coming-soon toast, and anything
 * else opens News. Only that last case records a "Go to Detail" event and passes the id as NID
 * together with a detail URL ending in id=.
 */
package com.velsario.problems.diseases;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class MyQuestionsItemClickListener implements View.OnClickListener {

	final MyQuestionsAdapter adapter;
	final int position;
	
	MyQuestionsItemClickListener(MyQuestionsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		if (NetworkChecker.isOnline(adapter.activity)) {

			// Go to next activity
			if (adapter.news.get(position).getQue_status().equals("2")) {
				Toast.makeText(adapter.activity, "Your question is rejected.", Toast.LENGTH_SHORT).show();
			} else if (adapter.news.get(position).getQue_status().equals("1")) {
				Toast.makeText(adapter.activity, "Answer will be available very soon.", Toast.LENGTH_SHORT).show();
			} else {
				String newsId = adapter.news.get(position).getId().toString();
				adapter.activity.tracker = EasyTracker.getInstance(adapter.activity);
				adapter.activity.tracker.send(MapBuilder.createEvent("Home Listing", "Go to Detail", newsId, null).build());
				Intent intent = new Intent(adapter.activity, News.class);
				intent.putExtra("NID", newsId);
				// Unlike the main list, this URL is a fixed string rather than one built from the
				// activity's base URL and API path.
				intent.putExtra("url", "http://app-backend.example/hindi_upchar/detail.php?sym=new&id=");
				adapter.activity.startActivity(intent);
			}			

	
		} else {
			Toast.makeText(adapter.activity, "No Internet Connection!", Toast.LENGTH_SHORT).show();
		}

	}
}
