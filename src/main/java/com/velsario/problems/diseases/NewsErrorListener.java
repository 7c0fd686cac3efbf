/*
 * On a failed detail request it only hides the News screen's progress indicator; no message is
 * shown and no data changes.
 */
package com.velsario.problems.diseases;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NewsErrorListener implements Response.ErrorListener {
	
	final News news;

	NewsErrorListener(News news) {
		this.news = news;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		news.hideProgress();
	}
}
