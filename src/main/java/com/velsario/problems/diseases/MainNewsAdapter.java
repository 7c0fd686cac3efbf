/*
 * Feeds the main news list to a RecyclerView, with a native ad row wherever position mod 9 is 5
 * and a news row everywhere else. getItemViewType picks the type, and createHolder builds either a
 * full-width ad view or an inflated news_list row. bindHolder fills only news rows, with title,
 * typeface, a thumbnail and a click listener. Ad positions still count toward getItemCount, so the
 * news items at those indices are skipped in binding.
 */
package com.velsario.problems.diseases;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MainNewsAdapter extends RecyclerView.Adapter {

	final MainActivity activity;
	
	ArrayList<BusinessNews> news;
	
	public MainNewsAdapter(MainActivity activity,	ArrayList<BusinessNews> news) {
		this.activity = activity;
		this.news = news;
	}

	@Override
	public int getItemCount() {
		
		return news.size();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public MainNewsViewHolder createHolder(ViewGroup parent, int viewType)
	{
		MainNewsViewHolder holder;
		
		View view;
		// Ad rows get an ad of height 100 and layout params 110 dp high, converted to pixels by
		// screen density; e.g. density 2.0 gives 220 px.
		if (viewType == activity.adViewType) {
			NativeExpressAdView myNativeAd = new NativeExpressAdView(activity);
			myNativeAd.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
			myNativeAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			
			
			int height = Math.round(110 * activity.getResources().getDisplayMetrics().density);
			
			myNativeAd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,height));
			AdRequest adRequest = new AdRequest.Builder().build();
			myNativeAd.loadAd(adRequest);
			
			
			holder = new MainNewsViewHolder(this, myNativeAd);
			
		} else {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list, parent, false);
			holder = new MainNewsViewHolder(this, view);
		}
		
		return holder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
		this.bindHolder((MainNewsViewHolder)holder, position);
	}
	
	public void bindHolder(MainNewsViewHolder holder, int position)
	{
		// This is the same test as in getItemViewType, so positions 5, 14, 23 and so on stay ads
		// and are never filled.
		if(position%9!=5)
		{
			
			holder.title.setText(Html.fromHtml(news.get(position).getTitle()));
			
			holder.title.setTypeface(activity.typeface);
			activity.imageLoader = VolleySingleton.getInstance(activity).getImageLoader();
			
			
			// The thumbnail name puts _th before each occurrence of the first matching extension,
			// e.g. photo.jpeg becomes photo_th.jpeg. A name with none of the three extensions is
			// appended unchanged.
			String images = news.get(position).getImage_url();
			
			String imageUrl="http://www.app-backend.example/story_app/images/";
			if(images.contains(".JPG"))
			{
				images=images.replace(".JPG", "_th.JPG");
				imageUrl=imageUrl+images;
			}
			else if(images.contains(".jpeg"))
			{
				images=images.replace(".jpeg", "_th.jpeg");
				imageUrl=imageUrl+images;
				
			}
			else
			{
				images=images.replace(".jpg","_th.jpg");
				imageUrl=imageUrl+images;
			}
			
				
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			Picasso.with(activity)
			.load(imageUrl)
			.placeholder(R.drawable.bg1)
			.error(R.drawable.bg1)
			.fit()
			.into(holder.image);
			
			// The position is fixed at bind time; the listener looks the item up in the adapter's
			// list only when clicked.
			holder.container.setOnClickListener(new MainNewsClickListener(this,position));
		}
		
		
		
		
		
	}
   

	@Override
	public int getItemViewType(int position) {  
		return position % 9 == 5 ? activity.adViewType : activity.newsViewType;

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return this.createHolder(parent, viewType);
	}
	
}
