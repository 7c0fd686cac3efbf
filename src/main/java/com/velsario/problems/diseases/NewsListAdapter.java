/*
 * Feeds the home RecyclerView from a list of news items, mixing in native ad rows. Every position
 * whose remainder mod 9 is 5 gets the ad view type and a NativeExpressAdView that loads its own
 * ad; every other position inflates the news row and is filled from the item at the same index.
 * getItemViewType, createNewsViewHolder and bindNewsItem must agree on that rule, since ad holders
 * have no text or image views.
 */
package com.velsario.problems.diseases;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsListAdapter extends RecyclerView.Adapter {
  
  final AllQuestions questions;
  ArrayList<BusinessNews> news;
  
  public NewsListAdapter(AllQuestions pQuestions, ArrayList<BusinessNews> pNews) {
    questions = pQuestions;
    news = pNews;
  }
  
  @Override
  public int getItemCount() {
    return news.size();
  }
  
  @Override
  public long getItemId(int position) {
    return position;
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createNewsViewHolder(parent, viewType);
  }
  
  public NewsViewHolder createNewsViewHolder(ViewGroup parent, int viewType) {
    NewsViewHolder holder;
    // adViewType and newsViewType must differ, or ad rows get the news layout.
    if(viewType == questions.adViewType) {
      NativeExpressAdView nativeExpressAdView = new NativeExpressAdView(questions);
      nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
      nativeExpressAdView.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID");
      float scale = questions.getResources().getDisplayMetrics().density;
      // Converts 110 dp to pixels with rounding: at density 2.0, 110 * 2.0 + 0.5 = 220.5, cast to
      // 220, making the row 10 dp taller than the 100 dp ad size.
      int feedHeight = (int) (110 * scale + 0.5f);
      nativeExpressAdView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, feedHeight));
      AdRequest adRequest = new AdRequest.Builder().build();
      nativeExpressAdView.loadAd(adRequest);
      holder = new NewsViewHolder(this, nativeExpressAdView);
    } else {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list, parent, false);
      holder = new NewsViewHolder(this, itemView);
    }
    return holder;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindNewsItem((NewsViewHolder) holder, position);
  }
  
  public void bindNewsItem(NewsViewHolder holder, int position) {
    // Ad rows are skipped because their holder fields are null; rows index news directly, so
    // positions 5 and 14 show ads in place of news.get(5) and news.get(14).
    if(position % 9 == 5) {} else {
      holder.title.setText(Html.fromHtml(news.get(position).getTitle()));
      holder.title.setTypeface(questions.typeface);
      holder.author.setText("By:"+news.get(position).getNews_author());
      holder.author.setTypeface(questions.typeface);
      holder.author.setVisibility(View.VISIBLE);
      questions.imageLoader = VolleySingleton.getInstance(questions).getImageLoader();
      String image = "abc.jpg";
      // Inserts _th before the extension: "abc.jpg" becomes "abc_th.jpg"; .JPG and .jpeg are
      // checked first, and a name matching none of the three stays unchanged.
      String thumbUrlReplace = image.contains(".JPG") ? image.replace(".JPG", "_th.JPG") : image.contains(".jpeg") ? image.replace(".jpeg", "_th.jpeg") : image.replace(".jpg", "_th.jpg");
      String imageUrl = "http://www.backend.example/story_app/images/".concat(thumbUrlReplace);
      holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
      // bg1 shows while loading and on failure; fit() resizes to the ImageView's measured size and
      // FIT_XY stretches the result to fill it.
      Picasso.with(questions).load(imageUrl).placeholder(R.drawable.bg1).error(R.drawable.bg1).fit().into(holder.image);
      // A new listener per bind carries this row's position, so a recycled view clicks through to
      // the item it currently shows.
      holder.container.setOnClickListener(new NewsItemClickListener(this, position));
    }
  }
  
  @Override
  public int getItemViewType(int position) {
    // Example: positions 0 to 4 are news, 5 is an ad, 6 to 13 are news and 14 is the next ad.
    return position % 9 == 5 ? questions.adViewType : questions.newsViewType;
  }
}
