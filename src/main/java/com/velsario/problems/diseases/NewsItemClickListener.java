/*
 * Opens the detail screen for one listing row when the device is online, passing the row's id and
 * a detail URL; offline it only shows a toast.
 */
package com.velsario.problems.diseases;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class NewsItemClickListener implements View.OnClickListener {
   final NewsListAdapter adapter;
   /**
    * Captured when the row was bound and used at click time as an index into the adapter's news
    * list.
    */
   final int position;

   NewsItemClickListener(NewsListAdapter pAdapter, int pPosition) {
      adapter = pAdapter;
      position = pPosition;
   }

   public void onClick(View view) {
      if(NetworkChecker.isOnline(adapter.questions)) {
         String newsId = adapter.news.get(position).getId().toString();
         adapter.questions.tracker = EasyTracker.getInstance(adapter.questions);
         adapter.questions.tracker.send(MapBuilder.createEvent("Home Listing", "Go to Detail", newsId, null).build());
         // The URL ends with "id=" and carries no id; the id travels separately as the NID extra.
         String url = adapter.questions.baseUrl + adapter.questions.getString(R.string.detail) + adapter.questions.query.concat("sym=new&id=");
         Intent newsIntent = new Intent(adapter.questions, News.class);
         newsIntent.putExtra("NID", newsId);
         newsIntent.putExtra("url", url);
         adapter.questions.startActivity(newsIntent);
      } else {
         Toast.makeText(adapter.questions, "No Internet Connection!", Toast.LENGTH_SHORT).show();
      }

   }
}
