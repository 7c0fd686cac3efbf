/*
 * Receives the running total of bytes written so far.
 */
package com.velsario.problems.diseases;

public interface ProgressListener {
   void onProgress(long bytesWritten);
}
