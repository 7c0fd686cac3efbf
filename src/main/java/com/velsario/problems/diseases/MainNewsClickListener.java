/*
 * Opens the detail screen for one main-list item when the device is online, and otherwise shows a
 * short no-connection toast. Before starting News it records a "Go to Detail" event labelled with
 * the item id. It then passes that id as NID and a detail URL ending in "id=" as url.
 */
package com.velsario.problems.diseases;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class MainNewsClickListener implements View.OnClickListener {

	final MainNewsAdapter adapter;
	final int position;
	
	MainNewsClickListener(MainNewsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		if (NetworkChecker.isOnline(adapter.activity)) {

			// Go to next activity
			
			String newsId = adapter.news.get(position).getId().toString();
			// The tracker is fetched again here and stored on the activity, replacing whatever it
			// held, before the event is sent.
			adapter.activity.tracker = EasyTracker.getInstance(adapter.activity);
			adapter.activity.tracker.send(MapBuilder.createEvent("Home Listing", "Go to Detail", newsId, null).build());
			String url = adapter.activity.baseUrl+adapter.activity.getString(R.string.detail)+adapter.activity.apiPath.concat("id=");
			Intent intent = new Intent(adapter.activity, News.class);
			intent.putExtra("NID", newsId);
			intent.putExtra("url", url);
			adapter.activity.startActivity(intent);

	
		} else {
			Toast.makeText(adapter.activity, "No Internet Connection!", Toast.LENGTH_SHORT).show();
		}

	}
}
