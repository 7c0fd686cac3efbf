/*
 * Holds the views of one question row, looked up once by id so that binding does not search the
 * view tree again. MyQuestionsAdapter toggles pending, rejected and delete on every bind.
 */
package com.velsario.problems.diseases;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyQuestionsViewHolder extends RecyclerView.ViewHolder {
	
	final MyQuestionsAdapter adapter;
	
	
	TextView title;
	TextView authorDate;
	TextView pending;
	TextView rejected;
	TextView delete;
	public ImageView image;
	public LinearLayout container;
	
	public MyQuestionsViewHolder(MyQuestionsAdapter adapter, View view) {
		super(view);
		
		this.adapter = adapter;
		
		
		// All these ids come from news_list, the layout MyQuestionsAdapter inflates; a missing id
		// leaves that field null, and binding then fails on it.
		title = (TextView) view.findViewById(R.id.Title);
		
		authorDate = (TextView) view.findViewById(R.id.authordate);
		pending = (TextView) view.findViewById(R.id.pending);
		rejected = (TextView) view.findViewById(R.id.rejected);
		delete = (TextView) view.findViewById(R.id.delete);
		
		image = (ImageView) view.findViewById(R.id.imageView);
		container = (LinearLayout) view.findViewById(R.id.abc);
	}

}
