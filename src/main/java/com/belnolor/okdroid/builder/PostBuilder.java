/*
 * Turns the builder state into a POST request whose body is a url-encoded form holding each param.
 */
package com.belnolor.okdroid.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * POST request: the params are sent as a form body.
 */
public class PostBuilder extends OkDroidBuilder<PostBuilder> {
    public PostBuilder(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }

    @Override
    protected Request buildRequest() {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        if (mParams != null) {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                bodyBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        // With null or empty params the form body is empty, but the request is still sent as a
        // POST.
        return new Request.Builder().url(mUrl).tag(mTag).post(bodyBuilder.build()).build();
    }
}
