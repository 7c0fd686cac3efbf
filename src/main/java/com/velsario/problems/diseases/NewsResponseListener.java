/*
 * Turns the detail JSON into pages. handleResponse appends each element of the data array to the
 * News screen's parallel lists and copies those lists into arrays. It then builds a
 * TipsPagerAdapter on the pager and jumps to the page whose id equals the screen's newsId. The
 * lists are appended to, not cleared, so they still hold anything stored in them before this call.
 */
package com.velsario.problems.diseases;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class NewsResponseListener implements Response.Listener<JSONObject> {

	final News news;
	
	NewsResponseListener(News news) {
		this.news = news;
	}
	
	public void handleResponse(JSONObject response)
	{
		try {

			// Parsing json array response
			// loop through each json object
			news.jsonArray = response.getJSONArray("data");
		

			// Each element needs all seven keys; getString throws on a missing one, which ends the
			// loop at that element.
			for (int i = 0; i < news.jsonArray.length(); i++) {
				
				JSONObject article = news.jsonArray.getJSONObject(i);

				
				news.ids.add(article.getString("id"));
				news.titles.add(article.getString("title"));
				news.dates.add(article.getString("date"));
				news.descriptions.add(article.getString("description"));
				news.sourceUrls.add(article.getString("source_url"));
				news.imageUrls.add(article.getString("image_url"));
				news.authors.add(article.getString("news_author"));
			}

		} catch (JSONException e) {
			Log.e("Error", e.getMessage());
			news.hideProgress();
			e.printStackTrace();
		}
		// Progress is hidden and the pager is built even after a parse error, using whatever items
		// were read before it.
		news.hideProgress();
		String[] ids = new String[news.ids.size()];
		ids = news.ids.toArray(ids);
		
		String[] titles = new String[news.titles.size()];
		titles = news.titles.toArray(titles);
		
		String[] dates = new String[news.dates.size()];
		dates = news.dates.toArray(dates);
		
		String[] descriptions = new String[news.descriptions.size()];
		descriptions = news.descriptions.toArray(descriptions);
		
		String[] sourceUrls = new String[news.sourceUrls.size()];
		sourceUrls = news.sourceUrls.toArray(sourceUrls);
		
		String[] imageUrls = new String[news.imageUrls.size()];
		imageUrls = news.imageUrls.toArray(imageUrls);
		
		String[] authors = new String[news.authors.size()];
		authors = news.authors.toArray(authors);
		
		news.viewPager = (ViewPager)news.findViewById(R.id.pager);
		
		news.pagerAdapter = new TipsPagerAdapter(news, ids, titles, dates, descriptions, sourceUrls, imageUrls, authors,
				news.viewPager);
	
		news.viewPager.setAdapter(news.pagerAdapter);
		
		// Show the page whose id matches newsId, else the first one
		try {
			if(!news.newsId.equals("") || !news.newsId.equals(null))
			{
				// Falls back to page 0 when no id matches; e.g. ids [7, 9, 12] with newsId "12"
				// selects index 2.
				int showIndex = 0;
				for(int i=0;i<ids.length;i++){
					if (ids[i].equals(news.newsId)) {
						showIndex = i;
						break;
					}
				}
				news.viewPager.setCurrentItem(showIndex,true);
			}
		} catch (NullPointerException e) {
			// newsId is null: nothing to select
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		this.handleResponse(response);
		
	}
}
