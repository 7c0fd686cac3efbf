/*
 * Builds each detail page of a ViewPager in code from parallel arrays indexed by page position,
 * and drives an interstitial ad for leaving the screen. Every instantiateItem inflates
 * activity_tips, then adds a header image, an empty spacer row and a title-plus-description block
 * into its newstips container. It also creates and loads a fresh interstitial and overwrites the
 * shared view fields, so showAd, reached through BackClickListener from the back button, uses
 * whichever ad the latest instantiated page created. titles sets the page count, so imageUrls and
 * descriptions need at least as many entries.
 */
package com.velsario.problems.diseases;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

@SuppressLint("NewApi") public class TipsPagerAdapter extends PagerAdapter {
  /**
   * Hosting activity; BackClickListener finishes it directly through this field.
   */
  Activity activity;
  String titles[];
  String ids[];
  String dates[];
  String descriptions[];
  private LayoutInflater inflater;
  String sourceUrls[];
  String imageUrls[];
  AdRequest adRequest;
  /**
   * Not assigned by this class; BackClickListener sets it before sending.
   */
  EasyTracker tracker;
  String authors[];
  private Typeface typeface;
  private LinearLayout newsContainer;
  private ViewPager pager;
  /**
   * Replaced by every createAd call, so only the most recent ad can be loaded or shown.
   */
  private InterstitialAd interstitialAd;
  private ImageView backButton;
  private ImageView shareButton;
  private ScrollView scrollView;
  
  public TipsPagerAdapter(Activity pActivity, String[] pIds, String[] pTitles, String[] pDates, String[] pDescriptions, String[] pSourceUrls, String[] pImages, String[] pAuthors, ViewPager pPager) {
    activity = pActivity;
    ids = pIds;
    titles = pTitles;
    dates = pDates;
    descriptions = pDescriptions;
    sourceUrls = pSourceUrls;
    imageUrls = pImages;
    authors = pAuthors;
    pager = pPager;
  }
  
  // Creates the interstitial ad
  private void createAd() {
    // Creating an ad does not load it; callers follow with loadAd, and the previous instance is
    // dropped.
    interstitialAd = new InterstitialAd(activity);
    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
    
    interstitialAd.setAdListener(new TipsAdListener(this));
  }

  @Override
  public int getCount() {
    // Page count comes from titles alone.
    return titles.length;
  }
  
  @SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The ad must exist before loadAd, which calls loadAd on this field.
    createAd();
    loadAd();
    inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    View itemView = inflater.inflate(R.layout.activity_tips, container, false);
    
    scrollView = (ScrollView)itemView.findViewById(R.id.mainscroll);
    newsContainer = (LinearLayout) itemView.findViewById(R.id.newstips);
    // The font is loaded from assets again on every page and kept in the shared field for this
    // page's text views.
    typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/DroidHindi.ttf");
    
    backButton = (ImageView) itemView.findViewById(R.id.back2);
    shareButton = (ImageView) itemView.findViewById(R.id.share);
    
    // Reload the ad on every fifth page
    // Positions 5, 10, 15 and so on get a second create-and-load. Position 0 is excluded because 0
    // % 5 == 0.
    if(position % 5 == 0 && position != 0) {
      createAd();
      loadAd();
    }
    
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    
    // New tips section
    LinearLayout newTips = new LinearLayout(activity);
    LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 2);
    newTips.setLayoutParams(imageParams);
    newTips.setGravity(Gravity.CENTER_HORIZONTAL);
    
    // Large header image
    NetworkImageView image = new NetworkImageView(activity);
    image.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    image.setScaleType(ImageView.ScaleType.FIT_XY);
    WindowManager manager = activity.getWindowManager();
    Display display = manager.getDefaultDisplay();
    // Full display width in pixels, so the header spans edge to edge with FIT_XY whatever the
    // image's own ratio.
    int width = display.getWidth();
    image.getLayoutParams().width = width;
    // Inserts _large before the extension: "p.JPG" becomes "p_large.JPG", "p.jpeg" becomes
    // "p_large.jpeg", otherwise ".jpg" is replaced; every occurrence is replaced, and a name with
    // no match stays as is.
    String largeImage = imageUrls[position].contains(".JPG") ? imageUrls[position].replace(".JPG", "_large.JPG") : imageUrls[position].contains(".jpeg") ? imageUrls[position].replace(".jpeg", "_large.jpeg") : imageUrls[position].replace(".jpg", "_large.jpg");
    String imageUrl = "http://www.backend.example/story_app/images/".concat(largeImage);
    // NetworkImageView fetches through Volley's ImageLoader, while the listing rows use Picasso.
    image.setImageUrl(imageUrl, imageLoader);
    newTips.addView(image);
    
    // Empty row below the image
    LinearLayout description = new LinearLayout(activity);
    // Fixed 50 px height with no children, so this row only adds a gap.
    description.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 50));
    description.setOrientation(LinearLayout.HORIZONTAL);
    description.setWeightSum(100);
    
    // Holds story data
    LinearLayout storyLayout = new LinearLayout(activity);
    LinearLayout.LayoutParams newsLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    // The negative top margin pulls the story block 15 px up toward the gap above it.
    newsLayoutParams.setMargins(0, -15, 0, 0);
    storyLayout.setLayoutParams(newsLayoutParams);
    storyLayout.setOrientation(LinearLayout.VERTICAL);
    
    
    TextView title = new TextView(activity);
    title.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    title.setTextSize(22);
    // String.valueOf shows a null title as the literal text "null" rather than throwing.
    title.setText(Html.fromHtml(String.valueOf(titles[position])));
    title.setTextColor(Color.parseColor("#000000"));
    title.setPadding(5, 20, 5, 3);
    title.setTypeface(typeface);
    
    // News description
    TextView news = new TextView(activity);
    news.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    news.setTextSize(20);
    // The appended newline adds a blank line after the description text.
    news.setText(Html.fromHtml(String.valueOf(descriptions[position]))+"\n");
    news.setTextColor(Color.parseColor("#7c4211"));
    news.setPadding(5, 20, 20, 3);
    news.setLineSpacing(0, 1.5f);    
    news.getLineSpacingExtra();
    news.setTypeface(typeface);
    
    // Author view, not added to the layout
    TextView author = new TextView(activity.getApplicationContext());
    author.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 40));
    
    // Add title and description together
    storyLayout.addView(title);
    storyLayout.addView(news);
    
    // Full description view, kept hidden
    TextView description1 = new TextView(activity);
    LinearLayout descriptionContainer = new LinearLayout(activity.getApplicationContext());
    LayoutParams descriptionParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    descriptionParams.setMargins(0, 0, 0, 0);
    descriptionParams.gravity=Gravity.RIGHT;
    descriptionContainer.setLayoutParams(descriptionParams);
    descriptionContainer.setPadding(0, 0, 0, 0);
    descriptionContainer.setGravity(Gravity.CENTER);
    descriptionContainer.setOrientation(LinearLayout.VERTICAL);
    
    String longDesc = String.valueOf(descriptions[position]);
    int allDesc = longDesc.length();
    try {
      description1.setText(Html.fromHtml(longDesc.substring(0, allDesc)));
      description1.setTextSize(18);
      description1.setPadding(5, 0, 0, 50);
    } catch(Exception e) {
      
    }
    description1.setVisibility(View.GONE);
    Resources res = activity.getResources();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      res.getDrawable(R.drawable.newstips_background, activity.getTheme());
    } else {
      res.getDrawable(R.drawable.newstips_background);
    }
    description1.setTypeface(typeface);
    
    // The listener holds the adapter rather than this page, so back on any page finishes the
    // activity and shows the shared ad.
    backButton.setOnClickListener(new BackClickListener(this));
    
    // Final layout holds big block of story
    LinearLayout finalLayout = new LinearLayout(activity);
    // The weight of 5 only takes effect inside a weighted LinearLayout parent.
    LinearLayout.LayoutParams finalLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 5);
    finalLayoutParams.setMargins(0, 0, 0, 10);
    finalLayout.setLayoutParams(finalLayoutParams);
    finalLayout.setOrientation(LinearLayout.VERTICAL);
    
    // Add all sections to the final layout
    finalLayout.addView(newTips);
    finalLayout.addView(description);
    finalLayout.addView(storyLayout);
    
    // Add final layout to the parent container of main layout
    newsContainer.addView(finalLayout);
    
    // The pager must hold the page view before it is returned, because isViewFromObject matches
    // the returned object against its children by identity.
    container.addView(itemView);
    
    return itemView;
  }
  
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // The cast requires activity_tips to have a LinearLayout root, since the object is the
    // itemView returned above.
    container.removeView((LinearLayout) object);
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
  
  // Display Ad
  public void showAd() {
    // Shows nothing if the latest ad has not finished loading; interstitialAd stays null until a
    // page has been instantiated.
    if(interstitialAd.isLoaded()) {
      interstitialAd.show();
    }
  }
  
  // load Ad
  public void loadAd() {
    // Each call builds a new request, stores it in adRequest and loads it into the current ad.
    adRequest = new AdRequest.Builder().build();
    interstitialAd.loadAd(adRequest);
  }
}
