/*
 * Application subclass that stores itself in a static field when created and lazily builds one
 * shared Volley request queue and image loader. Requests added through it are tagged, with the
 * class simple name as the default tag, which Volley can use to cancel them as a group.
 */
package com.velsario.problems.diseases;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private RequestQueue requestQueue;

    private ImageLoader imageLoader;

    private static AppController instance;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T>void addToRequestQueue(com.android.volley.Request<T> req)
    {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public <T>void addToRequestQueue(com.android.volley.Request<T> req, String tag)
    {
        // A null or empty tag falls back to TAG.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public RequestQueue getRequestQueue()
    {
        // Created on first use from the application context, then reused for every later request.
        if(requestQueue == null)
        {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public ImageLoader getImageLoader()
    {
        // Called first so requestQueue is non-null before the loader is built on it.
        getRequestQueue();
        if(imageLoader == null)
        {
            imageLoader = new ImageLoader(this.requestQueue,
                    new LruImageCache(VolleySingleton.getInstance(this)));
        }
        return this.imageLoader;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }

}
