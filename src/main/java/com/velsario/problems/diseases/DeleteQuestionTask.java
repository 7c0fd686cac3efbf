/*
 * Sends a delete request for one question off the main thread and reports the reply in a toast.
 * execute takes three strings in order: base URL, API path and question id. doInBackground hands
 * them to postDelete, which posts a multipart form and returns either the response body or an
 * error text. onPostExecute then tries to read a "message" field from that text as JSON, and on
 * success also asks the activity to show an ad.
 */
package com.velsario.problems.diseases;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import java.io.IOException;
import java.net.ProxySelector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteQuestionTask extends AsyncTask<String, Void, String>{

	final MyQuestions activity;

	DeleteQuestionTask(MyQuestions activity) {
		this.activity = activity;
	}

	private String postDelete(String baseUrl,String apiPath, String newsId){
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Routes through the system's proxy setting, as the app's other HTTP stacks do.
		httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		// The URL joins the base URL, the ask_question string resource and the API path with every
		// "?" removed; e.g. a path "?x=1" becomes "x=1".
		HttpPost httpPost = new HttpPost(baseUrl+activity.getString(R.string.ask_question)+apiPath.replace("?", ""));
		try {
			ProgressMultipartEntity entity = new ProgressMultipartEntity(new DeleteProgressListener(this));

			entity.addPart("id", new StringBody(newsId));
			entity.addPart("sym", new StringBody("delete"));
			entity.addPart("email", new StringBody(DeviceUtils.getDeviceId(activity.getApplicationContext())));


			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity resEntity = response.getEntity();

			// Only status 200 returns the body; any other status becomes plain text, which then
			// fails JSON parsing and is shown as is.
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				return EntityUtils.toString(resEntity);
			} else {
				return "Error occurred! Http Status Code: " + statusCode;
			}
		} catch (ClientProtocolException e) {
			return e.toString();
		} catch (IOException e) {
			return e.toString();
		} finally {
			// Runs on every path, including the early returns, so each call's client releases its
			// connections.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Needs at least three arguments; fewer throws ArrayIndexOutOfBoundsException on the
	 * background thread.
	 */
	protected String executeDelete(String... strings) {
		String baseUrl = strings[0];
		String apiPath = strings[1];
		String newsId = strings[2];

		return postDelete(baseUrl,apiPath,newsId);
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);

		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String message = jsonObject.getString("message");
				Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
				
				activity.showAd();
				
			} catch (JSONException e) {
				// Not the server's JSON: the status or error text from postDelete is shown instead.
				Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
			}
		}		
	}

	@Override
	protected String doInBackground(String... strings) {
		return executeDelete(strings);
	}

	@Override
	protected void onPostExecute(String result) {
		this.handleResult(result);
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
