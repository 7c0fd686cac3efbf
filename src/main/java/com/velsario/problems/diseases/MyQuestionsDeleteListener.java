/*
 * Deletes one question when its delete button is tapped. It starts a DeleteQuestionTask with the
 * activity's base URL, API path and the item's id, then hides that row's button at once. The list
 * itself is not changed here.
 */
package com.velsario.problems.diseases;

import android.view.View;

class MyQuestionsDeleteListener implements View.OnClickListener {

	final MyQuestionsAdapter adapter;
	final int position;
	final MyQuestionsViewHolder holder;
	
	MyQuestionsDeleteListener(MyQuestionsAdapter adapter, int position, MyQuestionsViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
		
		String newsId = adapter.news.get(position).getId().toString();
		
		new DeleteQuestionTask(adapter.activity).execute(adapter.activity.baseUrl, adapter.activity.apiPath,newsId); 
		
		
		holder.delete.setVisibility(View.GONE);

	}
}
