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
		

			for (int i = 0; i < news.jsonArray.length(); i++) {
				
				JSONObject article = news.jsonArray.getJSONObject(i);

				
				news.titles.add(article.getString("id"));
				news.links.add(article.getString("title"));
				news.images.add(article.getString("date"));
				news.dates.add(article.getString("description"));
				news.sources.add(article.getString("source_url"));
				news.descriptions.add(article.getString("image_url"));
				news.categories.add(article.getString("news_author"));
			}

		} catch (JSONException e) {
			Log.e("Error", e.getMessage());
			news.hideProgress();
			e.printStackTrace();
		}
		news.hideProgress();
		String[] titles = new String[news.titles.size()];
		titles = news.titles.toArray(titles);
		
		String[] links = new String[news.links.size()];
		links = news.links.toArray(links);
		
		String[] images = new String[news.images.size()];
		images = news.images.toArray(images);
		
		String[] dates = new String[news.dates.size()];
		dates = news.dates.toArray(dates);
		
		String[] sources = new String[news.sources.size()];
		sources = news.sources.toArray(sources);
		
		String[] descriptions = new String[news.descriptions.size()];
		descriptions = news.descriptions.toArray(descriptions);
		
		String[] categories = new String[news.categories.size()];
		categories = news.categories.toArray(categories);
		
		news.viewPager = (ViewPager)news.findViewById(R.id.pager);
		
		news.pagerAdapter = new TipsPagerAdapter(news, titles, links, images, dates, sources, descriptions, categories,
				news.viewPager);
	
		news.viewPager.setAdapter(news.pagerAdapter);
		
		// Show the page whose id matches newsId, else the first one
		try {
			if(!news.newsId.equals("") || !news.newsId.equals(null))
			{
				int showIndex = 0;
				for(int i=0;i<titles.length;i++){
					if (titles[i].equals(news.newsId)) {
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
