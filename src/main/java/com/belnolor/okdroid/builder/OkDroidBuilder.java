package com.belnolor.okdroid.builder;

import com.belnolor.okdroid.OkDroid;
import com.belnolor.okdroid.response.IResponseHandler;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Common part of the request builders. T is the concrete builder, so url, tag and params return
 * it and calls chain without casts.
 */
public abstract class OkDroidBuilder<T extends OkDroidBuilder<T>> {
    protected final OkHttpClient mOkHttpClient;
    protected String mUrl;
    protected Object mTag;
    /**
     * Kept by reference, not copied. Changes made to the map before enqueue show in the request,
     * and null means no params.
     */
    protected Map<String, String> mParams;

    protected OkDroidBuilder(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
    }

    /**
     * The unchecked cast holds only while each subclass names itself as T.
     */
    @SuppressWarnings("unchecked")
    public T url(String url) {
        mUrl = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        mTag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T params(Map<String, String> params) {
        mParams = params;
        return (T) this;
    }

    /**
     * Builds the request of this builder's kind from the url, tag and params.
     */
    protected abstract Request buildRequest();

    /**
     * Sends the request on OkHttp's threads. A 2xx response goes to onSuccess(Response), which
     * reads the body and posts to the main thread itself; other codes and IO errors are posted to
     * onFailed on the main thread.
     */
    public void enqueue(final IResponseHandler responseHandler) {
        // buildRequest runs here on the caller's thread, so a bad url throws out of enqueue
        // instead of reaching onFailed.
        mOkHttpClient.newCall(buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                OkDroid.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Status 0 marks a transport failure, since no HTTP status was received.
                        responseHandler.onFailed(0, e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    // Runs on an OkHttp thread and hands over the response; the handler must read
                    // or close its body.
                    responseHandler.onSuccess(response);
                } else {
                    final int code = response.code();
                    // Copied into finals before the close, because the posted runnable runs later.
                    final String message = "fail status=" + code + " " + response.message();
                    // Closed here because this body is never read; an unclosed response keeps its
                    // connection.
                    response.close();
                    OkDroid.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseHandler.onFailed(code, message);
                        }
                    });
                }
            }
        });
    }
}
