/*
 * Shows a swipe-to-refresh list of questions loaded over Retrofit, with a navigation drawer,
 * analytics events and an interstitial ad. onCreate fills baseUrl and query from LetterCodeText,
 * styles the status bar and header, prepares the ad and wires listeners, then setupRecycler starts
 * the first loadQuestions call, whose response is handled asynchronously by NewsListCallback.
 * Drawer items mostly check connectivity, log an event and open another screen, finishing this
 * one. Refresh and back presses reuse the same fields and ad object. The app cache directory is
 * deleted when the activity is destroyed.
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

/**
 * Acts as both the drawer item listener and the swipe refresh listener, so those widgets call
 * onNavigationItemSelected and onRefresh on this instance directly.
 */
public class AllQuestions extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener
{

    String url, category, title;
    ImageView flashButton;
    ArrayList<BusinessNews> businessNews;
    NewsListAdapter newsAdapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    ImageLoader imageLoader;
    int adViewType = 7;
    int newsViewType = 1;
    /**
     * Set in onCreate before setupRecycler runs, so the first loadQuestions call and later
     * refreshes see non-null values.
     */
    public String query;
    public String baseUrl;
    LinearLayout notFoundLayout,listLayout;
    public Typeface typeface;
    EasyTracker tracker;
    AdRequest adRequest;
    private InterstitialAd interstitialAd;

    /**
     * Any exception from deletion is swallowed so it cannot stop onDestroy, and the boolean from
     * deleteRecursive is ignored.
     */
    public static void clearCache(Context context)
    {
        try
        {
            File dir = context.getCacheDir();
            deleteRecursive(dir);
        } catch (Exception e)
        {

        }

    }


    /**
     * Deletes depth first, children before their directory, because File.delete fails on a
     * non-empty directory. Returns false at the first child that cannot be deleted, leaving later
     * siblings in place, and false for null or a path that is neither file nor directory, such as
     * one that does not exist.
     */
    public static boolean deleteRecursive(File fileOrDirectory)
    {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory())
        {
            for (String child : fileOrDirectory.list())
            {
                if (!deleteRecursive(new File(fileOrDirectory, child)))
                {
                    return false;
                }
            }
            return fileOrDirectory.delete();
         }

        else if (fileOrDirectory != null && fileOrDirectory.isFile())
        {
            return fileOrDirectory.delete();
         }

        else
        {
            return false;
        }

    }

    /**
     * Sends a request only when connected; otherwise it shows a toast and sends nothing. The
     * response arrives asynchronously in NewsListCallback.
     */
    void loadQuestions(String baseUrl, final String query)
    {
        if (NetworkChecker.isOnline(AllQuestions.this))
        {
            // A new Retrofit instance is built on every call, with Gson turning the response body
            // into JSONResponse.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
            NewsApi request = retrofit.create(NewsApi.class);

            // The path is the fetch_data string resource followed by query with "sym=all_ques"
            // appended; for example a query of "x&" would give fetch_data + "x&sym=all_ques".
            Call<JSONResponse> call = request.fetchUrl(getString(R.string.fetch_data) + query.concat("sym=all_ques"));
            // enqueue runs the request off the main thread; the callback gets this activity so it
            // can update the screen when the result arrives.
            call.enqueue(new NewsListCallback(this));

        } else
        {
            Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Must run before loadAd or showAd, which both use interstitialAd; onCreate calls it first.
     */
    private void initInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        interstitialAd.setAdListener(new InterstitialListener(this));
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes an open drawer; only with the drawer already closed does it leave the
        // screen, showing the interstitial if one has finished loading.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            showAd();
            finish();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tracker = EasyTracker.getInstance(this);

        // Both values must be set before setupRecycler below calls loadQuestions with them.
        LetterCodeText config = new LetterCodeText();
        baseUrl= config.buildLongText();
        query=config.buildShortText();

        Window window = getWindow();
         // Drawing system bar backgrounds and clearing translucent status are what let the color
         // set below show on the status bar.
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor exists only from Lollipop on, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
           window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
         }


        // Loaded before the header text is styled below; createFromAsset throws if the font asset
        // is missing.
        typeface=Typeface.createFromAsset(getAssets(),"fonts/DroidHindi.ttf");

        notFoundLayout = (LinearLayout) findViewById(R.id.notfound);
        listLayout = (LinearLayout) findViewById(R.id.list);

        // loadAd starts an asynchronous load, so the showAd right after it shows an ad only if one
        // is already loaded; isLoaded guards the call.
        initInterstitialAd();
        loadAd();
        showAd();


        final TextView maintxt = (TextView)findViewById(R.id.maintxt);
        // With no extras, bundle is null and getString throws NullPointerException, which is only
        // logged, leaving category and title null and the header text unset.
        try
        {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();

            // A missing or empty "key" falls back to category "men"; otherwise the key is kept as
            // category. Both branches set the same header title and font.
            if (bundle.getString("key") == null || bundle.getString("key").isEmpty())
            {
                category = "men";
                title ="\u092f\u0942\u091c\u093c\u0930\u094d\u0938 \u0926\u094d\u0935\u093e\u0930\u093e \u092a\u0942\u091b\u0947 \u0917\u092f\u0947 \u092a\u094d\u0930\u0936\u094d\u0928";
                maintxt.setText(title);
                maintxt.setTypeface(typeface);
            } else {
                category = bundle.getString("key");
                title = category.replace("+", " ");
                title="\u092f\u0942\u091c\u093c\u0930\u094d\u0938 \u0926\u094d\u0935\u093e\u0930\u093e \u092a\u0942\u091b\u0947 \u0917\u092f\u0947 \u092a\u094d\u0930\u0936\u094d\u0928";
                maintxt.setText(title);
                maintxt.setTypeface(typeface);
            }

       } catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        // DeviceInfoTask is started only when the device is online, and it receives the
        // application context rather than this activity.
        if (NetworkChecker.isOnline(this))
        {
            new DeviceInfoTask(getApplicationContext(), DeviceUtils.getDeviceId(getApplicationContext()), url).execute();
        }

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);

        swipeRefresh.setColorScheme(
                R.color.b, R.color.p, R.color.g, R.color.o);

        // Besides the layout manager, this starts the first network load.
        setupRecycler();


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setDrawerListener(new AllQuestionsDrawerListener(this));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        final ImageView menu = (ImageView) findViewById(R.id.menu_skip1);
        // The listener is handed the drawer so it can act on it without looking it up again.
        menu.setOnClickListener(new HomeDrawerBackListener(this,drawer));

        flashButton = (ImageView) findViewById(R.id.flash);
        flashButton.setOnClickListener(new AskButtonListener(this));



    }



    private void setupRecycler()
    {
        recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        // Tells the RecyclerView that adapter changes don't change its own size, so it can skip
        // relayout of its parent.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(lm);
        // No adapter is set here; only the load is started.
        loadQuestions(baseUrl, query);
    }


    /**
     * Each id is tested with its own if rather than else-if, but menu ids differ, so one branch
     * runs per tap. Items that depend on the network show a toast when offline and stay on this
     * screen; share, rate and feedback run without a connectivity check. The drawer is closed and
     * true is returned for every item, marking it handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.cat1)
        {
            if (NetworkChecker.isOnline(this))
            {

                tracker.send(MapBuilder.createEvent("Menu",
                        "Men",
                        null, null).build());
                // NO_ANIMATION suppresses the transition, and finish removes this screen so Back
                // from MainActivity does not return here.
                Intent side=new Intent(this,MainActivity.class);
                side.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                side.putExtra("key", "men");
                startActivity(side);
                finish();
            }

            else
            {
                Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
            }


        }

        if (id == R.id.cat2) {

            if (NetworkChecker.isOnline(this))
            {


                tracker.send(MapBuilder.createEvent("Menu",
                        "Women",
                        null, null).build());
                Intent side=new Intent(this,MainActivity.class);
                side.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                side.putExtra("key", "women");
                startActivity(side);
                finish();
            }
            else
            {
                Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
            }


        } if (id == R.id.users) {

            if (NetworkChecker.isOnline(this))
            {


                tracker.send(MapBuilder.createEvent("Menu",
                        "My Questions",
                        null, null).build());
                Intent side=new Intent(this,MyQuestions.class);
                side.putExtra("key", "my_questions");
                startActivity(side);
                finish();
            }
            else
            {
                Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
            }


        } if (id == R.id.cat5) {
            if (NetworkChecker.isOnline(this)) {


                tracker.send(MapBuilder.createEvent("Menu",
                        "Ask Question",
                        null, null).build());
                // Opened on top without finish, so Back from the form returns to this list.
                Intent ask_question = new Intent(this, Ask_Question.class);
                startActivity(ask_question);

            } else {
                Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
            }}

        if (id == R.id.cat3)
        {

            if (NetworkChecker.isOnline(this)) {


                tracker.send(MapBuilder.createEvent("Menu",
                        "All",
                        null, null).build());

                // Restarts this same activity; the non-empty key "all_questions" takes the else
                // branch in onCreate and becomes the category.
                Intent side=new Intent(this,AllQuestions.class);
                side.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                side.putExtra("key", "all_questions");
                startActivity(side);
                finish();
            }
            else
            {
                Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
            }


        } if (id == R.id.imgShare) {
            tracker.send(MapBuilder.createEvent("Menu",
                    "Share this app",
                    null, null).build());

            Intent sendIntent = new Intent();

            sendIntent.setAction(Intent.ACTION_SEND);

            // The store link is built from this app's package name, so it follows whatever package
            // is installed.
            String msg = "Hi, I am using this Hindi upchar app. I is just awesome. You should download it too. https://play.google.com/store/apps/details?id="+getPackageName();

            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Hindi Upchar App");

            sendIntent.setType("text/plain");

            startActivity(Intent.createChooser(sendIntent, "Share Via"));



        } if (id == R.id.imgRate)
        {

            tracker.send(MapBuilder.createEvent("Menu",
                    "Rate",
                    null, null).build());

            // ACTION_VIEW on the store URL lets the system pick a browser or store app to open
            // this app's page.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
            startActivity(intent);

        } if (id == R.id.imgFeed)

        {
            tracker.send(MapBuilder.createEvent("Menu",
                    "Feedback",
                    null, null).build());

            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Hindi Upchar app");

            // Without this check, startActivity would throw ActivityNotFoundException on a device
            // with no app that handles mailto.
            if (emailIntent.resolveActivity(getPackageManager()) != null)
            {
                startActivity(emailIntent);
            }

        }

        // Runs after every branch, including offline ones, so the drawer closes whatever was
        // tapped.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * If the layout already reports refreshing, the list is reloaded at once; otherwise
     * RefreshRunnable is posted to run after 1500 ms. In both cases a refresh event is logged.
     */
    @Override
    public void onRefresh() {
        if (!swipeRefresh.isRefreshing()) {

            swipeRefresh.postDelayed(new RefreshRunnable(this), 1500L);
        }

        else
        {
            loadQuestions(baseUrl, query);
        }
        tracker.send(MapBuilder.createEvent("Home Listing",
                "Refresh",
                null, null).build());

    }

    /**
     * Shows only an ad that has finished loading and otherwise does nothing, so callers need no
     * check of their own.
     */
    public void showAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Starts an asynchronous load; the ad becomes showable later, with progress reported to the
     * listener set in initInterstitialAd.
     */
    public void loadAd() {
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }



    /**
     * Deletes the whole cache directory, itself included, each time this activity is destroyed,
     * which also happens on configuration changes such as rotation.
     */
    @Override
    public void onDestroy()
    {
        clearCache(this);
        super.onDestroy();
    }

    /**
     * Paired with activityStop in onStop so the analytics library sees when this screen is
     * visible.
     */
    @Override
    protected void onStart()
    {
        EasyTracker.getInstance(this).activityStart(this);
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        EasyTracker.getInstance(this).activityStop(this);
        super.onStop();
    }

}
