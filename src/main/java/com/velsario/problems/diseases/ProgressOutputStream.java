/*
 * Counts bytes on their way to the wrapped stream and reports the running total to a listener
 * after each write.
 */
package com.velsario.problems.diseases;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends BufferedOutputStream {
   private final ProgressListener listener;
   private long bytesWritten;

   public ProgressOutputStream(OutputStream stream, ProgressListener pListener) {
      super(stream);
      listener = pListener;
      bytesWritten = 0L;
   }

   public void write(int oneByte) throws IOException {
      // Writes go straight to out, past BufferedOutputStream's buffer, so the count matches bytes
      // handed down: writes of 4096 then 100 report 4096 then 4196.
      out.write(oneByte);
      ++bytesWritten;
      listener.onProgress(bytesWritten);
   }

   public void write(byte[] buffer, int offset, int length) throws IOException {
      out.write(buffer, offset, length);
      this.bytesWritten += length;
      this.listener.onProgress(this.bytesWritten);
   }
}
