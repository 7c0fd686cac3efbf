/*
 * Process-wide Volley setup: one started RequestQueue backed by a 10 MiB disk cache, and one
 * ImageLoader over a 20-entry memory cache, both created on the first getInstance call.
 */
package com.velsario.problems.diseases;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

public class VolleySingleton {
  private static VolleySingleton instance = null;
  private static Context context;
  private RequestQueue requestQueue;
  private ImageLoader imageLoader;
  
  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
  private VolleySingleton(Context context) {
    // Must run before getRequestQueue, which reads this static field to find the cache directory.
    this.context = context;
    requestQueue = getRequestQueue();
    imageLoader = new ImageLoader(requestQueue, new LruImageCache(this));
  }
  
  /**
   * Synchronized so two threads cannot both see null and build two queues; only the first caller's
   * context is kept, and later contexts are ignored.
   */
  public static synchronized VolleySingleton getInstance(Context context) {
    if(instance == null) {
      instance = new VolleySingleton(context);
    }
    return instance;
  }
  
  public RequestQueue getRequestQueue() {
    if(requestQueue == null) {
      // 10 * 1024 * 1024 = 10,485,760 bytes of disk cache in the app's cache directory.
      DiskBasedCache cache = new DiskBasedCache(context.getCacheDir(), 10*1024*1024);
      BasicNetwork network = new BasicNetwork(new HurlStack());
      requestQueue = new RequestQueue(cache, network);
      // The queue starts its dispatcher threads here, so requests added later run without further
      // setup.
      requestQueue.start();
    }
    return requestQueue;
  }
  
  public ImageLoader getImageLoader() {
    return imageLoader;
  }
}
