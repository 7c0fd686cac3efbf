/*
 * Holds the views of one main-list row, looked up once by id from the row's root view so binding
 * need not search again.
 */
package com.velsario.problems.diseases;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainNewsViewHolder extends RecyclerView.ViewHolder {
	
	final MainNewsAdapter adapter;
	
	
	TextView title;
	private TextView authorDate;
	public ImageView image;
	public LinearLayout container;
	
	public MainNewsViewHolder(MainNewsAdapter adapter, View root) {
		super(root);
		
		this.adapter = adapter;
		
		
		// These lookups rely on news_list containing each id; a missing id leaves that field null.
		title = (TextView) root.findViewById(R.id.Title);
		
		authorDate = (TextView) root.findViewById(R.id.authordate);
		
		
		image = (ImageView) root.findViewById(R.id.imageView);
		container = (LinearLayout) root.findViewById(R.id.abc);
	}

}
