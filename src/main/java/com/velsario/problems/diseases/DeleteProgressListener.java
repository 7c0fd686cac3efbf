/*
 * Progress callback for the delete request's upload entity; it ignores every byte count it
 * receives.
 */
package com.velsario.problems.diseases;

class DeleteProgressListener implements ProgressListener {
	final DeleteQuestionTask task;

	DeleteProgressListener (DeleteQuestionTask task) {
		this.task = task;
	}
	
	@Override
	public void onProgress(long num) {
	}
}
