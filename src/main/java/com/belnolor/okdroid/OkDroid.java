package com.belnolor.okdroid;

import android.os.Handler;
import android.os.Looper;

import com.belnolor.okdroid.builder.GetBuilder;
import com.belnolor.okdroid.builder.PostBuilder;
import com.belnolor.okdroid.builder.UploadBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP helper: one OkHttp client shared by every request, and the main-thread
 * Handler the response handlers post their callbacks to.
 */
public class OkDroid {
    /**
     * Built on the main looper, so runnables posted here run on the UI thread no matter which
     * thread posts them.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    private final OkHttpClient mOkHttpClient;

    public OkDroid() {
        // One client per OkDroid instance; every builder it hands out shares this client's
        // connection pool and threads.
        mOkHttpClient = new OkHttpClient();
    }

    /**
     * GET request; the params go into the query string.
     */
    public GetBuilder get() {
        return new GetBuilder(mOkHttpClient);
    }

    /**
     * POST request; the params are sent as a form body.
     */
    public PostBuilder post() {
        return new PostBuilder(mOkHttpClient);
    }

    /**
     * Multipart POST request; each param is a part and each added file a file part.
     */
    public UploadBuilder upload() {
        return new UploadBuilder(mOkHttpClient);
    }
}
