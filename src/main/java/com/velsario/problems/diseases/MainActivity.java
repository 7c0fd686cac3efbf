/*
 * Fetches a category-filtered list over HTTP with Retrofit for a RecyclerView, and offers a
 * navigation drawer that switches category by restarting this screen with a new "key" extra or
 * opens other screens. onCreate reads the category from the intent, gets baseUrl and apiPath from
 * LetterCodeText and starts an interstitial ad load. It then calls setupRecyclerView, whose
 * fetchData hands the response to MainFetchCallback. The fields tracker, baseUrl, apiPath,
 * category and typeface are set in onCreate and read by later calls such as fetchData, onRefresh
 * and the menu handler, so those calls depend on onCreate having run. The cache directory is wiped
 * when the screen is destroyed.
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

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,  SwipeRefreshLayout.OnRefreshListener {

    /**
     * Deletes the app's cache directory tree and swallows any exception, so a failed cleanup never
     * interrupts the caller (onDestroy). The boolean from deleteRecursive is ignored.
     */
    public static void clearCache(Context context) {
        try {
            deleteRecursive(context.getCacheDir());
        } catch (final Exception e) {
            // cache cleanup is best-effort
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. It stops at the
     * first child that cannot be deleted and returns false, leaving that child's later siblings
     * and the parent in place. Example: a directory holding one file and one empty subdirectory
     * deletes the file, then the subdirectory, then itself, and returns true.
     */
    public static boolean deleteRecursive(File f) {
        if (f != null && f.isDirectory()) {
            for (File file : f.listFiles()) {
                if (!deleteRecursive(file))
                    return false;
            }
            return f.delete();
        }
        // Covers null and paths that are neither a directory nor a regular file (for example a
        // path that no longer exists); all of these return false.
        return f != null && (f.isFile() && f.delete());
    }

    /**
     * Obtained in onCreate; every menu action and onRefresh send events through it.
     */
    EasyTracker tracker;

    private InterstitialAd interstitialAd;
    AdRequest adRequest;
    MainNewsAdapter adapter;

    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;

    ImageView flashImage;
    ImageLoader imageLoader;
    /**
     * Public, so they are readable outside this class. baseUrl becomes the Retrofit base URL and
     * apiPath is the prefix that fetchData puts in front of the query.
     */
    public String baseUrl, apiPath;
    public Typeface typeface;
    /**
     * category is set in onCreate and appended to every request; title holds the header text shown
     * in R.id.maintxt.
     */
    String query, category, title;
    int adViewType = 7, newsViewType = 1;

    ArrayList<BusinessNews> businessNews;

    /**
     * Builds a new Retrofit client on each call, so a different url takes effect immediately. When
     * offline it only shows a toast and sends no request. params must be non-null because concat
     * is called on it.
     */
    void fetchData(String url, String params) {
        if (NetworkChecker.isOnline(this)) {
            NewsApi newsApi = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(NewsApi.class);
            // Relative path = fetch_data resource + params + "cat=" + category. Example: with
            // params "p?" and category "women", the string after the resource is "p?cat=women".
            String apiUrl = getString(R.string.fetch_data) + params.concat("cat=") + category;
            Call<JSONResponse> call = newsApi.fetchUrl(apiUrl);
            // enqueue returns at once. The result or error reaches MainFetchCallback, which gets
            // this activity to update the list.
            call.enqueue(new MainFetchCallback(this));
        } else {
            Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Must run before loadAd and showAd, because both dereference interstitialAd.
     */
    private void initInterstitial() {
        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_MAIN_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setAdListener(new MainAdListener(this));
    }

    /**
     * Sets up the list and triggers the first fetch, so it must be called after baseUrl, apiPath
     * and category are set, as onCreate does.
     */
    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        // Tells RecyclerView that content changes do not resize the view itself, which lets it
        // skip full relayouts.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this.getApplicationContext());
        recyclerView.setLayoutManager(llm);

        fetchData(baseUrl, apiPath);
    }


    /**
     * Each id is tested by its own if, and a menu item has one id, so at most one action runs per
     * call. The screen-changing items (cat1, cat2, users, cat5, cat3) first check connectivity;
     * share, rate and feedback do not. In every case the drawer closes and true is returned, so
     * the item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.cat1) {

            if (NetworkChecker.isOnline(MainActivity.this)) {
                tracker.send(MapBuilder
                        .createEvent("Menu", // Event category (required)
                                "Men", // Event action (required)
                                null,   // Event label
                                null)   // Event value
                        .build()
                );

                // Restarts this same activity with a new key. NO_ANIMATION hides the transition,
                // and finish() drops the old instance so Back does not return to the previous
                // category.
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("key", "men");
                startActivity(intent);
                finish();
            } else
                Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.cat2) {
            if (NetworkChecker.isOnline(MainActivity.this)) {
                tracker.send(MapBuilder
                        .createEvent("Menu",     // Event category (required)
                                "Women",  // Event action (required)
                                null,           // Event label
                                null)            // Event value
                        .build()
                );

                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("key", "women");
                startActivity(intent);
                finish();
            } else
                Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.users) {
            if (NetworkChecker.isOnline(MainActivity.this)) {
                tracker.send(MapBuilder
                        .createEvent("Menu",     // Event category (required)
                                "My Questions",  // Event action (required)
                                null,           // Event label
                                null)            // Event value
                        .build()
                );

                Intent intent = new Intent(MainActivity.this, MyQuestions.class);
                intent.putExtra("key", "my_questions");
                startActivity(intent);
                finish();
            } else
                Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.cat5) {
            if (NetworkChecker.isOnline(MainActivity.this)) {
                tracker.send(MapBuilder
                        .createEvent("Menu",     // Event category (required)
                                "Ask Question",  // Event action (required)
                                null,           // Event label
                                null)            // Event value
                        .build()
                );

                // No finish() here, unlike the other screen changes, so Back from the ask screen
                // returns to this list.
                Intent intent = new Intent(MainActivity.this, Ask_Question.class);
                startActivity(intent);
            } else
                Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }

        if (id == R.id.cat3) {
            if (NetworkChecker.isOnline(MainActivity.this)) {
                tracker.send(MapBuilder
                        .createEvent("Menu",     // Event category (required)
                                "All",  // Event action (required)
                                null,           // Event label
                                null)            // Event value
                        .build()
                );

                Intent intent = new Intent(MainActivity.this, AllQuestions.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("key", AllQuestions.class);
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

            // A plain-text share through the system chooser; the store link is built from this
            // app's own package name.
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
            // Opens the store listing for this app's package in whatever app handles the https
            // link.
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
            // Skips the launch when no app handles mailto:, since startActivity would otherwise
            // throw ActivityNotFoundException.
            if (sendTo.resolveActivity(getPackageManager()) != null) {
                startActivity(sendTo);
            }

        }
        // Runs for every item, including ones that started another screen, so the drawer is never
        // left open.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * If the spinner is not showing, it posts MainRefreshTask to run 1500 ms later; if it is
     * already showing, it fetches at once with the current baseUrl and apiPath. The refresh event
     * is logged in both cases.
     */
    @Override
    public void onRefresh() {
        if (!swipeRefresh.isRefreshing()) {
            swipeRefresh.postDelayed(new MainRefreshTask(this), 1500);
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
     * A no-op until an ad has finished loading, so it is safe to call at any time after
     * initInterstitial.
     */
    public void showAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Builds a fresh request on each call and overwrites adRequest.
     */
    public void loadAd() {
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The first Back closes an open drawer. Otherwise the default Back runs, a loaded interstitial
     * is shown if there is one, and the activity finishes.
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

    /**
     * Order matters here: the tracker before any event, the typeface before the header uses it,
     * LetterCodeText before setupRecyclerView fetches, and initInterstitial before loadAd and
     * showAd.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tracker = EasyTracker.getInstance(this);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        typeface = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");

        LetterCodeText config = new LetterCodeText();
        // The base URL and path prefix come from LetterCodeText rather than resources; fetchData
        // and onRefresh reuse these two fields.
        baseUrl = config.buildLongText();
        apiPath = config.buildShortText();

        initInterstitial();
        loadAd();
        showAd();

        final TextView title = (TextView) findViewById(R.id.maintxt);
        // An intent without extras (the splash's) reads as an empty bundle, so it takes the "men"
        // fallback below.
        try {
            Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : Bundle.EMPTY;
            // A non-empty key becomes the category sent to the server. Known keys pick a matching
            // header; any other key gets the generic header. Example: key "a+b" sets category
            // "a+b", uses the generic header, and fetchData sends "cat=a+b".
            if (extras.getString("key") != null && !extras.getString("key").isEmpty()) {
                category = extras.getString("key");
                // This value is overwritten by every branch below, so the '+'-to-space form never
                // reaches the screen.
                this.title = category.replace("+", " ");

                if (category.equals("men")) {
                    this.title = "पुरुषों के गुप्त रोग";
                } else if (category.equals("men")) {
                    this.title = "पुरुषों के गुप्त रोग";
                } else if (category.equals("women")) {
                    this.title = "स्त्रियों के गुप्त रोग";
                } else {
                    this.title = "विविध";
                }
                title.setText(this.title);
                title.setTypeface(typeface);
            } else {
                category = "men";
                this.title = "पुरुषों के गुप्त रोग";
                title.setText(this.title);
                title.setTypeface(typeface);
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }


        // Reports the device ID through DeviceInfoTask only when online, together with the query
        // field.
        if (NetworkChecker.isOnline(this)) {
            String deviceId = DeviceUtils.getDeviceId(this.getApplicationContext());
            new DeviceInfoTask(this.getApplicationContext(), deviceId, query).execute();
        }

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorScheme(R.color.b, R.color.p, R.color.g, R.color.o);
        // RefreshRunnable2 runs half a second later, after the layout has had a chance to be
        // drawn.
        swipeRefresh.postDelayed(new RefreshRunnable2(this), 500);

        setupRecyclerView();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Rebuilds the options menu whenever the drawer finishes opening or closing, so the menu
        // matches the drawer state.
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

        // setDrawerListener sets the anonymous listener and addDrawerListener adds
        // MenuDrawerListener next to it, so both receive drawer events.
        drawer.setDrawerListener(mDrawerToggle);
        drawer.addDrawerListener(new MenuDrawerListener(this));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A null tint list shows the menu icons in their own colours instead of tinting them.
        navigationView.setItemIconTintList(null);

        ImageView backImage = (ImageView) findViewById(R.id.menu_skip1);
        // The back image receives the drawer so its listener can act on it.
        backImage.setOnClickListener(new BackButtonListener(this, drawer));
        flashImage = (ImageView) findViewById(R.id.flash);
        flashImage.setOnClickListener(new AskButtonListener2(this));

    }

    @Override
    public void onDestroy() {
        // Clears the cache before the platform teardown in super.onDestroy.
        MainActivity.clearCache(this);
        super.onDestroy();
    }

    /**
     * activityStart and activityStop are paired with onStop so the tracker can time this screen.
     */
    @Override
    protected void onStart() {
        EasyTracker.getInstance(this).activityStart(this);

        super.onStart();
    }

    @Override
    protected void onStop() {
        EasyTracker.getInstance(this).activityStop(this);
        super.onStop();
    }
}
