/*
 * Gives Volley's ImageLoader an in-memory bitmap cache keyed by the string the loader passes in; a
 * miss returns null.
 */
package com.velsario.problems.diseases;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class LruImageCache implements ImageLoader.ImageCache {
   private final LruCache<String, Bitmap> cache;
   final VolleySingleton owner;

   LruImageCache(VolleySingleton pOwner) {
      owner = pOwner;
      // LruCache counts each entry as size 1 by default, so this holds at most 20 bitmaps whatever
      // their pixel size, evicting the least recently used.
      cache = new LruCache<>(20);
   }

   @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
   public Bitmap getBitmap(String url) {
      return cache.get(url);
   }

   @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
   public void putBitmap(String url, Bitmap bitmap) {
      cache.put(url, bitmap);
   }
}
