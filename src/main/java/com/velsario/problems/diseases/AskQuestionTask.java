package com.velsario.problems.diseases;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import java.io.IOException;
import java.net.ProxySelector;
import java.net.URLEncoder;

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

/**
 * Posts the question held by the activity off the UI thread, then shows the server's message and
 * opens MyQuestions. It only does this when the reply parses as JSON; any other reply is shown.
 */
class AskQuestionTask extends AsyncTask<String, Void, String> {
    final Ask_Question activity;

    AskQuestionTask(Ask_Question ask_Question) {
        this.activity = ask_Question;
    }

    /**
     * The URL is prefix, then the ask_question string resource, then suffix with every "?"
     * removed. This method returns the body on status 200, otherwise status or exception text,
     * never null.
     */
    private String postQuestion(String prefix, String suffix) {
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
        // Routes through the system's proxy setting, as the app's other HTTP stacks do.
        defaultHttpClient.setRoutePlanner(new ProxySelectorRoutePlanner(defaultHttpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        HttpPost httpPost = new HttpPost(prefix + this.activity.getString(R.string.ask_question) + suffix.replace("?", ""));
        try {
            ProgressMultipartEntity progressMultipartEntity = new ProgressMultipartEntity(new EmptyProgressListener(this));
            // Only name and ques are URL-encoded as UTF-8 before going into their parts. cat, sym
            // and email are sent as they are.
            progressMultipartEntity.addPart("name", new StringBody(URLEncoder.encode(this.activity.nameText, "UTF-8")));
            progressMultipartEntity.addPart("cat", new StringBody(this.activity.gender));
            progressMultipartEntity.addPart("ques", new StringBody(URLEncoder.encode(this.activity.questionText, "UTF-8")));
            progressMultipartEntity.addPart("sym", new StringBody("ask"));
            progressMultipartEntity.addPart("email", new StringBody(DeviceUtils.getDeviceId(this.activity.getApplicationContext())));
            httpPost.setEntity(progressMultipartEntity);
            HttpResponse response = defaultHttpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            int statusCode = response.getStatusLine().getStatusCode();
            // A non-200 reply returns plain text, which handleResult shows as it is.
            return statusCode == 200 ? EntityUtils.toString(entity) : "Error occurred! Http Status Code: " + statusCode;
        } catch (ClientProtocolException e) {
            return e.toString();
        } catch (IOException e2) {
            return e2.toString();
        } finally {
            defaultHttpClient.getConnectionManager().shutdown();
        }
    }

    @Override
    protected String doInBackground(String... strArr) {
        // Index 0 is the URL prefix and index 1 the suffix. Both are needed.
        return runPost(strArr);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String runPost(String... strArr) {
        return postQuestion(strArr[0], strArr[1]);
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        if (result != null) {
            try {
                // The reply must be a JSON object with a "message" key. Otherwise the reply's
                // text is shown and the activity stays open.
                String message = new JSONObject(result).getString("message");
                Toast toast = Toast.makeText(this.activity, message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
                this.activity.showAd();
                Intent intent = new Intent(this.activity, MyQuestions.class);
                intent.putExtra("key", "my_questions");
                this.activity.startActivity(intent);
                // Finishing the activity keeps back navigation from returning to the submitted
                // form.
                this.activity.finish();
            } catch (JSONException e) {
                Toast.makeText(this.activity, result, Toast.LENGTH_LONG).show();
            }
        }
    }
}
