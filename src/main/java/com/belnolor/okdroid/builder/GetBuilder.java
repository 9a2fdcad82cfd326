/*
 * Turns the builder state into a GET request: the url is parsed and each param is appended as a
 * query parameter after any query the url already carries.
 */
package com.belnolor.okdroid.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * GET request: the params are appended to the url's query string.
 */
public class GetBuilder extends OkDroidBuilder<GetBuilder> {
    public GetBuilder(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }

    @Override
    protected Request buildRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(mUrl).newBuilder();
        if (mParams != null) {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                // addQueryParameter percent-encodes key and value and appends, so a key already
                // present in the url gets a second value.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(urlBuilder.build()).tag(mTag).get().build();
    }
}
