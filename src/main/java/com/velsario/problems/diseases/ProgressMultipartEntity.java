/*
 * Multipart request body that reports upload progress by wrapping the output stream during
 * writeTo.
 */
package com.velsario.problems.diseases;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public class ProgressMultipartEntity extends MultipartEntity {
   private final ProgressListener listener;

   public ProgressMultipartEntity(ProgressListener pListener) {
      super();
      listener = pListener;
   }

   public void writeTo(OutputStream outstream) throws IOException {
      // A new counting stream is made per call, so a second writeTo starts counting again from
      // zero.
      super.writeTo(new ProgressOutputStream(outstream, this.listener));
   }
}
