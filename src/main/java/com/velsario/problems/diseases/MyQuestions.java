/*
 * Lists the questions tied to this device's ID, using the same Retrofit fetch, ad, drawer, refresh
 * and tracking flow as the category screen. The differences are in the request and the header:
 * fetchData calls the ask_question path with "sym=my_ques&email=" plus the device ID, the header
 * is one fixed title whatever the key, and the result goes to MyQuestionsFetchCallback. onCreate
 * sets tracker, baseUrl, apiPath and typeface before setupRecyclerView triggers the first fetch.
 * notFoundLayout and listLayout are looked up in onCreate and not read elsewhere in this class.
 */
package com.velsario.problems.diseases;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyQuestions extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener {


	public static void clearCache(Context context) {
		try {
			deleteRecursive(context.getCacheDir());
		} catch (final Exception e) {
			// cache cleanup is best-effort
		}
	}

	/**
	 * Depth-first delete: children go first because a non-empty directory cannot be deleted. It
	 * returns false at the first failure, leaving the rest in place; null or a path that is
	 * neither file nor directory also gives false.
	 */
	public static boolean deleteRecursive(File f) {
		if (f != null && f.isDirectory()) {
			for (File file : f.listFiles()) {
				if (!deleteRecursive(file))
					return false;
			}
			return f.delete();
		}
		return f != null && (f.isFile() && f.delete());
	}

	EasyTracker tracker;

	private InterstitialAd interstitialAd;
	AdRequest adRequest;
	MyQuestionsAdapter questionAdapter;

	SwipeRefreshLayout swipeRefresh;
	RecyclerView recyclerView;
	/**
	 * Declared as a field but not assigned or read in this class.
	 */
	ArrayList<BusinessNews> questions;

	ImageView flashImage;
	ImageLoader imageLoader;
	public String baseUrl, apiPath;
	public Typeface typeface;
	String query, category, title;
	int adViewType = 7, newsViewType = 1;

	/**
	 * Both are fetched from the layout in onCreate and held for other code working with this
	 * activity.
	 */
	LinearLayout notFoundLayout, listLayout;

	void fetchData(String url, String params) {
		if (NetworkChecker.isOnline(this)) {
			NewsApi newsApi = new Retrofit.Builder()
					.baseUrl(url)
					.addConverterFactory(GsonConverterFactory.create())
					.build().create(NewsApi.class);
			// The device ID, not category, identifies whose questions come back, so the key extra
			// has no effect on the request.
			String deviceId = DeviceUtils.getDeviceId(getApplicationContext());
			// Example: with params "p?" the string after the ask_question resource is
			// "p?sym=my_ques&email=" followed by the device ID.
			String apiUrl = getString(R.string.ask_question) + params.concat("sym=my_ques&email=") +deviceId;
			Call<JSONResponse> call = newsApi.fetchUrl(apiUrl);
			// The asynchronous result goes to MyQuestionsFetchCallback, which receives this
			// activity.
			call.enqueue(new MyQuestionsFetchCallback(this));
		} else {
			Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
		}
	}


	private void initInterstitial() {
		// Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_MY_QUESTIONS_INTERSTITIAL_AD_UNIT_ID");
		interstitialAd.setAdListener(new MyQuestionsAdListener(this));
	}

	private void setupRecyclerView() {
		recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
		recyclerView.setHasFixedSize(true);

		LinearLayoutManager llm = new LinearLayoutManager(this.getApplicationContext());
		recyclerView.setLayoutManager(llm);

		// The first fetch happens here, so baseUrl and apiPath must already be set, as onCreate
		// does earlier.
		fetchData(baseUrl, apiPath);
	}


	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		// Each id is checked by its own if. The screen changes need connectivity; share, rate and
		// feedback do not. The drawer is closed and true returned afterwards in every case.
		if (id == R.id.cat1) {

			if (NetworkChecker.isOnline(MyQuestions.this)) {
				tracker.send(MapBuilder
								.createEvent("Menu",     // Event category (required)
										"Men",  // Event action (required)
										null,           // Event label
										null)            // Event value
								.build()
				);

				Intent intent = new Intent(MyQuestions.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("key", "men");
				startActivity(intent);
				finish();
			} else
				Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
		}

		if (id == R.id.cat2) {
			if (NetworkChecker.isOnline(MyQuestions.this)) {
				tracker.send(MapBuilder
								.createEvent("Menu",     // Event category (required)
										"Women",  // Event action (required)
										null,           // Event label
										null)            // Event value
								.build()
				);

				Intent intent = new Intent(MyQuestions.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("key", "women");
				startActivity(intent);
				finish();
			} else
				Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
		}
		if (id == R.id.users) {
			if (NetworkChecker.isOnline(MyQuestions.this)) {
				tracker.send(MapBuilder
								.createEvent("Menu",     // Event category (required)
										"My Questions",  // Event action (required)
										null,           // Event label
										null)            // Event value
								.build()
				);

				// Restarting this same screen with the same key reloads the list and drops the old
				// instance.
				Intent intent = new Intent(MyQuestions.this, MyQuestions.class);
				intent.putExtra("key", "my_questions");
				startActivity(intent);
				finish();
			} else
				Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
		}
		if (id == R.id.cat5) {
			if (NetworkChecker.isOnline(MyQuestions.this)) {
				tracker.send(MapBuilder
								.createEvent("Menu",     // Event category (required)
										"Ask Question",  // Event action (required)
										null,           // Event label
										null)            // Event value
								.build()
				);

				// No finish(), so Back from the ask screen comes back to this list.
				Intent intent = new Intent(MyQuestions.this, Ask_Question.class);
				startActivity(intent);
			} else
				Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
		}

		if (id == R.id.cat3) {
			if (NetworkChecker.isOnline(MyQuestions.this)) {
				tracker.send(MapBuilder
								.createEvent("Menu",     // Event category (required)
										"All",  // Event action (required)
										null,           // Event label
										null)            // Event value
								.build()
				);

				Intent intent = new Intent(MyQuestions.this, AllQuestions.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// AllQuestions is started with key "all_questions".
				intent.putExtra("key", "all_questions");
				startActivity(intent);
				finish();
			} else
				Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
		}

		if (id == R.id.imgShare) {
				tracker.send(MapBuilder
								.createEvent("Menu", // Event category (required)
										"Share this app", // Event action (required)
										null, // Event label
										null) // Event value
								.build()
				);

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = "Hi, I am using this Hindi upchar app. I"
						+ " is just awesome. You should download it too." + " https://play.google.com/store/apps/details?id="+  getPackageName();
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Hindi Upchar App");
				startActivity(Intent.createChooser(sharingIntent, "Share Via"));
		}

		if (id == R.id.imgRate) {
				tracker.send(MapBuilder
								.createEvent("Menu", // Event category (required)
										"Rate", // Event action (required)
										null, // Event label
										null) // Event value
								.build()
				);

				Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" +  getPackageName()));
                startActivity(intent);

		}

		if (id == R.id.imgFeed) {
				tracker.send(MapBuilder
								.createEvent("Menu", // Event category (required)
										"Feedback", // Event action (required)
										null, // Event label
										null) // Event value
								.build()
				);

				Intent sendTo = new Intent(Intent.ACTION_SENDTO);
				sendTo.setData(Uri.parse("mailto:"));
				sendTo.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
				sendTo.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Hindi Upchar app");
				// Launches only when some app handles mailto:, avoiding ActivityNotFoundException.
				if (sendTo.resolveActivity(getPackageManager()) != null) {
					startActivity(sendTo);
				}

		}
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	/**
	 * Posts MyQuestionsRefreshTask 1500 ms later when no refresh is showing; otherwise it fetches
	 * straight away. Either way a refresh event is logged.
	 */
	@Override
	public void onRefresh() {
		if (!swipeRefresh.isRefreshing()) {
			swipeRefresh.postDelayed(new MyQuestionsRefreshTask(this), 1500);
		} else {
			fetchData(baseUrl, apiPath);
		}

		tracker.send(MapBuilder
						.createEvent("Home Listing",     // Event category (required)
								"Refresh",  // Event action (required)
								null,           // Event label
								null)            // Event value
						.build()
		);
	}

	/**
	 * Shows the interstitial only when one is already loaded; otherwise nothing happens.
	 */
	public void showAd() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	public void loadAd() {
		adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * An open drawer takes the first Back; otherwise the default Back runs, any loaded
	 * interstitial is shown, and the activity finishes.
	 */
	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
			showAd();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		tracker = EasyTracker.getInstance(this);

		// Read before setupRecyclerView, which fetches with these two fields.
		LetterCodeText config = new LetterCodeText();
		baseUrl = config.buildLongText();
		apiPath = config.buildShortText();

		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
		}

		typeface = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");

		notFoundLayout = (LinearLayout) findViewById(R.id.notfound);
		listLayout = (LinearLayout) findViewById(R.id.list);

		// initInterstitial must precede loadAd and showAd, which both use interstitialAd.
		initInterstitial();
		loadAd();
		showAd();

		final TextView title = (TextView) findViewById(R.id.maintxt);
		try {
			// Without a null check, an intent lacking extras makes the next line throw
			// NullPointerException, which is caught below and leaves category, title and the
			// header text unset.
			Bundle extras = getIntent().getExtras();
			// Both branches show the same fixed header; category is stored but not read elsewhere
			// in this class.
			if (extras.getString("key") != null && !extras.getString("key").isEmpty()) {
				category = extras.getString("key");
				this.title = category.replace("+", " ");

				this.title = "मेरे प्रश्न";
				title.setText(this.title);
				title.setTypeface(typeface);
			} else {

				category = "men";
				this.title = "मेरे प्रश्न";
				title.setText(this.title);
				title.setTypeface(typeface);
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}


		// DeviceInfoTask runs only when online and receives the same device ID that fetchData
		// sends.
		if (NetworkChecker.isOnline(this)) {
			String deviceId = DeviceUtils.getDeviceId(this.getApplicationContext());
			new DeviceInfoTask(this.getApplicationContext(), deviceId, query).execute();
		}

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		swipeRefresh.setOnRefreshListener(this);
		// Unlike the category screen, no delayed task is posted here; the first load comes only
		// from setupRecyclerView.
		swipeRefresh.setColorScheme(R.color.b, R.color.p, R.color.g, R.color.o);

		setupRecyclerView();

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		DrawerLayout.DrawerListener mDrawerToggle = new DrawerLayout.DrawerListener() {

			public void onDrawerClosed(View view) {
				supportInvalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				supportInvalidateOptionsMenu();
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {

			}

			@Override
			public void onDrawerStateChanged(int newState) {

			}
		};

		// The anonymous listener and MyQuestionsDrawerListener both stay registered, so each
		// receives drawer events.
		drawer.setDrawerListener(mDrawerToggle);
		drawer.addDrawerListener(new MyQuestionsDrawerListener(this));

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		// Keeps the menu icons in their own colours.
		navigationView.setItemIconTintList(null);

		ImageView backImage = (ImageView) findViewById(R.id.menu_skip1);
		backImage.setOnClickListener(new MyQuestionsBackListener(this, drawer));
		flashImage = (ImageView) findViewById(R.id.flash);
		flashImage.setOnClickListener(new MyQuestionsAskListener(this));

	}

	@Override
	public void onDestroy() {
		// Clears the cache directory before the platform teardown runs.
		MyQuestions.clearCache(this);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// Paired with activityStop in onStop so the tracker can time this screen.
		EasyTracker.getInstance(this).activityStart(this);

		super.onStart();
	}

	@Override
	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}
}
