/*
 * Shows one item identified by the "NID" extra, fetched as JSON with Volley from the "url" extra
 * with that ID appended. onCreate sets up the progress dialog, status bar colour and native ad,
 * creates the empty lists, and then calls fetchNews. fetchNews shows the dialog and queues the
 * request on the shared AppController queue, with NewsResponseListener and NewsErrorListener
 * receiving this activity. hideProgress is package-visible, so those listeners can reach it.
 * onDestroy stops the two extra queues that fetchNews created.
 */
package com.velsario.problems.diseases;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class News extends AppCompatActivity {

    EasyTracker tracker;

    /**
     * Created empty in onCreate and not filled within this class.
     */
    List<String> ids, titles, dates, descriptions, sourceUrls, imageUrls, authors;
    String lastTitle = null, lastLink = null, lastImage = null;
    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    String newsId, baseUrl, requestUrl;
    JSONArray jsonArray;

    private ProgressDialog progressDialog;
    private RequestQueue volleyQueue, requestQueue;

    /**
     * Must run after onCreate has built progressDialog and requestUrl, because it uses both
     * immediately.
     */
    private void fetchNews() {
        showProgress();
        JsonObjectRequest newsRequest = new JsonObjectRequest(requestUrl, null, new NewsResponseListener(this), new NewsErrorListener(this));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(newsRequest);
        // Drops any response cached under this request's key in the shared queue.
        AppController.getInstance().getRequestQueue().getCache().remove(newsRequest.getCacheKey());

        // Volley.newRequestQueue builds and starts its own queue, and a second queue with a 16 MB
        // disk cache in the cache directory is started below. No request is added to either one
        // here.
        volleyQueue = Volley.newRequestQueue(this);
        // Instantiate the cache
        Cache cache = new DiskBasedCache(getCacheDir(), 16 * 1024 * 1024); // 16MB cap

        // Set up the network to use
        Network network = new BasicNetwork(new HurlStack());

        // Instantiate the RequestQueue with the cache and network.
        requestQueue = new RequestQueue(cache, network);

        // Start the queue
        requestQueue.start();
    }

    /**
     * The guards keep the dialog from being shown twice or dismissed while hidden.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = EasyTracker.getInstance(this);

        PreferenceManager.getDefaultSharedPreferences(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Cancelable, so Back dismisses the dialog without cancelling the request.
        progressDialog.setCancelable(true);

        setContentView(R.layout.stock_tips);

        // Both extras are required: a missing bundle or a missing "url" throws
        // NullPointerException before the screen is built.
        Bundle extras = getIntent().getExtras();
        newsId = extras.getString("NID");
        baseUrl = extras.getString("url");
        // Plain concatenation, so the url must already end where the ID belongs. Example: a url
        // ending in "id=" with NID "42" gives a request URL ending in "id=42".
        requestUrl = baseUrl.concat(newsId);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) findViewById(R.id.adViewNews);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The native ad loads independently of the item request.
        nativeExpressAdView.loadAd(adRequest);

        ids = new ArrayList<>();
        titles = new ArrayList<>();
        dates = new ArrayList<>();
        descriptions = new ArrayList<>();
        sourceUrls = new ArrayList<>();
        imageUrls = new ArrayList<>();
        authors = new ArrayList<>();

        fetchNews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The two queues that fetchNews starts end with the screen, so their threads don't pile up.
        volleyQueue.stop();
        // Assumes fetchNews ran, because both queues are created only there.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
