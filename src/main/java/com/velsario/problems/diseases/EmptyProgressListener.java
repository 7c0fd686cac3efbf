/*
 * Receives upload progress for an AskQuestionTask and discards every report.
 */
package com.velsario.problems.diseases;

class EmptyProgressListener implements ProgressListener {
    final AskQuestionTask task;

    EmptyProgressListener(AskQuestionTask askQuestionTask) {
        task = askQuestionTask;
    }

    @Override
    public void onProgress(long progress) {
    }
}
