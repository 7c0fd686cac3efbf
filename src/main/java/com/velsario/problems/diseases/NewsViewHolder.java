/*
 * Holds the views of one listing row. Ad rows reuse this class with a NativeExpressAdView as the
 * root, so every lookup there returns null and those holders must not be bound as news rows.
 */
package com.velsario.problems.diseases;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NewsViewHolder extends RecyclerView.ViewHolder {
   public LinearLayout container;
   final NewsListAdapter adapter;
   public ImageView image;
   private TextView delete;
   TextView title;
   TextView author;
   private TextView pending;
   private TextView rejected;

   public NewsViewHolder(NewsListAdapter pAdapter, View view) {
      super(view);
      adapter = pAdapter;
      title = (TextView)view.findViewById(R.id.Title);
      author = (TextView)view.findViewById(R.id.authordate);
      pending = (TextView)view.findViewById(R.id.pending);
      rejected = (TextView)view.findViewById(R.id.rejected);
      delete = (TextView)view.findViewById(R.id.delete);
      image = (ImageView)view.findViewById(R.id.imageView);
      // The adapter attaches the row's click listener to this layout, so R.id.abc sets the
      // tappable area.
      container = (LinearLayout)view.findViewById(R.id.abc);
   }
}
