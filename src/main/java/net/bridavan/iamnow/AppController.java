/*
 * A single instance, stored in onCreate and handed out by getInstance, carries the page number and
 * builds one request queue when the first request arrives; every request added gets TAG, the
 * class's simple name, as its tag.
 */
package net.bridavan.iamnow;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application: the page number that FirstActivity and MainActivity share (0 while the
 * tutorial is in front, 1 once the main screen has started) and the Volley queue for requests.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private int pageInt;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        // Built on the first request rather than in onCreate, from the application context, and
        // then reused for every later request.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }

    public int getPageInt() {
        return pageInt;
    }

    public void setPageInt(int pageInt) {
        this.pageInt = pageInt;
    }
}
